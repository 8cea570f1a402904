/*
 * Declares the data operations on morphological records, mirroring the client-record contract:
 * reads return models, and writes return a Boolean, all wrapped in State inside a Flow.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface SchedeMorfologicheRepository {

    /**
     * The list comes back as an ArrayList, matching the other repositories' getAll signatures.
     */
    fun getAllSchedeMorfologiche(): Flow<State<ArrayList<SchedaMorfologicaModel>>>
    fun getSchedaMorfologica(id: String): Flow<State<SchedaMorfologicaModel>>
    fun insertSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel): Flow<State<Boolean>>
    fun updateSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel): Flow<State<Boolean>>
    fun deleteSchedaMorfologica(id: String): Flow<State<Boolean>>
    
}
