/*
 * Shows a caller-owned time string in an outlined text field and, when the field is pressed,
 * clears focus and runs a caller-supplied callback for opening a time picker. The caller holds the
 * MutableState, so any later write to it, including one from code reached through the callback,
 * appears in the field on recomposition. A remembered interaction source links the field to the
 * press check that follows it in the same composition. A preview wraps the component in the app
 * theme with an empty string.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light

/**
 * With the default no-op callback, a press only clears focus. Colors come from the Material theme
 * plus two app colors, and disabled variants use 30% alpha.
 */
@Composable
fun TimeFieldComponent(
    value: MutableState<String>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClickOpenTimePicker: () -> Unit = {}
) {
    // No text input service, so no soft keyboard: pressing the field opens the time picker instead
    CompositionLocalProvider(LocalTextInputService provides null) {
        // Remembered so the same source survives recomposition; a new instance each time would
        // lose the press state collected below.
        val interactionSource = remember { MutableInteractionSource() }
        val focusManager = LocalFocusManager.current

        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            modifier = modifier, enabled = enabled,
            label = { Text(text = "Time") },
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = color_blue,
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
                disabledBorderColor = MaterialTheme.colorScheme.tertiary.copy(0.3f),
                focusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                unfocusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                disabledContainerColor = MaterialTheme.colorScheme.inversePrimary.copy(0.3f),
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary.copy(0.3f),
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                unfocusedLabelColor = MaterialTheme.colorScheme.primary,
                disabledLabelColor = MaterialTheme.colorScheme.primary.copy(0.3f),
                focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                unfocusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                disabledPlaceholderColor = MaterialTheme.colorScheme.primary.copy(0.3f),
                cursorColor = MaterialTheme.colorScheme.primary,
                selectionColors = TextSelectionColors(
                    handleColor = color_blue,
                    backgroundColor = color_gray_light
                ),
            ), shape = MaterialTheme.shapes.small
        )
        // Turns true on press down and false on release or cancel, and each change triggers
        // recomposition.
        val isPressed by interactionSource.collectIsPressedAsState()

        // This check runs during composition, not in an input handler, so it fires on every
        // recomposition that happens while the field is pressed.
        if (isPressed) {
            // Drops focus first so the field does not stay focused behind the picker.
            focusManager.clearFocus()
            onClickOpenTimePicker()
        }
    }
}

@Preview
@Composable
fun TimeFieldComponentPreview() {
    EBeautyTheme {
        // Remembered so the preview keeps one state; the empty string leaves only the "Time" label
        // visible.
        val time = remember {
            mutableStateOf("")
        }
        TimeFieldComponent(time)
    }
}
