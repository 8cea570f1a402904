/*
 * Gives client access through ClientiRepository: a full list, a list matched on one key and value,
 * a filtered and ordered list, a single lookup and the three writes. Each method returns the
 * repository Flow unchanged, so the meaning of every string argument is defined by the repository.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.ClientiRepository
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ClientiUseCase @Inject constructor(
    private val clientiRepository: ClientiRepository
) {
    fun getAllClienti(): Flow<State<ArrayList<ClienteModel>>> = clientiRepository.getAllClienti()
    fun getAllClienti(key: String, value: String): Flow<State<ArrayList<ClienteModel>>> = clientiRepository.getAllClienti(key, value)
    /**
     * Order and the two filter strings keep their positions when forwarded, so swapping them here
     * changes the repository query.
     */
    fun getAllClientiFiltered(order: String, filter1: String, filter2: String): Flow<State<ArrayList<ClienteModel>>> = clientiRepository.getAllClientiFiltered(order, filter1, filter2)
    fun getCliente(id: String): Flow<State<ClienteModel>> = clientiRepository.getCliente(id)
    fun insertCliente(cliente: ClienteModel): Flow<State<Boolean>> = clientiRepository.insertCliente(cliente)
    fun updateCliente(cliente: ClienteModel): Flow<State<Boolean>> = clientiRepository.updateCliente(cliente)
    fun deleteCliente(id: String): Flow<State<Boolean>> = clientiRepository.deleteCliente(id)
}
