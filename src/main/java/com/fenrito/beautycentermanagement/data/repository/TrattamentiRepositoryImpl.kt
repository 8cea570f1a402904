/*
 * Loads the signed-in user's treatments from Firestore and exposes the result as a cold Flow of
 * State values. getAllTrattamenti emits loading first, then reads the trattamenti subcollection
 * under that user's document in utenti, maps each document to TrattamentoModel and emits success
 * with the list. Any exception in those steps becomes a failed state through catch, and flowOn
 * moves the fetch to Dispatchers.IO while collectors keep their own context.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class TrattamentiRepositoryImpl @Inject constructor() : TrattamentiRepository{

    val mAuth= FirebaseAuth.getInstance()
    val dbFirestore=FirebaseFirestore.getInstance()

    override fun getTrattamento(id: String): Flow<State<TrattamentoModel>> {
        TODO("Not yet implemented")
    }

    override fun getAllTrattamenti(): Flow<State<ArrayList<TrattamentoModel>>> = flow {

        emit(State.loading())
        val docRef = dbFirestore.collection("utenti")
        // With no signed-in user the !! throws, so the flow emits loading and then a failed state
        // without querying.
        val docRefTrattamenti = docRef.document(mAuth.currentUser?.uid!!).collection("trattamenti")

        // await suspends until the one-time Firestore read completes, and a failed read throws
        // here, which catch handles.
        val snaptshot = docRefTrattamenti.get().await()
        val trattamentiArray = snaptshot?.toObjects(TrattamentoModel::class.java)

        emit(State.success(trattamentiArray as ArrayList<TrattamentoModel>))

    }.catch {
        // A throwable without a message yields the text null here.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun insertTrattamento(trattamento: TrattamentoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateTrattamento(trattamento: TrattamentoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteTrattamento(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
