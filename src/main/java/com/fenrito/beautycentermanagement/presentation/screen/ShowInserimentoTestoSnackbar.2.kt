/*
 * Shows the inserimento_testo string as a snackbar and suspends until it is dismissed or times
 * out.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

internal suspend fun showInserimentoTestoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
}
