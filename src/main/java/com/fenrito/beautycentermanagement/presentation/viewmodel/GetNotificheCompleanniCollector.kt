/*
 * Feeds ClienteModel list states into mNotificheCompleanniLiveData, one post per emission with no
 * transformation.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class GetNotificheCompleanniCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<ClienteModel>>> {
    override suspend fun emit(value: State<ArrayList<ClienteModel>>) {
        // The Home collector writes a different LiveData, so updates here do not reach its
        // observers.
        viewModel.mNotificheCompleanniLiveData.postValue(value)
    }
}
