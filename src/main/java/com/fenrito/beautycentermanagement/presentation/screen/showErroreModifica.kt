/*
 * Shows the errore_modifica string in the scaffold's snackbar host and suspends the caller until
 * it is dismissed or times out.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun showErroreModifica(
    scaffoldState : ScaffoldState,
    context: Context
) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_modifica))
}
