/*
 * Draws a row of otpCount PIN cells followed by an eye button that shows or hides the digits. The
 * class implements the Compose function type that takes a composable and returns Unit, so an
 * instance can be passed anywhere that type is expected. The caller owns the visibility
 * MutableState, and this row both reads and writes it.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.fenrito.beautycentermanagement.presentation.theme.margin_minus

internal class PinViewRowContent(
    private val otpCount: Int,
    private val passwordVisibility: MutableState<Boolean>,
    private val pinText: String,
) : @Composable (@Composable (() -> Unit)) -> Unit {

    // The digits are drawn by CharView; the inner text field itself is not shown.
    @Composable
    override fun invoke(content: @Composable (() -> Unit)) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // Every cell gets the whole pinText plus its own index; with otpCount 4 that makes
            // four cells, each followed by a spacer, so the last cell also has a gap before the
            // icon.
            repeat(otpCount) { index ->
                CharView(index = index, text = pinText, visible = passwordVisibility.value)
                Spacer(Modifier.width(margin_minus))
            }

            // The icon shows the action the tap will perform: while digits are visible it offers
            // VisibilityOff to hide them.
            val imageVector = if (passwordVisibility.value) {
                Icons.Default.VisibilityOff
            } else {
                Icons.Default.Visibility
            }

            // Flipping the shared state recomposes both the cells and the icon, because both read
            // passwordVisibility.value.
            IconButton(onClick = { passwordVisibility.value = !passwordVisibility.value }) {
                PinViewSingleIconContent(imageVector)()
            }
        }
    }

}
