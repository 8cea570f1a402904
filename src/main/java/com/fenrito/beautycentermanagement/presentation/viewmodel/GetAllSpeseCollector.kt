/*
 * Bridges a flow of spesa lists to the view model: each State is passed on unchanged.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllSpeseCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<SpesaModel>>> {
    override suspend fun emit(value: State<ArrayList<SpesaModel>>) {
        // postValue lets emit run off the main thread.
        viewModel.mListaSpeseLiveData.postValue(value)
    }
}
