/*
 * Contract for store records: list all stores, or read, insert, update or delete one, each
 * returning a Flow of State.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface NegoziRepository {
    fun getAllNegozi(): Flow<State<ArrayList<NegozioModel>>>
    fun getNegozio(id: String): Flow<State<NegozioModel>>
    fun insertNegozio(negozio: NegozioModel): Flow<State<Boolean>>
    fun updateNegozio(negozio: NegozioModel): Flow<State<Boolean>>
    fun deleteNegozio(id: String): Flow<State<Boolean>>
}
