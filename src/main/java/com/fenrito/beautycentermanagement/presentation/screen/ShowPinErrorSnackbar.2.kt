/*
 * Shows the errpin string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showPinErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val errore = context.getString(R.string.errpin)
    // Suspends until the snackbar is dismissed, so it needs a coroutine.
    scaffoldState.snackbarHostState.showSnackbar(errore)
}
