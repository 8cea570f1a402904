/*
 * Draws one label/value line for a bottom sheet, with the label on the left and the value
 * right-aligned on the right. The row spans the full width, takes the theme background, and is
 * pushed down by margin_normal so that stacked rows stay apart. A preview shows one row with
 * sample strings inside EBeautyTheme.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small

@Composable
fun RowStatisticaDinamicaBottomSheetComponent(text: String, value: String) {
    // wrapContentHeight lets the taller side set the row height, and CenterVertically centres the
    // shorter side against it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = MaterialTheme.colorScheme.background)
            .padding(top = margin_normal),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weights split the width 60/40, so a 300dp row gives the label 180dp and the value
        // 120dp, each less margin_xx_small of end padding; fillMaxWidth does not override the
        // weight.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.6f)
                .padding(end = margin_xx_small),
            contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text =  text)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.4f)
                .padding(end = margin_xx_small),
            contentAlignment = Alignment.TopEnd
        ) {
            // The text fills its box and aligns to the end, so a value that wraps onto several
            // lines stays flush right.
            TextViewMediumComponent(value, textAlign = TextAlign.End,
                modifier = Modifier
                    .fillMaxWidth())
        }

    }
}

/**
 * This is a preview only; showBackground draws a plain background behind the row.
 */
@Preview(showBackground = true)
@Composable
fun RowStatisticaDinamicaBottomSheetComponentPreview() {
    EBeautyTheme {
        RowStatisticaDinamicaBottomSheetComponent(text = "Moimoli", value = "12345")
    }
}
