/*
 * Renders a titled, divided column with one numbered row for each of up to the first ten entries
 * of the list. Each row shows the entry key, and its value formatted by
 * CommonMethod.calcolaDecimali with checkMonete appended after a space.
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

@Composable
fun CreateChartsContent(list: List<Map.Entry<String, Double>>, checkMonete: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TextViewSmallComponent(
            text = stringResource(id = R.string.incassimigliorbuoni),
            modifier = Modifier.padding(bottom = margin_normal),
        )
        DividerComponent()
        // No sorting happens here, so rows follow the order the caller passes in. With 15 entries
        // only indexes 0–9 are shown, labelled "1." to "10.". An empty list leaves just the title
        // and divider.
        list.take(10).forEachIndexed { index, entry ->
            RowStatisticaDinamicaBottomSheetComponent(
                text = "${index + 1}. ${entry.key}",
                value = CommonMethod.calcolaDecimali(entry.value.toString()) + " " + checkMonete
            )
        }
    }
}
