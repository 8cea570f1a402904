package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Returns null and shows nothing when scaffoldState is null. Otherwise it suspends until the
 * snackbar is dismissed.
 */
suspend fun showFieldsRequiredSnackbar(scaffoldState: ScaffoldState?, context: Context) =
    scaffoldState?.snackbarHostState?.showSnackbar(
        context.getString(R.string.fields_required)
    )
