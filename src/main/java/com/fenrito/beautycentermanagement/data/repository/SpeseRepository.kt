/*
 * Contract for spese data access: list all, fetch by id, insert, update and delete, each answering
 * with a Flow of State; writes report a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface SpeseRepository {
    fun getAllSpese() : Flow<State<ArrayList<SpesaModel>>>
    fun getSpesa(id: String) : Flow<State<SpesaModel>>
    fun insertSpesa(spesa: SpesaModel) : Flow<State<Boolean>>
    fun updateSpesa(spesa: SpesaModel) : Flow<State<Boolean>>
    fun deleteSpesa(id: String) : Flow<State<Boolean>>
}
