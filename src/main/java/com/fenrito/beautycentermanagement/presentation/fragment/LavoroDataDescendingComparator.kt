package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.domain.model.LavoroModel

class LavoroDataDescendingComparator<T>: Comparator<T> {
    /**
     * Compares the raw data_lavoro values rather than timestamps, and with the operands swapped,
     * nulls sort last.
     */
    override fun compare(first: T, second: T): Int {
        // Operands swapped to sort from the most recent date
        return compareValues((second as LavoroModel?)?.data_lavoro,
            (first as LavoroModel?)?.data_lavoro)
    }
}
