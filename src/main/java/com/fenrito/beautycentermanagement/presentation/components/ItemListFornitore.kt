/*
 * Renders one supplier row as a clickable card. The company name is always shown in bold, while
 * category, contact name, phone and e-mail lines appear only when they hold text. The phone line
 * prefers the mobile number and falls back to the landline when the mobile is null or empty. The
 * last item's bottom margin grows to margin_bottom_button_float.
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
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel

/**
 * One supplier of the list: company, category, contact person, phone and e-mail. A tap opens the
 * caller's actions.
 */
@Composable
fun ItemListFornitoreComponent(
    fornitoreModel: FornitoreModel,
    lastItem: Boolean,
    onMoreClicked: () -> Unit
) {
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onMoreClicked() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (lastItem) margin_bottom_button_float else margin_no
            )
    ) {
        // Lines stack in a fixed order, and missing ones take no space, so rows vary in height.
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = fornitoreModel.nomeAziendaFornitore ?: "", weight = FontWeight.Bold)
            fornitoreModel.categoriaFornitore?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
            "${fornitoreModel.nomeFornitore ?: ""} ${fornitoreModel.cognomeFornitore ?: ""}".trim().takeIf { it.isNotEmpty() }?.let {
                // The name was joined and trimmed first, so a supplier with only a surname shows
                // it without a leading space, and one with neither shows no line.
                TextViewMediumComponent(text = it)
            }
            (fornitoreModel.cellulareFornitore?.takeIf { it.isNotEmpty() } ?: fornitoreModel.telefonoFornitore)
                ?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            fornitoreModel.emailFornitore?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
