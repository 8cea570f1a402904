/*
 * Holds an empty composable lambda that draws nothing when invoked.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

internal val FidelityOperazioniScreenLambda1: @Composable (() -> Unit) = @Composable {}
