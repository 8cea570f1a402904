/*
 * Shows the R.string.pwdnoreset message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * The snackbar result is discarded, so this returns Unit once the snackbar closes.
 */
suspend fun showPasswordResetFailure(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.pwdnoreset),
    )
}
