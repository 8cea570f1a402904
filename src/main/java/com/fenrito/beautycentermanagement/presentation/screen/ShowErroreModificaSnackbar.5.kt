/*
 * Displays the errore_modifica string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreModificaSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Uses the default short duration and shows no action label.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.errore_modifica)
    )
}
