/*
 * Shows the insertion-error string resource in the scaffold's snackbar, suspending until it is
 * dismissed. When scaffoldState is null, nothing happens.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

class ShowInsertionErrorSnackbar(
    private val scaffoldState: ScaffoldState?,
    private val context: Context
) {
    suspend operator fun invoke() {
        scaffoldState?.snackbarHostState?.showSnackbar(
            message = context.getString(R.string.errore_inserimento)
        )
    }
}
