/*
 * Pushes each emitted State of LavoroModel lists to mListaLavoriLiveData with postValue, so values
 * set from any thread are delivered to observers on the main thread.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllLavoriCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<LavoroModel>>> {
    override suspend fun emit(value: State<ArrayList<LavoroModel>>) {
        viewModel.mListaLavoriLiveData.postValue(value)
    }
}
