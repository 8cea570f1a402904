/*
 * Runs when the owning DisposableEffect leaves composition or restarts. It clears five list values
 * held by the view model and resets the three dropdown selections the screen shares.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

class PreventivoOperazioniOnDispose(
    private val viewModel: MainViewModel,
    private val clienteDropDownSelezionato: MutableState<ClienteModel?>,
    private val dipendenteDropDownSelezionato: MutableState<String?>,
    private val servizioDropDownSelezionato: MutableState<String?>,
) : DisposableEffectResult {

    override fun dispose() {
        // Setting each list to null drops what was fetched for this screen, so observers read null
        // instead of the earlier contents.
        viewModel.getListaClientiLiveData.value = null
        viewModel.getListaTrattamentiLiveData.value = null
        viewModel.getListaPromozioniLiveData.value = null
        viewModel.getListaProdottiLiveData.value = null
        viewModel.getListaDipendentiLiveData.value = null

        // The selections reset to an empty ClienteModel and empty strings rather than null, even
        // though the states accept null.
        clienteDropDownSelezionato.value = ClienteModel()
        dipendenteDropDownSelezionato.value = ""
        servizioDropDownSelezionato.value = ""
    }
}
