/*
 * Shows errore_modifica as a snackbar on the given scaffold and suspends until that snackbar is
 * dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showErroreModifica(scaffoldState: ScaffoldState, context: Context){
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_modifica))
}
