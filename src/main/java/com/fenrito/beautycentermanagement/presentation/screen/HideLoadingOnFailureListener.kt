/*
 * Task failure listener that only hides the loading indicator by clearing the shared Compose flag;
 * the exception itself is ignored.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.OnFailureListener

class HideLoadingOnFailureListener(
    private val showLoading: MutableState<Boolean>
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        showLoading.value = false
    }
}
