/*
 * Hosts a three-route navigation graph for the shift screens, choosing its first screen from a
 * flag and sharing one set of dependencies among every destination. Each route draws its screen
 * with the same navigation controller, context, scaffold state, coroutine scope, Firebase clients
 * and view model, so moves between screens go through that shared controller.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.ExperimentalAnimationApi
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
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.screen.DipendentiDashboardScreen
import com.fenrito.beautycentermanagement.presentation.screen.TurnoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.TurniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns every parameter, and the graph passes them on unchanged, so one view model and
 * one scaffold state are shared by all the screens in it.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NavigationTurni(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    startAtTurnoOperazioni: Boolean,
    onClickBack: () -> Unit
) {

    // The flag picks the first route: false opens "turni" and true opens "turnoOperazioni";
    // "dipendenteDashboard" is never the start, so it is reached only by navigating through this
    // controller.
    NavHost(
        navController = navController,
        startDestination = if (!startAtTurnoOperazioni) "turni" else "turnoOperazioni",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both offset lambdas return 0, so the slide transitions start and end at the content's
        // own position and do not move it sideways.
        composable(
            route = "turni",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            TurniScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                onClickBack
            )
        }

        composable(
            route = "turnoOperazioni",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            TurnoOperazioniScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                onClickBack
            )
        }

        // These route strings must match the names the screens navigate to, since each destination
        // is looked up by its string.
        composable(
            route = "dipendenteDashboard",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            // Of the three screens, only this one is given the Firebase Storage client.
            DipendentiDashboardScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                firebaseStorage,
                viewModel,
                onClickBack
            )
        }
    }

}
