/*
 * Holds one composable lambda that renders CalcolatriceScreen with a remembered navigation
 * controller, the current context, a remembered scaffold state and an empty callback. It passes no
 * Firebase objects.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

internal object `ComposableSingletons$CalcolatriceScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        val navController = rememberNavController()
        CalcolatriceScreen(
            navController,
            LocalContext.current,
            rememberScaffoldState(),
            {}
        )
    }
}
