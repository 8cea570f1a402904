/*
 * Puts the messages screen inside a navigation host of its own, with "messaggi" as both the start
 * route and the only route. Every dependency the caller supplies goes straight to MessaggiScreen
 * unchanged. The host keeps no state and adds only the route and its transitions.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.presentation.screen.MessaggiScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The same navController drives this NavHost and is handed to the screen, so any navigate call the
 * screen makes runs against this one-route graph.
 */
@Composable
fun NavigationMessaggi(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    viewModel: MainViewModel,
    onClickBack: () -> Unit,
) {

    NavHost(
        navController = navController,
        startDestination = "messaggi",
        modifier = Modifier.fillMaxWidth(),
    ) {

        /**
         * [MessaggiScreen]
         */
        composable(route = "messaggi",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            // The caller's viewModel instance is passed as the parameter named model, not one
            // scoped to this back stack entry, so its state lives with the caller.
            MessaggiScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                model = viewModel,
                onClickBack = onClickBack
            )
        }
    }
}
