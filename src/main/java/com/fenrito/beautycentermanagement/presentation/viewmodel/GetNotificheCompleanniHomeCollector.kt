/*
 * Same ClienteModel list type as GetNotificheCompleanniCollector, but posts to
 * mNotificheCompleanniHomeLiveData instead.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class NotificheCompleanniHomeCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<ClienteModel>>> {
    override suspend fun emit(value: State<ArrayList<ClienteModel>>) {
        // Asynchronous postValue may let observers skip intermediate states when emissions come
        // quickly.
        viewModel.mNotificheCompleanniHomeLiveData.postValue(value)
    }
}
