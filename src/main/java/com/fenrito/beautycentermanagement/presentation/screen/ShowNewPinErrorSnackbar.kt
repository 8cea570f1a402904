package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio
 * di nuovo pin invalido.
 */
suspend fun showNewPinErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // Returns only after the snackbar is gone, so the calling coroutine waits that long.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errnewpin)
    )
}
