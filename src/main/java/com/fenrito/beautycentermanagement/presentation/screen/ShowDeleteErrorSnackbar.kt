package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio di errore
 * durante l'eliminazione.
 */
suspend fun showDeleteErrorSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // Suspends for the whole display, so code after the call runs only once it is gone.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.errore_elimina)
    )
}
