/*
 * Holds a composable lambda showing GuidaScreen with its own nav controller and scaffold state,
 * kept only across recomposition.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

internal val GuidaScreenLambda2: @Composable (() -> Unit) = @Composable {
    // generateReport gets a no-op, so calling it does nothing.
    GuidaScreen(
        navController = rememberNavController(),
        context = LocalContext.current,
        scaffoldState = rememberScaffoldState(),
        generateReport = { }
    )
}
