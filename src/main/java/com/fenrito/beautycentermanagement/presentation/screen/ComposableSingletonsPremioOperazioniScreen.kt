/*
 * Holds one composable lambda whose empty body draws nothing and has no side effects.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming") // L'annotazione sopprime l'avviso
internal object ComposableSingletonsPremioOperazioniScreen {
    @JvmField
    val lambda1: @Composable () -> Unit = { }
}
