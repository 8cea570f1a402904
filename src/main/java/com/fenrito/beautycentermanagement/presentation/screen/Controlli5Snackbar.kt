/*
 * Shows the same inserimento_testo string as controlli13Snackbar, suspending until dismissed, so
 * it must be called from a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun controlli5Snackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
}
