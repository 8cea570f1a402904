/*
 * Loads the signed-in user's client records from Firestore under utenti/{uid}/schedeClienti and
 * streams them as State values. The flow emits loading, then success with the list or failed with
 * the exception message. The query and the catch both run on Dispatchers.IO.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class SchedeClientiRepositoryImpl @Inject constructor() : SchedeClientiRepository {

    /**
     * Default Firebase singletons, shared with the promotions repository.
     */
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun getAllSchedeClienti(): Flow<State<ArrayList<SchedaClienteModel>>> = flow {
            emit(State.loading())
            // A missing user makes !! throw, which the catch turns into State.failed.
            val userId = mAuth.currentUser?.uid!!
            val querySnap = dbFirestore.collection("utenti").document(userId)
                .collection("schedeClienti").get().await()

            // toObjects maps each document onto SchedaClienteModel by field name, so an empty
            // collection gives an empty list rather than an error.
            val list = querySnap?.toObjects(SchedaClienteModel::class.java)
            emit(State.success(list as ArrayList<SchedaClienteModel>))

        }.catch {
            // A failure here replaces success, so a collector sees loading followed by exactly one
            // terminal state.
            emit(State.failed(it.message.toString()))
        }.flowOn(Dispatchers.IO)

    override fun getSchedaCliente(id: String): Flow<State<SchedaClienteModel>> {
        TODO("Not yet implemented")
    }

    override fun insertSchedaCliente(schedaCliente: SchedaClienteModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateSchedaCliente(schedaCliente: SchedaClienteModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteSchedaCliente(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

}
