/*
 * Declares a single read that streams one InformazioneModel wrapped in State values.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface InformazioniRepository {
    fun getInformazioni(): Flow<State<InformazioneModel>>
}
