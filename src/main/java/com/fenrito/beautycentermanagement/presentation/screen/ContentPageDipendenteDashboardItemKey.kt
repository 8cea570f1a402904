package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.ExperimentalFoundationApi

// Every item gets the same null value; the item is still looked up by index
@OptIn(ExperimentalFoundationApi::class)
fun <T> ContentPageDipendenteDashboardItemKey(items: List<T>): (Int) -> Any? = { index ->
    items[index]
    null
}
