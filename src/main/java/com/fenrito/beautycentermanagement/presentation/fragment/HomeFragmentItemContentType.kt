/*
 * Returns null for every index, so no cell gets its own content type.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.SezioneModel

class HomeFragmentItemContentType(
    private val items: List<SezioneModel>,

    ) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
