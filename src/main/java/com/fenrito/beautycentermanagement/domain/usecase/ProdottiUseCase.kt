/*
 * Forwards each prodotto read and write to an injected ProdottiRepository with no added logic, so
 * whatever the repository returns or throws reaches the caller unchanged.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.ProdottiRepository
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import javax.inject.Inject

class ProdottiUseCase @Inject constructor(
    private val prodottiRepository: ProdottiRepository
) {
    fun getAllProdotti() = prodottiRepository.getAllProdotti()

    /**
     * Any handling of an unknown id lies with the repository.
     */
    fun getProdotto(id: String) = prodottiRepository.getProdotto(id)

    fun insertProdotto(prodotto: ProdottoModel) = prodottiRepository.insertProdotto(prodotto)

    fun updateProdotto(prodotto: ProdottoModel) = prodottiRepository.updateProdotto(prodotto)

    fun deleteProdotto(id: String) = prodottiRepository.deleteProdotto(id)
}
