/*
 * Stores one composable lambda that builds DocumentiScreen's arguments within the composition and
 * renders it without caller input.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

/**
 * Lambda composable singleton che mostra DocumentiScreen con le istanze
 * Firebase predefinite e uno scope di coroutine legato alla composizione.
 */
object `ComposableSingletons$DocumentiScreenKt` {
  /**
   * The remembered controller, scaffold state and scope survive recompositions, and the scope is
   * cancelled once this lambda leaves the composition; the Firebase getInstance calls need the
   * default app initialised, and the last two parameters get null and an empty lambda.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val navController = rememberNavController()
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val auth = FirebaseAuth.getInstance()
    val db = FirebaseFirestore.getInstance()
    val storage = FirebaseStorage.getInstance()
    DocumentiScreen(navController, context, scaffoldState, scope, auth, db, storage, null, {})
  }
}
