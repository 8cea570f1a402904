/*
 * Shows the updatenopwd string resource as a snackbar in the scaffold passed in.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoPwdSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // This suspends until the snackbar is dismissed, so callers need a coroutine scope.
    scaffoldState.snackbarHostState
        .showSnackbar(
            message = context.getString(R.string.updatenopwd)
        )
}
