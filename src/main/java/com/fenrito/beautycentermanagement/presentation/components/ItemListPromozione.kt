/*
 * Renders one promotion card and appends the currency suffix read from shared preferences to its
 * prices. When isScontato is true, the old price is struck through and the new price follows on
 * its own line. Expiry and code come last and appear only when non-empty. The whole card is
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
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel

/**
 * One promotion of the list: name, price (struck through, with the new price beside it, when
 * isScontato), expiry and code.
 */
@Composable
fun ItemListPromozioneComponent(
    promozione: PromozioneModel,
    isLast: Boolean,
    context: Context,
    onClick: () -> Unit
) {
    // Read on each recomposition from the "sharedPref" file under "check_monete". The empty
    // default leaves only a trailing space after each price.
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
            TextViewMediumComponent(text = promozione.nome_promozione ?: "", weight = FontWeight.Bold)
            // The base price is struck through exactly when a new price follows it.
            TextViewMediumComponent(
                text = "${promozione.prezzo_promozione ?: ""} $checkMonete",
                lineThrough = promozione.isScontato
            )
            // A null new price still shows its line, as an empty amount followed by the suffix.
            if (promozione.isScontato) {
                TextViewMediumComponent(text = "${promozione.nuovo_prezzo_promozione ?: ""} $checkMonete")
            }
            // Expiry and then code, each skipped when null or empty.
            promozione.scadenza_promozione?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            promozione.codice_promozione?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
