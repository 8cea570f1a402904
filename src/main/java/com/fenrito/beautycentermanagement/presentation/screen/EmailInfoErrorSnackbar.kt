/*
 * Shows the string resource informazioni_err_email as a snackbar on the scaffold's host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showEmailInfoErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // showSnackbar suspends until the snackbar is dismissed, so the caller needs a coroutine.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.informazioni_err_email))
}
