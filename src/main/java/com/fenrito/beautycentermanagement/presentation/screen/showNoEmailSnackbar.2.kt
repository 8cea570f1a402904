/*
 * Shows the noemail string resource as a snackbar on the passed scaffold state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoEmailSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.noemail)
    // Returns only once the snackbar leaves the screen.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
