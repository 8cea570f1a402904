/*
 * Groups five notification queries in one use case, returning lists of ClienteModel,
 * ProdottoModel, PromemoriaModel, PromozioneModel and PremioModel. Each method returns
 * NotificheRepository's Flow unchanged and none depends on another, so callers may collect them in
 * any order or side by side.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.NotificheRepository
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class NotificheUseCase @Inject constructor(
    private val notificheRepository: NotificheRepository,
) {
    fun getNotificheCompleanni(): Flow<State<ArrayList<ClienteModel>>> = notificheRepository.getNotificheCompleanni()
    /**
     * checkGiacenzaProdotto is the only argument taken by any notification query here and is
     * forwarded as is, so its format is set by the repository.
     */
    fun getNotificheProdotti(checkGiacenzaProdotto: String): Flow<State<ArrayList<ProdottoModel>>> = notificheRepository.getNotificheProdotti(checkGiacenzaProdotto)
    fun getNotifichePromemorie(): Flow<State<ArrayList<PromemoriaModel>>> = notificheRepository.getNotifichePromemorie()
    fun getNotifichePromozioni(): Flow<State<ArrayList<PromozioneModel>>> = notificheRepository.getNotifichePromozioni()
    fun getNotifichePremi(): Flow<State<ArrayList<PremioModel>>> = notificheRepository.getNotifichePremi()
}
