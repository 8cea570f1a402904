/*
 * Hosts the incassi screen in its own single-destination NavHost, driven by the controller the
 * outer graph creates for this section. Since "incassi" is the only route, the screen has nowhere
 * else to navigate within this host. Leaving it is handled by the onClickBack callback passed
 * straight through, and model may be null on the way down.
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
import com.fenrito.beautycentermanagement.presentation.screen.IncassiScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

@Composable
fun NavigationIncassi(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    model: MainViewModel?,
    onClickBack: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = "incassi",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both offset lambdas return 0, so the slide starts and ends at the resting position and
        // the screen shows with no horizontal movement.
        composable("incassi",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }
        ) {
            IncassiScreen(
                navController,
                context,
                scaffoldState,
                model,
                onClickBack
            )
        }
    }
}
