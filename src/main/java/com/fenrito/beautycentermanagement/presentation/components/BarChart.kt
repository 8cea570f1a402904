/*
 * Draws a vertical bar chart in Compose from a map of labels to values. Each entry becomes a
 * column holding its value as text above a rounded blue bar, and a second row below prints the
 * map's keys as captions. Bar heights are scaled against the largest value so that the tallest bar
 * is 200 dp. The two rows walk the same map separately, so captions line up with bars only through
 * the map's iteration order and the shared width. Tapping a bar shows its raw value in a toast.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_small

/**
 * Reads the map and never changes it. An empty map draws no bars and no captions.
 */
@Composable
fun BarChart(data: MutableMap<String, Double>) {
    val context = LocalContext.current
    // The same width value sizes both the bars and the captions, which keeps each caption under
    // its bar.
    val width = remember { mutableStateOf(30.dp) }
    // The tallest bar gets this height and the others are scaled against it.
    val maxBarHeight = 200.dp
    // maxOrNull gives null for an empty map, so 0.0 is used instead. The height check below then
    // avoids dividing by zero, and when no value is above zero every bar gets 0 dp.
    val maxValue = data.values.maxOrNull() ?: 0.0

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = margin_xxx_small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // With the values 100 and 400, the max is 400, so the bars are 100/400*200 = 50 dp and
            // 200 dp tall. The label above each bar uses toInt, which drops the fraction, so 99.9
            // shows as 99.
            data.forEach {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextViewSmallComponent(
                        text = it.value.toInt().toString(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.wrapContentWidth()
                    )
                    // Bar height is the value scaled against the largest value
                    Box(
                        modifier = Modifier
                            .padding(
                                start = margin_xx_small,
                                top = margin_small,
                                bottom = margin_small
                            )
                            .clip(RoundedCornerShape(card_radius))
                            .width(width.value)
                            .height(if (maxValue > 0) (it.value / maxValue * maxBarHeight.value).toFloat().dp else 0.dp)
                            .background(color_blue)
                            .clickable { Toast.makeText(context, it.value.toString(), Toast.LENGTH_SHORT).show() }
                    )
                }
            }
        }
        // Each caption is spaced by margin_xx_small and sized to the bar width. This mirrors the
        // start padding and width of each bar, so a caption sits under its bar, and a long key is
        // squeezed into that width.
        Row(
            modifier = Modifier
                .padding(start = margin_xx_small)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(margin_xx_small),
            verticalAlignment = Alignment.Top
        ) {
            data.keys.forEach {
                TextViewSmallComponent(
                    text = it,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(width.value)
                )
            }
        }
    }
}

/**
 * Renders four sample months inside the app theme.
 */
@Preview(showBackground = false)
@Composable
fun BarChartPreview() {
    EBeautyTheme {
        // The 400.0 entry draws the tallest bar plus padding, so the preview needs that much height.
        BarChart(mutableMapOf("January" to 100.0, "February" to 200.0, "March" to 300.0, "April" to 400.0))
    }
}
