/*
 * Returns InformazioniRepository's Flow unchanged; unlike the list-based use cases it yields a
 * State of a single InformazioneModel, taking no id and offering no write methods.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.InformazioniRepository
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class InformazioniUseCase @Inject constructor(
    private val informazioniRepository: InformazioniRepository
) {
    fun getInformazioni(): Flow<State<InformazioneModel>> = informazioniRepository.getInformazioni()
}
