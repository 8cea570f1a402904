/*
 * Shows the notelefono text as a snackbar on the given scaffold; being private, it is callable
 * only within this file.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoPhoneSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The call suspends the caller's coroutine until the snackbar is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
}
