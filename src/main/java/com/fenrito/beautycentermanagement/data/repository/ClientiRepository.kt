/*
 * Declares the client data contract: every call returns a Flow of State so callers see loading,
 * success or failure. Reads yield a list or one model, and writes yield a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface ClientiRepository {
    fun getAllClienti(key: String, value: String): Flow<State<ArrayList<ClienteModel>>>
    fun getAllClienti(): Flow<State<ArrayList<ClienteModel>>>
    fun getAllClientiFiltered(order: String, filter1: String, filter2: String): Flow<State<ArrayList<ClienteModel>>>
    fun getCliente(id: String): Flow<State<ClienteModel>>
    fun insertCliente(cliente: ClienteModel): Flow<State<Boolean>>
    fun updateCliente(cliente: ClienteModel): Flow<State<Boolean>>
    fun deleteCliente(id: String): Flow<State<Boolean>>
}
