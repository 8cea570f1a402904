/*
 * Holds a single ImageVector so it can be drawn later as an Icon tinted with the theme's primary
 * color.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class PinViewSingleIconContent(
    private val image: ImageVector
) {
    @Composable
    operator fun invoke() {
        // A null contentDescription leaves the icon unlabeled for accessibility services.
        Icon(
            imageVector = image,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
