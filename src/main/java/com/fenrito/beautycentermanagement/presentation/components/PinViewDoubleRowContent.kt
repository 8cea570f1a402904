/*
 * Draws one row of pin cells followed by an eye button that flips whether they show their
 * characters. The caller supplies the cell count, the pin string and a MutableState<Boolean>. The
 * cells read that state and the button writes it, so one click redraws every cell and the icon
 * together, along with anything else reading the same state.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus

class PinViewDoubleRowContent(
    private val otpCount: Int,
    private val passwordVisibility: MutableState<Boolean>,
    private val pinText1: String
) {

    @Composable
    operator fun invoke(it: @Composable () -> Unit) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // With otpCount 4 this emits four CharView and four spacers, so a spacer also follows
            // the last cell before the button. With 0 or a negative count only the button is
            // drawn.
            repeat(otpCount) { index ->
                CharView(
                    index = index,
                    text = pinText1,
                    visible = passwordVisibility.value
                )
                Spacer(modifier = Modifier.width(margin_minus))
            }
            // The icon shows the state a click would switch to: a visible pin shows VisibilityOff.
            val image = if (passwordVisibility.value) Icons.Default.VisibilityOff else Icons.Default.Visibility
            // Toggles whether the pin characters are shown in clear text
            IconButton(onClick = remember { { passwordVisibility.value = !passwordVisibility.value } }) {
                Icon(
                    imageVector = image,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
