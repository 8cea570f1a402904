/*
 * Orders ClienteModel items by cognome using the supplied string comparator, treating a null
 * cognome as an empty string.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.ClienteModel

class MenuCognomeComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return comparator.compare((first as ClienteModel).cognome ?: "",
            (second as ClienteModel).cognome ?: "")
    }
}
