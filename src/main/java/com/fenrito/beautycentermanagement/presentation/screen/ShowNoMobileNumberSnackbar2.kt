/*
 * Displays the string resource nonumerocellulare as a snackbar in the scaffold's host, resolving
 * the text through the context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoMobileNumberSnackbar2(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // Waits behind any snackbar already showing, then suspends until this one is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.nonumerocellulare)
    )
}
