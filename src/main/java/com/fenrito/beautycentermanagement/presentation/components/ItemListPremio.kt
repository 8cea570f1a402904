/*
 * Renders one prize card that is tappable only as a whole, through clickListener. A null name
 * shows as empty text and null points show as "0". The code, expiry and notes lines appear only
 * when non-empty. The currentFocus flag, not a last-item flag, picks margin_bottom_button_float
 * over margin_no for the bottom padding.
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
import com.fenrito.beautycentermanagement.domain.model.PremioModel

/**
 * One prize of the list: name, the fidelity points needed and taken, code, expiry and notes. The
 * first parameter keeps the name its caller gives it.
 */
@Composable
fun ItemListPremioComponent(
    cliente: PremioModel,
    currentFocus: Boolean,
    context: Context,
    clickListener: () -> Unit
) {
    // The larger bottom margin follows currentFocus.
    CardViewComponent(
        modifier = Modifier
            .focusable()
            .clickable { clickListener() }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (currentFocus) margin_bottom_button_float else margin_no
            )
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = cliente.nome_premio ?: "", weight = FontWeight.Bold)
            // With 100 points to reach and 20 to subtract this reads "100 / -20 " followed by the
            // punti_fedelta string. The minus sign is literal text, and a null count becomes "0".
            TextViewMediumComponent(
                text = "${cliente.punti_fidelity_da_raggiungere ?: "0"} / -${cliente.punti_fidelity_da_sottrarre ?: "0"} " +
                        stringResource(id = R.string.punti_fedelta)
            )
            // Code, expiry and notes follow in that order, and each is skipped when null or empty.
            cliente.codice_premio?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            cliente.scadenza_premio?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
            cliente.note_premio?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}
