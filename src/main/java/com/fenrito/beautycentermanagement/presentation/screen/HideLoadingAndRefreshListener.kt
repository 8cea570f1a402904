/*
 * Callback for a Void result that hides the loading indicator and then reloads the shop list
 * through the view model, when one is given.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.MutableState
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

class HideLoadingAndRefreshListener(
    private val showLoading: MutableState<Boolean>,
    private val viewModel: MainViewModel?
) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        showLoading.value = false
        viewModel?.getAllNegozi()
    }
}
