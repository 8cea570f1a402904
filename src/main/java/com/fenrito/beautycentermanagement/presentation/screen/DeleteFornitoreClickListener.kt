/*
 * Deletes one supplier document from the signed-in user's fornitori subcollection in Firestore
 * when a dialog button is pressed, then reports the outcome. On success or failure it clears the
 * shared loading flag and shows a snackbar inside the supplied coroutine scope. On success it also
 * asks the view model to reload suppliers.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteFornitoreClickListener(
        private val firebaseFirestore: FirebaseFirestore,
        private val firebaseAuth: FirebaseAuth,
        private val filteredItem: FornitoreModel,
        private val showLoading: MutableState<Boolean>,
        private val coroutineScope: CoroutineScope,
        private val viewModel: MainViewModel?,
        private val scaffoldState: ScaffoldState,
        private val context: Context
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Both !! assertions throw if no user is signed in or the supplier has no id, before any
        // request is sent.
        firebaseFirestore
                .collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("fornitori")
                .document(filteredItem.id_fornitore!!)
                .delete()
                .addOnSuccessListener {
                    showLoading.value = false
                    // Task listeners run outside a coroutine, so the suspending showSnackbar has
                    // to be launched in the scope.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.eliminazione_testo))
                    }
                    // With a null view model the list is not reloaded after the delete.
                    viewModel?.getAllFornitori()
                }
                .addOnFailureListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_elimina))
                    }
                }
    }
}
