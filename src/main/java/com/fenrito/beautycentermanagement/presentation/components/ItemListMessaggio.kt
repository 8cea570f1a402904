/*
 * Draws one client card of the message list whose selection state lives in two places. The first
 * is the model's isSelected field, which the caller reads later. The second is a remembered
 * Compose state that the check box reads. Both the check box and a tap on the card go through the
 * same select lambda, so the two values stay in step and onCheckedChange runs once per change. The
 * last card gets margin_bottom_button_float below it; every other card gets margin_no.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.fenrito.beautycentermanagement.presentation.screen.ClienteSelectedModel
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal

/**
 * One client of the message list with a check box. Ticking it, or tapping the row, flips
 * cliente.isSelected and then calls onCheckedChange.
 */
@Composable
fun ItemListMessaggioComponent(
    cliente: ClienteSelectedModel,
    context: Context,
    isLast: Boolean,
    onCheckedChange: () -> Unit
) {
    // Keyed on cliente, so a different model object re-seeds the state from its own isSelected.
    // The same object keeps the local state across recompositions.
    val selected = remember(cliente) { mutableStateOf(cliente.isSelected) }
    // The model is written before the callback runs, so onCheckedChange already sees the new
    // isSelected value.
    val select: (Boolean) -> Unit = {
        cliente.isSelected = it
        selected.value = it
        onCheckedChange()
    }
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { select(!selected.value) }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CheckBoxComponent(checked = selected.value, onCheckedChange = select, enabled = true)
            Column(modifier = Modifier.fillMaxWidth().padding(start = margin_normal)) {
                // Null name parts become empty text, so a client with only a surname shows a
                // leading space before it.
                TextViewMediumComponent(text = "${cliente.nome ?: ""} ${cliente.cognome ?: ""}", weight = FontWeight.Bold)
                // The phone and e-mail lines are left out entirely when null or empty, rather than
                // drawn as blank rows.
                cliente.cellulare?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
                cliente.email?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            }
        }
    }
}
