/*
 * Shows the generic error string from resources as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

// Funzione per mostrare un messaggio di errore generico
private suspend fun showGenericErrorSnackbar(scaffoldState: ScaffoldState?, context: Context?) {
    // Nothing is shown when scaffoldState is null; otherwise a null context throws at !!.
    scaffoldState?.snackbarHostState?.showSnackbar(context?.getString(R.string.erroregenerico)!!)
}
