/*
 * Contract for job records. Three overloads list jobs: all of them, by one string key and value,
 * or by two boolean key and value pairs. Single reads, inserts, updates and deletes each return a
 * Flow of State.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface LavoriRepository {
    fun getAllLavori(): Flow<State<ArrayList<LavoroModel>>>
    fun getAllLavori(key: String, value: String): Flow<State<ArrayList<LavoroModel>>>
    fun getAllLavori(
        key1: String,
        value1: Boolean,
        key2: String,
        value2: Boolean
    ): Flow<State<ArrayList<LavoroModel>>>
    fun getLavoro(id: String): Flow<State<LavoroModel>>
    fun insertLavoro(lavoro: LavoroModel): Flow<State<Boolean>>
    fun updateLavoro(lavoro: LavoroModel): Flow<State<Boolean>>
    fun deleteLavoro(id: String): Flow<State<Boolean>>
}
