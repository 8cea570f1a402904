/*
 * Displays the informazioni_err_email string resource in the scaffold's snackbar host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showInformazioniErrEmailSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The text is looked up on each call through the Context, so it follows the current locale.
    val message = context.getString(R.string.informazioni_err_email)
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
