/*
 * Shows the selezionauncliente text as a snackbar on the given scaffold; being private, it is
 * callable only within this file.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showSelectClienteSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // showSnackbar suspends until the snackbar is dismissed, and its result is discarded.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.selezionauncliente))
}
