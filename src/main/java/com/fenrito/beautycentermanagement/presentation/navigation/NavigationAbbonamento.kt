/*
 * Hosts AbbonamentoScreen in a navigation graph of its own, whose only destination is also its
 * start route. The controller, context, scaffold state and the SKU-loading, billing-flow and back
 * callbacks are passed straight through. What those actions do is decided entirely by the caller's
 * lambdas.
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

import com.fenrito.beautycentermanagement.presentation.screen.AbbonamentoScreen

@Composable
fun NavigationAbbonamento(
    navController: NavHostController, context: Context, scaffoldState: ScaffoldState,
    loadAllSKUs: () -> Unit, launchBillingFlow: () -> Unit, onClickBack: () -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = Destinations.ROUTE_ABBONAMENTO,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both offsets return 0, so each slide starts and ends at the resting position and
        // entering or leaving shows no horizontal movement.
        composable(
            Destinations.ROUTE_ABBONAMENTO,
            enterTransition = {
                slideInHorizontally(
                    initialOffsetX = { 0 }
                )
            },
            exitTransition = {
                slideOutHorizontally(
                    targetOffsetX = { 0 }
                )
            }
        ) {
            // The arguments are positional, so this order must match AbbonamentoScreen's parameter
            // list.
            AbbonamentoScreen(
                navController,
                context,
                scaffoldState,
                loadAllSKUs,
                launchBillingFlow,
                onClickBack
            )
        }
    }
}
