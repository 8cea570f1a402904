package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

/**
 * Lambda composable singleton che mostra FaqScreen con un NavController,
 * il Context corrente e uno ScaffoldState appena creati.
 */
object `ComposableSingletons$FaqScreenKt` {
  /**
   * FaqScreen takes no null argument, only the remembered controller and state, the current
   * context and an empty lambda.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    FaqScreen(navController, context, scaffoldState, {})
  }
}
