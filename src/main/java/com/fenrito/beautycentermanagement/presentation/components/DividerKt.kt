package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.line_height
import com.fenrito.beautycentermanagement.presentation.theme.margin_no

/**
 * Draws a full-width line in the theme's tertiary colour, line_height thick, with margin_no used
 * for both horizontal and vertical padding.
 */
@Composable
fun DividerComponent() {
    HorizontalDivider(
        modifier = Modifier.padding(margin_no, margin_no),
        thickness = line_height,
        color = MaterialTheme.colorScheme.tertiary
    )
}

@Preview
@Composable
fun DividerPreview() {
    EBeautyTheme {
        DividerComponent()
    }
}
