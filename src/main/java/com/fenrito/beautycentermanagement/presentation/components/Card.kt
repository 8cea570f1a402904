/*
 * Wraps the caller's content in a focusable, clickable card with start, top and end margins but no
 * bottom margin, so stacked cards are spaced only by their top margins.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

/**
 * A clickable CardViewComponent around the caller's content, with the list margins of the
 * ItemList rows.
 */
@Composable
fun CardComponent(
    onClickCardCompose: () -> Unit,
    listCompose: @Composable () -> Unit
) {
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onClickCardCompose() }
            .padding(start = margin_normal, top = margin_normal, end = margin_normal)
    ) {
        // The content's own layout is up to the caller.
        listCompose()
    }
}
