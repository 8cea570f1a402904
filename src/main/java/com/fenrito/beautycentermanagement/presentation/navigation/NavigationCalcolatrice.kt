/*
 * Wraps the calculator screen in a single-route NavHost that starts on "calcolatrice". It passes
 * the caller's controller, context, scaffold state and back callback straight through. Unlike the
 * cabin graph, it passes no Firebase handles, coroutine scope or view model.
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
import com.fenrito.beautycentermanagement.presentation.screen.CalcolatriceScreen

@Composable
fun NavigationCalcolatrice(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    onClickBack: () -> Unit
) {

    NavHost(
        navController = navController,
        startDestination = "calcolatrice",
        modifier = Modifier.fillMaxWidth()
    ) {

        // Zero offsets mean this screen shows no visible slide when it appears or leaves.
        composable(
            "calcolatrice",
            enterTransition = {slideInHorizontally(initialOffsetX = {0})},
            exitTransition = {slideOutHorizontally(targetOffsetX = {0})},
        )
        {
            // onClickBack hands the exit back to the caller, since this graph has no earlier route
            // to pop to.
            CalcolatriceScreen(navController, context, scaffoldState, onClickBack)
        }


    }

}
