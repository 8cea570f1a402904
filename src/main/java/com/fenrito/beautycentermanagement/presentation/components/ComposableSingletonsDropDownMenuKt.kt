/*
 * Renders DropDownMenuComponent once as a sample: three options, a selected value that is not
 * among them, and a selection callback that does nothing.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$DropDownMenuKt` {
    internal val lambda_1: @Composable () -> Unit = {
            DropDownMenuComponent(
                type = listOf("1", "2", "3"),
                selectedItem = "preselezionato",
                onSelectItem = {}
            )
        }
}
