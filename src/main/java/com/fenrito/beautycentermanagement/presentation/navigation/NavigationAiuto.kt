/*
 * Hosts the help section as a navigation graph of three Compose screens reached by the route
 * strings aiuto, guida and faq, and it opens on aiuto. Every screen gets the same navController,
 * context, scaffoldState and onClickBack, so each one can switch to another by navigating to one
 * of these route strings.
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
import com.fenrito.beautycentermanagement.presentation.screen.AiutoScreen
import com.fenrito.beautycentermanagement.presentation.screen.FaqScreen
import com.fenrito.beautycentermanagement.presentation.screen.GuidaScreen

@Composable
fun NavigationAiuto(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    onClickBack: () -> Unit,
) {
    // A navigate call for a route not declared in this block has no destination in this graph, so
    // the route names must match exactly.
    NavHost(navController = navController, startDestination = "aiuto", modifier = Modifier.fillMaxWidth()) {
        // The offset lambdas return 0, so the screen enters and leaves at its resting position,
        // and the slide shows no horizontal movement.
        composable(route = "aiuto", enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) { AiutoScreen(navController, context, scaffoldState, onClickBack) }
        composable(route = "guida", enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) { GuidaScreen(navController, context, scaffoldState, onClickBack) }
        composable(route = "faq", enterTransition = { slideInHorizontally(initialOffsetX = {0}) }, exitTransition = { slideOutHorizontally(targetOffsetX = {0}) }) { FaqScreen(navController, context, scaffoldState, onClickBack) }
    }
}
