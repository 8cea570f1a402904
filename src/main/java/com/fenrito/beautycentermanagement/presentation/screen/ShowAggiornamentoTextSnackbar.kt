/*
 * Shows the aggiornamento_testo string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showAggiornamentoTextSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val aggiornatoText = context.getString(R.string.aggiornamento_testo)
    // Suspends until the snackbar is dismissed, so callers must run this inside a coroutine.
    scaffoldState.snackbarHostState.showSnackbar(aggiornatoText)
}
