/*
 * Shows a list dialog of actions for one treatment, titled with its name, each time it is invoked.
 * Picking an action first stores the treatment as the view model's selection. The first action
 * switches to edit mode and navigates to the operations screen; the second opens a confirmation
 * dialog. Confirming deletes the treatment's Firestore document under the signed-in user, sets the
 * shared loading flag for the length of the request, reports the outcome in a snackbar, and
 * reloads the list on success. Implementing Function0 lets an instance be passed wherever a
 * no-argument callback is expected.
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
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TreatmentActionsDialog(
    private val context: Context,
    private val filteredItem: TrattamentoModel,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : Function0<Unit> {
    override fun invoke() {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(filteredItem.nome_trattamento)
        // Item indices follow the order of R.array.common_action; any index other than 0 or 1 only
        // sets the selection.
        alertDialog.setItems(R.array.common_action) { _, opzione ->
            viewModel?.trattamentoSelezionato = filteredItem
            when (opzione) {
                // Edit the selected treatment
                0 -> {
                    // With a null view model neither the mode nor the selection is stored, but
                    // navigation still happens.
                    viewModel?.modeOnlyCompose = "EDIT"
                    navController.navigate("trattamentoOperazioni")
                }

                // Ask for confirmation, then delete the treatment
                1 -> {
                    val builder = AlertDialog.Builder(context).create()
                    builder.setCanceledOnTouchOutside(false)
                    builder.setTitle(context.getString(R.string.elimina))
                    builder.setMessage(context.getString(R.string.elimina_testo))
                    // The positive slot carries the "no" label and only dismisses; the deletion is
                    // wired to the negative slot labelled "si".
                    builder.setButton(
                        AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
                    ) { dialog, _ -> dialog.dismiss() }
                    builder.setButton(
                        AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
                    ) { _, _ ->
                        showLoading.value = true
                        // The document path is utenti/{uid}/trattamenti/{id}; the !! operators
                        // throw if no user is signed in or the treatment has no id.
                        firebaseFirestore.collection("utenti")
                            .document(firebaseAuth.currentUser?.uid!!).collection("trattamenti")
                            .document(filteredItem.id_trattamento!!).delete().addOnSuccessListener {
                                showLoading.value = false
                                // showSnackbar suspends, so it is launched in the given scope.
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(
                                            R.string.eliminazione_testo
                                        )
                                    )
                                }
                                // The list is reloaded only after a successful delete.
                                viewModel?.getAllTrattamenti()
                            }.addOnFailureListener {
                                showLoading.value = false
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(
                                            R.string.errore_elimina
                                        )
                                    )
                                }
                            }
                    }
                    builder.show()
                }
            }
        }.show()
    }

}
