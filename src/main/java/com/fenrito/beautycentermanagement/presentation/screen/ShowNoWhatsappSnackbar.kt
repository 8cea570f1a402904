/*
 * Shows string resource nowhatsapp as a snackbar on the scaffold, using the context to resolve it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoWhatsappSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Suspends until the snackbar is dismissed, so call it from a coroutine.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.nowhatsapp)
    )
}
