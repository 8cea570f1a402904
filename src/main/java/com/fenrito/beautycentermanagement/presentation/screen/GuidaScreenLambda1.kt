/*
 * Holds a composable lambda that only calls ContentPageGuida without arguments.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.Composable

internal val GuidaScreenLambda1: @Composable (() -> Unit) = @Composable {
    ContentPageGuida()
}
