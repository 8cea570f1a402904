/*
 * Shows the R.string.docfallito message in the snackbar host of the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

suspend fun showDocFallitoSnackbar(scaffoldState: ScaffoldState, context: Context){
    // The caller's coroutine stays suspended until the snackbar goes away.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
}
