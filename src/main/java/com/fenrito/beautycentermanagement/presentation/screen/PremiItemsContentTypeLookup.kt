/*
 * Maps a list index to a content type by passing items[index] to the supplied contentType
 * function; an out-of-range index throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PremioModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PremiItemsContentTypeLookup(
    private val contentType: Function1<PremioModel, Any?>,
    private val items: List<PremioModel>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
