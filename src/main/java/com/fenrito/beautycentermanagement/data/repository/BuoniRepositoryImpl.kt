/*
 * Reads every BuonoModel document under utenti/{uid}/buoni for the signed-in user and streams the
 * result as State values, with the query running on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.toObjects
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class BuoniRepositoryImpl @Inject constructor() : BuoniRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    //Get All Buoni
    override fun getAllBuoni(): Flow<State<ArrayList<BuonoModel>>> = flow {
        // Loading is emitted before the query starts, so collectors receive it even when the query
        // then fails.
        emit(State.loading())
        // await suspends until the Firestore task completes. If no user is signed in, the !!
        // throws, and the catch turns that into a failed state.
        val buoni = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
            .collection("buoni")
            .get().await()
        // toObjects maps each document to a BuonoModel. An empty collection gives an empty list
        // rather than a failure.
        val buoniList = buoni?.toObjects<BuonoModel>() as ArrayList<BuonoModel>
        emit(State.success(buoniList))
    }.catch {
        // catch handles exceptions from the whole flow block above, including the query and the
        // mapping.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getBuono(id: String): Flow<State<BuonoModel>> {
        TODO("Not yet implemented")
    }

    override fun insertBuono(buono: BuonoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateBuono(buono: BuonoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteBuono(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
