package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.lifecycle.Observer

// Observer wrapper whose identity is that of the wrapped function
internal class PreventivoClienteOperazioniObserver(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(data: Any?) = function(data)

    /**
     * A fresh wrapper around the same function matches a registered one, since equality follows
     * the function.
     */
    override fun equals(other: Any?): Boolean =
        other is PreventivoClienteOperazioniObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
