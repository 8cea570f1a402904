/*
 * Shows the inserimento_testo resource string in the scaffold's snackbar host and suspends the
 * caller until the snackbar is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend inline fun showInserimentoSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
}
