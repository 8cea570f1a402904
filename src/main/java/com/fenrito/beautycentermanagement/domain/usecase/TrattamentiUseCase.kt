/*
 * Forwards trattamento reads and writes to an injected TrattamentiRepository; each method passes
 * its argument through and returns the repository's result as is.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.TrattamentiRepository
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import javax.inject.Inject

class TrattamentiUseCase @Inject constructor(
    private val trattamentiRepository: TrattamentiRepository
) {
    fun getAllTrattamenti() = trattamentiRepository.getAllTrattamenti()

    /**
     * The id string is not checked for blank or missing values before being passed on.
     */
    fun getTrattamento(id: String) = trattamentiRepository.getTrattamento(id)

    fun insertTrattamento(trattamento: TrattamentoModel) = trattamentiRepository.insertTrattamento(trattamento)

    fun updateTrattamento(trattamento: TrattamentoModel) = trattamentiRepository.updateTrattamento(trattamento)

    fun deleteTrattamento(id: String) = trattamentiRepository.deleteTrattamento(id)
}
