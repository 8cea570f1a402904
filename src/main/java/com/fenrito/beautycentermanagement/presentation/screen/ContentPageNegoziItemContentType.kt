/*
 * Turns a per-item content-type function into a per-index one by applying contentType to
 * items[index].
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal class ContentPageNegoziItemContentType(
        val contentType: kotlin.jvm.functions.Function1<Any, Any>,
        val items: List<Any>
    ) : kotlin.jvm.functions.Function1<Int, Any> {
        override operator fun invoke(index: Int): Any = contentType(items[index])
    }
