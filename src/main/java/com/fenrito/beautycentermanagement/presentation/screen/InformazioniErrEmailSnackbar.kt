/*
 * Shows a snackbar with the informazioni_err_email string resource, suspending until the snackbar
 * goes away.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Returns the SnackbarResult from showSnackbar.
 */
suspend fun showInformazioniErrEmailSnackbar(
        scaffoldState: ScaffoldState,
        context: Context,
) =
        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.informazioni_err_email))
