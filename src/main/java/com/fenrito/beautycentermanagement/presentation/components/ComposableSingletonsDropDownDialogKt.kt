/*
 * Holds two fixed composable lambdas for the drop-down dialog: an arrow-down icon in the theme's
 * primary colour with no content description, and a sample DropDownDialogComponent call.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

internal object `ComposableSingletons$DropDownDialogKt` {
    internal val lambda_1: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }

    /**
     * The sample call passes three items, a fresh empty-string state, an empty third argument and
     * a trailing lambda that does nothing.
     */
    internal val lambda_2: @Composable () -> Unit = {
            DropDownDialogComponent(
                listOf("item1", "item2", "item3"),
                mutableStateOf(""),
                ""
            ) {}
        }
}
