/*
 * Turns a per-supplier key function into an index-based one by looking up items[index]; an index
 * out of range throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.FornitoreModel

class FornitoriItemsKeyAdapter(
    private val key: (fornitoreItem: FornitoreModel) -> Any,
    private val items: List<FornitoreModel>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }

}
