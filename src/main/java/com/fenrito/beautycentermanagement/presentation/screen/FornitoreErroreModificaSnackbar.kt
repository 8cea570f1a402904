/*
 * Shows the errore_modifica string, shared with the Fattura variant, as a snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFornitoreErroreModificaSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Must run inside a coroutine, and it suspends until the snackbar closes.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.errore_modifica)
    )
}
