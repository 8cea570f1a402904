/*
 * Suspends while showing message in a snackbar; a null scaffoldState skips it and yields null.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.compose.material.ScaffoldState

suspend fun showSnackbarMessage(scaffoldState: ScaffoldState?, message: String) =
    scaffoldState?.snackbarHostState?.showSnackbar(message)
