/*
 * Declares the shift data operations: each returns a Flow of State, with a Boolean payload for
 * writes and a single TurnoModel or a list for reads.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface TurniRepository {

    fun getTurno(id:String):Flow<State<TurnoModel>>
    fun insertTurno(turno:TurnoModel):Flow<State<Boolean>>
    fun updateTurno(turno:TurnoModel):Flow<State<Boolean>>
    fun deleteTurno(id:String):Flow<State<Boolean>>
    fun getAllTurni():Flow<State<ArrayList<TurnoModel>>>

}
