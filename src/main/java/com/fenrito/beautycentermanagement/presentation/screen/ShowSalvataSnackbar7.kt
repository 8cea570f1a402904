/*
 * Shows the R.string.impostazione_salvata text as a snackbar in the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

class ShowSalvataSnackbar7(
    private val scaffoldState: ScaffoldState,
    private val context: Context
) {
    suspend operator fun invoke() {
        // Suspends until the snackbar is dismissed, and concurrent calls queue behind it. The
        // SnackbarResult is discarded.
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.impostazione_salvata)
        )
    }
}
