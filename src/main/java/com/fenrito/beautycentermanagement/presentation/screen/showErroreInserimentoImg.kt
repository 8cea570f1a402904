/*
 * Shows the errore_inserimento_img string in a snackbar on the given scaffold and suspends until
 * that snackbar is dismissed or times out.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun showErroreInserimentoImg(
    scaffoldState : ScaffoldState,
    context: Context
) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_inserimento_img))
}
