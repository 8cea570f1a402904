/*
 * Displays the aggiornamento_testo string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showAggiornamentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until the snackbar is dismissed, and the returned result is ignored.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(
            R.string.aggiornamento_testo
        )
    )
}
