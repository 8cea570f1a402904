/*
 * Contract for trattamenti data access, shaped like the spese repository: fetch all or by id,
 * insert, update and delete, with every result wrapped in State and delivered as a Flow.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface TrattamentiRepository {
    fun getAllTrattamenti() : Flow<State<ArrayList<TrattamentoModel>>>
    fun getTrattamento(id: String) : Flow<State<TrattamentoModel>>
    fun insertTrattamento(trattamento: TrattamentoModel) : Flow<State<Boolean>>
    fun updateTrattamento(trattamento: TrattamentoModel) : Flow<State<Boolean>>
    fun deleteTrattamento(id: String) : Flow<State<Boolean>>
}
