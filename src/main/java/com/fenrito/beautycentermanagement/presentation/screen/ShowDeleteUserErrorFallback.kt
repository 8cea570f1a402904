/*
 * Shows the same R.string.erroregenerico message as showDeleteUserError, in a snackbar on the
 * given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showDeleteUserErrorFallback(scaffoldState: ScaffoldState, context: Context) {
    // If another snackbar is visible, this call waits until that one is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.erroregenerico),
    )
}
