/*
 * Shows the sezioni_modificate string resource in a scaffold snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showSezioniModificateSnackbar(scaffoldState:ScaffoldState,context: Context) {
    // Resumes the caller once the snackbar times out or is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.sezioni_modificate))
}
