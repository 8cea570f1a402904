/*
 * Displays the string R.string.impostazione_salvata in the scaffold's snackbar host each time it
 * is invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

class ShowSalvataSnackbar8(
    private val scaffoldState: ScaffoldState,
    private val context: Context
) {
    /**
     * Must run in a coroutine, and it returns only after the snackbar leaves the screen.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            context.getString(R.string.impostazione_salvata)
        )
    }
}
