/*
 * Reads and writes reward records kept in a "premi" subcollection under the signed-in user's
 * document in Firestore, exposing each operation as a cold Flow of State values. Each implemented
 * flow emits loading first, then success, and any exception thrown inside becomes a single failed
 * emission through catch. The upstream Firestore work runs on Dispatchers.IO because of flowOn.
 * Every call needs a signed-in user, since the uid is taken from FirebaseAuth at collection time.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class PremiRepositoryImpl @Inject constructor(): PremiRepository {
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Runs a one-time get of the whole subcollection, not a live listener, so later changes need a
     * new collection of the flow.
     */
    override fun getAllPremi(): Flow<State<ArrayList<PremioModel>>> = flow<State<ArrayList<PremioModel>>>{
        emit(State.loading())
        // With no signed-in user the !! throws NullPointerException, which the catch below turns
        // into failed.
        val uid = mAuth.currentUser?.uid!!
        val premiSnapshot = dbFirestore.collection("utenti").document(uid).collection("premi").get().await()
        // An empty subcollection gives an empty list and still reaches success.
        val listaPremi = premiSnapshot?.toObjects(PremioModel::class.java) as ArrayList<PremioModel>
        emit(State.success(listaPremi))
    }.catch {
        // A null exception message becomes the text "null".
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getPremio(id: String): Flow<State<PremioModel>> {
        TODO("Not yet implemented")
    }

    override fun insertPremio(premio: PremioModel): Flow<State<Boolean>> = flow<State<Boolean>> {
        emit(State.loading())
        val uid = mAuth.currentUser?.uid!!
        // The document id comes from id_premio, so set replaces any existing reward with the same
        // id; a null id throws and ends in failed.
        val idPremio = premio.id_premio!!
        dbFirestore.collection("utenti").document(uid).collection("premi").document(idPremio).set(premio).await()
        emit(State.success(true))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun updatePremio(premio: PremioModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deletePremio(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
