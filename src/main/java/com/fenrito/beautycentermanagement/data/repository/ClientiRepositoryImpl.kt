/*
 * Serves the signed-in user's clients from Firestore, where each client lives under
 * utenti/{current uid}/clienti, so every query is limited to whoever is logged in. Each
 * implemented method returns a cold Flow that emits loading, then success with its result, or
 * failed with the exception message. The work runs on Dispatchers.IO and starts only when the Flow
 * is collected.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class ClientiRepositoryImpl @Inject constructor() : ClientiRepository {

    /**
     * The current user is read from this only when a Flow is collected, not when the repository is
     * built.
     */
    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getCliente(id: String): Flow<State<ClienteModel>> {
        TODO("Not yet implemented")
    }

    override fun getAllClienti(): Flow<State<ArrayList<ClienteModel>>> = flow {
        emit(State.loading())
        // If no user is signed in, the uid's !! throws, and the catch below turns that into a
        // failed state for the collector.
        val listClienti = dbFirestore.collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("clienti")
            .get()
            .await()
            ?.toObjects(ClienteModel::class.java) as ArrayList<ClienteModel>
        emit(State.success(listClienti))

    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Exact-match overload that returns only documents whose field named key equals value.
     */
    override fun getAllClienti(key: String, value: String): Flow<State<ArrayList<ClienteModel>>> =
        flow {
            emit(State.loading())
            val listClienti = dbFirestore.collection("utenti")
                .document(mAuth.currentUser?.uid!!)
                .collection("clienti")
                .whereEqualTo(key, value)
                .get()
                .await()
                ?.toObjects(ClienteModel::class.java) as ArrayList<ClienteModel>
            emit(State.success(listClienti))

        }.catch {
            emit(State.failed(it.message.toString()))
        }.flowOn(Dispatchers.IO)

    override fun getAllClientiFiltered(
        filter: String,
        filter1: String,
        filter2: String
    ): Flow<State<ArrayList<ClienteModel>>> = flow {
        emit(State.loading())
        // Prefix search: with filter1 and filter2 both "Ma", ordering by the field and ending at
        // "Ma" plus a high private-use character returns values that start with "Ma", such as
        // "Mario" or "Marta".
        val listClienti = dbFirestore.collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("clienti")
            .orderBy(filter).startAt(filter1).endAt(filter2 + "\uf8ff")
            .get()
            .await()
            ?.toObjects(ClienteModel::class.java) as ArrayList<ClienteModel>
        emit(State.success(listClienti))

    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun insertCliente(cliente: ClienteModel): Flow<State<Boolean>> = flow {
        emit(State.loading())
        // The document id is the client's id_cliente, so inserting a client whose id already
        // exists overwrites that document, and a null id throws and is reported as failed.
        dbFirestore.collection("utenti")
            .document(mAuth.currentUser?.uid!!)
            .collection("clienti")
            .document(cliente.id_cliente!!)
            .set(cliente)
            .await()
        emit(State.success(true))

    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun updateCliente(cliente: ClienteModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteCliente(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
