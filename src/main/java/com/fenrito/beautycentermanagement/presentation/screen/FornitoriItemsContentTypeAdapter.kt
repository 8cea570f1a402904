/*
 * Adapts a per-supplier content-type function to an index-based one by reading items[index]; an
 * index outside items throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.FornitoreModel

class FornitoriItemsContentTypeAdapter(
    private val contentType: (fornitoreItem: FornitoreModel) -> Any?,
    private val items: List<FornitoreModel>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
