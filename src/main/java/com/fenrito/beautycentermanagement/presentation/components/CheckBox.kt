/*
 * Checkbox wrapper that applies the app's colors: blue when checked, the theme's primary color
 * when unchecked, and a white check mark. Callers own the checked state and must pass `enabled`
 * explicitly because it has no default.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue

@Composable
fun CheckBoxComponent(
    checked: Boolean,
    onCheckedChange: (Boolean)-> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    // State is not held here; the box only changes when the caller updates `checked` in response
    // to `onCheckedChange`.
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        modifier = modifier,
        colors = CheckboxDefaults.colors(
            checkedColor = color_blue,
            uncheckedColor = MaterialTheme.colorScheme.primary,
            checkmarkColor = Color.White
        )
    )
}

@DevicePreviews
@Composable
fun CheckBoxComponentPreview() {
    EBeautyTheme {
        // Shows the checked and enabled look.
        CheckBoxComponent(
            checked = true,
            onCheckedChange = {},
            enabled = true,
        )
    }
}
