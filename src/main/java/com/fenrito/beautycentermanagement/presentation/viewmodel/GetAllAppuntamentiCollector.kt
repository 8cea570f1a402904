/*
 * Forwards each State of an AppuntamentoModel list that a flow emits into the view model's
 * mListaAppuntamentiLiveData, using postValue so collection may run off the main thread.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllAppuntamentiCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<AppuntamentoModel>>> {
    override suspend fun emit(value: State<ArrayList<AppuntamentoModel>>) {
        viewModel.mListaAppuntamentiLiveData.postValue(value)
    }
}
