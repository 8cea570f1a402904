/*
 * Failure callback that shows the generic error snackbar in a coroutine. Unlike the delete-error
 * listener, it takes no loading state and leaves it as it is.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenericErrorFailureListener(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // This is launched because showing the snackbar suspends until it is dismissed.
        coroutineScope.launch {
            showGenericErrorSnackbar(scaffoldState, context)
        }
    }
}
