/*
 * Declares the product data operations, each returning a Flow of State so callers can observe
 * loading, success or failure, with the three writes reporting a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface ProdottiRepository {

    fun getAllProdotti(): Flow<State<ArrayList<ProdottoModel>>>
    fun getProdotto(id: String): Flow<State<ProdottoModel>>
    fun insertProdotto(prodotto: ProdottoModel): Flow<State<Boolean>>
    fun updateProdotto(prodotto: ProdottoModel): Flow<State<Boolean>>
    fun deleteProdotto(id: String): Flow<State<Boolean>>
}
