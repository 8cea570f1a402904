/*
 * Shared Compose color constants for the app, given as ARGB hex values; the later aliases such as
 * colorGrey and colorRed reuse palette entries instead of defining new colors.
 */
package com.fenrito.beautycentermanagement.presentation.theme

import androidx.compose.ui.graphics.Color

// ------ App
val color_black_transparent = Color(0x49000000)
val color_gray_dark = Color(0xFFD4D4D4)
val color_gray_light = Color(0xFFF5F5F5)


val color_yellow = Color(0xFFF4D03F)
/**
 * Alpha here is 0xFF, so this and the other _opacity colors are opaque lighter tints, not
 * translucent overlays.
 */
val color_yellow_opacity = Color(0xFFF4ECC2)

val color_orange = Color(0xFFF39C12)

val color_red = Color(0xFFE74C3C)
val color_red_opacity = Color(0xFFFFB3B3)

val color_blue = Color(0xFF2980B9)
val color_blue_opacity = Color(0xFF87BFE4)

val color_purple = Color(0xFF9B59B6)

val color_green = Color(0xFF229954)
val color_green_opacity = Color(0xFFC2F0C2)

val colorApp = Color.Black
val colorBlack = Color.Black
val colorGrey = color_gray_dark
val colorRed = color_red
val colorHKRed = Color(0xFFB03A2E)
