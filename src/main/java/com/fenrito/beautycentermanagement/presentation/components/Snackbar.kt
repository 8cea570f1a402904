/*
 * Wraps a Material 3 Snackbar around a single Text and adds a themed preview.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_small

@Composable
fun SnackbarComponent(text: String) {
    // The padding comes before the snackbar draws its background, so margin_small becomes empty
    // space around the snackbar rather than inner spacing.
    Snackbar(modifier = Modifier.padding(margin_small)) {
        Text(text)
    }
}

@Composable
@Preview
fun SnackbarPreview() {
    EBeautyTheme {
        SnackbarComponent("Check your internet connection")
    }
}
