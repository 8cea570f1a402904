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
import com.fenrito.beautycentermanagement.presentation.screen.ImpostazioniScreen
import kotlinx.coroutines.CoroutineScope

// Function to handle the navigation between screens related to Impostazioni (Settings)
@Composable
fun NavigationImpostazioni(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    onClickBack: () -> Unit
) {
    // NavHost is a container that allows navigating between composable screens.
    // It manages the navigation graph and lets you define various screens
    // and their transitions within this container. NavHost is typically
    // used with NavController to switch between different route-based composables.
    NavHost(
        navController = navController, // The NavController controls navigation between screens
        startDestination = "impostazioni", // Define the starting point of the navigation
        modifier = Modifier.fillMaxWidth() // Modifier to ensure the content fills the width
    ) {
        // Composable function that defines each screen within the navigation graph
        composable(
            route = "impostazioni", // The route name for this screen
            enterTransition = {
                // Horizontal slide with no offset when entering this screen
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                // Horizontal slide with no offset when exiting this screen
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            // This block defines the content of the screen
            // Here, we call the ImpostazioniScreen composable
            ImpostazioniScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                onClickBack = onClickBack
            )
        }
    }
}
