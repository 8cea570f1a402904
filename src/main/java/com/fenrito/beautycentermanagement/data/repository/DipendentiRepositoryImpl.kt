/*
 * Reads the signed-in user's DipendenteModel records from Firestore and exposes them as a Flow of
 * State values: first loading, then success with the list, or failed with the error message.
 * Firebase Auth supplies the uid that selects the user's document under utenti, and the query runs
 * on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class DipendentiRepositoryImpl @Inject constructor(
    ) : DipendentiRepository {

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Loading is emitted before any network work. Any exception, including the one from uid!! when
     * no user is signed in, ends in one failed emission from catch.
     */
    override fun getAllDipendenti(): Flow<State<ArrayList<DipendenteModel>>> = flow {
        emit(State.loading())
        val uid = mAuth.currentUser?.uid
        val snapshot =  dbFirestore.collection("utenti").document(uid!!).collection("dipendenti").get().await()
        // toObjects maps each document in the subcollection, so an empty subcollection yields an
        // empty list.
        val dipendenti = snapshot?.toObjects(DipendenteModel::class.java)
        emit(State.success(dipendenti as ArrayList<DipendenteModel>))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getDipendente(id: String): Flow<State<DipendenteModel>> {
        TODO("Not yet implemented")
    }

    override fun insertDipendente(dipendente: DipendenteModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateDipendente(dipendente: DipendenteModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteDipendente(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
