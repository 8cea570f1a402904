/*
 * Stores one composable lambda that builds the arguments DipendentiDashboardScreen takes within
 * the composition and renders it, needing no input from callers.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

/**
 * Lambda composable singleton che mostra DipendentiDashboardScreen con le istanze
 * Firebase predefinite e uno scope di coroutine legato alla composizione.
 */
object `ComposableSingletons$DipendenteDashboardScreenKt` {
  /**
   * The remember calls keep the same navigation controller, scaffold state and scope across
   * recompositions, and the scope is cancelled when this lambda leaves the composition; the
   * Firebase getInstance calls need the default app initialised.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val auth = FirebaseAuth.getInstance()
    val db = FirebaseFirestore.getInstance()
    val storage = FirebaseStorage.getInstance()
    DipendentiDashboardScreen(navController, context, scaffoldState, scope, auth, db, storage, null, {})
  }
}
