package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Mostra uno snackbar con il messaggio di eliminazione
 * completata.
 */
suspend fun showDeletedSnackbar(
    scaffoldState: ScaffoldState,
    context: Context,
) {
    // Suspends until the snackbar leaves; one already showing on this host makes it wait.
    scaffoldState.snackbarHostState.showSnackbar(
        context.getString(R.string.eliminazione_testo)
    )
}
