/*
 * Shows a snackbar with the edit-error string resource. As a suspend call, it returns only once
 * that snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showEditErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val action = context.getString(R.string.errore_modifica)
    scaffoldState.snackbarHostState.showSnackbar(action)
}
