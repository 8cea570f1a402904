/*
 * Renders a titled, ranked list from entries that arrive already ordered: a heading, a divider,
 * then one numbered row per entry. The class holds only the list it was given, so it is rebuilt by
 * invoking it like a function from a composable scope.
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

/**
 * Shows the first ten entries in the order given.
 */
class CreateChartsContentFour(
    private val topEntries: List<Map.Entry<String, Int>>
) {
    @Composable
    operator fun invoke() {
        run {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextViewSmallComponent(
                    text = stringResource(R.string.pacchettipiuvenduti),
                    modifier = Modifier.padding(bottom = margin_normal)
                )
                // Rows are numbered from one by adding one to the zero-based index, so the fifth
                // entry reads "5. " before its key. A list shorter than ten yields fewer rows, and
                // an empty list leaves only the heading and divider.
                DividerComponent()
                    // Top 10 packages
                topEntries.take(10).forEachIndexed { index, entry ->
                    RowStatisticaDinamicaBottomSheetComponent(
                        text = "${index+ 1}. " + entry.key,
                        value = entry.value.toString()
                    )
                }
            }
        }
    }
}
