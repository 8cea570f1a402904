/*
 * Stores a single composable lambda that renders nothing whenever it is invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ProdottoOperazioniScreenKt` {
    // Empty composable content
    internal val lambda_1: @Composable () -> Unit = {}
}
