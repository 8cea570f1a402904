/*
 * Reads the FidelityModel documents kept under the signed-in user's Firestore document and streams
 * the outcome as State values. Each collection emits loading first, runs one get on the
 * subcollection, then emits either success with the converted list or failed with the exception
 * message, all on Dispatchers.IO.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class FidelityRepositoryImpl @Inject constructor() : FidelityRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getAllFidelity(): Flow<State<ArrayList<FidelityModel>>> = flow {
        emit(State.loading())
        // With no signed-in user the !! throws before any query is sent, and the catch below turns
        // that into a failed state.
        val fidelity = dbFirestore.collection(Constants.tableUtenti).document(mAuth.currentUser?.uid!!)
            .collection(Constants.tableFidelity)
            .get().await()
        emit(State.success(fidelity?.toObjects(FidelityModel::class.java) as ArrayList<FidelityModel>))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)
}
