/*
 * Shows a snackbar with the errore_modifica string from the context's resources.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreModificaSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // Uses the default short duration and no action label, so the call returns once the snackbar
    // is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errore_modifica)
    )
}
