/*
 * Reports the account_oldpassword_errore string resource through the scaffold's snackbar host
 * using the given Context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showOldPasswordErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // The coroutine suspends here until the snackbar is dismissed.
    scaffoldState.snackbarHostState
        .showSnackbar(
            message = context.getString(R.string.account_oldpassword_errore)
        )
}
