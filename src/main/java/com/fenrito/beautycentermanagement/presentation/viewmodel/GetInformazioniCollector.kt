/*
 * Unlike the list collectors, this forwards a single InformazioneModel state per emission to
 * mInformazioniLiveData.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class InformazioniCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<InformazioneModel>> {
    override suspend fun emit(value: State<InformazioneModel>) {
        // Posted asynchronously to the main thread.
        viewModel.mInformazioniLiveData.postValue(value)
    }
}
