/*
 * Handles a failed Firestore delete by launching a coroutine in the given scope to show the
 * delete-error snackbar, because that snackbar call suspends.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteFailureListener(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        scope.launch {
            showDeleteErrorSnackbar(scaffoldState, context)
        }
    }
}
