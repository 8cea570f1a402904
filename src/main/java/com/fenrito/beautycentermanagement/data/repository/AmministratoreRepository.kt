/*
 * Contract for loading the admin records as a flow of State values wrapping a list of AdminModel.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.flow.Flow

interface AmministratoreRepository {

    fun getAmministratore(): Flow<State<ArrayList<AdminModel>>>
}
