/*
 * Renders one quote line as a row. The "quantity x name" text takes the spare width, followed by
 * the price with the currency suffix from shared preferences and a delete icon button. The row
 * changes nothing itself; removal is left to onRemoveClick.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small

/**
 * One line of a quote: "quantity x name", the price with the chosen currency, and a button that
 * calls onRemoveClick.
 */
@Composable
fun ItemPreventivoComponent(
    context: Context,
    model: PreventivoItemModel,
    onRemoveClick: () -> Unit
) {
    // Currency suffix from the "sharedPref" file under "check_monete". It is empty when nothing is
    // stored.
    val checkMonete = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("check_monete", "")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin_normal, vertical = margin_small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Quantity 2 and name "Manicure" read "2 x Manicure". weight(1f) pushes the price and the
        // button to the right edge.
        TextViewMediumComponent(
            text = "${model.quantita_item_preventivo ?: ""} x ${model.nome_item_preventivo ?: ""}",
            modifier = Modifier.weight(1f)
        )
        // A null price shows only the suffix.
        TextViewMediumComponent(text = "${model.prezzo_item_preventivo ?: ""} $checkMonete")
        // The button only calls back; the caller must remove the item and recompose the list.
        IconButton(onClick = { onRemoveClick() }) {
            Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}
