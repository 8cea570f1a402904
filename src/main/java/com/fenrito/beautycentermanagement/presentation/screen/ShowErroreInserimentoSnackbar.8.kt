/*
 * Resolves errore_inserimento through the given Context and shows it as a snackbar, suspending
 * until the snackbar goes away.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreInserimentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // If another snackbar is already visible, this call waits in the host state's queue until that
    // one is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(
            R.string.errore_inserimento
        )
    )
}
