/*
 * Forwards preventivo queries and writes to an injected PreventiviRepository, passing arguments
 * through unchanged and keeping no state; results and failures come straight from the repository.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.PreventiviRepository
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import javax.inject.Inject

class PreventiviUseCase @Inject constructor(
    private val preventiviRepository: PreventiviRepository
) {
    fun getAllPreventivi() = preventiviRepository.getAllPreventivi()

    /**
     * Overload taking a key and value pair; both strings go to the repository's matching overload
     * as they are, with no check here on blank or unknown keys.
     */
    fun getAllPreventivi(key: String, value: String) = preventiviRepository.getAllPreventivi(key, value)

    fun getAllPreventiviCliente(cliente: ClienteModel) = preventiviRepository.getAllPreventiviCliente(cliente)

    fun getPreventivo(id: String) = preventiviRepository.getPreventivo(id)

    fun insertPreventivo(preventivo: PreventivoModel) = preventiviRepository.insertPreventivo(preventivo)

    fun updatePreventivo(preventivo: PreventivoModel) = preventiviRepository.updatePreventivo(preventivo)

    fun deletePreventivo(id: String) = preventiviRepository.deletePreventivo(id)
}
