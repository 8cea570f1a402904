/*
 * Posts PromozioneModel list states into mNotifichePromozioniHomeLiveData, kept apart from the
 * non-Home promozioni field.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotifichePromozioniHomeCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PromozioneModel>>> {
    override suspend fun emit(value: State<ArrayList<PromozioneModel>>) {
        // Closely spaced emissions may coalesce, since postValue delivers only the latest pending
        // value.
        viewModel.mNotifichePromozioniHomeLiveData.postValue(value)
    }
}
