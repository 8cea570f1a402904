/*
 * Displays string resource nowhatsapp in a snackbar, reading the text through the given context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoWhatsappSnackbar2(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Waits for any earlier snackbar, then suspends until this one is dismissed; the result is
    // dropped.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.nowhatsapp)
    )
}
