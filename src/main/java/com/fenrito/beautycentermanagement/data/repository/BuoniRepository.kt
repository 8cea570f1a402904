/*
 * Declares the data operations for BuonoModel records. Reads return a Flow of State with a list or
 * one model; insert, update and delete return a Flow of State with a Boolean.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface BuoniRepository {

    fun getAllBuoni() : Flow<State<ArrayList<BuonoModel>>>
    fun getBuono(id: String) : Flow<State<BuonoModel>>
    fun insertBuono(buono: BuonoModel) : Flow<State<Boolean>>
    fun updateBuono(buono: BuonoModel) : Flow<State<Boolean>>
    fun deleteBuono(id: String) : Flow<State<Boolean>>
}
