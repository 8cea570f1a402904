package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

/**
 * Lambda composable singleton che mostra ComunicazioniScreen con un NavController,
 * il Context corrente e uno ScaffoldState appena creati.
 */
object `ComposableSingletons$ComunicazioniScreenKt` {
  /**
   * Controller and scaffold state are remembered, so recomposition keeps the same instances. The
   * last two arguments are always null and an empty lambda.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    ComunicazioniScreen(navController, context, scaffoldState, null, {})
  }
}
