/*
 * Builds a navigation graph with two reminder screens and gives both the same set of dependencies.
 * The navController passed in drives this host and is also handed to each screen, so a screen can
 * move to the other by the route strings "promemorie" and "promemoriaOperazioni" defined here.
 * Both screens receive the same view model, Firebase instances, scaffold state and coroutine
 * scope, so any state held in them carries across a switch between routes.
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
import com.fenrito.beautycentermanagement.presentation.screen.PromemorieScreen
import com.fenrito.beautycentermanagement.presentation.screen.PromemoriaOperazioniScreen
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Only the "promemoriaOperazioni" route uses fragmentActivity. The onClickBack callback is passed
 * unchanged to both screens.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun NavigationPromemorie(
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
    // The graph opens on "promemorie". For both routes, every enter and exit offset is zero, so
    // each slide starts and ends where the content already sits and produces no sideways movement.
    NavHost(navController = navController, startDestination = "promemorie", modifier = Modifier.fillMaxWidth(), builder = {
        composable(route = "promemorie",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }
        ) {
            PromemorieScreen(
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
        composable(route = "promemoriaOperazioni",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }
        ) {
            // The arguments are positional and match the start screen's, with fragmentActivity
            // placed just before onClickBack.
            PromemoriaOperazioniScreen(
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
    })
}
