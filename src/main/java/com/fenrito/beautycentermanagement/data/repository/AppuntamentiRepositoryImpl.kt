/*
 * Loads the signed-in user's appointments from Firestore under utenti/{uid}/appuntamenti and
 * returns the outcome as a Flow of State values. Each collection of that Flow runs its own query.
 * It emits loading, then either success with the mapped list or failed with the exception message.
 * The Firestore work runs on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.toObjects
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class AppuntamentiRepositoryImpl @Inject constructor(): AppuntamentiRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    /**
     * An empty data string reads the whole collection. Any non-empty string returns only documents
     * whose data_appuntamento exactly equals it, so the string must match the stored format.
     */
    override fun getAllAppuntamenti(data: String): Flow<State<ArrayList<AppuntamentoModel>>> = flow {
        emit(State.loading())
        var appuntamenti : QuerySnapshot? = null
        if(data.length > 0) {
            // If no user is signed in, the !! throws, and the catch below turns that into a failed
            // state.
            appuntamenti = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
                .collection("appuntamenti").whereEqualTo("data_appuntamento", data)
                .get().await()
        } else {
            appuntamenti = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
                .collection("appuntamenti")
                .get().await()
        }
        val appuntamentiList = appuntamenti?.toObjects<AppuntamentoModel>() as ArrayList<AppuntamentoModel>
        emit(State.success(appuntamentiList))
    }.catch {
        // If the exception message is null, toString gives the text null.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getAppuntamento(id: String): Flow<State<AppuntamentoModel>> {
        TODO("Not yet implemented")
    }

    override fun insertAppuntamento(appuntamento: AppuntamentoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateAppuntamento(appuntamento: AppuntamentoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteAppuntamento(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
