/*
 * Shows the nonumerocellulare string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoMobileSnackbar4(scaffoldState: ScaffoldState, context: Context) {
    // Suspends until the snackbar is dismissed, and its result is discarded.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
}
