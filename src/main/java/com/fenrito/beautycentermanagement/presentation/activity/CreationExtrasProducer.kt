/*
 * Supplies CreationExtras lazily each time it is invoked, for use when a ViewModel is built.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                             private val activity: ComponentActivity) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default creation extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
