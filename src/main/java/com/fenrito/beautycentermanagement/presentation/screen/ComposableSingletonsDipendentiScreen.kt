/*
 * Stores one composable lambda that builds DipendentiScreen's arguments in the composition and
 * renders it without caller input.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage

/**
 * Lambda composable singleton che mostra DipendentiScreen con le istanze
 * Firebase predefinite.
 */
object `ComposableSingletons$DipendentiScreenKt` {
  /**
   * Navigation controller and scaffold state are remembered across recompositions; the Firebase
   * getInstance calls need the default app initialised, and null plus an empty lambda fill the
   * last two parameters.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    val auth = FirebaseAuth.getInstance()
    val storage = FirebaseStorage.getInstance()
    DipendentiScreen(navController, context, scaffoldState, auth, storage, null, {})
  }
}
