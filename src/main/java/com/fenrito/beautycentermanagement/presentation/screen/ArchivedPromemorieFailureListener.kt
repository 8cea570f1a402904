/*
 * Turns a failed Google Play services task into a generic error snackbar, shown through the given
 * scaffold state from a coroutine launched in the given scope.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.google.android.gms.tasks.OnFailureListener
import com.fenrito.beautycentermanagement.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ArchivedPromemorieFailureListener(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : OnFailureListener {
    override fun onFailure(p0: Exception) {
        // showSnackbar is a suspending call, so it must run inside a coroutine because onFailure
        // itself cannot suspend.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(
                    R.string.erroregenerico
                )
            )
        }
    }

}
