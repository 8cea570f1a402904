/*
 * Lists the top buoni under a title and a divider, one numbered row per entry. It shows at most
 * ten rows, each with the entry's key as the label and its Int value as the count.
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
import kotlin.jvm.internal.Ref

/**
 * The list is wrapped in a Ref.ObjectRef and read through element while composing. Whatever list
 * the reference holds at that moment is the one rendered.
 */
internal class BuoniTopProductsContent(private val list: Ref.ObjectRef<List<Map.Entry<String, Int>>>) {
    @Composable
    operator fun invoke() {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            TextViewSmallComponent(
                text = stringResource(R.string.buonipiuvenduti),
                modifier = Modifier.padding(bottom = margin_normal)
            )
            DividerComponent()
            // take(10) keeps the first ten entries in their existing order, or fewer if the list
            // is shorter, so an empty list leaves only the title and divider. Numbering starts at
            // index + 1, so the first row reads "1. key".
            list.element.take(10).forEachIndexed { index, buono ->
                RowStatisticaDinamicaBottomSheetComponent(
                    text = "${index + 1}. ${buono.key}",
                    value = buono.value.toString()
                )
            }
        }
    }
}
