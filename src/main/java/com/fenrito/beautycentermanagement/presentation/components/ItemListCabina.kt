/*
 * Renders one cabin row as a clickable card whose only fixed line is the bold name, which shows
 * empty text when null. Employees, treatments and notes each appear only when non-empty: employees
 * at medium size, the other two at small size. The last row takes margin_bottom_button_float at
 * the bottom, and the others take margin_no.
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
import com.fenrito.beautycentermanagement.domain.model.CabinaModel

/**
 * One cabin of the list: name, the employees and treatments assigned to it, and notes.
 */
@Composable
fun ItemListCabinaComponent(
    cabina: CabinaModel,
    isLast: Boolean,
    onClickContent: () -> Unit
) {
    // isLast changes only the bottom padding; every row gets the same click handling.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onClickContent() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = cabina.nome_cabina ?: "", weight = FontWeight.Bold)
            // Employees and treatments are single strings shown as stored, so any separators
            // between names come from the data itself.
            cabina.dipendenti_cabina?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
            cabina.trattamenti_effettuati_cabina?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            cabina.note_cabina?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
