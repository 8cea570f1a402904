/*
 * Adapts a plain Kotlin function into an Observer<T>, so each value delivered by onChanged goes
 * straight to that function. Equality and hashing follow the wrapped function, so two adapters
 * built around the same function instance count as the same observer.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class NegozioOperazioniScreenObserver<T>(private val function: (T)->Unit): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Any observer adapter wrapping the same function counts as equal
    override fun equals(other: Any?): Boolean = (other is Observer<*>) && (other is FunctionAdapter) && (getFunctionDelegate() == other.getFunctionDelegate())

    /**
     * Uses the delegate's hash so that equal adapters always produce equal hash codes.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
