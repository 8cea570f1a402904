/*
 * Shows the updatepwd string resource as a snackbar on the given scaffold's host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showUpdatePwdSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // showSnackbar suspends the caller until the message is dismissed.
    scaffoldState.snackbarHostState
        .showSnackbar(
            message = context.getString(R.string.updatepwd)
        )
}
