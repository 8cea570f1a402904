/*
 * Failure callback for a delete task. It hides the loading indicator, then shows the delete-error
 * snackbar in a coroutine on the scope it was given.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteErrorFailureListener(
    private val showLoading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        showLoading.value = false
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and the callback itself returns at once.
        coroutineScope.launch {
            showDeleteErrorSnackbar(scaffoldState, context)
        }
    }
}
