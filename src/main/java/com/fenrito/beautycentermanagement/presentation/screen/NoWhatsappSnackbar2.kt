/*
 * Shows the same nowhatsapp resource string as NoWhatsappSnackbar through the scaffold's snackbar
 * host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal class NoWhatsappSnackbar2(
    private val scaffoldState: ScaffoldState,
    private val context: Context,
) {
    /**
     * Use from a coroutine scope; the call suspends while the snackbar is shown.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.nowhatsapp)
        )
    }
}
