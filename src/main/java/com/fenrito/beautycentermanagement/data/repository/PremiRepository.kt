/*
 * Declares five operations on PremioModel records as Flows of State: list all, fetch by string id,
 * and insert, update and delete that report a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface PremiRepository {
    fun getAllPremi(): Flow<State<ArrayList<PremioModel>>>
    fun getPremio(id: String): Flow<State<PremioModel>>
    fun insertPremio(premio: PremioModel): Flow<State<Boolean>>
    fun updatePremio(premio: PremioModel): Flow<State<Boolean>>
    fun deletePremio(id: String): Flow<State<Boolean>>
}
