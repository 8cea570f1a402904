/*
 * Fills the Scaffold's content slot by forwarding the state captured at construction to
 * LoginComponent.ContentPage on each composition. That state is the scaffold, coroutine scope,
 * context, navigation controller, keyboard and exit-dialog flag.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class ScaffoldContent(
  private val component: LoginComponent,
  private val scaffoldState: ScaffoldState?,
  private val coroutineScope: CoroutineScope,
  private val context: Context,
  private val navController: NavHostController,
  private val keyboardController: SoftwareKeyboardController?,
  private val alertDialogExitState: MutableState<Boolean>
) {

  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    // ContentPage receives the same instances the caller passed in, so snackbars and the exit
    // dialog act on shared state.
    component.ContentPage(
      scaffoldState,
      coroutineScope,
      context,
      navController,
      keyboardController,
      alertDialogExitState
    )
  }
}
