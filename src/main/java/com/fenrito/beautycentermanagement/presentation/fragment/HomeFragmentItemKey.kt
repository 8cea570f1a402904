/*
 * Turns a key function of index and section into an index-only function, looking each section up
 * in items.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.SezioneModel

class HomeFragmentItemKey(
    private val key: (index: Int, item: SezioneModel) -> Any,
    private val items: List<SezioneModel>
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])

}
