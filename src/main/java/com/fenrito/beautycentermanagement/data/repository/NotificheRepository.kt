/*
 * Declares five queries, each streaming a list wrapped in State, over ClienteModel, ProdottoModel,
 * PromemoriaModel, PromozioneModel and PremioModel records.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface NotificheRepository {
    fun getNotificheCompleanni(): Flow<State<ArrayList<ClienteModel>>>
    /**
     * Unlike the other four, this query takes an input, the String checkGiacenzaProdotto, whose
     * use is left to the implementation.
     */
    fun getNotificheProdotti(checkGiacenzaProdotto: String): Flow<State<ArrayList<ProdottoModel>>>
    fun getNotifichePromemorie(): Flow<State<ArrayList<PromemoriaModel>>>
    fun getNotifichePromozioni(): Flow<State<ArrayList<PromozioneModel>>>
    fun getNotifichePremi(): Flow<State<ArrayList<PremioModel>>>
}
