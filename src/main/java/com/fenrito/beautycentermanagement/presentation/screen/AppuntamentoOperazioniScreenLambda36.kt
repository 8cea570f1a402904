/*
 * Wraps the values for one appointment-screen composable body in an object with the (Composer,
 * Int) -> Unit shape of a composable lambda. Compose supplies the composer and the Int when it
 * invokes the body. Everything else, including the snapshot lists, dropdown states and the two
 * integer positions, is fixed when the object is built.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentActivity
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

internal class AppuntamentoOperazioniScreenLambda36(
	val context: Context,
	val viewModel: MainViewModel,
	val selectedIndex: MutableIntState,
	val dialogVisible: MutableState<Boolean>,
	val clienti: SnapshotStateList<String>,
	val trattamenti: SnapshotStateList<TrattamentoModel>,
	val promozioni: SnapshotStateList<PromozioneModel>,
	val prodotti: SnapshotStateList<ProdottoModel>,
	val dipendenti: SnapshotStateList<DipendenteModel>,
	val cabine: SnapshotStateList<CabinaModel>,
	val keyboardController: SoftwareKeyboardController?,
	val scope: CoroutineScope,
	val scaffoldState: ScaffoldState,
	val clienteSelezionato: MutableState<String>,
	val dipendenteSelezionato: MutableState<String>,
	val servizioSelezionato: MutableState<String>,
	val cabinaSelezionata: MutableState<String>,
	val items: List<String>,
	val activity: FragmentActivity,
	val selectedItem: MutableState<String>,
	val index: Int,
	val subIndex: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * Passes the composer and Int through untouched after the captured fields, so the parameter
   * order of appuntamentoLambda36 must match.
   */
  override fun invoke(composer: Composer, i: Int) = appuntamentoLambda36(context,
      viewModel, selectedIndex, dialogVisible, clienti, trattamenti, promozioni,
      prodotti, dipendenti, cabine, keyboardController, scope, scaffoldState, clienteSelezionato,
      dipendenteSelezionato, servizioSelezionato, cabinaSelezionata, items, activity,
      selectedItem, index, subIndex, composer, i)
}
