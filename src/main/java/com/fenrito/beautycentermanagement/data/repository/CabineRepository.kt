/*
 * Declares the data operations for CabinaModel records. Reads return a Flow of State with a list
 * or a single model; insert, update and delete report a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface CabineRepository {

    fun getAllCabine() : Flow<State<ArrayList<CabinaModel>>>
    fun getCabina(id: String) : Flow<State<CabinaModel>>
    fun insertCabina(cabina: CabinaModel) : Flow<State<Boolean>>
    fun updateCabina(cabina: CabinaModel) : Flow<State<Boolean>>
    fun deleteCabina(id: String) : Flow<State<Boolean>>
}
