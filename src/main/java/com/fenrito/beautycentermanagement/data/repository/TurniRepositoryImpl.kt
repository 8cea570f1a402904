/*
 * Loads the signed-in user's shifts from Firestore as a Flow of State values, following the same
 * steps as the treatments repository. getAllTurni emits loading, reads the turni subcollection
 * under the user's document in utenti, converts each document to TurnoModel and emits success.
 * Exceptions from the user lookup, the read or the conversion become a failed state through catch,
 * and flowOn runs the work on Dispatchers.IO.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class TurniRepositoryImpl @Inject constructor() : TurniRepository {

    val mAuth= FirebaseAuth.getInstance()
    val dbFirestore=FirebaseFirestore.getInstance()
    override fun getTurno(id: String): Flow<State<TurnoModel>> {
        TODO("Not yet implemented")
    }

    override fun insertTurno(turno: TurnoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateTurno(turno: TurnoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteTurno(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun getAllTurni(): Flow<State<ArrayList<TurnoModel>>> = flow {
        // Collectors see loading before the network read starts, so a screen can show progress.
        emit(State.loading())
        val docRef = dbFirestore.collection("utenti")
        val docRefTurni = docRef.document(mAuth.currentUser?.uid!!).collection("turni")
        val snaptshot = docRefTurni.get().await()
        val turniArray = snaptshot?.toObjects(TurnoModel::class.java)
        emit(State.success(turniArray as ArrayList<TurnoModel>))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)
}
