/*
 * Orders items by preventivo name using a supplied string comparator.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PreventivoModel

internal class PreventiviNameComparator<T>(private val comparator: Comparator<in String>) :
    Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both items are cast to PreventivoModel, so other types throw ClassCastException; a null
        // name compares as an empty string.
        return comparator.compare((o1 as PreventivoModel).nome_preventivo?:"",
            (o2 as PreventivoModel).nome_preventivo?:""
        )
    }
}
