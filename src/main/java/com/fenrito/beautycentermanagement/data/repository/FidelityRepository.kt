/*
 * Declares a read operation that returns a list of FidelityModel wrapped in a Flow of State.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface FidelityRepository {
    fun getAllFidelity(): Flow<State<ArrayList<FidelityModel>>>

}
