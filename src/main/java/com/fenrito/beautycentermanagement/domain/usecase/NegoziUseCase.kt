/*
 * Hands shop listing, lookup by id, insert, update and delete to NegoziRepository and returns each
 * repository Flow without mapping, so callers see exactly the State values the repository emits.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.NegoziRepository
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class NegoziUseCase @Inject constructor(
    private val negoziRepository: NegoziRepository
) {
    fun getAllNegozi(): Flow<State<ArrayList<NegozioModel>>> = negoziRepository.getAllNegozi()
    fun getNegozio(id: String): Flow<State<NegozioModel>> = negoziRepository.getNegozio(id)
    /**
     * Writes report success through a State of Boolean rather than returning the stored model.
     */
    fun insertNegozio(negozio: NegozioModel): Flow<State<Boolean>> = negoziRepository.insertNegozio(negozio)
    fun updateNegozio(negozio: NegozioModel): Flow<State<Boolean>> = negoziRepository.updateNegozio(negozio)
    fun deleteNegozio(id: String): Flow<State<Boolean>> = negoziRepository.deleteNegozio(id)
}
