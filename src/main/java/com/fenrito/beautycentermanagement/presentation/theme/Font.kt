/*
 * Builds one FontFamily from three bundled Quicksand font files, so Compose picks the file
 * matching the requested weight: Light, Medium or Bold.
 */
package com.fenrito.beautycentermanagement.presentation.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.fenrito.beautycentermanagement.R

val fonts = FontFamily(
        Font(R.font.quicksand_light, weight = FontWeight.Light),
        Font(R.font.quicksand_medium, weight = FontWeight.Medium),
        Font(R.font.quicksand_bold, weight = FontWeight.Bold),
)
