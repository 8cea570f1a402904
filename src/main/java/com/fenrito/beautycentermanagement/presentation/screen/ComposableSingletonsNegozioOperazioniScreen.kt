/*
 * Holds one composable lambda whose empty body draws nothing when invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsNegozioOperazioniScreen {
    @JvmField
    val lambda1: @Composable () -> Unit = { }
}
