/*
 * Puts string resource notelefono, resolved via the context, into a snackbar on the scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoPhoneSnackbar3(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Queues behind any visible snackbar and suspends until this one is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.notelefono)
    )
}
