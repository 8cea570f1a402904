/*
 * Pushes PromemoriaModel list states into mNotifichePromemorieLiveData, so the flow's results
 * reach LiveData observers.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetNotifichePromemorieCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PromemoriaModel>>> {
    override suspend fun emit(value: State<ArrayList<PromemoriaModel>>) {
        // Each emission overwrites the previous value; nothing is accumulated.
        viewModel.mNotifichePromemorieLiveData.postValue(value)
    }
}
