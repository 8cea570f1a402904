/*
 * Shows the nowhatsapp string resource as a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoWhatsappSnackbar7(scaffoldState: ScaffoldState, context: Context){
    // Suspends the calling coroutine until the message is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nowhatsapp))
}
