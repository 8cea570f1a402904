/*
 * Passes cabin queries and changes straight to CabineRepository and returns its flows unchanged;
 * the use case keeps no cache of its own, so every call goes back to the repository.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.CabineRepository
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CabineUseCase @Inject constructor(
    private val cabineRepository: CabineRepository
) {
    fun getAllCabine(): Flow<State<ArrayList<CabinaModel>>> = cabineRepository.getAllCabine()
    /**
     * The id is not validated here, so an empty or unknown id is handled however the repository
     * handles it.
     */
    fun getCabina(id: String): Flow<State<CabinaModel>> = cabineRepository.getCabina(id)
    fun insertCabina(cabina: CabinaModel): Flow<State<Boolean>> = cabineRepository.insertCabina(cabina)
    fun updateCabina(cabina: CabinaModel): Flow<State<Boolean>> = cabineRepository.updateCabina(cabina)
    fun deleteCabina(id: String): Flow<State<Boolean>> = cabineRepository.deleteCabina(id)
}
