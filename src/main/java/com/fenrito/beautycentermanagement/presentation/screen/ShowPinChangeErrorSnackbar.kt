package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio
 * di pin errato durante il cambiamento di pin.
 */
suspend fun showPinChangeErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // Shares the errpin text with showPinErrorSnackbar, so users see the same message for both.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errpin)
    )
}
