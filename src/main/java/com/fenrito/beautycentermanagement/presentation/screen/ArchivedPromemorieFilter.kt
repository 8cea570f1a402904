package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

/**
 * Success callback with a Void result. It reloads the reminders, so a restored one leaves the
 * archived view.
 */
class ArchivedPromemorieFilter(private val viewModel: MainViewModel?) : OnSuccessListener<Void?> {
    override fun onSuccess(p1: Void?) {
        viewModel?.getAllPromemorie()
    }

}
