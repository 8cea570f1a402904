/*
 * Renders one appointment row as a clickable card. A colour dot is chosen from the appointment's
 * colour name, followed by a column with time and duration, client and treatment, and the employee
 * when present. Null fields print as empty text, so even a bare record still shows the parentheses
 * and "min". The last row gets margin_bottom_button_float at the bottom, and the others get
 * margin_no.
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
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_purple
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_medium
import com.fenrito.beautycentermanagement.utils.Enums

/**
 * One appointment of the day list: a dot in the appointment's colour, the time and duration, the
 * client with the treatment, and the employee.
 */
@Composable
fun ItemListAppuntamentoComponent(
    appuntamento: AppuntamentoModel,
    isLast: Boolean,
    context: Context,
    onClick: () -> Unit
) {
    // Blue unless colore_appuntamento names another Enums.Colors value, as in the day view.
    val colore = when (appuntamento.colore_appuntamento) {
        // The match compares against each constant's toString() exactly, so a value differing only
        // in letter case, or a null, falls through to blue.
        Enums.Colors.RED.toString() -> color_red
        Enums.Colors.ORANGE.toString() -> color_orange
        Enums.Colors.PURPLE.toString() -> color_purple
        Enums.Colors.GREEN.toString() -> color_green
        else -> color_blue
    }
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onClick() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The circle fills the canvas, because drawCircle's default radius is half the
            // canvas's shorter side.
            Canvas(modifier = Modifier.size(icon_size_medium), onDraw = { drawCircle(colore) })
            Column(modifier = Modifier.fillMaxWidth().padding(start = margin_normal)) {
                // With ora "10:30" and durata "45" this reads "10:30 (45 min)"; with both null it
                // reads " ( min)".
                TextViewMediumComponent(
                    text = "${appuntamento.ora_appuntamento ?: ""} (${appuntamento.durata_appuntamento ?: ""} min)",
                    weight = FontWeight.Bold
                )
                // Null names still leave their separators: a record with only the treatment
                // "Manicure" reads "  - Manicure".
                TextViewMediumComponent(
                    text = "${appuntamento.nome_appuntamento ?: ""} ${appuntamento.cognome_appuntamento ?: ""} - ${appuntamento.trattamento_appuntamento ?: ""}"
                )
                // The employee line is skipped when it is null or empty, so such rows are one line
                // shorter.
                appuntamento.dipendente_appuntamento?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            }
        }
    }
}
