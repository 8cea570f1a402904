/*
 * Shows an action dialog for one buono item when invoked. The first entry records the item in the
 * view model, sets edit mode and navigates to the buonoOperazioni route. The second entry asks for
 * confirmation and then deletes the item's Firestore document under the signed-in user. While the
 * delete runs, the shared loading flag is raised; it is lowered on success or failure, a snackbar
 * reports the outcome through the supplied coroutine scope, and a successful delete reloads the
 * list through the view model.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BuoniItemActionsMenu (private val context: Context, private val filteredItem: BuonoModel, private val viewModel: MainViewModel?, private val navController: NavController, private val showLoading: MutableState<Boolean>, private val firebaseFirestore: FirebaseFirestore, private val firebaseAuth: FirebaseAuth, private val coroutineScope: CoroutineScope, private val scaffoldState: ScaffoldState): () -> Unit {
    @Suppress("DEPRECATION", "DEPRECATION")
    override fun invoke() {
        showActions()
    }

    @Suppress("DEPRECATION", "DEPRECATION")
    private fun showActions() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(this.filteredItem.nome_buono)
        // The item is stored as selected before the branch is chosen, so the edit screen can read
        // it; any index other than 0 or 1 only records the selection.
        builder.setItems(R.array.common_action) { _, which ->
            viewModel?.buonoSelezionato = filteredItem
            when (which) {
                0 -> {
                    viewModel?.modeOnlyCompose = "EDIT"
                    navController.navigate("buonoOperazioni")
                }

                1 -> {
                    val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
                    val dialog: AlertDialog = alertDialog.create()
                    // Touching outside the confirmation dialog does not dismiss it, so the user
                    // has to pick one of its buttons.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setTitle(context.getString(R.string.elimina))
                    dialog.setMessage(context.getString(R.string.elimina_testo))

                    // The positive slot carries the no label and only closes the dialog, while the
                    // negative slot carries the yes label and performs the delete.
                    dialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, context.getString(
                            R.string.no
                        )
                    ) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    dialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE, context.getString(
                            R.string.si
                        )
                    ) { _, _ ->
                        showLoading.value = true
                        // The document path is utenti/{uid}/buoni/{id_buono}. Each !! throws if no
                        // user is signed in or the item has no id, and that happens after the
                        // loading flag was already set to true.
                        val utenteReference =
                            firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
                        val elimina =
                            utenteReference.collection("buoni").document(filteredItem.id_buono!!).delete()
                        elimina.addOnSuccessListener {
                            showLoading.value = false
                            // showSnackbar suspends, so it is launched in the given scope instead
                            // of being called directly inside the Firestore callback.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    context.getString(
                                        R.string.eliminazione_testo
                                    )
                                )
                            }
                            // The reload starts right away and does not wait for the snackbar to
                            // be dismissed.
                            viewModel?.getAllBuoni()
                        }.addOnFailureListener {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_elimina))
                            }
                        }
                    }
                    dialog.show()
                }
            }
        }
        builder.show()
    }
}
