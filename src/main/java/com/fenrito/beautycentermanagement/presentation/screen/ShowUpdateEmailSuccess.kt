/*
 * Shows the R.string.updateemail message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Only the message is set, so the action label and duration use showSnackbar's defaults.
 */
suspend fun showUpdateEmailSuccess(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.updateemail),
    )
}
