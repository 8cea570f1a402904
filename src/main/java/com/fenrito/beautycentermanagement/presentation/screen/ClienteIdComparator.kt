/*
 * Sorts LavoroModel items by ascending id_cliente_esterno; compareValues puts a null id before any
 * non-null one.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.LavoroModel

class ClienteIdComparator : Comparator<LavoroModel> {
    override fun compare(o1: LavoroModel, o2: LavoroModel): Int {
        return compareValues(o1.id_cliente_esterno, o2.id_cliente_esterno)
    }
}
