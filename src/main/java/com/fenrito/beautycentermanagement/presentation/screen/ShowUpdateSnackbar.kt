/*
 * Shows a snackbar with the update-confirmation text resource. The caller's coroutine stays
 * suspended until the snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showUpdateSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val action = context.getString(R.string.aggiornamento_testo)
    scaffoldState.snackbarHostState.showSnackbar(action)
}
