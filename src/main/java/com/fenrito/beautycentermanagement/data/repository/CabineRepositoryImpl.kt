/*
 * Reads the signed-in user's cabin documents from Firestore and streams them as State values. The
 * stream emits loading first, then success with the mapped list; any exception along the way
 * becomes a failed state, and the Firestore work runs on the IO dispatcher.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class CabineRepositoryImpl @Inject constructor(): CabineRepository {

    val mAuth = FirebaseAuth.getInstance()
    val dbFirestore = FirebaseFirestore.getInstance()

    override fun getAllCabine(): Flow<State<ArrayList<CabinaModel>>> = flow {
        emit(State.loading())
        // If no user is signed in, the !! throws, and the catch below emits a failed state instead
        // of success.
        val uid = mAuth.currentUser?.uid!!
        // Cabins sit under utenti/{uid}/cabine, so each user reads only their own subcollection.
        val allCabineList = dbFirestore.collection("utenti").document(uid).collection("cabine").get().await()?.toObjects(CabinaModel::class.java)
        emit(State.success(allCabineList as ArrayList<CabinaModel>))
    }.catch { e ->
        emit(State.failed(e.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getCabina(id: String): Flow<State<CabinaModel>> {
        TODO("Not yet implemented")
    }

    override fun insertCabina(fattura: CabinaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun updateCabina(fattura: CabinaModel): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }

    override fun deleteCabina(id: String): Flow<State<Boolean>> {
        TODO("Not yet implemented")
    }
}
