/*
 * Displays the nowhatsapp resource string in a snackbar on the supplied scaffold when invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class NoWhatsappSnackbar(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Suspends the caller until the snackbar closes; its result is not used.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.nowhatsapp)
        )
    }
}
