/*
 * Hands each State of PromemoriaModel lists to mListaPromemorieLiveData by postValue. If Loading
 * and the result are posted close together, observers may see only the result.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllPromemorieCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PromemoriaModel>>> {
    override suspend fun emit(value: State<ArrayList<PromemoriaModel>>) {
        viewModel.mListaPromemorieLiveData.postValue(value)
    }
}
