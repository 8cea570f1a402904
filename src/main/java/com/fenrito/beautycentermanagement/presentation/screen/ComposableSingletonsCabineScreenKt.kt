/*
 * Holds one composable lambda that reads the current context and renders CabineScreen with a
 * remembered navigation controller, scaffold state and coroutine scope. It also passes the
 * FirebaseAuth and FirebaseFirestore singletons, a null argument and an empty callback.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

internal object `ComposableSingletons$CabineScreenKt` {
    /**
     * getInstance returns the default app's shared instance, so each recomposition passes the same
     * Firebase clients.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val navController = rememberNavController()
        val context = LocalContext.current
        val scaffoldState = rememberScaffoldState()
        val coroutineScope = rememberCoroutineScope()
        CabineScreen(
            navController,
            context,
            scaffoldState,
            coroutineScope,
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null,
            {}
        )
    }
}
