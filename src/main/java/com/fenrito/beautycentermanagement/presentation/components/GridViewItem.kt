/*
 * Draws one square menu tile: a Material3 card of card_size on each side, tinted with the theme's
 * inversePrimary, holding a ConstraintLayout of height place_card_size. Inside it, the image is
 * centred on all four sides and the title is anchored to the bottom edge. When notifica is true, a
 * small red circle is pinned to the top end corner. Later children draw over earlier ones, so the
 * title and the dot sit on top of the image wherever they overlap.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_size
import com.fenrito.beautycentermanagement.presentation.theme.elevation_medium
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_x_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.place_card_size

/**
 * A grid tile: the drawable painter, the text underneath, and a red dot at the top end when
 * notifica is true.
 */
@Composable
fun GridViewItemComponent(
    text: String,
    painter: Int,
    notifica: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the touch ripple is cut to the same rounded shape that the
    // card draws.
    Card(
        modifier = Modifier
            .padding(margin_small)
            .width(card_size)
            .height(card_size)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() },
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.inversePrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = elevation_medium,
        )
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(place_card_size),
        ) {
            val (image, title, notification) = createRefs()
            // The tile text doubles as the image's accessibility description.
            Image(
                painter = painterResource(id = painter),
                contentDescription = text,
                modifier = Modifier
                    .constrainAs(image) {
                        // Linking all four sides centres the image. Crop scaling fills the image's
                        // bounds and cuts off whatever overflows.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(margin_small),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier.constrainAs(title) {
                    // The title has no top link, so it hugs the bottom edge and is centred between
                    // start and end.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                TextViewMediumComponent(
                    text = text,
                    modifier = Modifier.padding(
                        start = margin_minus,
                        end = margin_minus,
                        top = margin_normal,
                        bottom = margin_normal
                    )
                )
            }
            // When notifica is false, the Canvas is not composed at all rather than drawn
            // invisible.
            if (notifica) {
                // padding precedes size, so the drawing area is icon_size_x_small and is inset by
                // margin_small from the top and end. drawCircle with no radius fills the shorter
                // side of that area.
                Canvas(
                    modifier = Modifier
                        .constrainAs(notification) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .padding(top = margin_small, end = margin_small)
                        .size(icon_size_x_small),
                    onDraw = {
                        drawCircle(Color.Red)
                    }
                )
            }
        }
    }
}

/**
 * Uses the single Preview annotation rather than DevicePreviews, so only one rendering appears.
 */
@Preview
@Composable
fun GridViewItemComponentPreview() {
    // The theme wrapper supplies the colour scheme and shapes that the card reads from
    // MaterialTheme.
    EBeautyTheme {
        GridViewItemComponent(text = "Card", painter = R.drawable.ricerca, notifica = true, onClick = {})
    }
}
