/*
 * Failure callback that reports a failed task through the after-filter generic error snackbar
 * helper. It holds no loading state, so showing the message is its only effect.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenericErrorFailureListenerAfterFilter(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // This runs in a coroutine because the helper suspends until the snackbar is dismissed.
        coroutineScope.launch {
            showGenericErrorSnackbarAfterFilter(scaffoldState, context)
        }
    }
}
