/*
 * Clears the appointment screen's shared state when its Compose effect ends. Compose calls
 * dispose() once the effect leaves composition or its keys change, so the next visit starts with
 * empty lists and blank selections.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

internal class AppuntamentoOperazioniScreenDisposeEffect(
  private val viewModel: MainViewModel,
  private val clienteDropDownSelezionato: MutableState<ClienteModel>,
  private val dipendenteDropDownSelezionato: MutableState<String>,
  private val servizioDropDownSelezionato: MutableState<String>,
  private val cabineDropDownSelezionato: MutableState<String>,
) : DisposableEffectResult {
  /**
   * The six LiveData values are set directly, which must happen on the main thread; Compose runs
   * disposal there. Observers receive null, so they must treat null as "not loaded".
   */
  override fun dispose() {
    viewModel.getListaClientiLiveData.value = null
    viewModel.getListaTrattamentiLiveData.value = null
    viewModel.getListaPromozioniLiveData.value = null
    viewModel.getListaProdottiLiveData.value = null
    viewModel.getListaDipendentiLiveData.value = null
    viewModel.getListaCabineLiveData.value = null
    // Dropdown selections go back to empty defaults, a fresh ClienteModel and empty strings, so no
    // stale choice survives into a later composition.
    clienteDropDownSelezionato.value = ClienteModel()
    dipendenteDropDownSelezionato.value = ""
    servizioDropDownSelezionato.value = ""
    cabineDropDownSelezionato.value = ""
  }
}
