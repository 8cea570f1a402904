/*
 * Builds the top-ten block of a chart: a small heading from the incassimigliorpacchetti string, a
 * divider, then one numbered row per entry. Rows follow the order the caller supplies, so any
 * ranking must happen before the list arrives. An empty list leaves only the heading and the
 * divider.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaDinamicaBottomSheetComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod


/**
 * Shows the first ten entries in the order given.
 */
@Composable
internal fun ChartsTopTenContent(
    list: List<Map.Entry<String, Double>>,
    checkMonete: String
) {
    // Plain Modifier with top/start placement, so the heading, divider and rows stack from the
    // top-left in that order.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextViewSmallComponent(
            text = stringResource(R.string.incassimigliorpacchetti),
            modifier = Modifier.padding(bottom = margin_normal)
        )
        // Example for the rows below: entry ("Gold", 120.5) at index 0 with checkMonete "€" gives
        // "1. Gold" and the result of calcolaDecimali("120.5") followed by " €".
        DividerComponent()

        // Ranked rows for the first ten entries: "<position>. <name>" and "<amount> <currency>"
        list.take(10).forEachIndexed { index, entry ->
            RowStatisticaDinamicaBottomSheetComponent(
                "${index + 1}. ${entry.key}",
                "${CommonMethod.calcolaDecimali(entry.value.toString())} $checkMonete"
            )
        }
    }
}
