/*
 * Displays the updatenoname string resource in the scaffold's snackbar host, resolving text
 * through the supplied Context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

private suspend fun showNoNameSnackbar(scaffoldState: ScaffoldState, context: Context) {
    // The call suspends until the snackbar is dismissed.
    scaffoldState.snackbarHostState
        .showSnackbar(
            message = context.getString(R.string.updatenoname)
        )
}
