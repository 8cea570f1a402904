/*
 * Shows a snackbar with the successful-insert text resource. It suspends the calling coroutine
 * until the snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showInsertSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val action = context.getString(R.string.inserimento_testo)
    scaffoldState.snackbarHostState.showSnackbar(action)
}
