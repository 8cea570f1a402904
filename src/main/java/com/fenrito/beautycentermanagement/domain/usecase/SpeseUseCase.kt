/*
 * Forwards spesa reads and writes, unchanged, to an injected SpeseRepository, with no validation
 * or state of its own.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.SpeseRepository
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import javax.inject.Inject

class SpeseUseCase @Inject constructor(
    private val speseRepository: SpeseRepository
) {
    fun getAllSpese() = speseRepository.getAllSpese()

    fun getSpesa(id: String) = speseRepository.getSpesa(id)

    /**
     * No checks on the model's fields happen before it reaches the repository.
     */
    fun insertSpesa(spesa: SpesaModel) = speseRepository.insertSpesa(spesa)

    fun updateSpesa(spesa: SpesaModel) = speseRepository.updateSpesa(spesa)

    fun deleteSpesa(id: String) = speseRepository.deleteSpesa(id)
}
