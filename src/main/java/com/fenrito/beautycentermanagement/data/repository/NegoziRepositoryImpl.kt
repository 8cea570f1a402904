/*
 * Fetches all NegozioModel documents kept under the signed-in user's Firestore document and
 * reports the result through State emissions. The read is one-shot: loading first, then either
 * success with the converted list or failed, with the whole chain, catch included, moved to
 * Dispatchers.IO by flowOn.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class NegoziRepositoryImpl @Inject constructor() : NegoziRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getAllNegozi(): Flow<State<ArrayList<NegozioModel>>> = flow {
        emit(State.loading())
        // The path is Constants.tableUtenti, then the document named by the current uid, then
        // Constants.tableNegozi; await suspends until Firestore answers or throws.
        val negozi = dbFirestore.collection(Constants.tableUtenti).document(mAuth.currentUser?.uid!!)
            .collection(Constants.tableNegozi)
            .get().await()
        emit(State.success(negozi?.toObjects(NegozioModel::class.java) as ArrayList<NegozioModel>))
    }.catch {
        // The failed state carries only the message text, so the exception type is not passed on
        // to collectors.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getNegozio(id: String): Flow<State<NegozioModel>> {
        TODO("Not yet implemented")
    }

    override fun insertNegozio(negozio: NegozioModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateNegozio(negozio: NegozioModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteNegozio(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
