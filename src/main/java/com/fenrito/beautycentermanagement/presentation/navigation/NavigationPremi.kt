/*
 * Hosts the prizes area as a graph with two destinations: "premi" shows PremiScreen and
 * "premioOperazioni" shows PremioOperazioniScreen. Both screens get the same arguments, forwarded
 * unchanged, so they share one navController, view model and scaffold state. The host declares no
 * links between the two, so any move from one to the other must come from a navigate call on that
 * shared navController. No storage instance is taken or passed on.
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
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.screen.PremiScreen
import com.fenrito.beautycentermanagement.presentation.screen.PremioOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationPremi(navController: NavHostController,
                    context: Context,
                    scaffoldState: ScaffoldState,
                    coroutineScope: CoroutineScope,
                    firebaseAuth: FirebaseAuth,
                    firebaseFirestore: FirebaseFirestore,
                    viewModel: MainViewModel,
                    onClickBack: () -> Unit) {
    // The startDestination must name one of the routes declared in this block; "premi" does, so
    // the graph opens on PremiScreen.
    NavHost(
        navController = navController,
        startDestination = "premi",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Premi
        composable(
            route = "premi",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            PremiScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                onClickBack)
        }

        // The route has no argument placeholders, so it is reached by navigating to the exact
        // string "premioOperazioni". As with "premi", its zero offsets mean the switch shows no
        // horizontal slide.
        composable(
            route = "premioOperazioni",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            // The positional argument list matches the one given to PremiScreen, so both screens
            // act on the same viewModel instance.
            PremioOperazioniScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                onClickBack)
        }
    }
}
