/*
 * Draws a ring-shaped pie chart with a legend beside it. PieChart sums the map values, turns each
 * into a sweep angle, and splits a Row between the legend (DetailsPieChart, 45% of the width) and
 * a Canvas holding the arcs (55%). The legend prints the total and then one DetailsPieChartItem
 * per entry with its key, its value and its percentage. Slices and legend rows both follow the
 * map's iteration order and read colors by the same index, so colors needs at least as many
 * entries as data.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.CommonMethod

@Composable
fun PieChart(
    modifier: Modifier = Modifier,
    titleChart: String,
    titleLegend: String,
    data: Map<String, Double>,
    colors: List<Color>,
    showInteger: Boolean = true,
    chartRadius: Dp = 70.dp,
    strokeWidth: Dp = 35.dp
) {
    // The total feeds both the angles and the legend; with values 30 and 10 the sum is 40, so the
    // sweeps become 270 and 90 degrees. If every value is zero, the float division gives NaN
    // sweeps.
    val sumOfValues = data.map { it.value }.sum()
    // sweep angle in degrees for each slice
    val floatValues = data.values.map { input ->
        360f * input.toFloat() / sumOfValues.toFloat()
    }

    // Running angle that each arc advances so the next slice begins where the previous one ended;
    // 0 degrees in drawArc is the 3 o'clock position, and angles grow clockwise.
    var startAngle = 0f

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 200.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Legend column, left-aligned in the narrower share of the row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.45f),
            contentAlignment = Alignment.TopStart
        ) {
            DetailsPieChart(titleLegend, data, colors, sumOfValues, showInteger)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.55f),
            contentAlignment = Alignment.Center
        ) {
            Box(contentAlignment = Alignment.Center) {
                // The chart title is measured up front at 12sp so its size is known before
                // drawing, which lets it be centered in the ring's hole.
                val textMeasurer = rememberTextMeasurer()
                val variantText = titleChart
                val textLayoutResult = textMeasurer.measure(
                    text = variantText,
                    style = TextStyle(fontSize = 12.sp)
                )
                // Despite the name, this holds half of the measured width and half of the height,
                // in pixels.
                val textWidth = textLayoutResult.size.center

                // The canvas is one diameter wide. drawArc fills the whole canvas, and the stroke
                // is centered on the arc path, so half of strokeWidth reaches past the canvas
                // edge.
                Canvas(
                    modifier = Modifier
                        .size(chartRadius * 2f)
                ) {
                    floatValues.forEachIndexed { index, value ->
                        drawArc(
                            color = colors[index],
                            startAngle = startAngle,
                            sweepAngle = value,
                            useCenter = false,
                            style = Stroke(strokeWidth.toPx(), cap = StrokeCap.Butt)
                        )
                        // Advance after drawing, so the first slice starts at 0.
                        startAngle += value

                    }
                    // Subtracting the half-size from the canvas center centers the label. For
                    // example, a 140px canvas and a 60x16 text give topLeft (40, 62).
                    drawText(
                        textLayoutResult = textLayoutResult,
                        color = Color.Black,
                        topLeft = Offset(
                            -textWidth.x + center.x,
                            -textWidth.y + center.y
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun DetailsPieChart(
    titleLegend: String,
    data: Map<String, Double>,
    colors: List<Color>,
    sumOfValues: Double,
    showInteger: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header shows the total, truncated to an Int when showInteger is set. Otherwise it
        // passes the total as a string through CommonMethod.calcolaDecimali.
        TextViewSmallComponent(
            text = "$titleLegend: ${
                if (showInteger) sumOfValues.toInt() else CommonMethod.calcolaDecimali(
                    sumOfValues.toString()
                )
            }",
            modifier = Modifier.padding(bottom = margin_small)
        )
        // Each value is paired with the key at the same position through elementAt. Its color
        // index matches the arc drawn for it, because both loops walk data.values in the same
        // order.
        data.values.forEachIndexed { index, value ->
            DetailsPieChartItem(
                data = Pair(data.keys.elementAt(index), value),
                color = colors[index],
                total = sumOfValues,
                showInteger = showInteger
            )
        }
    }
}

@Composable
fun DetailsPieChartItem(
    data: Pair<String, Double>,
    size: Dp = 20.dp,
    color: Color,
    total: Double,
    showInteger: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colored swatch with rounded corners that links the row to its slice.
        Box(
            modifier = Modifier
                .background(color, shape = RoundedCornerShape(card_radius))
                .size(size)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextViewSmallComponent(
                text = "${data.first}",
                modifier = Modifier.padding(start = margin_normal),
            )
            // Second line reads "value - percent%", with the percentage coming from
            // CommonMethod.calcPerc(total, value).
            TextViewSmallComponent(
                text = "${
                    if (showInteger) {
                        data.second.toInt()
                    } else {
                        CommonMethod.calcolaDecimali(data.second.toString())
                    }
                } - ${
                    CommonMethod.calcPerc(
                        total,
                        data.second
                    )
                }%",
                modifier = Modifier.padding(start = margin_normal),
            )
        }
    }
}

/**
 * The theme wrapper has an empty body, so this preview renders no chart.
 */
@Preview(showBackground = true)
@Composable
fun PieChartPreview() {
    EBeautyTheme {

    }
}
