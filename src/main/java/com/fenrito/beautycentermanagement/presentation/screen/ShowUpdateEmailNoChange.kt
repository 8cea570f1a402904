/*
 * Shows the R.string.updatenoemail message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Cancelling the calling coroutine while it is suspended here also dismisses the snackbar.
 */
suspend fun showUpdateEmailNoChange(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.updatenoemail),
    )
}
