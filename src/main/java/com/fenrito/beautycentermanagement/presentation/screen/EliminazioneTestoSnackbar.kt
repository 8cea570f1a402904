/*
 * Shows the eliminazione_testo string resource as a one-line snackbar on the given scaffold,
 * looking up the text when invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class EliminazioneTestoSnackbar(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Suspends until the snackbar is dismissed.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.eliminazione_testo)
        )
    }
}
