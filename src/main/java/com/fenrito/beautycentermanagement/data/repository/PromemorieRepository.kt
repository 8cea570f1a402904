/*
 * Specifies how PromemoriaModel records are read and changed, each operation returning a Flow of
 * State: the full list, one record by id, or a Boolean for insert, update and delete.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

interface PromemorieRepository {

    fun getAllPromemorie() : Flow<State<ArrayList<PromemoriaModel>>>
    fun getPromemoria(id: String): Flow<State<PromemoriaModel>>
    fun insertPromemoria(promemoria: PromemoriaModel) : Flow<State<Boolean>>
    fun updatePromemoria(promemoria: PromemoriaModel): Flow<State<Boolean>>
    fun deletePromemoria(id: String): Flow<State<Boolean>>

}
