/*
 * Reads and writes work records stored in Firestore under the signed-in user's document, at
 * utenti/{uid}/lavori. Each operation returns a cold Flow that first emits a loading state. It
 * then suspends on the Firestore task with await and emits either a success state with the result
 * or a failed state carrying the exception message. The upstream runs on Dispatchers.IO. The uid
 * is read on each call, so if no user is signed in the non-null assertion throws and catch turns
 * it into a failed state.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

/**
 * Both Firebase handles are fetched once per repository instance and shared by every operation
 * below.
 */
class LavoriRepositoryImpl @Inject constructor() : LavoriRepository {
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Fetches every document in the user's collection with no filter.
     */
    override fun getAllLavori(): Flow<State<ArrayList<LavoroModel>>> = flow {
        emit(State.loading())
        val snapshot = dbFirestore
            .collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("lavori")
            .get()
            .await()
        val lista_lavori = snapshot?.toObjects(LavoroModel::class.java)
        emit(State.success(lista_lavori as ArrayList<LavoroModel>))
    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Returns only the documents whose field named by key equals value exactly.
     */
    override fun getAllLavori(
        key: String,
        value: String
    ): Flow<State<ArrayList<LavoroModel>>> = flow {
        emit(State.loading())
        val snapshot = dbFirestore
            .collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("lavori")
            .whereEqualTo(key, value)
            .get()
            .await()
        val lista_lavori = snapshot?.toObjects(LavoroModel::class.java)
        emit(State.success(lista_lavori as ArrayList<LavoroModel>))
    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Runs two equality queries one after another and unions the results, so a document matches if
     * either field equals its given value.
     */
    override fun getAllLavori(
        key1: String,
        value1: Boolean,
        key2: String,
        value2: Boolean
    ): Flow<State<ArrayList<LavoroModel>>> = flow {
        emit(State.loading())
        val snapshot1 = dbFirestore
            .collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("lavori")
            .whereEqualTo(key1, value1)
            .get()
            .await()
        val snapshot2 = dbFirestore
            .collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("lavori")
            .whereEqualTo(key2, value2)
            .get()
            .await()
        val array1 = snapshot1.toObjects(LavoroModel::class.java)
        val ids1 = snapshot1.documents.map { it.id }.toSet()
        // Example: if the first query returns A and B and the second returns B and C, ids1 is {A,
        // B}, so array2 keeps only C and the result is A, B, C in that order.
        val array2 = snapshot2.documents.filter { it.id !in ids1 }.mapNotNull { it.toObject(LavoroModel::class.java) }
        // The two results are merged by document id. A document matching both conditions
        // appears once, and a query with no matches adds nothing.
        val lista_lavori = array1 + array2
        emit(State.success(lista_lavori as ArrayList<LavoroModel>))
    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getLavoro(id: String): Flow<State<LavoroModel>> {
        TODO("Not yet implemented")
    }

    /**
     * The document id comes from lavoro.id_lavoro, and set replaces any existing document with
     * that id. True is emitted only after the write completes.
     */
    override fun insertLavoro(lavoro: LavoroModel): Flow<State<Boolean>> = flow {
        emit(State.loading())
        dbFirestore
            .collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("lavori")
            .document(lavoro.id_lavoro!!)
            .set(lavoro)
            .await()
        emit(State.success(true))
    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun updateLavoro(lavoro: LavoroModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteLavoro(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
