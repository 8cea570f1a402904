/*
 * Displays the string resource nonumerocellulare, looked up through the given context, as a
 * snackbar on the scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoMobileNumberSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until the snackbar is dismissed, so callers need a coroutine; the SnackbarResult is
    // discarded.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.nonumerocellulare)
    )
}
