/*
 * Hands out the activity's default ViewModelProvider.Factory on each call, reading it only when
 * invoked rather than at construction.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override  operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
