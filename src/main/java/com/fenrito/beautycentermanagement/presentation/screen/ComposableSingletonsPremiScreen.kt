/*
 * Holds one composable lambda that creates everything PremiScreen takes and shows the screen,
 * needing no input from its caller. Unlike the Negozi and Notifiche lambdas it gets no
 * FirebaseStorage, because this call passes only the auth and Firestore instances.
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
internal object ComposableSingletonsPremiScreen {
    @JvmField
    val lambda1: @Composable () -> Unit =
        @Composable {
            val navController = rememberNavController() // Crea NavController
            val context = LocalContext.current
            // Remembering the ScaffoldState keeps its drawer and snackbar state across
            // recompositions instead of resetting it on every redraw.
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()
            // getInstance runs on each recomposition without remember, but each call returns the
            // same default-app instance.
            val auth = FirebaseAuth.getInstance()
            val firestore = FirebaseFirestore.getInstance()

            PremiScreen(
                navController = navController, // Passa NavController
                context = context,
                scaffoldState = scaffoldState,
                scope = scope,
                auth = auth,
                firestore = firestore,
                adminIdToManage = null,
                onNavigateBack = { /* No-op */ }
            )
        }
}
