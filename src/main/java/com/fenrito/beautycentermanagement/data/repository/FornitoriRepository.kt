/*
 * Declares five operations on FornitoreModel records, all as Flows of State: a full list, a fetch
 * by string id, and insert, update and delete that answer with a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface FornitoriRepository {
    fun getAllFornitori(): Flow<State<ArrayList<FornitoreModel>>>
    fun getFornitore(id: String): Flow<State<FornitoreModel>>
    fun insertFornitore(fornitore: FornitoreModel): Flow<State<Boolean>>
    fun updateFornitore(fornitore: FornitoreModel): Flow<State<Boolean>>
    fun deleteFornitore(id: String): Flow<State<Boolean>>
}
