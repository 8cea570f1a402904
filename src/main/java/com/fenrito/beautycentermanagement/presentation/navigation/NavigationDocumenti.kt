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
import com.fenrito.beautycentermanagement.presentation.screen.DocumentiScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Composable che rappresenta la navigazione all'interno della sezione "Documenti".
 *
 * @param navController Controller per la navigazione tra le schermate.
 * @param context Contesto dell'applicazione.
 * @param scaffoldState Stato dello scaffold.
 * @param coroutineScope Scope coroutine per le operazioni asincrone.
 * @param firebaseAuth Istanza di Firebase Auth.
 * @param firebaseFirestore Istanza di Firebase Firestore.
 * @param firebaseStorage Istanza di Firebase Storage.
 * @param viewModel ViewModel per la gestione della logica di business.
 * @param onClickBack (() -> Unit): Callback invocato al click del pulsante "Indietro".
 */
@Composable
fun NavigationDocumenti(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
){
    // The start destination must name a route registered in this graph, or the graph cannot be
    // built. "documenti" is the only route here, so this host always shows DocumentiScreen.
    NavHost(
        navController = navController,
        startDestination = "documenti",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Each offset lambda returns 0 pixels of the full width, so enter and exit start and end
        // in place. The screen swaps with no visible horizontal slide.
        composable(
            route = "documenti",
            enterTransition = { slideInHorizontally { 0 } },
            exitTransition = { slideOutHorizontally { 0 } }
        ) {
            // The same navController is handed to the screen, so any navigate call it makes
            // resolves against this one-route graph.
            DocumentiScreen(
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
