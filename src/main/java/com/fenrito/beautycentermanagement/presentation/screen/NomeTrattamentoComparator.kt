/*
 * Orders treatments by name using the supplied string comparator; a null name is passed to it as
 * an empty string.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import java.util.Comparator

class NomeTrattamentoComparator(private val comparator: Comparator<String>) :
    Comparator<TrattamentoModel> {
    override fun compare(o1: TrattamentoModel, o2: TrattamentoModel): Int {
        return comparator.compare(
            o1.nome_trattamento ?: "", o2.nome_trattamento ?: ""
        )
    }
}
