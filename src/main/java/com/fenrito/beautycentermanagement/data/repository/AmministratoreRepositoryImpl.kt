/*
 * Loads the current user's admin records from Firestore and reports progress through State values.
 * The flow emits loading, reads the subcollection, maps its documents to AdminModel and emits
 * success, all on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class AmministratoreRepositoryImpl @Inject constructor(): AmministratoreRepository {

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun getAmministratore(): Flow<State<ArrayList<AdminModel>>> {
        return flow {
            emit(State.loading())
            // The path is utenti/{uid}/amministratore; with no signed-in user the !! throws here
            // and catch emits failed.
            val response = dbFirestore.collection("utenti")
                .document(mAuth.currentUser?.uid!!)
                .collection("amministratore")
                .get()
                .await()

            val list = response.toObjects(AdminModel::class.java)
            emit(State.success(list as ArrayList<AdminModel>))
        }.catch {
            // A null exception message becomes the string "null".
            emit(State.failed(it.message.toString()))
        }.flowOn(Dispatchers.IO)
    }
}
