/*
 * Hosts a navigation graph with one destination: the "sostienici" route is also the start
 * destination, so the graph opens straight onto SostieniciScreen. The controller, scaffold state
 * and both callbacks are passed through unchanged, so the screen alone decides when back or the
 * rewarded ad is triggered.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.fenrito.beautycentermanagement.presentation.screen.SostieniciScreen

/**
 * startDestination and the route below are separate string literals that must match, so renaming
 * one means renaming the other.
 */
@Composable
fun NavigationSostienici(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    onClickBack: () -> Unit,
    showAdMobReward: () -> Unit,
) {
    // navHost
    NavHost(
        navController = navController,
        startDestination = "sostienici",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both offset lambdas return 0, so the slide starts and ends in place and the screen shows
        // with no visible horizontal movement.
        composable( //sostienici_screen
            route = "sostienici",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) },
            content = {
                SostieniciScreen(
                    navController = navController,
                    scaffoldState = scaffoldState,
                    onClickBack = onClickBack,
                    showAdMobReward = showAdMobReward
                )
            }
        )
    }
}
