/*
 * Shows a snackbar with the insert-error string resource. The call suspends until the snackbar
 * host dismisses that message.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showInsertErrorSnackbar(scaffoldState: ScaffoldState, context: Context) {
    val action = context.getString(R.string.errore_inserimento)
    scaffoldState.snackbarHostState.showSnackbar(action)
}
