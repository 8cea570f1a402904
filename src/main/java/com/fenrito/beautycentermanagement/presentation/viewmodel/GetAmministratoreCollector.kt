/*
 * Publishes each State carrying the AdminModel list to the view model, so observers of
 * mAmministratoreLiveData follow the flow.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class AmministratoreCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<ArrayList<AdminModel>>> {
    override suspend fun emit(value: State<ArrayList<AdminModel>>) {
        // postValue is usable from background dispatchers.
        viewModel.mAmministratoreLiveData.postValue(value)
    }

}
