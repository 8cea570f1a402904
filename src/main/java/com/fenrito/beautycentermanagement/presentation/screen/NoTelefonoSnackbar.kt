/*
 * Displays the notelefono resource string in a snackbar on the supplied scaffold when invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class NoTelefonoSnackbar(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Returns only after the snackbar is dismissed or its short duration ends.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.notelefono)
        )
    }
}
