/*
 * Connects a PromozioneModel list flow to mNotifichePromozioniLiveData by posting every State it
 * receives.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetNotifichePromozioniCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PromozioneModel>>> {
    override suspend fun emit(value: State<ArrayList<PromozioneModel>>) {
        // Emissions are not deduplicated; an identical state is posted again.
        viewModel.mNotifichePromozioniLiveData.postValue(value)
    }
}
