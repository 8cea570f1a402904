/*
 * Displays the errpin string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Needs a coroutine, and waits while another snackbar is already showing.
 */
suspend fun showErrPinSnackbar(scaffoldState:ScaffoldState,context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errpin))
}
