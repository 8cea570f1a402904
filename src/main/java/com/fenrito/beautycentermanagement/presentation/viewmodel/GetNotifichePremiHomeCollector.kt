/*
 * Mirrors NotifichePremiCollector but targets mNotifichePremiHomeLiveData, so the same model type
 * can feed two observers separately.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotifichePremiHomeCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PremioModel>>> {
    override suspend fun emit(value: State<ArrayList<PremioModel>>) {
        // Posted from whatever thread collects the flow.
        viewModel.mNotifichePremiHomeLiveData.postValue(value)
    }
}
