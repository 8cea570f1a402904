/*
 * Variant of NotificheProdottiCollector that writes to mNotificheProdottiHomeLiveData rather than
 * the non-Home field.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotificheProdottiHomeCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<ProdottoModel>>> {
    override suspend fun emit(value: State<ArrayList<ProdottoModel>>) {
        // postValue means the write happens later on the main thread.
        viewModel.mNotificheProdottiHomeLiveData.postValue(value)
    }
}
