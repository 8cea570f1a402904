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
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.screen.FornitoreOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.FornitoriScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

// Main function to setup the navigation structure for Fornitori
@Composable
fun NavigationFornitori(
    navController: NavHostController,        // Controller for navigation
    context: Context,                        // Android context
    scaffoldState: ScaffoldState,            // State for scaffold (drawer, snackbar)
    coroutineScope: CoroutineScope,          // Coroutine scope for async operations
    firebaseAuth: FirebaseAuth,              // Firebase authentication
    firebaseFirestore: FirebaseFirestore,    // Firebase Firestore database
    viewModel: MainViewModel,                // ViewModel for managing data
    onClickBack: () -> Unit                 // Callback for navigating back
) {
    // Routes are plain strings, so any navigate call to these screens must use exactly "fornitori"
    // or "fornitoreOperazioni", and startDestination must name one of the routes declared below.
    // Both screens get the same viewModel instance, so data set on the list screen is still there
    // on the operations screen. Every transition lambda returns an offset of 0, so the slide moves
    // the screen by zero pixels and the switch shows no horizontal movement. Both screens also get
    // the same onClickBack, so leaving from either one runs the same callback.
    NavHost(
        navController = navController,       // Navigation controller
        startDestination = "fornitori",      // Starting screen for the navigation
        modifier = Modifier.fillMaxWidth()  // Define modifier for the navigation graph
    ) {
        // Define the "fornitori" screen (FornitoriScreen)
        composable(
            route = "fornitori", // Route for the "fornitori" screen
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 }) // Animation when entering the screen
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 }) // Animation when exiting the screen
            }
        ) {
            // Screen composable for Fornitori
            FornitoriScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                model = viewModel,
                onClickBack = onClickBack
            )
        }

        // Define the "fornitoreOperazioni" screen (FornitoreOperazioniScreen)
        composable(
            route = "fornitoreOperazioni", // Route for the "fornitoreOperazioni" screen
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 }) // Animation when entering the screen
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 }) // Animation when exiting the screen
            }
        ) {
            // Screen composable for FornitoreOperazioni
            FornitoreOperazioniScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                viewModel = viewModel,
                onClickBack = onClickBack
            )
        }
    }
}
