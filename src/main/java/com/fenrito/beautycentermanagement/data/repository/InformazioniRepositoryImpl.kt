/*
 * Reads the signed-in user's first information record from Firestore as a flow of states. It emits
 * loading first, then success with the record or failed with the error message, and runs on the IO
 * dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class InformazioniRepositoryImpl @Inject constructor() :
    InformazioniRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getInformazioni(): Flow<State<InformazioneModel>> = flow {
            emit(State.loading())
            val uid = mAuth.currentUser?.uid
            // With no signed-in user, uid!! throws, and the catch below turns that into a failed
            // state.
            val querySnapshot = dbFirestore.collection("utenti").document(uid!!)
                .collection("informazioni").get().await()
            // Only the first document is kept. An empty collection makes get(0) throw, which is
            // also reported as failed.
            val data = querySnapshot?.toObjects(InformazioneModel::class.java)?.get(0) as InformazioneModel
            emit(State.success(data))
        }
            .catch {
                emit(State.failed(it.message.toString()))
            }.flowOn(Dispatchers.IO)
}
