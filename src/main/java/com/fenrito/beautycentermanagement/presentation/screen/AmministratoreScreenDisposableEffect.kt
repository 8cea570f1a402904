package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult

/**
 * Risultato del DisposableEffect che reimposta
 * le liste allo smontaggio.
 */
class AmministratoreScreenDisposableEffect : DisposableEffectResult {
    override fun dispose() {
        // Replaces rather than clears, so holders of the old lists keep them.
        nomiDisabilitati = ArrayList()
        listaSezioni = ArrayList()
    }
}
