/*
 * Holds one fixed composable lambda that renders GridViewItemComponent as a sample in its selected
 * state, using a drawable resource from R and a callback that does nothing.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable
import com.fenrito.beautycentermanagement.R

internal object `ComposableSingletons$GridViewItemKt` {
    internal val lambda_1: @Composable () -> Unit = {
            GridViewItemComponent(
                title = "Card",
                icon = R.drawable.ricerca,
                isSelected = true,
                onSelectItem = {}
            )
        }
}
