/*
 * Hosts a two-screen navigation graph for the preventivi section, showing the list screen first
 * and switching to the operations screen by route. Both destinations receive the same controller,
 * context, scaffold state, coroutine scope, Firebase clients, view model and back callback, so
 * state held in the view model is shared between them.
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
import com.fenrito.beautycentermanagement.presentation.screen.PreventiviScreen
import com.fenrito.beautycentermanagement.presentation.screen.PreventivoOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationPreventivi(navController: NavHostController, context: Context, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore, viewModel: MainViewModel, onClickBack: () -> Unit)
{
    // The graph opens on "preventivi"; moving to the other screen relies on a navigate call with
    // the exact route string.
    NavHost(
        navController = navController,
        startDestination = "preventivi",
        modifier = Modifier.fillMaxWidth()
    ) {
        // An offset of zero makes the content start and end at its resting position, so the slide
        // has no visible movement.
        composable(route = "preventivi", enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {
            PreventiviScreen(navController
                , context
                , scaffoldState
                , coroutineScope
                , firebaseAuth
                , firebaseFirestore
                , viewModel
                , onClickBack
            )
        }
        // Renaming this route requires changing every navigate call that targets it.
        composable(route = "preventivoOperazioni", enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }) {
            PreventivoOperazioniScreen(navController
                ,   context
                , scaffoldState
                , coroutineScope
                , firebaseAuth
                , firebaseFirestore
                , viewModel
                , onClickBack
            )
        }
    }
}
