/*
 * Shows a Task's exception message in a snackbar, without needing a string resource or Context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.material.ScaffoldState
import com.google.android.gms.tasks.Task

suspend fun showVerificationEmailError(scaffoldState: ScaffoldState, task: Task<Void>) {
    scaffoldState.snackbarHostState.showSnackbar(
        message = task.exception?.localizedMessage.toString(),
    )
}
