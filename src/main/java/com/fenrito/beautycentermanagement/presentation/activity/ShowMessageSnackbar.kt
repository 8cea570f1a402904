/*
 * Shows a caller-supplied message in the scaffold's snackbar, suspending until it is dismissed. A
 * null scaffoldState makes it a no-op.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.compose.material.ScaffoldState

class ShowMessageSnackbar(
    private val scaffoldState: ScaffoldState?,
    private val message: String
) {
    suspend operator fun invoke() {
        scaffoldState?.snackbarHostState?.showSnackbar(
            message = message
        )
    }
}
