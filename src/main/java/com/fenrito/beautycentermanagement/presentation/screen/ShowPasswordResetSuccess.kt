/*
 * Shows the R.string.pwdreset message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showPasswordResetSuccess(scaffoldState: ScaffoldState, context: Context) {
    // No action label is passed, so the snackbar has no button and closes after the short default
    // duration.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.pwdreset),
    )
}
