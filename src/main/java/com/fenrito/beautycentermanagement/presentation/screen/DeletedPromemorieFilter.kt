package com.fenrito.beautycentermanagement.presentation.screen

import com.google.android.gms.tasks.OnSuccessListener
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

/**
 * Success callback that reloads the reminders, so a deleted one leaves the archived view.
 */
class DeletedPromemorieFilter(
    private val viewModel: MainViewModel?
) : OnSuccessListener<Void?> {
    override fun onSuccess(p1: Void?) {
        viewModel?.getAllPromemorie()
    }
}
