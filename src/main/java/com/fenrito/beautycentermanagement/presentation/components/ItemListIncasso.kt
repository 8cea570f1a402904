/*
 * Renders one taking as a clickable card: a payment-method icon on the left and a column with
 * client, job, date with employee, and price. The client is found by matching id_cliente in
 * listaClienti against the job's id_cliente_esterno, and a null list or no match drops the client
 * line. The icon resource and the category label come from CommonMethod helpers, given
 * metodo_pagamento and categoria_lavoro.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_xx_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod

/**
 * One taking: the payment method's icon, the client (looked up in listaClienti by
 * id_cliente_esterno), the category and name of the job, date and employee, and the price with the
 * checkMonete currency.
 */
@Composable
fun ItemListIncassoComponent(
    lavoro: LavoroModel,
    isLast: Boolean,
    checkMonete: String,
    listaClienti: List<ClienteModel>?,
    context: Context,
    onClick: () -> Unit
) {
    // The first match wins, so duplicate ids show the earlier client; the list is scanned once
    // each time the row composes.
    val cliente = listaClienti?.firstOrNull { it.id_cliente == lavoro.id_cliente_esterno }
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
            // metodo_pagamento is passed exactly as stored, and painterResource needs the returned
            // value to be a valid drawable id.
            Image(
                painter = painterResource(id = CommonMethod.setImagePaymentMethod(lavoro.metodo_pagamento)),
                contentDescription = null,
                modifier = Modifier.size(icon_size_xx_large)
            )
            Column(modifier = Modifier.fillMaxWidth().padding(start = margin_normal)) {
                cliente?.let {
                    TextViewMediumComponent(text = "${it.nome ?: ""} ${it.cognome ?: ""}", weight = FontWeight.Bold)
                }
                // A null category is passed as empty text, and the job name follows a colon: label
                // L and name "Taglio" give "L: Taglio".
                TextViewMediumComponent(
                    text = CommonMethod.getLabelFromCategory(context, lavoro.categoria_lavoro ?: "") + ": " + (lavoro.nome_lavoro ?: "")
                )
                // Date and employee are joined by one space, so a missing part leaves a stray
                // space.
                TextViewSmallComponent(text = "${lavoro.data_lavoro ?: ""} ${lavoro.dipendente_lavoro ?: ""}")
                // checkMonete comes from the caller instead of being read here from preferences.
                TextViewMediumComponent(text = "${lavoro.prezzo_lavoro ?: ""} $checkMonete", weight = FontWeight.Bold)
            }
        }
    }
}
