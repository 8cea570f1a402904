/*
 * Renders a themed outlined text field bound to a caller-owned MutableState<String>: each edit is
 * written straight into that state, and the field reads it back on the next recomposition. A
 * Password keyboard type adds a show/hide toggle, kept in remembered local state, that turns
 * masking on and off. Every other keyboard type gets a trailing button that empties the state
 * instead. Colors come from the theme's color scheme plus fixed blue, red and gray values, with
 * disabled variants at 30% alpha.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_light
import com.fenrito.beautycentermanagement.presentation.theme.color_red

/**
 * The caller owns and hoists the text state, and this component changes it only by assigning
 * state.value. keyboardType sets the on-screen keyboard, whether masking can apply, and which
 * trailing button appears.
 */
@Composable
fun InputTextComponent(
    state: MutableState<String>,
    label: String,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true
) {
    // Remembered so the toggle survives recomposition. It starts false, so a password is masked at
    // first, and it resets if the component leaves composition. Non-password fields read it only
    // to pick an icon that they never show.
    val passwordVisibility = remember { mutableStateOf(false) }
    val value = state.value
    // The icon names the action a tap will take: while the text is visible it shows VisibilityOff,
    // and while hidden it shows Visibility.
    val icon = if (passwordVisibility.value) Icons.Default.VisibilityOff else Icons.Default.Visibility
    // Masking needs both conditions. A Password field with the toggle on shows plain text, and a
    // Text field is never masked whatever the toggle holds.
    val visualTrans = if (!passwordVisibility.value && keyboardType == KeyboardType.Password)
        PasswordVisualTransformation() else VisualTransformation.None

    // In the error state only the border and cursor turn red, while text, label and placeholder
    // keep the primary color.
    val outlineColors = OutlinedTextFieldDefaults.colors(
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
        errorCursorColor = color_red,
        errorBorderColor = color_red,
        errorTextColor = MaterialTheme.colorScheme.primary,
        errorPlaceholderColor = MaterialTheme.colorScheme.primary,
        errorLabelColor = MaterialTheme.colorScheme.primary,
        selectionColors = TextSelectionColors(color_blue, color_gray_light),
    )

    OutlinedTextField(
        value = value,
        onValueChange = { value -> state.value = value },
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        label = { Text(label) },
        trailingIcon = {
            if (keyboardType == KeyboardType.Password){
                // Flipping the toggle recomposes the field, which recomputes both the icon and the
                // visual transformation.
                IconButton(onClick = {
                    passwordVisibility.value = !passwordVisibility.value
                }) {
                    // With a null contentDescription, accessibility services get no spoken label
                    // for this button.
                    Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
            }
            else {
                // Clears the field, only while it is enabled
                IconButton(onClick = { if (enabled) state.value = "" }) {
                    `ComposableSingletons$InputTextKt`.lambda_1()
                }
            }
        },
        isError = isError,
        visualTransformation = visualTrans,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        singleLine = singleLine,
        shape = MaterialTheme.shapes.small,
        colors = outlineColors
    )
}

@Composable
@Preview(showBackground = true)
fun InputTextComponentPreview() {
    EBeautyTheme {
    }
}
