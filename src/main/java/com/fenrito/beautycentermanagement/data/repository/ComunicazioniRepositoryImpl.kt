/*
 * Streams every document of the top-level Firestore comunicazioni collection. It emits loading
 * first, then success with the mapped list; any thrown exception is emitted as failed, and the
 * fetch runs on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class ComunicazioniRepositoryImpl @Inject constructor(): ComunicazioniRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getAllComunicazioni(): Flow<State<ArrayList<ComunicazioneModel>>> = flow {
        emit(State.loading())
        // The collection is read from the root, not under a user id, so no uid is needed and every
        // account gets the same result.
        val allComunicazioniList = dbFirestore.collection("comunicazioni").get().await()?.toObjects(ComunicazioneModel::class.java)
        emit(State.success(allComunicazioniList as ArrayList<ComunicazioneModel>))
    }.catch { e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)
}
