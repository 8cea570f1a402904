/*
 * Holds one fixed composable lambda: a clear icon tinted with the theme's primary colour, whose
 * null content description marks it as decorative for accessibility services.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$InputTextKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Clear, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
}
