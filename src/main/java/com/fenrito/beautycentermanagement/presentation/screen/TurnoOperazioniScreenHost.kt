/*
 * Holds a private composable without parameters; only this file can call it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

@Composable
private fun TurnoOperazioniScreenHost() {
    // Renders no content.
}
