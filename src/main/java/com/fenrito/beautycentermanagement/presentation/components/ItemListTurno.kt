/*
 * Renders one shift card with a row of seven weekday chips. The seven working-day flags are listed
 * Monday to Sunday, the same order as DayOfWeek.values(), so the chip at each index reads the flag
 * at that index. Chip labels are short day names in the device's default locale. The card is
 * tappable through onTap.
 */
package com.fenrito.beautycentermanagement.presentation.components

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * One shift of the list: the employee, the shop, a chip per weekday (green when it is a working
 * day) and notes.
 */
@Composable
fun ItemListTurnoComponent(
    turno: TurnoModel,
    last: Boolean,
    onTap: () -> Unit
) {
    // The order must stay Monday first, to match DayOfWeek.values(); reordering would put each
    // flag under the wrong chip.
    val lavorativi = listOf(
        turno.isLavorativoLun, turno.isLavorativoMar, turno.isLavorativoMer, turno.isLavorativoGio,
        turno.isLavorativoVen, turno.isLavorativoSab, turno.isLavorativoDom
    )
    // The last card gets margin_bottom_button_float below it instead of margin_no.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { onTap() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (last) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The employee is the bold title and shows as empty text when null.
            TextViewMediumComponent(text = turno.dipendenteTurno ?: "", weight = FontWeight.Bold)
            // The shop line appears only when non-empty.
            turno.negozioTurno?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
            // Each chip sits in a weight(1f) box, so the seven share the width equally with a
            // margin_xx_small gap between them.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = margin_small),
                horizontalArrangement = Arrangement.spacedBy(margin_xx_small)
            ) {
                // DayOfWeek.values() runs MONDAY at index 0 to SUNDAY at index 6. A chip is
                // selected only when its flag equals true, so a null flag shows as not working.
                DayOfWeek.values().forEachIndexed { index, day ->
                    Box(modifier = Modifier.weight(1f)) {
                        ChipsGiorniComponent(
                            selected = lavorativi[index] == true,
                            text = day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                        )
                    }
                }
            }
            // Notes appear only when non-empty.
            turno.noteTurno?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
