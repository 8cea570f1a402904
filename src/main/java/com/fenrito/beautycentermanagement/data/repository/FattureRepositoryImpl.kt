/*
 * Loads the signed-in user's FatturaModel records from the fatture subcollection under
 * utenti/{uid} and streams them as State values on the IO dispatcher. The Firebase Auth and
 * Firestore instances held in the fields are used together: the current user's uid picks the
 * Firestore path that is read.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class FattureRepositoryImpl @Inject constructor(

    ) : FattureRepository {

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * The sequence is loading, then either success or failed. If there is no current user, uid!!
     * throws, and the catch turns that error into failed carrying the exception message.
     */
    override fun getAllFatture(): Flow<State<ArrayList<FatturaModel>>> = flow {
        emit(State.loading())
        val uid = mAuth.currentUser?.uid
        // await suspends until the Firestore get task finishes, and a task failure is thrown here,
        // where catch handles it.
        val snapshot =  dbFirestore.collection("utenti").document(uid!!).collection("fatture").get().await()
        val fatture = snapshot?.toObjects(FatturaModel::class.java)
        emit(State.success(fatture as ArrayList<FatturaModel>))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getFattura(id: String): Flow<State<FatturaModel>> {
        TODO("Not yet implemented")
    }

    override fun insertFattura(fattura: FatturaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateFattura(fattura: FatturaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteFattura(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
