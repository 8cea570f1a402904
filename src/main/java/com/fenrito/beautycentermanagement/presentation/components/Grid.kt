package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One row of count columns of equal width; each bindingGridItem in content is one column, laid out
 * in the order they are called (index names the column).
 */
@Composable
fun Grid(count: Int, content: @Composable GridScope.() -> Unit) {
    Row(modifier = Modifier.fillMaxWidth()) {
        GridScope(count, this).content()
    }
}

class GridScope(val count: Int, val rowScope: RowScope)

@Composable
fun GridScope.bindingGridItem(index: Int = 0, content: @Composable () -> Unit) {
    with(rowScope) {
        Box(modifier = Modifier.weight(1f / count)) { content() }
    }
}
