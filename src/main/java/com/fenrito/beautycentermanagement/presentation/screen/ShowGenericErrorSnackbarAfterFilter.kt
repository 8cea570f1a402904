/*
 * Shows the same erroregenerico string as the generic helper on the snackbar host, suspending
 * until the snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showGenericErrorSnackbarAfterFilter(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.erroregenerico)
    )
}
