/*
 * Forwards every premio read and write, unchanged, to an injected PremiRepository; it adds no
 * checks, caching or state.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.PremiRepository
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import javax.inject.Inject

class PremiUseCase @Inject constructor(
    private val premiRepository: PremiRepository
) {
    /**
     * The return type is inferred from the repository method, so changing that signature changes
     * this one too.
     */
    fun getAllPremi() = premiRepository.getAllPremi()

    fun getPremio(id: String) = premiRepository.getPremio(id)

    fun insertPremio(cliente: PremioModel) = premiRepository.insertPremio(cliente)

    fun updatePremio(cliente: PremioModel) = premiRepository.updatePremio(cliente)

    fun deletePremio(id: String) = premiRepository.deletePremio(id)
}
