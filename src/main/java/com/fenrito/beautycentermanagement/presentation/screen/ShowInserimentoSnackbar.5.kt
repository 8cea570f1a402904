/*
 * Shows a snackbar with the inserimento_testo string, resolved through the given context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

// Snackbar di inserimento dati
suspend fun showInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // Shares the scaffold's snackbar host, so it waits while another snackbar on that host is
    // visible.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.inserimento_testo)
    )
}
