/*
 * Copies each State of PreventivoModel lists into mListaPreventiviLiveData, posting to the main
 * thread so observers update there even when collection runs elsewhere.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllPreventiviCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<PreventivoModel>>> {
    override suspend fun emit(value: State<ArrayList<PreventivoModel>>) {
        viewModel.mListaPreventiviLiveData.postValue(value)
    }
}
