/*
 * Renders one voucher row as a clickable card: a bold name, then the price followed by the string
 * stored under "check_monete" in the "sharedPref" preferences, then the code and notes lines only
 * when they hold text.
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
import com.fenrito.beautycentermanagement.domain.model.BuonoModel

/**
 * One voucher of the list: name, price in the chosen currency, code and notes. The bottom margin
 * clears the add button when isLastIndex is true.
 */
@Composable
fun ItemListBuonoComponent(
    buono: BuonoModel,
    isLastIndex: Boolean,
    context: Context,
    buoniAction: () -> Unit
) {
    // The preference is read each time the row composes, and getString returns the given default
    // when the key is absent.
    val checkMonete = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("check_monete", "")
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { buoniAction() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLastIndex) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = buono.nome_buono ?: "", weight = FontWeight.Bold)
            // Price "50" with a stored currency of "€" gives "50 €"; a null price gives " €".
            TextViewMediumComponent(text = "${buono.prezzo_buono ?: ""} $checkMonete")
            // Code and notes are dropped when null or empty, so voucher cards vary in height.
            buono.codice_buono?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            buono.note_buono?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
