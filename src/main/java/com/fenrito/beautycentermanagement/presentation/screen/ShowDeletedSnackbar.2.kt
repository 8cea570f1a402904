/*
 * Shows the deletion confirmation message from string resources. It suspends until the snackbar is
 * dismissed, so callers launch it in a coroutine.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

internal suspend fun showDeletedSnackbar(scaffoldState: ScaffoldState,
                                         context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.eliminazione_testo)
    )
}
