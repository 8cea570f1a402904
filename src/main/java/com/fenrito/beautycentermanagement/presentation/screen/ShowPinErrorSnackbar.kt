package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio
 * di pin errato.
 */
suspend fun showPinErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Same errpin text as showPinChangeErrorSnackbar, so editing that string changes both
    // messages.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errpin)
    )
}
