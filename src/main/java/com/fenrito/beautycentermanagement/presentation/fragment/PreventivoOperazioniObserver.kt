package com.fenrito.beautycentermanagement.presentation.fragment

import androidx.lifecycle.Observer

// Observer wrapper whose identity is that of the wrapped function
internal class PreventivoOperazioniObserver(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(data: Any?) = function(data)

    /**
     * A new wrapper around an already registered function compares equal to it and shares its
     * hash.
     */
    override fun equals(other: Any?): Boolean =
        other is PreventivoOperazioniObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
