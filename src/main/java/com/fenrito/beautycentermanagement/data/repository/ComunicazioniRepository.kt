/*
 * Declares one read that streams all communications as a State-wrapped list, including loading and
 * failure.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface ComunicazioniRepository {
    fun getAllComunicazioni(): Flow<State<ArrayList<ComunicazioneModel>>>
}
