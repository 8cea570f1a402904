/*
 * Renders a heading, a divider and numbered rows of names with amounts, built from the first
 * entries of the list it is given. It keeps the list's order and only truncates, numbers and
 * formats it.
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

internal class TrattamentiCharts(
    private val list: List<Map.Entry<String, Double>>,
    private val checkMonete: String
): @Composable () -> Unit
{
    @Composable
    override fun invoke() {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            TextViewSmallComponent(
                text = stringResource(id = R.string.incassimigliortrattamenti),
                modifier = Modifier.padding(bottom = margin_normal)
            )

            DividerComponent()

            // take(10) caps the output at ten rows, and a shorter or empty list renders only the
            // heading and the divider.
            list
                .take(10)
                .forEachIndexed {index, it ->

                    RowStatisticaDinamicaBottomSheetComponent(
                        text = "${index+1}. ${it.key}",
                        value = "${CommonMethod.calcolaDecimali(it.value.toString())} $checkMonete"
                    )
                }
        }
    }
}
