/*
 * Holds a single empty composable lambda, which renders no content.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$CabinaOperazioniScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {}
}
