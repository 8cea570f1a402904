/*
 * Bundles a vector icon with the no-argument callback it triggers.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.ui.graphics.vector.ImageVector

data class ActionsTopAppBar(
    val icon: ImageVector,
    val onClickAction: () -> Unit
)
