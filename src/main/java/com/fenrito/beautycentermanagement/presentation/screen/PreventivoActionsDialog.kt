/*
 * Shows a list dialog of actions for one PreventivoModel and runs the chosen one, first storing
 * the item in the view model as the selected preventivo. Choice 0 passes the item to
 * creaPdfPreventivo, choice 1 sets edit mode and navigates to the preventivoOperazioni route, and
 * choice 2 asks for confirmation before deleting the Firestore document. During deletion
 * showLoading is raised and then lowered on both outcomes, with a snackbar reporting the result
 * through the given coroutine scope.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreventivoActionsDialog(
    private val context : Context,
    private val filteredItem : PreventivoModel,
    private val viewModel: MainViewModel?,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val showLoading : MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,

    ) : () -> Unit {
        override fun invoke(){
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle(filteredItem.nome_preventivo)
            // which is the index of the tapped entry in R.array.preventivi_action, so that array's
            // order must match the branches below; any other index only updates the selection.
            builder.setItems(R.array.preventivi_action) { _, which ->

                viewModel?.preventivoSelezionato = filteredItem
                when (which) {
                    0 -> {
                        creaPdfPreventivo(
                            filteredItem,
                            context = context,
                            coroutineScope,
                            scaffoldState
                        )
                    }
                    1 -> {
                        // With a null viewModel the mode is not set, but navigation still happens.
                        viewModel?.modeOnlyCompose = "EDIT"
                        navController.navigate("preventivoOperazioni")
                    }
                    2 -> { // elimina
                        val dialog = AlertDialog.Builder(context).create()
                        // Outside touches do not close the confirmation, so it stays until a
                        // button or back is used.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setTitle(context.getString(R.string.elimina))
                        dialog.setMessage(context.getString(R.string.elimina_testo))

                        // The positive button carries the R.string.no label and only dismisses;
                        // deletion is attached to the negative button labelled R.string.si.
                        dialog.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            context.getString(R.string.no),
                            {
                                    el, _ ->
                                el.dismiss()
                            })
                        dialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            context.getString(R.string.si),
                            {
                                    // The path is utenti/{uid}/preventivi/{id_preventivo}; a null
                                    // signed-in user or null id_preventivo throws from !! before
                                    // any request is sent.
                                    _, _ ->
                                showLoading.value = true
                                //elimina il documento con lo stesso id
                                firebaseFirestore
                                    .collection("utenti")
                                    .document(firebaseAuth.currentUser?.uid!!)
                                    .collection("preventivi")
                                    .document(filteredItem.id_preventivo!!)
                                    .delete()
                                    .addOnSuccessListener{
                                        showLoading.value = false
                                        // showSnackbar suspends until the snackbar goes away, so
                                        // it runs in a launched coroutine instead of blocking the
                                        // listener.
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.eliminazione_testo))
                                        }
                                        // Requests the preventivi again after a successful delete;
                                        // skipped when viewModel is null.
                                        viewModel?.getAllPreventivi()
                                    }
                                    .addOnFailureListener{
                                        // On failure no reload is requested; only the loading flag
                                        // and an error snackbar change.
                                        showLoading.value = false
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_elimina))
                                        }
                                    }

                            })

                        // Clicking a list item already closed the action dialog, so this
                        // confirmation appears on its own.
                        dialog.show()
                    }
                }
            }
            builder.show()
        }
    }
