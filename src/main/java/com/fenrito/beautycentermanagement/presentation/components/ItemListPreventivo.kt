/*
 * Renders one quote card and appends the currency suffix read from shared preferences to its
 * prices. When isScontato is true, the full total is struck through and the discounted total
 * follows on its own line. Otherwise only the full total shows, unstruck. The whole card is
 * tappable through onClick.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel

/**
 * One quote of the list: name and date, the client, the employee, the total (struck through, with
 * the discounted total beside it, when isScontato) and notes.
 */
@Composable
fun ItemListPreventivoComponent(
    preventivo: PreventivoModel,
    isLast: Boolean,
    context: Context,
    onClick: () -> Unit
) {
    // Read on each recomposition from the "sharedPref" file under "check_monete". With nothing
    // stored, the empty default leaves each price followed by a lone space.
    val checkMonete = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("check_monete", "")
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onClick() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A missing part leaves the separator in place, e.g. a null date gives "Name - ".
            TextViewMediumComponent(
                text = "${preventivo.nome_preventivo ?: ""} - ${preventivo.data_preventivo ?: ""}",
                weight = FontWeight.Bold
            )
            TextViewMediumComponent(
                text = "${preventivo.nome_cliente_preventivo ?: ""} ${preventivo.cognome_cliente_preventivo ?: ""}"
            )
            // The employee line appears only when non-empty.
            preventivo.dipendente_preventivo?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            // The full total is struck through exactly when a discounted total follows it.
            TextViewMediumComponent(
                text = "${preventivo.prezzo_totale_preventivo ?: ""} $checkMonete",
                lineThrough = preventivo.isScontato
            )
            // The discounted line uses the same currency suffix and shows an empty amount when its
            // value is null.
            if (preventivo.isScontato) {
                TextViewMediumComponent(text = "${preventivo.prezzo_totale_scontato_preventivo ?: ""} $checkMonete")
            }
            // Notes appear only when non-empty.
            preventivo.note_preventivo?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
