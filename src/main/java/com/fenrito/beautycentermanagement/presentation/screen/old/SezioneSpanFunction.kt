/*
 * Adapts a span function over scope, position and section into the two-argument form a lazy grid
 * uses, taking the section from items.
 */
package com.fenrito.beautycentermanagement.presentation.screen.old

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.fenrito.beautycentermanagement.domain.model.SezioneModel

private data class SezioneSpanFunction(val span: (LazyGridItemSpanScope, Int, SezioneModel) -> GridItemSpan, val items: List<SezioneModel>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        // p2 must be a valid index into items, or the lookup throws before span runs.
        return span(p1, p2, items[p2])
    }
}
