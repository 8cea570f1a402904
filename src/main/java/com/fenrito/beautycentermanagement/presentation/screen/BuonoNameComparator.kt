/*
 * Orders buoni by nome_buono using the given string comparator, and treats a null name as an empty
 * string.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.BuonoModel

@Suppress("UNCHECKED_CAST")
class BuonoNameComparator(private val comparator: Comparator<in String>): Comparator<BuonoModel> {
    override fun compare(o1: BuonoModel, o2: BuonoModel): Int {
        return comparator.compare(o1.nome_buono ?: "", o2.nome_buono ?: "")
    }
}
