/*
 * Holds one fixed composable lambda that renders DividerComponent with its defaults.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$DividerKt` {
    internal val lambda_1: @Composable () -> Unit = { DividerComponent() }
}
