/*
 * Shows the inserimento_testo string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showInserimentoTextSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val inseritoText = context.getString(R.string.inserimento_testo)
    // Suspends until the snackbar is dismissed, so calling it requires a coroutine scope.
    scaffoldState.snackbarHostState.showSnackbar(inseritoText)
}
