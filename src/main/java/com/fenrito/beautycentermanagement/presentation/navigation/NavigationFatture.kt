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
import com.fenrito.beautycentermanagement.presentation.screen.FatturaOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.FattureScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Composable che rappresenta la navigazione all'interno della sezione delle fatture.
 *
 * @param navController Controller per la navigazione tra le schermate.
 * @param context Contesto dell'applicazione.
 * @param scaffoldState Stato dello scaffold.
 * @param coroutineScope Scope coroutine per le operazioni asincrone.
 * @param firebaseAuth Istanza di Firebase Auth.
 * @param firebaseFirestore Istanza di Firebase Firestore.
 * @param viewModel ViewModel per la gestione della logica di business.
 * @param onClickBack Callback invocato al click del pulsante "Indietro".
 */
@Composable
fun NavigationFatture(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {
    // "fatture" is the start route, so it stays at the bottom of this host's back stack.
    // "fatturaOperazioni" is reached only by navigating with that exact string.
    NavHost(
        navController = navController,
        startDestination = "fatture",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Zero offsets make these slide transitions motionless, so screens replace each other
        // without horizontal movement.
        composable(
            route = "fatture",
            enterTransition = { slideInHorizontally { 0 } },
            exitTransition = { slideOutHorizontally { 0 } }
        ) {
            FattureScreen(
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
        // This route declares no arguments. Whatever the screen needs must come from the shared
        // objects passed in, such as viewModel, not from the route.
        composable(
            route = "fatturaOperazioni",
            enterTransition = { slideInHorizontally { 0 } },
            exitTransition = { slideOutHorizontally { 0 } }
        ) {
            // This screen receives the same onClickBack as FattureScreen, so the callback alone
            // cannot tell which of the two screens invoked it.
            FatturaOperazioniScreen(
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
