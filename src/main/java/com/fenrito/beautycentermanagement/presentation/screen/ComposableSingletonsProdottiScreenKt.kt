/*
 * Holds one stored composable that renders ProdottiScreen using the current Android context and
 * the default FirebaseAuth and FirebaseFirestore instances.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

internal object `ComposableSingletons$ProdottiScreenKt` {
    /**
     * The remember calls run inside this lambda, so the navigation, scaffold and coroutine state
     * belong to whichever composition invokes it. _context is null, a new FragmentActivity is
     * passed, and back presses do nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
        ProdottiScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            scope = rememberCoroutineScope(),
            auth = FirebaseAuth.getInstance(),
            firestore = FirebaseFirestore.getInstance(),
            _context = null,
            activity = FragmentActivity(),
            onBackPress = {}
        )
    }
}
