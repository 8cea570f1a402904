/*
 * Hosts the two-screen fidelity flow in one navigation graph, showing the "fidelity" screen first
 * and reaching "fidelityOperazioni" only through the shared controller. Both screens get the same
 * controller, snackbar scaffold state, coroutine scope, Firebase handles, view model and back
 * callback, so they can navigate to each other by route string and share state through one
 * MainViewModel object.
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
import com.fenrito.beautycentermanagement.presentation.screen.FidelityOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.FidelityScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationFidelity(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    onClickBack: () -> Unit,
) {
    // The startDestination must equal one of the declared route strings. Each transition lambda
    // returns 0 as the slide offset, so content enters and leaves from offset 0 and shows no
    // horizontal movement.
    NavHost(
        navController = navController,
        startDestination = "fidelity",
        modifier = Modifier.fillMaxWidth(),
        builder = {
            composable(
                route = "fidelity",
                enterTransition = {slideInHorizontally { 0 }},
                exitTransition = {slideOutHorizontally { 0 }},
            ) {
                // Rendered for the "fidelity" route; of the two screens, only this one is given
                // firebaseStorage.
                FidelityScreen(
                    navController = navController,
                    context = context,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore= firebaseFirestore,
                    firebaseStorage = firebaseStorage,
                    model = viewModel,
                    onClickBack = onClickBack,
                )
            }
            composable(
                route = "fidelityOperazioni",
                enterTransition = {slideInHorizontally { 0 }},
                exitTransition = {slideOutHorizontally { 0 }},
            ) {
                // Rendered for "fidelityOperazioni", which is reached only when a screen navigates
                // to that exact route string.
                FidelityOperazioniScreen(
                    navController = navController,
                    context = context,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore= firebaseFirestore,
                    viewModel = viewModel,
                    onClickBack = onClickBack
                )
            }
        }
    )
}
