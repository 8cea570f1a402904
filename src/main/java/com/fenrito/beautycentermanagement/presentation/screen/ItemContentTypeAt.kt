/*
 * Turns an index into a content type by applying the per-item contentType function to the element
 * at that position in items.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.internal.Lambda

class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any {
        return contentType.invoke(items[p1])
    }
}
