/*
 * Turns a span lambda, with a LazyGridItemSpanScope receiver and index and section parameters,
 * into a plain two-argument function.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.fenrito.beautycentermanagement.domain.model.SezioneModel

class HomeFragmentItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: SezioneModel) -> GridItemSpan,
    private val items: List<SezioneModel>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {

        // The incoming scope becomes the lambda's receiver; an index outside items throws before
        // span runs.
        return span.invoke(scope, index, items[index])
    }

}
