/*
 * Loads the signed-in user's ProdottoModel documents from Firestore at utenti/{uid}/prodotti and
 * exposes them as a cold Flow of State. Each collection emits loading, then either success with
 * the list or failed with the exception message. Both Firebase clients come from their default
 * instances.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class ProdottiRepositoryImpl @Inject constructor() : ProdottiRepository{

    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * catch turns any upstream exception into State.failed, and flowOn runs both the read and that
     * handler on Dispatchers.IO.
     */
    override fun getAllProdotti(): Flow<State<ArrayList<ProdottoModel>>> = flow{
        emit(State.loading())

        // With no signed-in user, !! throws here and the flow ends as failed.
        val uid = mAuth.currentUser?.uid!!

        val result = dbFirestore.collection("utenti").document(uid).collection("prodotti").get().await()
        // An empty collection gives an empty list, which is still emitted as success.
        val prodotti = result?.toObjects(ProdottoModel::class.java) as ArrayList<ProdottoModel>

        emit(State.success(prodotti))

    }.catch {e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getProdotto(id: String): Flow<State<ProdottoModel>> {

        TODO("Not yet implemented")

    }

    override fun insertProdotto(prodotto: ProdottoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateProdotto(prodotto: ProdottoModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteProdotto(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
