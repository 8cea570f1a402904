/*
 * Holds one stored composable that renders PromozioniScreen using the current Android context and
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

internal object `ComposableSingletons$PromozioniScreenKt` {
    /**
     * The NavController, scaffold state and coroutine scope are remembered in the invoking
     * composition. _context is null, a new FragmentActivity is passed, and back presses do
     * nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PromozioniScreen(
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
