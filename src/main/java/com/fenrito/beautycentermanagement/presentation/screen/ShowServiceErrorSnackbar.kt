/*
 * Shows string resource erroredisservizio, looked up through the context, as a snackbar on the
 * scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showServiceErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until the snackbar is dismissed, so callers must be in a coroutine; its result is
    // unused.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.erroredisservizio)
    )
}
