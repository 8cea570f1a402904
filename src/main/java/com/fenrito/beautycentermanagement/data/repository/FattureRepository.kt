/*
 * Declares the FatturaModel operations, each returned as a Flow of State so callers can observe
 * loading, success and failure; the write operations report a Boolean result.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface FattureRepository {
    fun getAllFatture(): Flow<State<ArrayList<FatturaModel>>>
    fun getFattura(id : String): Flow<State<FatturaModel>>
    fun insertFattura (fattura: FatturaModel): Flow<State<Boolean>>
    fun updateFattura (fattura: FatturaModel): Flow<State<Boolean>>
    fun deleteFattura (id : String): Flow<State<Boolean>>
}
