/*
 * Holds one composable lambda that reads the current context and renders BuoniScreen with a
 * remembered navigation controller, scaffold state and coroutine scope. It also passes the
 * FirebaseAuth and FirebaseFirestore singletons, a null argument, a newly constructed
 * FragmentActivity and an empty callback.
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

internal object `ComposableSingletons$BuoniScreenKt` {
    /**
     * Remembered values survive recomposition of this lambda, so the controller, scaffold state
     * and scope stay the same across redraws.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val navController = rememberNavController()
        val context = LocalContext.current
        val scaffoldState = rememberScaffoldState()
        val coroutineScope = rememberCoroutineScope()
        BuoniScreen(
            navController,
            context,
            scaffoldState,
            coroutineScope,
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null,
            FragmentActivity(),
            {}
        )
    }
}
