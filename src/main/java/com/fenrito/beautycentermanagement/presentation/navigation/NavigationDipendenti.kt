/*
 * Hosts the employee section's navigation graph in Compose, mapping six string routes to their
 * screens. The caller supplies one NavHostController, scaffold state, coroutine scope, the
 * Firebase clients and MainViewModel, and the same instances are handed to whichever screen is
 * shown, so all screens share view-model state and the scaffold. The showOperazioni flag only
 * chooses the first screen; moves between routes happen inside the screens through navController.
 * Every screen also receives onClickBack, the caller's exit action.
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
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.screen.DipendenteOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.DipendentiDashboardScreen
import com.fenrito.beautycentermanagement.presentation.screen.DipendentiScreen
import com.fenrito.beautycentermanagement.presentation.screen.DipendenteStatisticheScreen
import com.fenrito.beautycentermanagement.presentation.screen.TurniScreen
import com.fenrito.beautycentermanagement.presentation.screen.TurnoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The route strings registered below must match exactly the strings the screens pass to
 * navController.navigate, since navigating to an unregistered route throws because no destination
 * matches.
 */
@Composable
fun NavigationDipendenti(navController : NavHostController, context:Context,
                         scaffoldState: ScaffoldState,
                         coroutineScope: CoroutineScope,
                         firebaseAuth: FirebaseAuth,
                         firebaseFirestore: FirebaseFirestore,
                         firebaseStorage: FirebaseStorage, viewModel: MainViewModel,
                         showOperazioni: Boolean, onClickBack: () -> Unit
                         ) {
    // Picks the start destination: showOperazioni false gives "dipendenti", true gives
    // "dipendenteOperazioni", so the host can open directly on the operations screen instead of
    // the employee screen.
    val routeIniziale: String = if (showOperazioni == false) {
        "dipendenti"
    } else {
        "dipendenteOperazioni"
    }
    NavHost(modifier = Modifier.fillMaxWidth(), navController = navController,
        startDestination = routeIniziale) {

        // Every destination repeats these transitions; both offset lambdas return 0, so content
        // slides in from and out to its own position and no horizontal motion is visible.
        composable("dipendenti",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            DipendentiScreen(navController,context, scaffoldState, firebaseAuth, firebaseStorage, viewModel, onClickBack)
        }

        composable("dipendenteOperazioni",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            // Unlike the "dipendenti" screen, this one and the dashboard also get the coroutine
            // scope and Firestore client alongside auth and storage.
            DipendenteOperazioniScreen(navController,context, scaffoldState, coroutineScope,
                firebaseAuth, firebaseFirestore, firebaseStorage, viewModel, onClickBack)
        }

        composable("dipendenteDashboard",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            DipendentiDashboardScreen(navController,context, scaffoldState, coroutineScope,
                firebaseAuth, firebaseFirestore,firebaseStorage, viewModel, onClickBack)
        }

        composable("dipendenteStatistiche",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            // The statistics screen gets no Firebase client or coroutine scope from here, only
            // navigation, context, scaffold state, the view model and the back action.
            DipendenteStatisticheScreen(navController,context, scaffoldState, viewModel, onClickBack)
        }

        composable("turni",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            // Both shift screens receive auth and Firestore but not the storage client.
            TurniScreen(navController,context, scaffoldState, coroutineScope,
                firebaseAuth, firebaseFirestore, viewModel, onClickBack)
        }

        composable("turnoOperazioni",

            enterTransition = { slideInHorizontally(initialOffsetX = { 0 } ) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 } ) })
        {
            TurnoOperazioniScreen(navController,context, scaffoldState, coroutineScope,
                firebaseAuth, firebaseFirestore, viewModel, onClickBack)
        }

    }
}
