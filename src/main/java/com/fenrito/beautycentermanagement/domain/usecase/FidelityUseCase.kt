/*
 * Returns FidelityRepository's Flow of State-wrapped FidelityModel lists unchanged, giving callers
 * read-only access to these records through this use case.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.FidelityRepository
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FidelityUseCase @Inject constructor(
    private val fidelityRepository: FidelityRepository
) {
    fun getAllFidelity(): Flow<State<ArrayList<FidelityModel>>> = fidelityRepository.getAllFidelity()
}
