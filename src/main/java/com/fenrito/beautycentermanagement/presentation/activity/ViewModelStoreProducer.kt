/*
 * Returns the activity's ViewModelStore each time it is invoked, reading it only at call time.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {

    override  operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
