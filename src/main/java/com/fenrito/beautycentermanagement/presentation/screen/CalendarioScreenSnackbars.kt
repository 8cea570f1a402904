/*
 * Shows fixed string-resource messages in the screen's snackbar host, for a missing mobile number,
 * an appointment not found and no telephone.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context

import androidx.compose.material.ScaffoldState

import com.fenrito.beautycentermanagement.R

/**
 * showSnackbar suspends until the snackbar is dismissed, so callers must launch these functions in
 * a coroutine.
 */
internal suspend fun showNoPhoneNumberSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
}

internal suspend fun showAppointmentNotFoundSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreAppMessaggiNonTrovata))
}

internal suspend fun showNoTelephoneSnackbar(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
}
