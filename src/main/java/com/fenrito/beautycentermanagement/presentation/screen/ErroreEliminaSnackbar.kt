/*
 * Shows the errore_elimina string as a snackbar on the supplied scaffold's host each time the
 * instance is invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class ErroreEliminaSnackbar(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Call from a coroutine; the snackbar result is ignored.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.errore_elimina)
        )
    }
}
