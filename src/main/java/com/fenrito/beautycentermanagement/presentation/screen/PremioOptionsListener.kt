/*
 * Handles a tap on one entry of a prize's options dialog. Option 0 opens the "premioOperazioni"
 * screen in edit mode. Option 1 asks for confirmation, then deletes the prize from the signed-in
 * user's "premi" collection. If the prize had fidelity points removed automatically, the code
 * first starts a chain that finds the client, then the client's fidelity record, and adds the
 * points back. That chain and the delete run independently, so the delete does not wait for the
 * restore to finish. showLoading, the scaffold snackbar and getAllPremi report the outcome of the
 * delete to the UI.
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
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * viewModel is nullable: when it is null, the selection, the edit mode, the fidelity restore and
 * the list refresh are skipped, but the Firestore delete still runs.
 */
class PremioOptionsListener(
    private val viewModel: MainViewModel?,
    private val filteredItem: PremioModel,
    private val navController: NavController,
    private val context: Context,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : DialogInterface.OnClickListener {

    /**
     * which is the index of the tapped option; any index other than 0 or 1 only records the
     * selection.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {

        // Stored before branching so the edit screen and the delete code both read this same
        // prize.
        viewModel?.premioSelezionato = filteredItem

        when (which) {

            //Modifica premio
            0 -> {
                // The mode is set before navigating so the destination screen opens in edit mode
                // for the selected prize.
                viewModel?.modeOnlyCompose = "EDIT"
                navController.navigate("premioOperazioni")
            }

            //Elimina premio
            1 -> {

                val alert = AlertDialog.Builder(context).create()

                // The dialog cannot be dismissed by tapping outside it, so the user must pick one
                // of the two buttons.
                alert.setCanceledOnTouchOutside(false)

                alert.setTitle(context.getString(R.string.elimina))
                alert.setMessage(context.getString(R.string.elimina_testo))

                // The positive button carries the "no" label and only closes the dialog.
                alert.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    context.getString(R.string.no)
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }

                // The negative button carries the "si" label and performs the restore and the
                // delete.
                alert.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    context.getString(R.string.si)
                ) { _, _ ->

                    showLoading.value = true

                    //Se al premio erano stati sottratti automaticamente i punti fidelity del cliente,
                    //li restituisco alla fidelity del cliente prima di eliminare il premio
                    if(viewModel?.premioSelezionato?.fidelity_rimossi_automaticamente == true) {

                        //Aggiorno i punti fidelity del cliente
                        //Trovo il cliente
                        firebaseFirestore.collection("utenti").document(
                            firebaseAuth.currentUser?.uid!!
                        ).collection("clienti").whereEqualTo(
                            "id_cliente",
                            viewModel.premioSelezionato?.id_cliente_esterno
                        )
                            .get()
                            .addOnSuccessListener {

                                // Starts empty: if no client matches, id_cliente stays null and
                                // the fidelity step is skipped; if several match, the last one is
                                // used.
                                var clienteModel = ClienteModel()

                                for (cliente in it) {

                                    clienteModel = cliente.toObject(ClienteModel::class.java)

                                }

                                //Trovo la fidelity del cliente
                                if (clienteModel.id_cliente != null) {

                                    firebaseFirestore.collection("utenti").document(
                                        firebaseAuth.currentUser?.uid!!
                                    ).collection("fidelity")
                                        .whereEqualTo(
                                            "id_cliente_esterno_fidelity",
                                            clienteModel.id_cliente
                                        )
                                        .get()
                                        .addOnSuccessListener {

                                            // Same pattern as the client lookup: no match leaves
                                            // id_fidelity null, and several matches keep the last
                                            // one.
                                            var fidelityModel = FidelityModel()

                                            for (fidelity in it) {

                                                fidelityModel =
                                                    fidelity.toObject(FidelityModel::class.java)

                                            }

                                            // The id must be present and non-empty because it
                                            // becomes the document path used by the write below.
                                            if (
                                                fidelityModel.id_fidelity != null
                                                && fidelityModel.id_fidelity?.isNotEmpty() == true
                                            ) {

                                                // Points are stored as text, so they are parsed,
                                                // added and written back as text, for example "40"
                                                // plus 15 gives "55".
                                                fidelityModel.punti_fidelity =
                                                    fidelityModel.punti_fidelity?.toInt()
                                                        ?.plus(
                                                            viewModel.premioSelezionato?.punti_fidelity_da_sottrarre?.toInt()!!
                                                        )
                                                        .toString()

                                                // set replaces the whole fidelity document with the
                                                // updated model.
                                                firebaseFirestore.collection("utenti").document(
                                                    firebaseAuth.currentUser?.uid!!
                                                ).collection("fidelity")
                                                    .document(
                                                        fidelityModel.id_fidelity!!
                                                    ).set(
                                                        fidelityModel
                                                    )

                                            }

                                        }

                                }

                            }

                    }

                    // This runs as soon as the restore query has been started, not after it
                    // completes, and removes the prize by filteredItem's id.
                    firebaseFirestore.collection("utenti").document(
                        firebaseAuth.currentUser?.uid!!
                    ).collection("premi").document(
                        filteredItem.id_premio!!
                    ).delete()
                        .addOnSuccessListener {

                            showLoading.value = false

                            // showSnackbar is a suspend function, so it is launched in the
                            // supplied scope.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    context.getString(R.string.eliminazione_testo)
                                )
                            }

                            // Reloads the prizes so the deleted one disappears from the list.
                            viewModel?.getAllPremi()

                        }
                        .addOnFailureListener {

                            // Hides the loading indicator on failure as well, so the UI is not
                            // left stuck in the loading state.
                            showLoading.value = false

                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    context.getString(R.string.errore_elimina)
                                )
                            }

                        }

                }

                // Only shown for the delete option; the edit option navigates directly without any
                // prompt.
                alert.show()

            }

        }

    }

}
