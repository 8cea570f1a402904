/*
 * Shows a snackbar with the chiamatafallita string resource, suspending until the snackbar is
 * dismissed or acted on.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Returns the SnackbarResult that showSnackbar produces.
 */
suspend fun showChiamataFallitaSnackbar(
        scaffoldState: ScaffoldState,
        context: Context,
) =
        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.chiamatafallita))
