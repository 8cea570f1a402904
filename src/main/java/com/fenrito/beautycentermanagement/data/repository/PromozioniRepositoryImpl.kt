/*
 * Reads the signed-in user's promotions from Firestore and exposes them as a Flow of State values.
 * Collecting getAllPromozioni emits loading first, then either success with the fetched list or
 * failed with the error message. No query runs until the flow is collected, and each new
 * collection repeats it.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class PromozioniRepositoryImpl @Inject constructor() : PromozioniRepository {

    /**
     * Both clients come from the default Firebase instances, the same ones the client-record
     * repository below uses.
     */
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun getAllPromozioni(): Flow<State<ArrayList<PromozioneModel>>> = flow {
        emit(State.loading())
        // With no signed-in user the !! throws, and the catch below turns that into a failed state
        // for the collector.
        val userId = mAuth.currentUser?.uid!!
        // The path is keyed by the user's uid, utenti/{uid}/promozioni. await suspends until the
        // one-shot get completes.
        val querySnap = dbFirestore.collection("utenti").document(userId)
            .collection("promozioni").get().await()

        val list = querySnap?.toObjects(PromozioneModel::class.java)
        emit(State.success(list as ArrayList<PromozioneModel>))

    }.catch {
        // catch only sees errors thrown upstream in the flow block. Because it sits before flowOn,
        // this emit also runs on IO.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getPromozione(id: String): Flow<State<PromozioneModel>> {

        TODO("Not yet implemented")

    }

    override fun insertPromozione(promozione: PromozioneModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updatePromozione(promozione: PromozioneModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deletePromozione(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
