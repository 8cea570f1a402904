/*
 * Renders one announcement card: bold title, insertion date, the description chosen by the
 * device's first locale, and a row of category and status chips. The language is compared by its
 * base code, so a regional locale such as Swiss Italian still reports "it" and picks the Italian
 * text.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.utils.Enums

/**
 * One announcement: title, date, the text in the device language (Italian, Spanish, otherwise
 * English), and the category and status chips. The row has no click.
 */
@Composable
fun ItemListComunicazioniComponent(
    modelComunicazione: ComunicazioneModel,
    context: Context,
    isLast: Boolean
) {
    // Only the primary locale counts, so a device set to French first and Italian second shows the
    // English text.
    val descrizione = when (context.resources.configuration.locales[0].language) {
        "it" -> modelComunicazione.descrizioneIT
        "es" -> modelComunicazione.descrizioneES
        else -> modelComunicazione.descrizioneEN
    }
    // Values the enums do not know draw no chip.
    val categoria = Enums.CategoryComunications.values().firstOrNull { it.name == modelComunicazione.categoria }
    // firstOrNull also yields null when the status itself is null, so a missing status leaves its
    // chip out as well.
    val status = Enums.StatusComunications.values().firstOrNull { it.name == modelComunicazione.status }
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (isLast) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = modelComunicazione.titolo ?: "", weight = FontWeight.Bold)
            modelComunicazione.dataInserimento?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            // The line is skipped when the chosen language's field is null or empty, even if
            // another language has text.
            descrizione?.takeIf { it.isNotEmpty() }?.let { TextViewMediumComponent(text = it) }
            // spacedBy adds margin_small only between chips, so a single chip gets no extra gap.
            // With neither chip the row is empty but its top padding remains.
            Row(
                modifier = Modifier.padding(top = margin_small),
                horizontalArrangement = Arrangement.spacedBy(margin_small)
            ) {
                // Chip labels are the raw enum constant names, not localized strings.
                categoria?.let { ChipsComunicazioniCategoriaComponent(state = it, text = it.name) }
                status?.let { ChipsComunicazioniStatusComponent(state = it, text = it.name) }
            }
        }
    }
}
