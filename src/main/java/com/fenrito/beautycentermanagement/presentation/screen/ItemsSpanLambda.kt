/*
 * Turns a grid index into a staggered-grid span by passing items[i] to the span function; an
 * out-of-range index throws.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel

class ItemsSpanLambda(
    private val span: (PromemoriaModel) -> StaggeredGridItemSpan,
    private val items: List<PromemoriaModel>
) : Function1<Int, StaggeredGridItemSpan> {
    override fun invoke(i: Int) = span(items[i])
}
