/*
 * Shows the errore_inserimento string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val erroreInseritoText = context.getString(R.string.errore_inserimento)
    // Suspends until the snackbar is dismissed, so calling it requires a coroutine scope.
    scaffoldState.snackbarHostState.showSnackbar(erroreInseritoText)
}
