package com.fenrito.beautycentermanagement.presentation.screen.old

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.fenrito.beautycentermanagement.R

// Funzione per mostrare un messaggio di errore relativo al pin
private suspend fun showPinErrorSnackbar(scaffoldState: ScaffoldState?, context: Context) {
    // Suspends until the snackbar is dismissed; a null scaffoldState shows nothing.
    scaffoldState?.snackbarHostState?.showSnackbar(context.getString(R.string.errpin))
}
