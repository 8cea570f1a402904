package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import java.util.Comparator

/**
 * Durations compare with the supplied comparator (TrattamentiScreen passes a numeric one); null counts as empty.
 */
class DurataTrattamentoComparator(private val comparator: Comparator<String>) :
    Comparator<TrattamentoModel> {
    override fun compare(o1: TrattamentoModel, o2: TrattamentoModel): Int {
        return comparator.compare(o1.durata_trattamento ?: "", o2.durata_trattamento ?: "")
    }
}
