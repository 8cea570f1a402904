/*
 * Forwards turno reads and writes, unchanged, to an injected TurniRepository, keeping no state of
 * its own.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.TurniRepository
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import javax.inject.Inject

class TurniUseCase @Inject constructor(
    private val turniRepository: TurniRepository
) {
    fun getAllTurni() = turniRepository.getAllTurni()

    fun getTurno(id: String) = turniRepository.getTurno(id)

    fun insertTurno(turno: TurnoModel) = turniRepository.insertTurno(turno)

    /**
     * The update goes straight to the repository; nothing here checks that the turno exists.
     */
    fun updateTurno(turno: TurnoModel) = turniRepository.updateTurno(turno)

    fun deleteTurno(id: String) = turniRepository.deleteTurno(id)
}
