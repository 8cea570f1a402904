/*
 * Shows the errore_modifica string as a snackbar on the given Scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFatturaErroreModificaSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Must run inside a coroutine, and it suspends until the snackbar closes.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.errore_modifica)
    )
}
