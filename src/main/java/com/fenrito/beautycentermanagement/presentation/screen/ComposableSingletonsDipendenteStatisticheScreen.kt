package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

/**
 * Lambda composable singleton che mostra DipendenteStatisticheScreen con un NavController,
 * il Context corrente e uno ScaffoldState appena creati.
 */
object `ComposableSingletons$DipendenteStatisticheScreenKt` {
  /**
   * The remembered NavController and ScaffoldState survive recomposition. The context is whatever
   * LocalContext provides where this lambda is composed.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    DipendenteStatisticheScreen(navController, context, scaffoldState, null, {})
  }
}
