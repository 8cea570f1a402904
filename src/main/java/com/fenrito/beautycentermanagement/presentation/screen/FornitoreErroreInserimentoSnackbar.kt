/*
 * Shows the errore_inserimento string, shared with the Fattura variant, as a snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFornitoreErroreInserimentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The SnackbarResult is discarded, so callers cannot react to the dismissal.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.errore_inserimento)
    )
}
