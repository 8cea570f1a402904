/*
 * Builds the cabin navigation graph: a NavHost bound to the caller's controller opens on "cabine"
 * and also registers "cabinaOperazioni". Both destinations receive the same controller, context,
 * scaffold state, coroutine scope, Firebase handles, view model and back callback. The screens
 * therefore work on the caller's instances rather than creating their own.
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
import com.fenrito.beautycentermanagement.presentation.screen.CabinaOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.screen.CabineScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationCabine(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {

    // startDestination must match one of the routes registered below, here "cabine", or the graph
    // cannot be built.
    NavHost(
        navController = navController,
        startDestination = "cabine",
        modifier = Modifier.fillMaxWidth()
    ) {

        // An offset of 0 makes the slide start and end at the screen's own position, so there is
        // no horizontal movement on entering or leaving.
        composable(
            "cabine",
            enterTransition = {slideInHorizontally(initialOffsetX = {0})},
            exitTransition = {slideOutHorizontally(targetOffsetX = {0})},
        )
        {
            CabineScreen(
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

        // This screen opens only through a navigate call that uses this exact route string. If it
        // is opened from "cabine", popping the back stack returns there.
        composable(
            "cabinaOperazioni",
            enterTransition = {slideInHorizontally(initialOffsetX = {0})},
            exitTransition = {slideOutHorizontally(targetOffsetX = {0})},
        )
        {
            // It gets the same arguments in the same order as CabineScreen, so both screens act on
            // one view model.
            CabinaOperazioniScreen(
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
