package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod

class CreateChartsContentOne(
    private val listaPromozioni: SnapshotStateList<PromozioneModel>,
    private val listaLavori: SnapshotStateList<LavoroModel>,
    private val checkMonete: String
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        // Skips only when the masked flags equal 2 and the composer allows skipping; otherwise the
        // three rows are composed again.
        if (integer and 11 != 2 || !composer!!.skipping ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RowStatisticaComponent(
                    description = stringResource(R.string.promozionitotali),
                    value = listaPromozioni.size.toString()
                )
                RowStatisticaComponent(
                    description= stringResource(R.string.tot_pacchetti_venduti),
                    value = listaLavori.filter { it.categoria_lavoro == "PR" }.size.toString()
                )
                // Sums the converted prices of the same "PR" jobs, e.g. 10.0 and 15.5 give 25.5
                // before formatting; no such jobs give 0.0.
                val totGuadagnoPacchetti = listaLavori.filter { it.categoria_lavoro == "PR" }.sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }
                RowStatisticaComponent(
                    description= stringResource(R.string.tot_guadagno_pacchetti_venduti),
                    value = "${CommonMethod.calcolaDecimali(totGuadagnoPacchetti.toString())} $checkMonete"
                )
            }
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
