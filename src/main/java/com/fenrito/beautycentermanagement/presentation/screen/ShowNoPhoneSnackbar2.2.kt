/*
 * Shows string resource notelefono in a snackbar, taking the localized text from the given
 * context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoPhoneSnackbar2(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until dismissed; the returned SnackbarResult is ignored.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.notelefono)
    )
}
