/*
 * Deletes one product document of the signed-in user when a dialog button is clicked. onClick sets
 * the shared loading flag, builds the Firestore path utenti/{uid}/prodotti/{id_prodotto} and
 * starts an asynchronous delete. Whether the delete succeeds or fails, the flag is cleared and a
 * snackbar is launched in the given scope. On success the view model is also asked to reload
 * products through getAllProdotti.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProdottiDeleteClickListener(
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val filteredItem: ProdottoModel,
    private val coroutineScope: CoroutineScope,
    private val viewModel: MainViewModel?,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        showLoading.value = true
        val reference = firebaseFirestore.collection("utenti")
        val currentUser = firebaseAuth.currentUser
        val uid = currentUser?.uid
        // uid!! throws when no user is signed in, and the loading flag is already true by then.
        val productsReference = reference.document(uid!!).collection("prodotti")
        val id_prodotto = filteredItem.id_prodotto
        // id_prodotto!! throws if the model has no id. The listeners run later, when the delete
        // task completes, not inside onClick.
        productsReference.document(id_prodotto!!)
            .delete()
            .addOnSuccessListener {
                showLoading.value = false
                // showSnackbar suspends, so it is launched in the scope instead of being called
                // straight from the Task callback.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.eliminazione_testo))
                }
                // A null viewModel means no reload is requested.
                viewModel?.getAllProdotti()
            }
            .addOnFailureListener {
                showLoading.value = false
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_elimina))
                }
            }
    }
}
