/*
 * Shows a modal Material 3 dialog with a bold, centered title, an optional scrollable body and up
 * to two stacked buttons, all sized to stay inside the current screen. The dialog never hides
 * itself. It only reports an outside dismissal or a button click through its callbacks, so the
 * caller closes it by no longer composing AlertDialogComponent. A light-mode preview composes it
 * with sample strings and both buttons visible.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_large

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDialogComponent(
    title: String,
    text: String?,
    buttonPositiveText: String?,
    buttonNegativeText: String?,
    buttonPositiveVisibility: Boolean,
    buttonNegativeVisibility: Boolean,
    onClickOutside: () -> Unit,
    onClickButtonPositive: () -> Unit,
    onClickButtonNegative: () -> Unit,
) {
    // Screen size in dp caps the dialog so it keeps margin_large on each side and margin_xx_large
    // above and below. For example, if margin_large were 16dp, a 360dp-wide screen would allow at
    // most 328dp of width.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp

    // A tap outside the dialog or a back press only calls onClickOutside, and the dialog stays on
    // screen until the caller removes it.
    BasicAlertDialog(onDismissRequest = { onClickOutside() }) {
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .widthIn(0.dp, screenWidth - margin_large * 2)
                .heightIn(0.dp, screenHeight - margin_xx_large * 2)
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(
                    bottom = margin_large
                )
        ) {
            TextViewLargeComponent(
                text = title,
                weight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = margin_large,
                        end = margin_large,
                        top = margin_large,
                        bottom = margin_normal
                    )
            )
            // The body is capped at 300dp and scrolls vertically, so long text cannot push the
            // buttons off the dialog. rememberScrollState keeps the scroll position across
            // recompositions, and with no body text the box adds no height.
            Box(
                modifier = Modifier
                    .heightIn(0.dp, 300.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Null, empty and whitespace-only text all skip the body. The null check also
                // smart-casts text to a non-null String for the call below.
                if (!text.isNullOrBlank()) {
                    TextViewMediumComponent(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = margin_large,
                                top = margin_small,
                                end = margin_large,
                            )
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_large)
            ) {
                // Only the visibility flag decides whether a button appears. When the flag is true
                // the matching text must be non-null, because the !! below throws a
                // NullPointerException otherwise.
                if (buttonPositiveVisibility) {
                    Spacer(modifier = Modifier.height(margin_large))
                    ButtonComponent(
                        text = buttonPositiveText!!,
                        onClick = { onClickButtonPositive() }
                    )
                }
                if (buttonNegativeVisibility) {
                    // Each shown button gets its own margin_large spacer above it, so when both
                    // are visible the positive button sits above the negative one with equal gaps.
                    Spacer(modifier = Modifier.height(margin_large))
                    ButtonComponent(
                        text = buttonNegativeText!!,
                        onClick = { onClickButtonNegative() }
                    )
                }
            }
        }
    }
}

/**
 * The preview passes no-op callbacks, so clicks in the preview do nothing and the dialog stays
 * open.
 */
@Preview(name = "LIGHT MODE", showBackground = true)
@Composable
fun AlertDialogComponentPreview() {
    EBeautyTheme {
        AlertDialogComponent(
            title = "Title",
            text = "Text",
            buttonPositiveText = "Positive",
            buttonNegativeText = "Negative",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { },
            onClickButtonPositive = { },
            onClickButtonNegative = { }
        )
    }
}
