/*
 * Draws an ImageBitmap as given, with the caller's modifier and accessibility text.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Shows a bitmap, such as a generated QR code.
 */
@Composable
fun ImageComponent(modifier: Modifier = Modifier, imageBitmap: ImageBitmap, contentDescription: String?) {
    // A null contentDescription leaves the image undescribed to accessibility services.
    Image(bitmap = imageBitmap, contentDescription = contentDescription, modifier = modifier)
}
