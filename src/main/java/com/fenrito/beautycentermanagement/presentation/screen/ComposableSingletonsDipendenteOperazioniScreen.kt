/*
 * Holds one composable lambda with an empty body; invoking it emits nothing.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

/**
 * Lambda composable singleton senza contenuto.
 */
object `ComposableSingletons$DipendenteOperazioniScreenKt` {
  internal val lambda_1: @Composable () -> Unit = {
  }
}
