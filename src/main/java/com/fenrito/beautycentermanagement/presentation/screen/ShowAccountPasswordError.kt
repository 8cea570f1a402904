/*
 * Shows the R.string.account_password_errore message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Suspends until the snackbar is dismissed, so it must be called from a coroutine.
 */
suspend fun showAccountPasswordError(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.account_password_errore),
    )
}
