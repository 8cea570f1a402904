/*
 * Shows the string resource notelefono as a snackbar message on the given scaffold's host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoPhoneSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The call suspends until dismissal, so it must run inside a coroutine scope.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.notelefono)
    )
}
