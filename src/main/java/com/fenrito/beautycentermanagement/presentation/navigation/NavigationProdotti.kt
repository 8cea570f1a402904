/*
 * Builds the navigation graph for the product section, with the three string routes "prodotti",
 * "prodottoOperazioni" and "camera". Every destination receives the same navController, scaffold
 * state, view model and back callback from the caller, so the screens share that state rather than
 * rebuilding it. The routes carry no arguments, so nothing travels between screens through the
 * route.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

import android.content.Context
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.presentation.screen.CameraScreen
import com.fenrito.beautycentermanagement.presentation.screen.ProdottiScreen
import com.fenrito.beautycentermanagement.presentation.screen.ProdottoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Only ProdottiScreen receives fragmentActivity, and CameraScreen receives neither Firebase
 * instance nor the context.
 */
@Composable
fun NavigationProdotti(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit,
){
    // "prodotti" is the start destination, so it is shown first and sits at the bottom of the back
    // stack.
    NavHost(
        navController = navController,
        modifier = Modifier.fillMaxWidth(),
        startDestination = "prodotti"){
        // Each transition slides from and to an offset of 0 pixels, so the content starts and ends
        // in place and no horizontal movement shows.
        composable(
            route = "prodotti",
            enterTransition = {
                slideInHorizontally (
                    initialOffsetX = { 0 },
                )
            },
            exitTransition = {
                slideOutHorizontally (
                    targetOffsetX = { 0 },
                )
            }
        ){
            ProdottiScreen(navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, viewModel, fragmentActivity, onClickBack)
        }
        // Reached only when a screen navigates to this exact string, since the host declares no
        // arguments for it.
        composable(
            route = "prodottoOperazioni",
            enterTransition = {
                slideInHorizontally (
                    initialOffsetX = { 0 },
                )
            },
            exitTransition = {
                slideOutHorizontally (
                    targetOffsetX = { 0 },
                )
            }
        ){
            ProdottoOperazioniScreen(navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore,viewModel, onClickBack)
        }
        composable(
            route = "camera",
            enterTransition = {
                slideInHorizontally (
                    initialOffsetX = { 0 },
                )
            },
            exitTransition = {
                slideOutHorizontally (
                    targetOffsetX = { 0 },
                )
            }
        ){
            // The camera screen gets the shared viewModel, the same instance the other two screens
            // receive.
            CameraScreen(navController, scaffoldState, viewModel,onClickBack)
        }
    }
}
