/*
 * Renders one treatment card: a bold name, then one line joining price, currency suffix and
 * duration in minutes. Fidelity points and code follow only when non-empty. The currency suffix
 * comes from shared preferences, and the whole card is tappable through clickPage.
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
import com.fenrito.beautycentermanagement.R
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel

/**
 * One treatment of the list: name, price in the chosen currency, duration in minutes, fidelity
 * points and code.
 */
@Composable
fun ItemListTrattamentoComponent(
    tmo: TrattamentoModel,
    islast: Boolean,
    context: Context,
    clickPage: () -> Unit
) {
    // Currency suffix from the "sharedPref" file under "check_monete". It is empty when nothing is
    // stored.
    val checkMonete = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("check_monete", "")
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { clickPage() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (islast) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = tmo.nome_trattamento ?: "", weight = FontWeight.Bold)
            // Price 30, suffix "EUR" and duration 45 give "30 EUR - 45 min". Null values leave
            // their slot empty but keep the separators.
            TextViewMediumComponent(text = "${tmo.prezzo_trattamento ?: ""} $checkMonete - ${tmo.durata_trattamento ?: ""} min")
            // Points "10" show as "10 " followed by the punti_fedelta string. The line is skipped
            // when the points are null or empty.
            tmo.fidelity_points_trattamento?.takeIf { it.isNotEmpty() }?.let {
                TextViewSmallComponent(text = it + " " + stringResource(id = R.string.punti_fedelta))
            }
            // The code appears only when non-empty.
            tmo.codice_trattamento?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
