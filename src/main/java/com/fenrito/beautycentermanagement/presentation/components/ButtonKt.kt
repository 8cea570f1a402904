/*
 * Three Compose buttons share one pill-shaped look: CircleShape, a fixed width from the theme, a
 * blue fill or a blue border, the same padding, and a bold centred label. Each one wraps the
 * caller's onClick in a handler that first hides the software keyboard and clears focus, so any
 * open text input is dismissed before the action runs. Each button remembers its own
 * MutableInteractionSource. A preview at the end renders the filled variant inside EBeautyTheme.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.button_height
import com.fenrito.beautycentermanagement.presentation.theme.button_width
import com.fenrito.beautycentermanagement.presentation.theme.border_size_medium
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_small

/**
 * Filled blue button sized from button_width and button_height. The label is uppercased, so a text
 * of "salva" is shown as "SALVA".
 */
@Composable
fun ButtonComponent(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    // The controller can be null when no software keyboard is available, which is why onClick
    // calls hide() through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // remember keeps one interaction source for this button across recompositions, so the Button
    // keeps tracking the same press state.
    val interactionSource = remember { MutableInteractionSource() }

    // Inside onClick the order is keyboard, then focus, then the caller's callback, so the
    // callback runs with the keyboard already hidden and focus already cleared.
    Button(
        modifier = modifier
            .size(button_width, button_height),
        onClick = {
            keyboardController?.hide()
            focusManager.clearFocus()
            onClick()
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = color_blue,
            contentColor = Color.White),
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = margin_large, vertical = margin_small),
        interactionSource = interactionSource
    ) {
        // The label colour is set explicitly to white, which matches the container's contentColor.
        TextViewMediumComponent(text.uppercase(),
            color = Color.White,
            textAlign = TextAlign.Center,
            weight = FontWeight.Bold)
    }
}

/**
 * Outlined variant with a white container and a blue border of border_size_medium, at the same
 * size and padding as ButtonComponent.
 */
@Composable
fun OutlinedButtonComponent(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier is chained before the fixed size, as in ButtonComponent.
    OutlinedButton(
        modifier = modifier
            .size(button_width, button_height),
        onClick = {
            keyboardController?.hide()
            focusManager.clearFocus()
            onClick()
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.White),
        border = BorderStroke(border_size_medium, color_blue),
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = margin_large, vertical = margin_small),
        interactionSource = interactionSource
    ) {
        // The label colour comes from color here, not from contentColor above, so the text
        // shows blue on the white container.
        TextViewMediumComponent(text.uppercase(),
            color = color_blue,
            textAlign = TextAlign.Center,
            weight = FontWeight.Bold)
    }
}

/**
 * Compact add button. Its height is fixed at 35.dp instead of button_height, and it shows a plus
 * icon before an optional label.
 */
@Composable
fun ButtonSmallComponent(
    text: String? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val interactionSource = remember { MutableInteractionSource() }

    Button(
        modifier = modifier
            .size(button_width, 35.dp),
        onClick = {
            keyboardController?.hide()
            focusManager.clearFocus()
            onClick()
        },
        colors = ButtonDefaults.buttonColors(
            containerColor = color_blue,
            contentColor = Color.White),
        shape = CircleShape,
        contentPadding = PaddingValues(horizontal = margin_large, vertical = margin_small),
        interactionSource = interactionSource
    ) {

        // contentDescription is null because the label next to the icon already names the action.
        Icon(imageVector = Icons.Default.Add,
            contentDescription = null,
            tint = Color.White
        )
        // Leaves a margin_small gap between the icon and the label.
        Spacer(modifier = Modifier.width(margin_small))
        // Without a label, falls back to the localized "add" text
        TextViewMediumComponent(text?:stringResource(id = R.string.aggiungi).uppercase(),
            color = Color.White,
            textAlign = TextAlign.Center,
            weight = FontWeight.Bold)
    }
}

@Preview(showBackground = true)
@Composable
fun ButtonComponentPreview(){
    EBeautyTheme {
        // The sample text is already uppercase, and the click handler is empty.
        ButtonComponent(text = "AGGIUNGI") { }
    }
}
