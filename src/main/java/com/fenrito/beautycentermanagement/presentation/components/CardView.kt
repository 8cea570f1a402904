/*
 * Composable card wrapper that gives callers a bordered Material 3 card and lays out their content
 * in a single padded row. The border color is chosen from two flags, then passed to `Card` along
 * with the theme's medium shape and an inverse-primary container color. Content is centered
 * vertically inside the row, and a preview renders the card with the theme applied.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_dark
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium

@Composable
fun CardViewComponent(
    isGreen: Boolean = false,
    isRed: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The flags are checked in order, so `isGreen` wins when both are true; with neither set the
    // border falls back to dark gray. Every branch uses the same `border_size_xx_small` width.
    val strokeColor = when {
        isGreen -> BorderStroke(border_size_xx_small, color_green)
        isRed -> BorderStroke(border_size_xx_small, color_red)
        else -> BorderStroke(border_size_xx_small, color_gray_dark)
    }
    // Only `disabledElevation` is overridden, so the other elevation states keep the
    // `CardDefaults` values.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.inversePrimary
        ),
        border = strokeColor,
        elevation = CardDefaults.cardElevation(
            disabledElevation = elevation_no_size
        )

    ) {
        // The row fills the card's width with `margin_medium` padding on all sides, so caller
        // content starts at the left edge of that padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    PaddingValues(margin_medium)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

@DevicePreviews
@Composable
fun CardViewComponentPreview() {
    // Uses the default flags and empty content, so the preview shows an empty card with the gray
    // border.
    EBeautyTheme {
        CardViewComponent(
            content = {

            }
        )
    }
}
