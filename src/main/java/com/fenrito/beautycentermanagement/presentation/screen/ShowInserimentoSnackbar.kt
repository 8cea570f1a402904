/*
 * Shows the inserimento_testo string resource in a scaffold snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showInserimentoSnackbar(scaffoldState:ScaffoldState,context: Context) {
    // Uses the default short duration with no action label.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
}
