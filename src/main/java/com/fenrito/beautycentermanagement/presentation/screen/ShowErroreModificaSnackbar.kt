/*
 * Shows the errore_modifica string resource in a scaffold snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Suspending, so callers need a coroutine; it waits for any earlier snackbar to finish.
 */
suspend fun showErroreModificaSnackbar(scaffoldState:ScaffoldState,context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_modifica))
}
