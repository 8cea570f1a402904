/*
 * Composes a column of three summary figures from the promotion and work lists given at
 * construction: the number of promotions, the number of works whose category is "PR", and the
 * summed price of those works followed by the currency text. The count and the sum each filter the
 * work list with the same test, so both describe the same subset.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod

class CreateChartsContentOne(
    private val listaPromozioni: List<PromozioneModel>,
    private val listaLavori: List<LavoroModel>,
    private val checkMonete: String
) {
    @Composable
    operator fun invoke() {
        run {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RowStatisticaComponent(
                    text = stringResource(R.string.promozionitotali),
                    value = listaPromozioni.size.toString()
                )
                RowStatisticaComponent(
                    text = stringResource(R.string.tot_pacchetti_venduti),
                    value = listaLavori.filter { it.categoria_lavoro == "PR" }.size.toString()
                )
                // Each price string is converted by CommonMethod.convertVirgolaToPuntoToDouble
                // before it is added. When no work matches "PR", sumOf returns 0.0.
                val totGuadagnoPacchetti = listaLavori.filter { it.categoria_lavoro == "PR" }.sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }
                // The Double total is turned into its string form and passed through
                // CommonMethod.calcolaDecimali, then a space and checkMonete are appended.
                RowStatisticaComponent(
                    text = stringResource(R.string.tot_guadagno_pacchetti_venduti),
                    value = "${CommonMethod.calcolaDecimali(totGuadagnoPacchetti.toString())} $checkMonete"
                )
            }
        }
    }
}
