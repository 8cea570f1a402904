/*
 * Shows the erroregenerico string on the scaffold's snackbar host and suspends until that snackbar
 * is dismissed, so callers must launch it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showGenericErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.erroregenerico)
    )
}
