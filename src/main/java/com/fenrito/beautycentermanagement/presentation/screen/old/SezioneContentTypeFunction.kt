/*
 * Supplies a content type for each grid position over items; every position inside items gets
 * null.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import com.fenrito.beautycentermanagement.domain.model.SezioneModel

private data class SezioneContentTypeFunction(val items: List<SezioneModel>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        // Nessun tipo di contenuto specifico
        return null
    }
}
