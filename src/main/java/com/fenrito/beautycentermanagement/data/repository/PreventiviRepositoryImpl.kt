/*
 * Reads and deletes quote documents stored under the signed-in user's "preventivi" subcollection
 * in Firestore, exposing each operation as a cold Flow of State. Each implemented method emits
 * loading first, then success with the result, while catch turns any thrown exception into a
 * failed state carrying its message. flowOn moves the awaited Firestore calls onto Dispatchers.IO,
 * so a collector on the main thread does not block.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.toObjects
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class PreventiviRepositoryImpl @Inject constructor() : PreventiviRepository {

    /**
     * The current user is read again inside each flow, so the uid used is the one present when the
     * flow is collected.
     */
    val mAuth                                   : FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore                             : FirebaseFirestore = FirebaseFirestore.getInstance()


    override fun getAllPreventivi(): Flow<State<ArrayList<PreventivoModel>>> = flow {
        emit(State.loading())
        // If currentUser is null, the !! throws here and the catch below emits failed in place of
        // success.
        val pref = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection(
            "preventivi").get().await()
        emit(State.success(data = pref?.toObjects<PreventivoModel>() as ArrayList<PreventivoModel>))
    }.catch {
        emit(State.failed(message = it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Matches on exact equality for any field name passed as key; value is compared as a String,
     * so a field stored as a number would not match.
     */
    override fun getAllPreventivi(key: String, value: String): Flow<State<ArrayList<PreventivoModel>>> = flow {
        emit(State.loading())
        val pref = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection(
            "preventivi").whereEqualTo(key,value).get().await()
        emit(State.success(data = pref?.toObjects<PreventivoModel>() as ArrayList<PreventivoModel>))
    }.catch {
        emit(State.failed(message = it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Links quotes to a client by comparing the client's id_cliente with the quote field
     * id_cliente_esterno_preventivo.
     */
    override fun getAllPreventiviCliente(cliente: ClienteModel): Flow<State<ArrayList<PreventivoModel>>> = flow {
        emit(State.loading())
        val pref = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection(
            "preventivi").whereEqualTo("id_cliente_esterno_preventivo",cliente.id_cliente).get().await()
        emit(State.success(data = pref?.toObjects<PreventivoModel>() as ArrayList<PreventivoModel>))
    }.catch {
        emit(State.failed(message = it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getPreventivo(id: String): Flow<State<PreventivoModel>> {
        TODO("Not yet implemented")
    }

    override fun insertPreventivo(preventivo: PreventivoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updatePreventivo(preventivo: PreventivoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    /**
     * Success is emitted once the delete task completes; Firestore also completes a delete on an
     * id that has no document.
     */
    override fun deletePreventivo(id: String): Flow<State<Boolean>> = flow {
        emit(State.loading())
        dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection(
            "preventivi").document(id).delete().await()
        emit(State.success(data = true))
    }.catch {
        emit(State.failed(message = it.message.toString()))
    }.flowOn(Dispatchers.IO)
}
