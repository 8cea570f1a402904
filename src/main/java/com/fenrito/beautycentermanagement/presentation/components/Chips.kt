/*
 * Draws four kinds of rounded chip as Rows styled from theme constants, along with a preview for
 * each. One chip is tappable: it reports taps through a callback and shows a check icon while
 * selected. The other three only display text and choose their background from a Boolean or an
 * enum value. No chip stores state, so the caller owns the selected flag or status and must
 * recompose with a new value before the look changes.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.chips_height
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_green_opacity
import com.fenrito.beautycentermanagement.presentation.theme.color_red_opacity
import com.fenrito.beautycentermanagement.presentation.theme.color_yellow_opacity
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_x_small
import com.fenrito.beautycentermanagement.utils.Enums

/**
 * The chip keeps no selection of its own. onChecked only reports the tap, so the caller must flip
 * selected and pass it back, or the chip looks the same after the tap. When selected, the border
 * and fill both become color_blue and the text turns white. When unselected, the border uses
 * tertiary, the fill uses background and the text uses primary.
 */
@Composable
fun ChipsAmministratoreComponent(
    selected: Boolean,
    text: String,
    onChecked: () -> Unit
) {
    // One shape feeds border, background and clip, so the outline, the fill and the clipped area
    // all share the same card_radius corners.
    val shape = RoundedCornerShape(card_radius)
    // Order matters here. Clipping before clickable keeps the tap ripple inside the rounded
    // corners. Padding after clickable puts the padded margin inside the tap area, so the whole
    // chip responds, not just the text.
    Row(
        modifier = Modifier
            .border(
                BorderStroke(
                    border_size,
                    if (selected) color_blue else MaterialTheme.colorScheme.tertiary
                ),
                shape
            )
            .background(
                if (selected) color_blue else MaterialTheme.colorScheme.background,
                shape
            )
            .clip(shape)
            .clickable {
                onChecked()
            }
            .padding(horizontal = margin_medium, vertical = margin_normal),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon exists only when selected, so the chip grows wider on selection. Because the
        // end padding comes after width and height, it takes space out of the icon_size_medium box
        // and shrinks the drawn glyph, instead of adding a gap outside the box.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Done,
                contentDescription = null,
                modifier = Modifier
                    .width(icon_size_medium)
                    .height(icon_size_medium)
                    .padding(end = margin_small),
                tint = Color.White
            )
        }
        TextViewMediumComponent(
            text = text,
            color = if (selected) Color.White else MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            weight = FontWeight.Medium
        )
    }
}

/**
 * Display-only chip with no click handling. It fills the parent's width at the fixed chips_height
 * and is green-tinted when selected, red-tinted otherwise.
 */
@Composable
fun ChipsGiorniComponent(
    selected: Boolean,
    text: String,
) {
    val shape = RoundedCornerShape(card_radius)
    Row(
        modifier = Modifier
            .height(chips_height)
            .fillMaxWidth()
            .background(
                if (selected) color_green_opacity else color_red_opacity,
                shape
            )
            .clip(shape),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Only vertical padding is set, so the text's horizontal room is the full row width,
        // centred by the Row arrangement.
        TextViewSmallComponent(
            text = text,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = margin_x_small)
        )
    }
}

/**
 * Display-only status chip that wraps its content, so its size follows the text plus padding.
 */
@Composable
fun ChipsComunicazioniStatusComponent(
    state: Enums.StatusComunications,
    text: String,
) {
    // For NOTHING the composable emits nothing at all, so the chip takes no space in the parent's
    // layout instead of showing an empty pill.
    if (state != Enums.StatusComunications.NOTHING) {
        val shape = RoundedCornerShape(card_radius)
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .background(
                    when (state) {
                        // FIXED maps to green at opacity and WORKING to yellow at opacity. Any
                        // other value reaching this branch, since NOTHING was already filtered
                        // out, gets solid color_green.
                        Enums.StatusComunications.FIXED -> color_green_opacity
                        Enums.StatusComunications.WORKING -> color_yellow_opacity
                        else -> color_green
                    },
                    shape
                )
                .clip(shape),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            TextViewSmallComponent(
                text = text,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = margin_normal, vertical = margin_small)
            )
        }
    }
}

/**
 * Unlike the status chip, this one is always drawn, whatever the category, and it also wraps its
 * content.
 */
@Composable
fun ChipsComunicazioniCategoriaComponent(
    state: Enums.CategoryComunications,
    text: String,
) {
    val shape = RoundedCornerShape(card_radius)
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .background(
                when (state) {
                    // INFO is green at opacity and BUG red at opacity. Every other category falls
                    // through to solid color_green.
                    Enums.CategoryComunications.INFO -> color_green_opacity
                    Enums.CategoryComunications.BUG -> color_red_opacity
                    else -> color_green
                },
                shape
            )
            .clip(shape),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        TextViewSmallComponent(
            text = text,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = margin_normal, vertical = margin_small)
        )
    }
}

//Preview
@Preview(showBackground = true)
@Composable
fun ChipsAmministratorePreview() {
    EBeautyTheme {
        // The empty trailing lambda is onChecked. Taps in the preview do nothing, and selected
        // stays false, so only the unselected look is shown.
        ChipsAmministratoreComponent(selected = false, text = "Testo provetta") {

        }
    }
}

@Preview(showBackground = true)
@Composable
fun ChipsGiorniPreview() {
    EBeautyTheme {
        // Previews only the unselected, red-tinted case.
        ChipsGiorniComponent(selected = false, text = "Aperto")
    }
}

@Preview(showBackground = true)
@Composable
fun ChipsComunicazioneStatusPreview() {
    EBeautyTheme {
        // Previews FIXED, the green-at-opacity branch of the status color choice.
        ChipsComunicazioniStatusComponent(
            state = Enums.StatusComunications.FIXED,
            text = "Fissato"
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChipsComunicazioneCategoriaPreview() {
    EBeautyTheme {
        // Previews INFO, the green-at-opacity branch of the category color choice.
        ChipsComunicazioniCategoriaComponent(
            state = Enums.CategoryComunications.INFO,
            text = "Informazione"
        )
    }
}
