/*
 * Holds one stored composable that renders PromemorieScreen using the current Android context and
 * the default FirebaseAuth and FirebaseFirestore instances.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

internal object `ComposableSingletons$PromemorieScreenKt` {
    /**
     * Remembered state here is scoped to the calling composition. _context is null, no activity
     * argument is given, and onBackPress ignores presses.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PromemorieScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            scope = rememberCoroutineScope(),
            auth = FirebaseAuth.getInstance(),
            firestore = FirebaseFirestore.getInstance(),
            _context = null,
            onBackPress = {}
        )
    }
}
