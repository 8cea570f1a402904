/*
 * Shows the errore_modifica string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showErroreModificaSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val erroreInseritoText = context.getString(R.string.errore_modifica)
    // Suspends until the snackbar is dismissed, so callers must run this inside a coroutine.
    scaffoldState.snackbarHostState.showSnackbar(erroreInseritoText)
}
