/*
 * Forwards scheda morfologica reads and writes to an injected SchedeMorfologicheRepository; the
 * class keeps no state, so calls need no particular order and can be made independently.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.SchedeMorfologicheRepository
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import javax.inject.Inject

class SchedeMorfologicheUseCase @Inject constructor(
    private val schedeMorfologicheRepository: SchedeMorfologicheRepository
) {
    /**
     * Returns exactly what the repository's list query returns, with its inferred type; no
     * filtering or sorting is applied here.
     */
    fun getAllSchedeMorfologiche() = schedeMorfologicheRepository.getAllSchedeMorfologiche()

    fun getSchedaMorfologica(id: String) = schedeMorfologicheRepository.getSchedaMorfologica(id)

    fun insertSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel) = schedeMorfologicheRepository.insertSchedaMorfologica(schedaMorfologica)

    fun updateSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel) = schedeMorfologicheRepository.updateSchedaMorfologica(schedaMorfologica)

    fun deleteSchedaMorfologica(id: String) = schedeMorfologicheRepository.deleteSchedaMorfologica(id)
}
