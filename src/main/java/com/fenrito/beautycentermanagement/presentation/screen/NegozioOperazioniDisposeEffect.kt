/*
 * Sets the shared newImgNegozio flag back to false whenever the owning Compose effect is disposed.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult

class NegozioOperazioniDisposeEffect(): DisposableEffectResult {
    override fun dispose() {
        newImgNegozio = false
    }
}
