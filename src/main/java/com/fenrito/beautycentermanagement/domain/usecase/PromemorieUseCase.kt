/*
 * Forwards promemoria reads and writes to an injected PromemorieRepository, adding no validation,
 * state or call ordering of its own.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.PromemorieRepository
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import javax.inject.Inject

class PromemorieUseCase @Inject constructor(
    private val promemorieRepository: PromemorieRepository
) {
    fun getAllPromemorie() = promemorieRepository.getAllPromemorie()

    fun getPromemoria(id: String) = promemorieRepository.getPromemoria(id)

    /**
     * The model goes to the repository as given; nothing in this class fills in or checks its
     * fields.
     */
    fun insertPromemoria(promemoria: PromemoriaModel) = promemorieRepository.insertPromemoria(promemoria)

    fun updatePromemoria(promemoria: PromemoriaModel) = promemorieRepository.updatePromemoria(promemoria)

    fun deletePromemoria(id: String) = promemorieRepository.deletePromemoria(id)
}
