/*
 * Shows a snackbar with the aggiornamento_testo string, resolved through the given context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

// Snackbar di modifica dati
suspend fun showAggiornamentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // Suspends the caller until the snackbar is dismissed; the returned SnackbarResult is
    // discarded.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.aggiornamento_testo)
    )
}
