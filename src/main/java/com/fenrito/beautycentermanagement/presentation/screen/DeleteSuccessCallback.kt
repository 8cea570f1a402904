/*
 * Success callback for a delete task. It hides the loading indicator, starts the delete-success
 * snackbar in a coroutine, then asks the view model to reload the reminders.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteSuccessCallback(
    private val showLoading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: MainViewModel?,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnSuccessListener<Void?> {
    override fun onSuccess(p1: Void?) {
        showLoading.value = false
        coroutineScope.launch {
            showDeleteSuccessSnackbar(scaffoldState, context)
        }
        // Runs right after launch returns, without waiting for the snackbar to close. A null view
        // model skips the reload, but the snackbar still shows.
        viewModel?.getAllPromemorie()
    }
}
