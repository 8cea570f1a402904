/*
 * Shows the notelefono text as a snackbar through the supplied scaffold state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoPhoneSnackbar5(scaffoldState: ScaffoldState, context: Context){
    // No action label is passed, and the returned result is dropped.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
}
