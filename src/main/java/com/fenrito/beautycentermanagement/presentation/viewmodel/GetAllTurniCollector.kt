/*
 * Turns a flow collector into a writer for mListaTurniLiveData, holding the view model it writes
 * to.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllTurniCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<TurnoModel>>> {
    override suspend fun emit(value: State<ArrayList<TurnoModel>>) {
        // No filtering: every State emitted is posted.
        viewModel.mListaTurniLiveData.postValue(value)
    }
}
