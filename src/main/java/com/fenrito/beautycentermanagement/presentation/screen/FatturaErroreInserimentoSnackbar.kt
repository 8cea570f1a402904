/*
 * Shows the errore_inserimento string as a snackbar on the given Scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFatturaErroreInserimentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The SnackbarResult is discarded, so callers cannot react to the dismissal.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.errore_inserimento)
    )
}
