package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.line_height
import com.fenrito.beautycentermanagement.presentation.theme.margin_no

/**
 * Draws a full-width line, in the theme's tertiary colour unless given one, line_height thick, with margin_no used
 * for both horizontal and vertical padding.
 */
@Composable
fun DividerComponent(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.tertiary) {
    HorizontalDivider(
        modifier = modifier.padding(margin_no, margin_no),
        thickness = line_height,
        color = color
    )
}

@Preview
@Composable
fun DividerPreview() {
    EBeautyTheme {
        DividerComponent()
    }
}
