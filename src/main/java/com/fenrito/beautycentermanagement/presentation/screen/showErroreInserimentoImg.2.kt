/*
 * Shows errore_inserimento_img in the scaffold's snackbar host and suspends until the snackbar has
 * been dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoImg(scaffoldState: ScaffoldState, context: Context){
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_inserimento_img))
}
