/*
 * Builds the navigation graph for the shops section: a list route and an operations route. Both
 * screens share one set of Firebase auth, Firestore and Storage instances and one view model. A
 * boolean from the caller picks which route the graph opens on. Moving between the two routes
 * afterwards is left to the screens, which receive this same navController.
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
import com.fenrito.beautycentermanagement.presentation.screen.NegoziScreen
import com.fenrito.beautycentermanagement.presentation.screen.NegozioOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * isNegozioROperazioniActive is read only to choose the start destination. onClickBack is passed
 * down untouched, so going back from either screen does whatever the caller decides rather than
 * popping this graph.
 */
@Composable
fun NavigationNegozi(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    isNegozioROperazioniActive: Boolean,
    onClickBack: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = if (!isNegozioROperazioniActive) "negozi" else "negozioOperazioni",
        modifier = Modifier.fillMaxWidth(),
    ) {

        /**
         * [NegoziScreen]
         */
        composable(route = "negozi",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            // Because it receives navController, any navigation it performs goes through this
            // graph, where "negozioOperazioni" is the other reachable route.
            NegoziScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                firebaseStorage = firebaseStorage,
                viewModel = viewModel,
                onClickBack = onClickBack
            )
        }

        /**
         * [NegozioOperazioniScreen]
         */
        composable(route = "negozioOperazioni",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {

            // Receives exactly the same arguments as the list screen, so both routes work on the
            // same view model and Firebase instances.
            NegozioOperazioniScreen(
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                firebaseStorage = firebaseStorage,
                viewModel = viewModel,
                onClickBack = onClickBack
            )
        }
    }
}
