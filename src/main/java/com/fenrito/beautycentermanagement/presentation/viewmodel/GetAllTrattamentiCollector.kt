/*
 * Collects trattamento-list states and republishes each one, untouched, through the view model's
 * LiveData.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllTrattamentiCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<TrattamentoModel>>> {
    override suspend fun emit(value: State<ArrayList<TrattamentoModel>>) {
        // Queued via postValue, so only the newest pending state may be delivered.
        viewModel.mListaTrattamentiLiveData.postValue(value)
    }
}
