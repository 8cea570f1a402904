/*
 * Passes supplier listing, lookup, insert, update and delete through to FornitoriRepository,
 * returning each repository Flow as is. Results are wrapped in State, with writes reporting a
 * Boolean, and the only state held is the injected repository.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.FornitoriRepository
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FornitoriUseCase @Inject constructor(
    private val fornitoriRepository: FornitoriRepository
) {
    fun getAllFornitori(): Flow<State<ArrayList<FornitoreModel>>> = fornitoriRepository.getAllFornitori()
    /**
     * A lookup emits a State of a single FornitoreModel rather than a list.
     */
    fun getFornitore(id: String): Flow<State<FornitoreModel>> = fornitoriRepository.getFornitore(id)
    fun insertFornitore(fornitore: FornitoreModel): Flow<State<Boolean>> = fornitoriRepository.insertFornitore(fornitore)
    fun updateFornitore(fornitore: FornitoreModel): Flow<State<Boolean>> = fornitoriRepository.updateFornitore(fornitore)
    fun deleteFornitore(id: String): Flow<State<Boolean>> = fornitoriRepository.deleteFornitore(id)
}
