package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Displays a snackbar with the modification error message.
 *
 * @param scaffoldState The state object containing the scaffold information.
 * @param context The context used to resolve the message.
 */
suspend fun showErroreModificaSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // Suspends until the snackbar is dismissed or times out, so call it from a coroutine scope.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_modifica))
}
