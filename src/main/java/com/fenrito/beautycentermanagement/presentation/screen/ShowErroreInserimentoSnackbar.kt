/*
 * Shows the errore_inserimento string resource in a scaffold snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoSnackbar(scaffoldState:ScaffoldState,context: Context) {
    // Returns only after the snackbar ends, and its result is dropped.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_inserimento))
}
