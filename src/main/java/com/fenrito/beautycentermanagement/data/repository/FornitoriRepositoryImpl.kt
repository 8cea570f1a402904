/*
 * Loads the signed-in user's FornitoreModel documents from Firestore as a one-shot Flow of State.
 * getAllFornitori emits loading, awaits a single get on the user's subcollection, then emits
 * success with the converted list, or failed carrying the exception message.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class FornitoriRepositoryImpl @Inject constructor() : FornitoriRepository {

    /**
     * getInstance returns the shared FirebaseAuth and FirebaseFirestore of the default app, so
     * these fields are the same objects the other repositories hold.
     */
    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getAllFornitori(): Flow<State<ArrayList<FornitoreModel>>> = flow {
        emit(State.loading())
        val fornitori = dbFirestore.collection(Constants.tableUtenti).document(mAuth.currentUser?.uid!!)
            .collection(Constants.tableFornitori)
            .get().await()
        emit(State.success(fornitori?.toObjects(FornitoreModel::class.java) as ArrayList<FornitoreModel>))
    }.catch {
        // catch receives exceptions thrown above it, including a failed await or the !! on a
        // missing user; a null message becomes the text "null" through toString.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getFornitore(id: String): Flow<State<FornitoreModel>> {
        TODO("Not yet implemented")
    }

    override fun insertFornitore(fornitore: FornitoreModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateFornitore(fornitore: FornitoreModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteFornitore(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
