/*
 * Invokable wrapper that posts R.string.impostazione_salvata as a snackbar on the supplied
 * ScaffoldState.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

class ShowSalvataSnackbar9(
    private val scaffoldState: ScaffoldState,
    private val context: Context
) {
    suspend operator fun invoke() {
        // The message is looked up from context on every call, and any SnackbarResult the host
        // returns is ignored.
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.impostazione_salvata)
        )
    }
}
