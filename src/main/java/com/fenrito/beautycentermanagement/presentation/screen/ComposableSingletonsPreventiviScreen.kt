/*
 * Holds one composable lambda that builds the dependencies PreventiviScreen takes and renders the
 * screen with them, needing no input from its caller. It has the same shape as the Premi lambda:
 * remembered navigation, scaffold and coroutine state plus the default Firebase auth and Firestore
 * instances, with no storage handle.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsPreventiviScreen {
    @JvmField
    val lambda1: @Composable () -> Unit =
        @Composable {
            // rememberNavController keeps the same controller across recompositions, so its back
            // stack is not rebuilt on each redraw.
            val navController = rememberNavController() // Crea NavController
            val context = LocalContext.current
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()
            val auth = FirebaseAuth.getInstance()
            val firestore = FirebaseFirestore.getInstance()

            PreventiviScreen(
                navController = navController, // Passa NavController
                context = context,
                scaffoldState = scaffoldState, // Passa scaffoldState
                scope = scope,
                auth = auth,
                firestore = firestore,
                adminIdToManage = null,
                onNavigateBack = { /* No-op */ }
            )
        }
}
