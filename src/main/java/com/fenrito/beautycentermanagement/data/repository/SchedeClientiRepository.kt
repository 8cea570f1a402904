/*
 * Declares the data operations on client records, each returning a Flow of State so callers can
 * observe loading, success and failure.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface SchedeClientiRepository {

    fun getAllSchedeClienti(): Flow<State<ArrayList<SchedaClienteModel>>>
    fun getSchedaCliente(id: String): Flow<State<SchedaClienteModel>>
    /**
     * Writes report their outcome as a Boolean inside State, while the reads carry the models
     * themselves.
     */
    fun insertSchedaCliente(schedaCliente: SchedaClienteModel): Flow<State<Boolean>>
    fun updateSchedaCliente(schedaCliente: SchedaClienteModel): Flow<State<Boolean>>
    fun deleteSchedaCliente(id: String): Flow<State<Boolean>>

}
