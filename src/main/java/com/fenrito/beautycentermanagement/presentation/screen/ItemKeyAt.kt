/*
 * Maps a list index to a key by applying the key function to the element at that index in items.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.internal.Lambda

class ItemKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
