/*
 * Shows the aggiornamento_testo string in the scaffold's snackbar host and suspends until that
 * snackbar is dismissed or times out.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

internal suspend fun showAggiornamentoTestoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
}
