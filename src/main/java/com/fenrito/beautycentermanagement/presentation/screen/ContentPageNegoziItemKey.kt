/*
 * Turns a per-item key function into a per-index one: invoke applies key to items[index].
 */
package com.fenrito.beautycentermanagement.presentation.screen

internal class ContentPageNegoziItemKey(
        val key: kotlin.jvm.functions.Function1<Any, Any>,
        val items: List<Any>
    ) : kotlin.jvm.functions.Function1<Int, Any> {
        override operator fun invoke(index: Int): Any = key(items[index])
    }
