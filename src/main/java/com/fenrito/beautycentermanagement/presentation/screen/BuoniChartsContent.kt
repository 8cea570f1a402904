/*
 * Shows three summary rows for buoni: how many buoni there are, how many lavori have category
 * "BR", and the summed price of those lavori followed by checkMonete. The lists are
 * SnapshotStateLists read during composition, so Compose recomposes these rows when either list
 * changes.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod

internal class BuoniChartsContent(
    private val listaBuoni: SnapshotStateList<BuonoModel>,
    private val listaLavori: SnapshotStateList<LavoroModel>,
    private val checkMonete: String
) {
    @Composable
    operator fun invoke() {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            RowStatisticaComponent(
                text = stringResource(R.string.buonitotali),
                value = listaBuoni.size.toString()
            )
            RowStatisticaComponent(
                text = stringResource(R.string.tot_buoni_venduti),
                value = listaLavori.filter { it.categoria_lavoro == "BR" }.size.toString()
            )
            // Filters listaLavori by "BR" again and converts each prezzo_lavoro to a Double before
            // summing. For example, 10.5 and 4.0 sum to 14.5, and the string "14.5" goes to
            // calcolaDecimali.
            RowStatisticaComponent(
                text = stringResource(R.string.tot_guadagno_buoni_venduti),
                value = "${
                    CommonMethod.calcolaDecimali(
                        listaLavori
                            .filter { it.categoria_lavoro == "BR" }
                            .sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }.toString()
                    )
                } $checkMonete"
            )
        }
    }
}
