/*
 * Shows a snackbar with the localized aggiornamento_testo string and suspends until it is
 * dismissed or times out, so call it from a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun showAggiornamentoTesto(
    scaffoldState : ScaffoldState,
    context: Context
) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
}
