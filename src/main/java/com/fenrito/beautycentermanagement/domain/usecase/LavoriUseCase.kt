/*
 * Forwards work-record queries and writes to LavoriRepository and returns each Flow unchanged.
 * Three getAllLavori overloads exist: no filter, one string key and value, and two keys paired
 * with Boolean values; which one runs is picked at compile time from the argument types.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.LavoriRepository
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LavoriUseCase @Inject constructor(
    private val lavoriRepository: LavoriRepository
) {
    fun getAllLavori(): Flow<State<ArrayList<LavoroModel>>> = lavoriRepository.getAllLavori()
    fun getAllLavori(key: String, value: String): Flow<State<ArrayList<LavoroModel>>> = lavoriRepository.getAllLavori(key, value)
    /**
     * Keys and values keep their pairing when forwarded, so key1 goes with value1 and key2 with
     * value2.
     */
    fun getAllLavori(key1: String, value1: Boolean, key2: String, value2: Boolean): Flow<State<ArrayList<LavoroModel>>> = lavoriRepository.getAllLavori(key1, value1, key2, value2)
    fun getLavoro(id: String): Flow<State<LavoroModel>> = lavoriRepository.getLavoro(id)
    fun insertLavoro(cliente: LavoroModel): Flow<State<Boolean>> = lavoriRepository.insertLavoro(cliente)
    fun updateLavoro(cliente: LavoroModel): Flow<State<Boolean>> = lavoriRepository.updateLavoro(cliente)
    fun deleteLavoro(id: String): Flow<State<Boolean>> = lavoriRepository.deleteLavoro(id)
}
