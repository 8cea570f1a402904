/*
 * Holds one fixed composable lambda that renders ExpandableItemComponent as a sample, with one
 * title and one subTitles string.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ExpandableItemKt` {
    internal val lambda_1: @Composable () -> Unit = {
            ExpandableItemComponent(
                title = "Fruits A",
                subTitles = "Avocado"
            )
        }
}
