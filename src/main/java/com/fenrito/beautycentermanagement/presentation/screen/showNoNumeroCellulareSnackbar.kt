/*
 * Shows the nonumerocellulare string as a snackbar through the scaffold's snackbar host state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoNumeroCellulareSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.nonumerocellulare)
    // No action label is passed, so the snackbar shows text only.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
