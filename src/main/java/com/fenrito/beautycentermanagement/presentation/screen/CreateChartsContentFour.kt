package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaDinamicaBottomSheetComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import kotlin.jvm.internal.Ref

/**
 * The list is read through the ref each time this runs, so a newly assigned list shows on the next
 * composition.
 */
class CreateChartsContentFour(
    private val topEntries: Ref.ObjectRef<List<Map.Entry<String, Int>>>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        if (integer and 11 != 2 || !composer!!.skipping) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextViewSmallComponent(
                    text = stringResource(R.string.pacchettipiuvenduti),
                    modifier = Modifier.padding(bottom = margin_normal)
                )
                // Rows are numbered from 1 in the order topEntries already holds, since no sorting
                // happens here; take(10) shows at most ten rows, fewer for a shorter list and none
                // for an empty one.
                DividerComponent()
                    // Top 10 packages
                topEntries.element.take(10).forEachIndexed { index, entry ->
                    RowStatisticaDinamicaBottomSheetComponent(
                        description = "${index+ 1}. " + entry.key,
                        value = entry.value.toString()
                    )
                }
            }
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
