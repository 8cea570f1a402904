/*
 * Compares ClienteModel items by nome with the injected string comparator, substituting an empty
 * string for a null nome.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.ClienteModel

class NomeComparator<T>(private val comparator: Comparator<String>):Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return comparator.compare((first as ClienteModel).nome ?: "",
            (second as ClienteModel).nome ?: "")
    }
}
