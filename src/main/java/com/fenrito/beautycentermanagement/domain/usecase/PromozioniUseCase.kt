/*
 * Forwards promozione reads and writes to an injected PromozioniRepository, each as a one-line
 * delegation with no state or checks of its own.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.PromozioniRepository
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import javax.inject.Inject

class PromozioniUseCase @Inject constructor(
    private val promozioniRepository: PromozioniRepository
) {
    fun getAllPromozioni() = promozioniRepository.getAllPromozioni()

    fun getPromozione(id: String) = promozioniRepository.getPromozione(id)

    fun insertPromozione(promozione: PromozioneModel) = promozioniRepository.insertPromozione(promozione)

    fun updatePromozione(promozione: PromozioneModel) = promozioniRepository.updatePromozione(promozione)

    /**
     * Deletion takes only the id; what happens for a missing id is up to the repository.
     */
    fun deletePromozione(id: String) = promozioniRepository.deletePromozione(id)
}
