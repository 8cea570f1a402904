/*
 * Displays the impostazione_salvata text, resolved through the Context, in the scaffold's snackbar
 * host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showSavedSnackbar4(scaffoldState: ScaffoldState, context: Context) {
    // The call suspends until dismissal, and its SnackbarResult is discarded.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.impostazione_salvata))
}
