/*
 * Shows a two-level Android dialog for one promotion. Its action list comes from
 * R.array.common_action: the first entry sets the view model to EDIT mode and navigates to
 * promozioneOperazioni, and the second asks for confirmation before deleting the promotion's
 * Firestore document under the signed-in user. The deletion raises showLoading, reports the
 * outcome in the scaffold's snackbar, and on success reloads the promotions. As a () -> Unit, an
 * instance can be passed directly as a click callback.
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
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PromozioneItemDialog(
    private val context: Context,
    private val filteredItem: PromozioneModel,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val showLoading: MutableState<Boolean>,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) :
    () -> Unit {
    override fun invoke() {
        AlertDialog.Builder(context).apply {
            setTitle(filteredItem.nome_promozione)
            setItems(
                R.array.common_action
            ) { dialog, which ->
                viewModel?.promozioneSelezionata = filteredItem
                // which is the index of the tapped entry in R.array.common_action, and any index
                // other than 0 or 1 does nothing.
                when (which) {
                    0 -> {
                        viewModel?.modeOnlyCompose = "EDIT"
                        navController.navigate("promozioneOperazioni")
                    }

                    1 -> {
                        AlertDialog.Builder(context).create().apply {
                            setCanceledOnTouchOutside(false)
                            setTitle(context.getString(R.string.elimina))
                            setMessage(context.getString(R.string.elimina_testo))
                            // The positive slot carries the "no" label and only dismisses, while
                            // deletion is wired to the negative slot below.
                            setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                context.getString(R.string.no)
                            ) { dialog, which ->
                                dialog.dismiss()
                            }
                            setButton(
                                AlertDialog.BUTTON_NEGATIVE,
                                context.getString(R.string.si)
                            ) { dialog, which ->
                                showLoading.value = true
                                // Deletes utenti/{uid}/promozioni/{id_promozione}, and the !!
                                // operators throw if no user is signed in or the promotion has no
                                // id.
                                firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser!!.uid).collection("promozioni").document(filteredItem.id_promozione!!).delete()
                                    .addOnSuccessListener {
                                        showLoading.value = false
                                        // showSnackbar suspends until the snackbar is dismissed,
                                        // so it runs in the scope and the listener returns at
                                        // once.
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState
                                                .showSnackbar(
                                                    message = context.getString(R.string.eliminazione_testo)
                                                )
                                        }
                                        // Runs only after a confirmed deletion, so after a failure
                                        // the list is not reloaded.
                                        viewModel?.getAllPromozioni()
                                    }
                                    .addOnFailureListener {
                                        showLoading.value = false
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState
                                                .showSnackbar(
                                                    message = context.getString(R.string.errore_elimina)
                                                )
                                        }
                                    }
                            }
                            show()
                        }
                    }
                }
            }
            // Each invoke builds and shows a new dialog.
            show()
        }
    }

}
