/*
 * Draws one statistic row, with a label on the left and its value in a bordered card on the right,
 * plus a themed preview. The row splits its width 60/40 between two weighted boxes, so each side
 * stays within its share. Spacing, border width and elevation come from the theme's size
 * constants, and colors and shapes come from MaterialTheme.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.border_size_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small

/**
 * Both strings are shown as given, with no formatting or empty check, so an empty value still
 * draws the bordered card.
 */
@Composable
fun RowStatisticaComponent(text: String, value:String){
    // padding(0.dp, margin_small) adds only vertical space between stacked rows; horizontally the
    // row reaches its parent's edges.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colorScheme.background)
            .padding(0.dp, margin_small)
        ,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Inside a Row, weight sets the width and fillMaxWidth then fills that share. For example,
        // a 300dp row gives 180dp here and 120dp to the value box, each less its margin_xx_small
        // end padding.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.6f)
                .padding(0.dp, 0.dp, margin_xx_small, 0.dp)
        ) {
            TextViewSmallComponent(text = text)
        }

        // TopEnd keeps the card against the right edge when it is narrower than its share.
        Box(
            contentAlignment = Alignment.TopEnd,
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.4f)
                .padding(0.dp, 0.dp, margin_xx_small,0.dp)
        ) {

            Card(
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.inversePrimary,
                ),
                elevation = CardDefaults.cardElevation(
                    disabledElevation = elevation_no_size
                ),
                border = BorderStroke(border_size_xx_small, MaterialTheme.colorScheme.tertiary)
            ) {
                // fillMaxWidth with TextAlign.End right-aligns the value inside the card's
                // padding.
                TextViewMediumComponent(
                    text = value,
                    textAlign = TextAlign.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(margin_normal)
                )
            }

        }

    }
}



@Preview(showBackground = true)
@Composable
fun RowStatisticaComponentPreview(){
    // The theme wrapper is needed so the MaterialTheme colors and shapes used by the row resolve
    // in the preview.
    EBeautyTheme {
        RowStatisticaComponent(
            text = stringResource(id = R.string.query_period_last_threes_months),
            value= stringResource(id = R.string.default_number_of_statistica)
        )
    }
}
