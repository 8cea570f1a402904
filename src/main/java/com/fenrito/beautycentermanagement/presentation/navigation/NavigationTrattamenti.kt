/*
 * Builds the treatments section as a navigation graph with two destinations: the list screen
 * "trattamenti", where it starts, and "trattamentoOperazioni". Both screens get the same
 * controller, scaffold state, coroutine scope, Firebase instances, view model and back callback.
 * Moving between them goes through navController by route name, and any state they share lives in
 * those objects. Only the list screen also receives the FragmentActivity.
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
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.screen.TrattamentiScreen
import com.fenrito.beautycentermanagement.presentation.screen.TrattamentoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Putting the experimental markers directly on the function, instead of using OptIn, passes the
 * opt-in requirement on to every caller.
 */
@ExperimentalMaterialApi
@ExperimentalAnimationApi
@Composable
fun NavigationTrattamenti(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // The graph starts at "trattamenti", so the list screen shows first, and the operations screen
    // appears only after navigating to its route.
    NavHost(navController = navController, startDestination = "trattamenti", Modifier.fillMaxWidth()) {
        // A zero offset on both sides means the screens switch with no visible horizontal
        // movement.
        composable("trattamenti",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            TrattamentiScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                fragmentActivity,
                onClickBack
            )
        }

        // Routes are matched by exact string, so this name must match what the screens pass to
        // navController. The route declares no arguments, so this screen gets its input only from
        // the shared objects below.
        composable("trattamentoOperazioni",
            enterTransition = {
                slideInHorizontally(initialOffsetX = { 0 })
            },
            exitTransition = {
                slideOutHorizontally(targetOffsetX = { 0 })
            }
        ) {
            TrattamentoOperazioniScreen(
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
    }
}
