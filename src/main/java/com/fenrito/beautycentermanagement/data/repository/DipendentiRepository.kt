/*
 * Declares the employee data contract: a list read, a single read by id, and insert, update and
 * delete calls whose Flow reports a Boolean outcome wrapped in State.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface DipendentiRepository {
    fun getAllDipendenti(): Flow<State<ArrayList<DipendenteModel>>>
    fun getDipendente(id: String): Flow<State<DipendenteModel>>
    fun insertDipendente(dipendente: DipendenteModel): Flow<State<Boolean>>
    fun updateDipendente(dipendente: DipendenteModel): Flow<State<Boolean>>
    fun deleteDipendente(id: String): Flow<State<Boolean>>
}
