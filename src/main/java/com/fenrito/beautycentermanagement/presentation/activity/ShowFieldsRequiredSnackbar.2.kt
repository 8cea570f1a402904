package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Does nothing when scaffoldState or its host state is null.
 */
suspend fun showFieldsRequiredSnackbar(scaffoldState: ScaffoldState?, context: Context) {
    scaffoldState?.snackbarHostState?.showSnackbar(context.getString(R.string.fields_required))
}
