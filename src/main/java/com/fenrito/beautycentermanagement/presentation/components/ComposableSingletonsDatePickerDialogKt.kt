/*
 * Holds fixed composable lambdas for the date picker dialog: two row-scoped icons, a calendar and
 * a clear icon, both tinted with the theme's primary colour and without a content description,
 * plus a sample rendering of DatePickerDialogComponent.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

internal object `ComposableSingletons$DatePickerDialogKt` {
    /**
     * Needs a RowScope receiver, so it can only be invoked as content of a Row-like slot.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.CalendarMonth, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Default.Clear, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }

    // Preview of the date picker dialog, initially closed
    internal val lambda_3: @Composable () -> Unit = {
        DatePickerDialogComponent(mutableStateOf(false)) {}
    }
}
