/*
 * Renders a vertical column of three statistic rows from the given product and work lists: the
 * product count, how many works fall in category "P", and the summed price of those works with the
 * currency text appended. It recomposes when either snapshot list changes.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod

@Composable
fun CreateChartsContent1(
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaLavori: SnapshotStateList<LavoroModel>,
    checkMonete: String?,
) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        RowStatisticaComponent(
            text = stringResource(id = R.string.prodottitotali),
            value = listaProdotti.size.toString()
        )
        RowStatisticaComponent(
            text = stringResource(id = R.string.tot_prod_venduti),
            value = listaLavori.filter { it.categoria_lavoro == "P" }.size.toString()
        )
        // Each matching price is converted to Double and summed; with no matches the sum is 0.0,
        // and that text still goes to calcolaDecimali. A null checkMonete appends the text null.
        RowStatisticaComponent(
            text = stringResource(id = R.string.tot_guadagno_prod_venduti),
            value = CommonMethod.calcolaDecimali(listaLavori.filter { it.categoria_lavoro == "P" }
                .sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro)}.toString()) +
                    " " + checkMonete
        )
    }
}
