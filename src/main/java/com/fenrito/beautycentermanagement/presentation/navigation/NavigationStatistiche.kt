/*
 * Hosts the statistics section in its own navigation graph with one destination, "statistiche",
 * which shows StatisticheScreen and hands it the caller's objects unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.fenrito.beautycentermanagement.presentation.screen.StatisticheScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

/**
 * OptIn takes on the experimental opt-ins here, so callers of this function need no annotation of
 * their own.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun NavigationStatistiche(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    // The start destination string must equal the route declared below, or the graph has no valid
    // start.
    NavHost(navController = navController, startDestination = "statistiche", Modifier.fillMaxWidth()) {
        // Both offsets are 0, so the slide moves the screen by zero pixels and it enters and
        // leaves in place.
        composable("statistiche",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            // model may be null and is forwarded as is, so the screen's parameter must accept
            // null.
            StatisticheScreen(
                navController,
                context,
                scaffoldState,
                model,
                onClickBack
            )
        }
    }
}
