/*
 * Fetches every document at utenti/{uid}/spese for the signed-in user and maps each one to
 * SpesaModel. It emits loading first, then success with the list or failed with the error message.
 * flowOn moves the query and the catch onto Dispatchers.IO, and because the flow is cold the query
 * runs again on every collection.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class SpeseRepositoryImpl @Inject constructor() : SpeseRepository {

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun getAllSpese(): Flow<State<ArrayList<SpesaModel>>> =
        flow {
            emit(State.loading())
            val speseRef = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection("spese")
            // await suspends the flow until the Firestore get task completes; a failed task throws
            // here and reaches catch.
            val speseTask = speseRef.get().await()
            val spese = speseTask?.toObjects(SpesaModel::class.java)
            // toObjects maps each document to one SpesaModel, so an empty subcollection produces
            // an empty list.
            emit(State.success(spese as ArrayList<SpesaModel>))
        }.catch {
            emit(State.failed(it.message.toString()))
        }.flowOn(Dispatchers.IO)

    override fun getSpesa(id: String): Flow<State<SpesaModel>> {
        TODO("Not yet implemented")
    }

    override fun insertSpesa(spesa: SpesaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateSpesa(spesa: SpesaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteSpesa(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
