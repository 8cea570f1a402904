/*
 * Resolves the erroredisservizio string through the Context and shows it as a snackbar on the
 * scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showErroreServizioSnackbar(
    scaffoldState: ScaffoldState,
    context: Context
) {
    val message = context.getString(R.string.erroredisservizio)
    // Waits behind any snackbar that is already showing.
    scaffoldState.snackbarHostState.showSnackbar(
        message = message
    )
}
