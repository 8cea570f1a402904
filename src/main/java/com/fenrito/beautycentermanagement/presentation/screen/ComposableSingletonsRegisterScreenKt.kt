/*
 * Holds one composable that shows RegisterScreen with a remembered NavController, null
 * scaffoldState and scope, and an empty trailing lambda.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object `ComposableSingletons$RegisterScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        RegisterScreen(navController = rememberNavController(), scaffoldState = null, scope = null) {}
    }
}
