/*
 * Shows the R.string.email_verifica_inviata message in a snackbar on the given scaffold.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

/**
 * Suspends until the snackbar closes, so the caller's next step runs only after dismissal.
 */
suspend fun showVerificationEmailSent(scaffoldState: ScaffoldState, context: Context) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = context.getString(R.string.email_verifica_inviata),
    )
}
