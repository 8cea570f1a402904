/*
 * Shows the R.string.doccreato message in the snackbar host of the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showDocCreatoSnackbar(scaffoldState: ScaffoldState, context: Context){
    // Suspends the calling coroutine until this snackbar is dismissed.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.doccreato))
}
