package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.DisposableEffectResult

import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

class CalendarioScreenOnDisposeResult(internal val viewModel: MainViewModel?) : DisposableEffectResult {
    // Clears the appointment list when the screen leaves the composition
    override fun dispose() {
        // Publishes null rather than an empty list. With no viewModel nothing happens.
        this.viewModel?.getListaAppuntamentiLiveData?.setValue(null)
    }
}
