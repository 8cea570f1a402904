/*
 * Forwards PremioModel list states from a flow into mNotifichePremiLiveData unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotifichePremiCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PremioModel>>> {
    override suspend fun emit(value: State<ArrayList<PremioModel>>) {
        // The collector keeps the view model reachable for as long as the flow is being collected.
        viewModel.mNotifichePremiLiveData.postValue(value)
    }
}
