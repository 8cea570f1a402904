/*
 * Turns a per-item contentType lambda into an index-based function by passing items[index] to it.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.functions.Function1

internal class BuoniItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
