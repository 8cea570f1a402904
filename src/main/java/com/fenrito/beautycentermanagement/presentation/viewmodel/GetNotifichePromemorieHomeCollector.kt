/*
 * Same PromemoriaModel list flow type as GetNotifichePromemorieCollector, but its results land in
 * mNotifichePromemorieHomeLiveData.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotifichePromemorieHomeCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PromemoriaModel>>> {
    override suspend fun emit(value: State<ArrayList<PromemoriaModel>>) {
        // Callable off the main thread because it uses postValue.
        viewModel.mNotifichePromemorieHomeLiveData.postValue(value)
    }
}
