package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio
 * di errore durante la modifica.
 */
suspend fun showChangeErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // The text is read from the context's resources on each call, following its current
    // configuration.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errore_modifica)
    )
}
