/*
 * Lists up to ten ranked entries under a small header and a divider, each showing a key and its
 * Double amount formatted through calcolaDecimali, with the currency text after it.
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
fun CreateChartsContent7(list: List<Map.Entry<String, Double>>, checkMonete: String?) {

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        TextViewSmallComponent(
            text = stringResource(R.string.incassimigliorprodotto),
            modifier = Modifier
                .padding(bottom = margin_normal)
        )

        DividerComponent()

        // Entries keep the caller's order, as nothing is sorted here, and the rank is index plus
        // one. The Double is turned to text first, so 12.5 reaches calcolaDecimali as "12.5"; its
        // result is then joined with a space and checkMonete.
        list.take(10).forEachIndexed{ index, it ->
            RowStatisticaDinamicaBottomSheetComponent(
                text = (index+1).toString() + ". " + it.key,
                value =
                CommonMethod.calcolaDecimali(it.value.toString()).toString() + " " + checkMonete
            )
        }
    }

}
