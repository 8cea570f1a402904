/*
 * Builds light and dark Material 3 color schemes and a composable wrapper that picks one by a flag
 * and applies it to its content.
 */
package com.fenrito.beautycentermanagement.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep the Material 3 light defaults.
 */
private val lightColorScheme = lightColorScheme(
    primary = Color.Black,
    inversePrimary = Color.White,
    tertiary = color_gray_dark,
    background = Color.White,
    surface = color_gray_light,
)

private val darkColorScheme = darkColorScheme(
    primary = Color.White,
    inversePrimary = Color.Black,
    tertiary = color_gray_light,
    background = Color.DarkGray,
    surface = color_gray_dark,
)

@Composable
fun EBeautyTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // darkTheme defaults to false and the system setting is not read, so callers get light colors
    // unless they pass true.
    val colorScheme = when {
        darkTheme -> darkColorScheme
        else -> lightColorScheme
    }

    // Typography and shapes come from the enclosing MaterialTheme, or Material defaults when there
    // is none.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes,
        content = content
    )
}
