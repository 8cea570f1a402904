/*
 * Declares the quote operations on PreventivoModel: list all, list through a key and value
 * overload, list for one ClienteModel, get one, insert, update and delete. Every call returns a
 * Flow of State, so callers observe progress and outcome.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface PreventiviRepository {
    fun getAllPreventivi(): Flow<State<ArrayList<PreventivoModel>>>
    /**
     * Overload of getAllPreventivi taking a key and a value string; the implementation decides how
     * the pair narrows the list.
     */
    fun getAllPreventivi(key: String,value: String): Flow<State<ArrayList<PreventivoModel>>>
    fun getAllPreventiviCliente(cliente: ClienteModel): Flow<State<ArrayList<PreventivoModel>>>
    fun getPreventivo(id: String): Flow<State<PreventivoModel>>
    fun insertPreventivo(preventivo: PreventivoModel): Flow<State<Boolean>>
    fun updatePreventivo(preventivo: PreventivoModel): Flow<State<Boolean>>
    fun deletePreventivo(id: String): Flow<State<Boolean>>
}
