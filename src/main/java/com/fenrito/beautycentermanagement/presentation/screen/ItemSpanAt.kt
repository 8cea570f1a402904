/*
 * Adapts a per-item span function into an index-based one for a lazy grid: invoke looks up the
 * item at the given position and passes it, with the unchanged span scope, to span. An index
 * outside items throws from the list lookup.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import kotlin.jvm.internal.Lambda

class ItemSpanAt(
    private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
    private val items: List<Any?>
) : Lambda<GridItemSpan>(2), Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return span(p1, items[p2])
    }
}
