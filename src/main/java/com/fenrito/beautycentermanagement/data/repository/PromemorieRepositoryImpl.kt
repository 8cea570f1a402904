/*
 * Reads the PromemoriaModel documents stored under utenti/{uid}/promemorie for the current
 * FirebaseAuth user and streams them as State values. A collector sees loading, then either
 * success carrying the list or failed carrying the exception text, which is the string "null" when
 * the exception has no message.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class PromemorieRepositoryImpl @Inject constructor() : PromemorieRepository {

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()



    /**
     * The flow is cold, so each collection runs the query again, and flowOn runs both the query
     * and the catch handler on Dispatchers.IO.
     */
    override fun getAllPromemorie(): Flow<State<ArrayList<PromemoriaModel>>> = flow{
        emit(State.loading())

        // A null currentUser makes !! throw, and catch reports that as failed.
        val uid = mAuth.currentUser?.uid!!

        val result = dbFirestore.collection("utenti").document(uid).collection("promemorie").get().await()
        // toObjects maps every document in the snapshot to a PromemoriaModel.
        val promemorie = result?.toObjects(PromemoriaModel::class.java) as ArrayList<PromemoriaModel>

        emit(State.success(promemorie))

    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getPromemoria(id: String): Flow<State<PromemoriaModel>> {

        TODO("Not yet implemented")

    }

    override fun insertPromemoria(promemoria: PromemoriaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updatePromemoria(promemoria: PromemoriaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deletePromemoria(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
