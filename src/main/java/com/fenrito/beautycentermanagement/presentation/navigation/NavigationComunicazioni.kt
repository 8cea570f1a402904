/*
 * Builds a one-destination NavHost for the communications section, which starts at and contains
 * only "comunicazioni". It passes the controller, context, scaffold state, view model and back
 * callback to ComunicazioniScreen. Unlike the calendar graph, it logs no analytics event and takes
 * no Firebase or activity objects.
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
import com.fenrito.beautycentermanagement.presentation.screen.ComunicazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

@Composable
fun NavigationComunicazioni(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    viewModel: MainViewModel,
    onClickBack: () -> Unit) {

    // Comunicazioni
    NavHost(navController = navController,
        startDestination = "comunicazioni",
        modifier = Modifier.fillMaxWidth()){

        // With zero offsets, the enter and exit slides leave the content in place horizontally.
        composable (route = "comunicazioni",
            enterTransition = {slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            ComunicazioniScreen(navController, context, scaffoldState, viewModel, onClickBack)
        }
    }
}
