/*
 * Shows the R.string.errore_modifica text in the scaffold's snackbar. showSnackbar suspends until
 * the snackbar is dismissed, so call this from a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

internal suspend fun erroreModificaSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(
            R.string.errore_modifica
        )
    )
}
