/*
 * Shows three summary rows: how many treatments listaTrattamenti holds, how many entries of
 * listaLavori have category "TR", and the summed price of those entries followed by the
 * checkMonete text.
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
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod

@Composable
internal fun TrattamentiChartsColumn(listaTrattamenti: SnapshotStateList<TrattamentoModel>, listaLavori: SnapshotStateList<LavoroModel>, checkMonete: String) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		RowStatisticaComponent(
			stringResource(R.string.trattamentitotali),
			listaTrattamenti.size.toString()
		)
		// Only entries whose categoria_lavoro equals exactly "TR" are counted, and the same filter
		// feeds the total below.
		RowStatisticaComponent(
			stringResource(R.string.tot_trattamenti_venduti), listaLavori.filter { it.categoria_lavoro == "TR" }.size.toString())
		// Each price is a string converted by convertVirgolaToPuntoToDouble before summing; the
		// Double sum is turned back into a string for calcolaDecimali, and with no "TR" entries
		// the sum is 0.0.
		RowStatisticaComponent(
			stringResource(R.string.tot_guadagno_trattamenti_venduti),
			CommonMethod.calcolaDecimali((listaLavori.filter { it.categoria_lavoro == "TR" }.map { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }.sum()).toString())+" "+checkMonete
		)
	}
}
