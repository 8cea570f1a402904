/*
 * Shows the aggiornamento_testo string in the scaffold's snackbar, suspending until dismissed, so
 * it needs a launching coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun controlli18Snackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
}
