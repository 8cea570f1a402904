/*
 * Shows the errore_modifica_img string as a snackbar, and the calling coroutine stays suspended
 * until it is dismissed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

suspend fun showErroreModificaImg(scaffoldState: ScaffoldState, context: Context){
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_modifica_img))
}
