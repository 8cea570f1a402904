/*
 * Hosts a two-destination navigation graph for expenses: "spese" opens first, and
 * "spesaOperazioni" is reached only by navigating to that route string with the shared controller.
 * Both screens get the same controller, context, scaffold state, coroutine scope, Firebase
 * handles, view model and back callback. Because both hold one MainViewModel instance, any state
 * it keeps lasts across moves between the two routes.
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
import com.fenrito.beautycentermanagement.presentation.screen.SpeseScreen
import com.fenrito.beautycentermanagement.presentation.screen.SpesaOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns every dependency here; nothing is created inside, so the scope and view model
 * outlive this composable and any recomposition of it.
 */
@Composable
fun NavigationSpese(
    // navController
    navController: NavHostController,
    context: Context,
    // general
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    // firebase
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    // onClickBack
    onClickBack: () -> Unit,
) {
    // navHost
    NavHost(
        navController = navController,
        startDestination = "spese",
        modifier = Modifier.fillMaxWidth()
    ) {
        // Start destination; its route must stay equal to the startDestination literal above.
        // Offsets of 0 on enter and exit mean the slide has no visible movement.
        composable( //spese_screen
            route = "spese",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) },
            content = {
                SpeseScreen(
                    navController = navController,
                    context = context,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore = firebaseFirestore,
                    viewModel = viewModel,
                    onClickBack = onClickBack,
                )
            }
        )
        // The route "spesaOperazioni" is the only way in, so any navigate call must use this exact
        // string. onClickBack is the caller's single callback, not a pop back to "spese", unless
        // the caller makes it one.
        composable( //spesa_operazioni_screen
            route = "spesaOperazioni",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) },
            content = {
                SpesaOperazioniScreen(
                    navController = navController,
                    context = context,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore = firebaseFirestore,
                    viewModel = viewModel,
                    onClickBack = onClickBack,
                )
            }
        )
    }
}
