/*
 * Shows the errore_modifica string as a snackbar on the given scaffold, suspending the calling
 * coroutine while it is on screen.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreModificaSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Only one snackbar shows at a time, so repeated calls appear one after another.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(
            R.string.errore_modifica
        )
    )
}
