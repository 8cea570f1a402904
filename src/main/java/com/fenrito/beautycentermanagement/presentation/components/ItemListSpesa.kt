/*
 * Renders one expense card: the category as a bold title, an optional name, then a line with the
 * payment date and the amount in the chosen currency. Notes appear only when non-empty. The whole
 * card is tappable through onClick.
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
import com.fenrito.beautycentermanagement.domain.model.SpesaModel

/**
 * One expense of the list: category, name, payment date, amount in the chosen currency and notes.
 */
@Composable
fun ItemListSpesaComponent(
    spesa: SpesaModel,
    isLast: Boolean,
    context: Context,
    onClick: () -> Unit
) {
    // Currency suffix from the "sharedPref" file under "check_monete". It is empty when nothing is
    // stored.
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
            // The category line is always drawn, even when it is null and so empty.
            TextViewMediumComponent(text = spesa.categoriaSpesa ?: "", weight = FontWeight.Bold)
            // The name is skipped when null or empty.
            spesa.nomeSpesa?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
            // With a null date, amount 50 and suffix "EUR", this reads " - 50 EUR".
            TextViewMediumComponent(text = "${spesa.dataPagamentoSpesa ?: ""} - ${spesa.importoSpesa ?: ""} $checkMonete")
            // Notes appear only when non-empty.
            spesa.noteSpesa?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
