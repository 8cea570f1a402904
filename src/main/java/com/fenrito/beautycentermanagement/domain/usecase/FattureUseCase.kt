/*
 * Forwards invoice reads and writes to FattureRepository one to one, returning each Flow of State
 * without changing it; queries carry FatturaModel data and writes carry a Boolean.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.FattureRepository
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FattureUseCase @Inject constructor(
    private val fattureRepository: FattureRepository
) {
    fun getAllFatture(): Flow<State<ArrayList<FatturaModel>>> = fattureRepository.getAllFatture()
    fun getFattura(id: String): Flow<State<FatturaModel>> = fattureRepository.getFattura(id)
    fun insertFattura(fattura: FatturaModel): Flow<State<Boolean>> = fattureRepository.insertFattura(fattura)
    fun updateFattura(fattura: FatturaModel): Flow<State<Boolean>> = fattureRepository.updateFattura(fattura)
    /**
     * Deletion is by id alone; the use case does not fetch or confirm the invoice before
     * forwarding the request.
     */
    fun deleteFattura(id: String): Flow<State<Boolean>> = fattureRepository.deleteFattura(id)
}
