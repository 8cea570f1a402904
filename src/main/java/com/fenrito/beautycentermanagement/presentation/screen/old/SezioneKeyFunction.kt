/*
 * Adapts a key function that takes a position and a section into the position-only form, finding
 * the section in items.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import com.fenrito.beautycentermanagement.domain.model.SezioneModel

private data class SezioneKeyFunction(val key: (Int, SezioneModel) -> Any, val items: List<SezioneModel>) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
