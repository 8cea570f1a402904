/*
 * Renders a date form field that the user does not type into: pressing the field asks the caller
 * to open a date picker, and a trailing icon empties the value. The text lives in a MutableState
 * owned by the caller, so the field, its clear icon and whatever the picker callback does all read
 * and write the same state. Pressing the field first drops focus and then invokes the callback.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light

/**
 * Takes the caller's state holder rather than a string plus a change callback, so edits and
 * clearing write straight into value.value; when enabled is false the field is greyed and the
 * clear icon does nothing.
 */
@Composable
fun CalendarFieldComponent(
    value: MutableState<String>,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClickOpenDatePicker: () -> Unit = {}
) {
    // No text input service, so the soft keyboard never opens for this field
    CompositionLocalProvider(LocalTextInputService provides null) {

        // Remembered so the same source survives recompositions; it is handed to the text field so
        // that presses on the field can be observed further down.
        val interactionSource = remember { MutableInteractionSource() }
        // Captured here so both the clear icon and the press handler can take focus away from the
        // field.
        val focusManager = LocalFocusManager.current

        // Every disabled colour is the matching enabled colour at 30% alpha, and the focused and
        // unfocused container, text and label colours are identical, so only the border changes on
        // focus, from tertiary to blue.
        OutlinedTextField(
            value = value.value,
            onValueChange = {
                value.value = it
            },
            modifier = modifier,
            enabled = enabled,
            label = {
                Text(label)
            },
            trailingIcon = {
                IconButton(
                    onClick = {
                        if (enabled) {
                            // Focus is cleared before the value is emptied, so the field ends
                            // unfocused with empty text, for example "12/03/1990" becomes "".
                            focusManager.clearFocus()
                            value.value = "" // Clear the selected date
                        }
                    }) {
                    // Drawn at a fixed 24 dp whatever the drawable's own size.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_xcircle),
                        contentDescription = "Clear date",
                        modifier = Modifier.size(24.dp)
                    )
                }
            },
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.small,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = color_blue,
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
                disabledBorderColor = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.3f),
                focusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                unfocusedContainerColor = MaterialTheme.colorScheme.inversePrimary,
                disabledContainerColor = MaterialTheme.colorScheme.inversePrimary.copy(alpha = 0.3f),
                focusedTextColor = MaterialTheme.colorScheme.primary,
                unfocusedTextColor = MaterialTheme.colorScheme.primary,
                disabledTextColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                focusedLabelColor = MaterialTheme.colorScheme.primary,
                unfocusedLabelColor = MaterialTheme.colorScheme.primary,
                disabledLabelColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                focusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                unfocusedPlaceholderColor = MaterialTheme.colorScheme.primary,
                disabledPlaceholderColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                cursorColor = MaterialTheme.colorScheme.primary,
                selectionColors = TextSelectionColors(color_blue, color_gray_light)
            ),
        )

        // The pressed state is read during composition, so the recomposition triggered when a
        // press on the field starts clears focus and calls onClickOpenDatePicker; with the default
        // empty lambda nothing opens.
        if (interactionSource.collectIsPressedAsState().value) {
            focusManager.clearFocus()
            onClickOpenDatePicker()
        }
    }
}

// By default, Compose Previews displays components in light mode
@Preview
@Composable
fun CalendarFieldComponentPreview() {
    // Wrapped in the app theme because the field reads its colours and shapes from MaterialTheme.
    EBeautyTheme {
        // Starts empty, so the preview shows only the label and the clear icon.
        val dob = remember { mutableStateOf("") }
        CalendarFieldComponent(
            value = dob,
            label = stringResource(R.string.date_of_birth)
        )
    }
}
