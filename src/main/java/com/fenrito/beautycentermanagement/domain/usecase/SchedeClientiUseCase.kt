/*
 * Forwards scheda cliente reads and writes to an injected SchedeClientiRepository, unchanged and
 * without state, so the repository alone defines results, errors and empty cases.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.SchedeClientiRepository
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import javax.inject.Inject

class SchedeClientiUseCase @Inject constructor(
    private val schedeClientiRepository: SchedeClientiRepository
) {
    fun getAllSchedeClienti() = schedeClientiRepository.getAllSchedeClienti()

    fun getSchedaCliente(id: String) = schedeClientiRepository.getSchedaCliente(id)

    fun insertSchedaCliente(schedaCliente: SchedaClienteModel) = schedeClientiRepository.insertSchedaCliente(schedaCliente)

    /**
     * Like insert, update hands over the whole model; nothing here merges it with a stored copy.
     */
    fun updateSchedaCliente(schedaCliente: SchedaClienteModel) = schedeClientiRepository.updateSchedaCliente(schedaCliente)

    fun deleteSchedaCliente(id: String) = schedeClientiRepository.deleteSchedaCliente(id)
}
