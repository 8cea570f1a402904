/*
 * Posts the notelefono string resource as a snackbar message on the scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoPhoneSnackbar3(scaffoldState: ScaffoldState, context: Context) {
    // Waits for any snackbar already showing, then suspends until this one is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
}
