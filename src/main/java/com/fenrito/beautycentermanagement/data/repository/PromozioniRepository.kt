/*
 * Defines the data operations on PromozioneModel as flows of State: fetching all records or one by
 * id, plus insert, update and delete, each reporting a Boolean outcome.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface PromozioniRepository {

    fun getAllPromozioni() : Flow<State<ArrayList<PromozioneModel>>>
    fun getPromozione(id: String): Flow<State<PromozioneModel>>
    fun insertPromozione(promozione: PromozioneModel) : Flow<State<Boolean>>
    fun updatePromozione(promozione: PromozioneModel): Flow<State<Boolean>>
    fun deletePromozione(id: String): Flow<State<Boolean>>

}
