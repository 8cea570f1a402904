/*
 * Forwards appointment reads and writes to AppuntamentiRepository and returns each repository Flow
 * as is. Queries yield State-wrapped models and writes yield a State-wrapped Boolean. No call
 * order is required, and the class holds no state beyond the injected repository.
 */
package com.fenrito.beautycentermanagement.domain.usecase

import com.fenrito.beautycentermanagement.data.repository.AppuntamentiRepository
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AppuntamentiUseCase @Inject constructor(
    private val appuntamentiRepository: AppuntamentiRepository
) {
    /**
     * The data string goes to the repository unchanged, so its expected format is set there and
     * not checked here.
     */
    fun getAllAppuntamenti(data: String): Flow<State<ArrayList<AppuntamentoModel>>> = appuntamentiRepository.getAllAppuntamenti(data)
    fun getAppuntamento(id: String): Flow<State<AppuntamentoModel>> = appuntamentiRepository.getAppuntamento(id)
    fun insertAppuntamento(appuntamento: AppuntamentoModel): Flow<State<Boolean>> = appuntamentiRepository.insertAppuntamento(appuntamento)
    fun updateAppuntamento(appuntamento: AppuntamentoModel): Flow<State<Boolean>> = appuntamentiRepository.updateAppuntamento(appuntamento)
    fun deleteAppuntamento(id: String): Flow<State<Boolean>> = appuntamentiRepository.deleteAppuntamento(id)
}
