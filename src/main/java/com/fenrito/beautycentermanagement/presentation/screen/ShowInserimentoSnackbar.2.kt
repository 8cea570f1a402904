/*
 * Shows the R.string.inserimento_testo text in the scaffold's snackbar host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Suspends until the snackbar is dismissed, so it needs a coroutine.
 */
internal suspend fun showInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(message = context.getString(R.string.inserimento_testo))
}
