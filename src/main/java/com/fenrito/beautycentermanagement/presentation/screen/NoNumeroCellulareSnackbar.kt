/*
 * Shows the nonumerocellulare resource string as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class NoNumeroCellulareSnackbar(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Waits while earlier snackbars on the same host are still showing.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.nonumerocellulare)
        )
    }
}
