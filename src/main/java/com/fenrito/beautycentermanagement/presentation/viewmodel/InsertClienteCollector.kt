/*
 * Reports the Boolean State of a cliente insert to mInsertClientiLiveData.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.FlowCollector

internal class InsertClienteCollector(
    private val viewModel: MainViewModel
    ): FlowCollector<State<Boolean>> {
    override suspend fun emit(value: State<Boolean>) {
        // Uses setValue, unlike the other collectors, so the flow must be collected on the main
        // thread or it throws.
        viewModel.mInsertClientiLiveData.setValue(value)
    }
}
