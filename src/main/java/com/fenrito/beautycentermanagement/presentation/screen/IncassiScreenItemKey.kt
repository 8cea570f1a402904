/*
 * Turns a per-model key function into an index-based one by reading items[index]; an index out of
 * range throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.LavoroModel

class IncassiScreenItemKey(
    internal val key: (LavoroModel) -> Any?,
    internal val items: List<LavoroModel>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
