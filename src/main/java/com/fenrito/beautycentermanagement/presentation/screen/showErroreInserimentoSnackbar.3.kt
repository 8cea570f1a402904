/*
 * Shows the errore_inserimento string in the scaffold's snackbar host and suspends the calling
 * coroutine until that snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend inline fun showErroreInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_inserimento))
}
