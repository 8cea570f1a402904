/*
 * Relays ProdottoModel list states to mNotificheProdottiLiveData each time the upstream flow
 * emits.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotificheProdottiCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<ProdottoModel>>> {
    override suspend fun emit(value: State<ArrayList<ProdottoModel>>) {
        // The State wrapper is passed as is; observers must unwrap it.
        viewModel.mNotificheProdottiLiveData.postValue(value)
    }
}
