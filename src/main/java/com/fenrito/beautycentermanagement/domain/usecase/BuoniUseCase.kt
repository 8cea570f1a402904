/*
 * Forwards voucher listing, lookup by id, insert, update and delete to BuoniRepository, handing
 * back each Flow without mapping or catching, so every State value callers see is the one the
 * repository emits.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.BuoniRepository
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BuoniUseCase @Inject constructor(
    private val buoniRepository: BuoniRepository
) {
    fun getAllBuoni(): Flow<State<ArrayList<BuonoModel>>> = buoniRepository.getAllBuoni()
    fun getBuono(id: String): Flow<State<BuonoModel>> = buoniRepository.getBuono(id)
    /**
     * Write results arrive as a State of Boolean, and the use case passes that flag on without
     * inspecting it.
     */
    fun insertBuono(buono: BuonoModel): Flow<State<Boolean>> = buoniRepository.insertBuono(buono)
    fun updateBuono(buono: BuonoModel): Flow<State<Boolean>> = buoniRepository.updateBuono(buono)
    fun deleteBuono(id: String): Flow<State<Boolean>> = buoniRepository.deleteBuono(id)
}
