/*
 * Shows a snackbar with the errore_inserimento string from the context's resources.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // Waits behind any snackbar already showing on this host, so it must be called from a
    // coroutine.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errore_inserimento)
    )
}
