/*
 * Holds two fixed composable lambdas for the searchable drop-down dialog: a primary-tinted
 * arrow-down icon with no content description, and a sample DropDownWithSearchDialogComponent
 * call.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

internal object `ComposableSingletons$DropDownWithSearchDialogKt` {
    internal val lambda_1: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }

    /**
     * The sample call passes the items item1 to item3, a new empty-string state, an empty third
     * argument and a trailing lambda that does nothing.
     */
    internal val lambda_2: @Composable () -> Unit = {
            DropDownWithSearchDialogComponent(
                listOf("item1", "item2", "item3"),
                mutableStateOf(""),
                ""
            ) {}
        }
}
