/*
 * Looks up the notelefono string through the Context and shows it as a snackbar on the scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoTelefonoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.notelefono)
    // Suspends until the snackbar is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
