/*
 * Shows the aggiornamento_testo string as a snackbar on the given Scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFatturaAggiornamentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until dismissed, waiting behind any snackbar already showing.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.aggiornamento_testo)
    )
}
