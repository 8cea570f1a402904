package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio
 * del pin cambiato.
 */
suspend fun showPinChangedSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // Queued behind any snackbar already on this host, so it may appear late.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.pinmodificato)
    )
}
