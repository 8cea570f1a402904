/*
 * Displays the nowhatsapp text through the scaffold's snackbar host state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showNoWhatsappSnackbar8(scaffoldState: ScaffoldState, context: Context){
    // A call made while another snackbar is showing waits in line behind it.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nowhatsapp))
}
