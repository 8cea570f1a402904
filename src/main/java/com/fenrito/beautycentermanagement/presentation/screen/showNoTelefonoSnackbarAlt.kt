/*
 * Shows the same notelefono message as showNoTelefonoSnackbar, as a snackbar on the given
 * scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoTelefonoSnackbarAlt(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.notelefono)
    // The default duration applies, since only the message is passed.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
