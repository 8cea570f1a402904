/*
 * Turns a per-model content-type function into the index-based form a lazy list asks for by
 * looking up items[index].
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.LavoroModel

class IncassiScreenItemContentType(
    internal val contentType: (LavoroModel) -> Any?,
    internal val items: List<LavoroModel>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
