/*
 * Shows the updateshopname string resource as a snackbar through the scaffold's snackbar host.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Public, unlike its sibling helpers, so code outside this file can call it.
 */
suspend fun showUpdateShopNameSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState
        .showSnackbar(
            message = context.getString(R.string.updateshopname)
        )
}
