/*
 * Draws a Material 3 switch with a horizontal margin and app colors. The switch holds no checked
 * state of its own. The caller must feed the value from onCheckedChange back in through checked,
 * or the thumb will not move. When isReadOnly is false, the switch is disabled and ignores input.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_blue_opacity
import com.fenrito.beautycentermanagement.presentation.theme.margin_large

/**
 * Checked colors come from the fixed blue constants, while unchecked colors follow the theme. A
 * border color is set only for the unchecked state.
 */
@Composable
fun SwitchComponent(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean,
) {
    // isReadOnly is passed through unchanged as the enabled flag
    Switch(checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier.padding(PaddingValues(horizontal = margin_large)),
        enabled = isReadOnly,
        colors = SwitchDefaults.colors(
            checkedThumbColor = color_blue,
            checkedTrackColor = color_blue_opacity,
            uncheckedThumbColor = MaterialTheme.colorScheme.inversePrimary,
            uncheckedTrackColor = MaterialTheme.colorScheme.tertiary,
            uncheckedBorderColor = MaterialTheme.colorScheme.tertiary
        ))
}

@Composable
@Preview
fun SwitchPreview() {
    // Because isReadOnly is true, enabled is true, so this preview shows an enabled switch in the
    // checked blue colors.
    EBeautyTheme { SwitchComponent(true, {}, isReadOnly = true) }
}
