/*
 * Routes employee listing, lookup by id, insert, update and delete to DipendentiRepository and
 * returns each Flow untouched. Nothing is caught here, so an exception raised while the repository
 * builds or emits a flow reaches the caller directly.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.DipendentiRepository
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DipendentiUseCase @Inject constructor(
    private val dipendentiRepository: DipendentiRepository
) {
    fun getAllDipendenti(): Flow<State<ArrayList<DipendenteModel>>> = dipendentiRepository.getAllDipendenti()
    fun getDipendente(id: String): Flow<State<DipendenteModel>> = dipendentiRepository.getDipendente(id)
    /**
     * Insert and update both take the whole model; which of its fields get written is decided by
     * the repository.
     */
    fun insertDipendente(dipendente: DipendenteModel): Flow<State<Boolean>> = dipendentiRepository.insertDipendente(dipendente)
    fun updateDipendente(dipendente: DipendenteModel): Flow<State<Boolean>> = dipendentiRepository.updateDipendente(dipendente)
    fun deleteDipendente(id: String): Flow<State<Boolean>> = dipendentiRepository.deleteDipendente(id)
}
