/*
 * Shows a small header and a divider, followed by up to ten ranked rows, each pairing an entry's
 * key with its integer count.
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

@Composable
fun CreateChartsContent4(list1: List<Map.Entry<String, Int>>) {

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        TextViewSmallComponent(
            text = stringResource(R.string.prodottipiuvenduti),
            modifier = Modifier
                .padding(bottom = margin_normal)
        )

        DividerComponent()

        // Only the first ten entries are taken, in the order given, since nothing here sorts; the
        // rank is index plus one, so the first entry reads "1. key". A shorter list shows all its
        // entries, and an empty one shows only the header and divider.
        list1.take(10).forEachIndexed{ index, it ->
            RowStatisticaDinamicaBottomSheetComponent(
                text = (index+1).toString() + ". " + it.key,
                value = it.value.toString()
            )
        }
    }

}
