/*
 * Hosts the informazioni screen in a separate NavHost whose only route is its start destination.
 * It forwards the scaffold state, context and coroutine scope unchanged, with no view model or
 * Firebase handle. Leaving goes through onClickBack, which the outer graph supplies to return
 * home.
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
import com.fenrito.beautycentermanagement.presentation.screen.InformazioniScreen
import kotlinx.coroutines.CoroutineScope

@Composable
fun NavigationInformazioni(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    onClickBack: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = "informazioni",
        modifier = Modifier.fillMaxWidth()
    ) {
        // With 0 as both the initial and target offset, entering and leaving involve no horizontal
        // slide.
        composable("informazioni",
            enterTransition = { slideInHorizontally(initialOffsetX = { 0 }) },
            exitTransition = { slideOutHorizontally(targetOffsetX = { 0 }) }
        ) {
            InformazioniScreen(
                navController,
                context,
                scaffoldState,
                coroutineScope,
                onClickBack
            )
        }
    }
}
