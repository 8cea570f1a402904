/*
 * Exposes the administrator records from AmministratoreRepository as a Flow of State-wrapped
 * AdminModel lists, passing the repository's flow through untouched; the injected repository is
 * the only state held.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.AmministratoreRepository
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AmministratoreUseCase @Inject constructor(
    private val amministratoreRepository: AmministratoreRepository
) {
    fun getAmministratore(): Flow<State<ArrayList<AdminModel>>> = amministratoreRepository.getAmministratore()
}
