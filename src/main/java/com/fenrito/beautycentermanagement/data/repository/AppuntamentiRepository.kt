/*
 * Contract for appointment storage in which each operation returns a flow of State values; writes
 * report a Boolean, and reads return one appointment by id or all appointments for a data string.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface AppuntamentiRepository {

    fun insertAppuntamento(appuntamento : AppuntamentoModel): Flow<State<Boolean>>

    fun updateAppuntamento(appuntamento : AppuntamentoModel): Flow<State<Boolean>>

    fun deleteAppuntamento(id: String): Flow<State<Boolean>>

    fun getAllAppuntamenti(
        data: String
    ) : Flow<State<ArrayList<AppuntamentoModel>>>

    fun getAppuntamento(
        id: String
    ) : Flow<State<AppuntamentoModel>>

}
