package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.ComunicazioniRepository
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Exposes only the full list, with no insert, update or delete.
 */
class ComunicazioniUseCase @Inject constructor(
    private val comunicazioniRepository: ComunicazioniRepository
) {
    fun getAllComunicazioni(): Flow<State<ArrayList<ComunicazioneModel>>> = comunicazioniRepository.getAllComunicazioni()
}
