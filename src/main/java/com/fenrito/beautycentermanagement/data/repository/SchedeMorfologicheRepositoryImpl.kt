/*
 * Loads every document in the signed-in Firebase user's schedeMorfologiche subcollection, under
 * utenti/{uid}, as SchedaMorfologicaModel objects delivered through a cold Flow of State. Each
 * time the flow is collected it first emits loading, then either success with the list or failed
 * with the error message, and the query runs on Dispatchers.IO.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class SchedeMorfologicheRepositoryImpl @Inject constructor() : SchedeMorfologicheRepository {
    /**
     * Both handles come from the default Firebase app's shared instances, so every repository sees
     * the same auth session and database.
     */
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    override fun getAllSchedeMorfologiche(): Flow<State<ArrayList<SchedaMorfologicaModel>>> =
        flow {
            emit(State.loading())
            // The uid is read when the flow is collected, not at construction; with nobody signed
            // in, the !! throws and catch turns that into a failed state.
            val schedeMorfologicheRef = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection("schedeMorfologiche")
            val schedeMorfologicheTask = schedeMorfologicheRef.get().await()
            val schedeMorfologiche = schedeMorfologicheTask?.toObjects(SchedaMorfologicaModel::class.java)
            emit(State.success(schedeMorfologiche as ArrayList<SchedaMorfologicaModel>))
        }.catch {
            // Catches anything thrown upstream, including a failed await; a null message becomes
            // the text "null" through toString().
            emit(State.failed(it.message.toString()))
        }.flowOn(Dispatchers.IO)

    override fun getSchedaMorfologica(id: String): Flow<State<SchedaMorfologicaModel>> {
        TODO("Not yet implemented")
    }

    override fun insertSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateSchedaMorfologica(schedaMorfologica: SchedaMorfologicaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteSchedaMorfologica(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
