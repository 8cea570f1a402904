/*
 * Shows the inserimento_testo string, shared with the Fattura variant, as a snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showFornitoreInserimentoSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    // The text is resolved through the passed Context at call time, so it follows the current
    // locale.
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.inserimento_testo)
    )
}
