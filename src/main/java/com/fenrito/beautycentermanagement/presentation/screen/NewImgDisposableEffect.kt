/*
 * Sets the shared newImg flag back to false when the owning DisposableEffect leaves composition.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult

internal class NewImgDisposableEffect : DisposableEffectResult {
    override fun dispose() {
        newImg = false
    }
}
