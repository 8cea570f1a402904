/*
 * Adapts a Kotlin lambda to the LiveData Observer interface, so every value change is passed
 * straight to the wrapped function.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function(t)

    /**
     * Two adapters are equal when they wrap the same lambda, and hashCode stays consistent with
     * this.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate: Function<*>
        get() = function
}
