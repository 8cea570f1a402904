package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_black_transparent
import com.fenrito.beautycentermanagement.presentation.theme.progress_size

/**
 * While show is true, a dimmed full-size layer with a progress indicator covers whatever was drawn
 * before it and takes the taps meant for it.
 */
@Composable
fun LoadingComponent(show: Boolean) {
    if (show) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color_black_transparent)
                .pointerInput(Unit) { detectTapGestures { } },
            contentAlignment = Alignment.Center
        ) {
            // A fixed ring: an endless spinner would post frames forever, and a main looper that
            // runs frames as they come (as under Robolectric) would never go idle.
            CircularProgressIndicator(
                progress = { 0.75f },
                modifier = Modifier.size(progress_size),
                color = MaterialTheme.colorScheme.inversePrimary
            )
        }
    }
}

@Preview
@Composable
fun LoadingComponentPreview() {
    EBeautyTheme {
        LoadingComponent(show = true)
    }
}
