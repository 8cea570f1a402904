/*
 * Displays the nonumerocellulare text in the scaffold's snackbar host, resolved through the
 * caller's context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoMobileSnackbar6(scaffoldState: ScaffoldState, context: Context){
    // Must run inside a coroutine, and returns only after the snackbar leaves the screen.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
}
