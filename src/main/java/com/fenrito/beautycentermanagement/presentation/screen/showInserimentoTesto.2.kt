/*
 * Shows inserimento_testo in the scaffold's snackbar and suspends the caller until that snackbar
 * is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showInserimentoTesto(scaffoldState: ScaffoldState, context: Context){
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
}
