/*
 * Renders one reminder card with a leading dot coloured by priority. The stored priority text is
 * compared with toString() of four Enums.Priority values. Below the title, the category and due
 * date are small lines and the description is a medium line; each appears only when non-empty. A
 * tap anywhere on the card calls promemoriaOnClickListener.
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
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_dark
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.color_yellow
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.Enums

/**
 * One reminder of the grid: a dot in the priority's colour with the title, then the category, the
 * due date and the description.
 */
@Composable
fun ItemListPromemoriaComponent(
    promemoria: PromemoriaModel,
    promemoriaLast: Boolean,
    promemoriaOnClickListener: () -> Unit
) {
    // WHITE, or no priority, draws a gray dot.
    val colore = when (promemoria.priorita_promemoria) {
        // Matching is exact string equality with each value's toString(). Any stored text that is
        // not exactly one of these four falls through to the default colour.
        Enums.Priority.GREEN.toString() -> color_green
        Enums.Priority.YELLOW.toString() -> color_yellow
        Enums.Priority.ORANGE.toString() -> color_orange
        Enums.Priority.RED.toString() -> color_red
        else -> color_gray_dark
    }
    // The last card gets margin_bottom_button_float below it instead of margin_no.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { promemoriaOnClickListener() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (promemoriaLast) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // drawCircle with no radius or centre fills the largest circle that fits the
                // square, centred in it.
                Canvas(modifier = Modifier.size(icon_size_small), onDraw = { drawCircle(colore) })
                // The start padding keeps the title clear of the dot.
                TextViewMediumComponent(
                    text = promemoria.titolo_promemoria ?: "",
                    weight = FontWeight.Bold,
                    modifier = Modifier.padding(start = margin_small)
                )
            }
            // Category and then due date appear as small lines, each only when non-empty.
            promemoria.categoria_promemoria?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            promemoria.scadenza_promemoria?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            // The description uses the medium text style, unlike the small category and date lines
            // above it.
            promemoria.descrizione_promemoria?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
        }
    }
}
