package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Turns a span computed from (index, item) into one computed from the index alone
@OptIn(ExperimentalFoundationApi::class)
fun <T> ContentPageDipendenteDashboardItemSpan(
    span: LazyGridItemSpanScope.(index: Int, item: T) -> GridItemSpan,
    items: List<T>
): LazyGridItemSpanScope.(Int) -> GridItemSpan = { index ->
    span(this, index, items[index])
}
