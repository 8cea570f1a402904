/*
 * Shows the impostazione_salvata string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showSavedSnackbar7(scaffoldState: ScaffoldState, context: Context) {
    // Suspends until the snackbar is dismissed, waiting behind any snackbar already showing.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.impostazione_salvata))
}
