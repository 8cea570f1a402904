/*
 * Displays the errore_inserimento string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Must run in a coroutine, and it waits while another snackbar is still showing.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(
            R.string.errore_inserimento
        )
    )
}
