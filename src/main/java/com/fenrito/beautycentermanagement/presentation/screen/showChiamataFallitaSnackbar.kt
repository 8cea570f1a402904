/*
 * Shows the chiamatafallita string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showChiamataFallitaSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.chiamatafallita)
    // Suspends the caller until this snackbar is dismissed or times out.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
