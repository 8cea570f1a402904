/*
 * Shows an action menu for one NegozioModel and carries out the chosen action. Invoking the object
 * builds a list dialog. Picking an item first stores the shop in the view model's
 * negozioSelezionato. It then either prepares the view model and navigates to the operations
 * screen, hands favourite handling to gestionePreferito, or opens a delete confirmation.
 * Confirming the delete checks connectivity and sign-in, removes the shop's image if it has one,
 * and deletes its Firestore document. It then reports the outcome through the scaffold's snackbar
 * and, on success, reloads the shop list.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed directly wherever a no-argument callback is
 * expected; the caller supplies every collaborator it uses.
 */
class NegozioActionsDialog(

    private val context: Context,
    private val filteredItem: NegozioModel,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val scaffoldState: ScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val firebaseStorage: FirebaseStorage

) : () -> Unit {

    /**
     * Nothing is shown until invoke runs, and each call builds and shows a new dialog.
     */
    override fun invoke() {
        // The builder and dialog receivers below have their own `context`; keep the caller's one.
        val context = this.context
        AlertDialog.Builder(context).apply {
            setTitle(filteredItem.nome_negozio)
            // The item index selects the action, so the order of entries in R.array.negozio_action
            // must match the branches below; an index outside 0 to 2 only sets negozioSelezionato.
            setItems(R.array.negozio_action) { _, i ->

                viewModel?.negozioSelezionato = filteredItem

                // 0: edit, 1: toggle favourite, 2: delete
                when (i) {

                    // The image state is reset and the mode set before navigating, so both are in
                    // place when the destination reads the view model; the route string must match
                    // a destination in the nav graph, or navigate throws IllegalArgumentException.
                    0 -> {
                        viewModel?.resetGetImageOnlyCompose()
                        viewModel?.modeOnlyCompose = "EDIT"
                        navController.navigate("negozioOperazioni")
                    }

                    1 -> {
                        // Favourite handling is delegated with the same collaborators that this
                        // dialog holds.
                        gestionePreferito(
                            filteredItem,
                            firebaseAuth,
                            firebaseFirestore,
                            context,
                            scaffoldState,
                            coroutineScope,
                            viewModel
                        )
                    }

                    2 -> {
                        AlertDialog.Builder(context).create().apply {
                            // Touching outside does not close the confirmation, so it ends through
                            // one of its two buttons or the back key.
                            setCanceledOnTouchOutside(false)
                            setTitle(context.getString(R.string.elimina))
                            setMessage(context.getString(R.string.elimina_testo))
                            // The positive button carries the "no" label and only dismisses; the
                            // deleting action sits on the negative button, which has the "si"
                            // label.
                            setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                context.getString(R.string.no),
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                })
                            setButton(
                                AlertDialog.BUTTON_NEGATIVE,
                                context.getString(R.string.si),
                                DialogInterface.OnClickListener { _, _ ->
                                    if (CommonMethod.getInternetConnection(context)) {

                                        // Login is re-read at confirm time and written back to the
                                        // shared Constants.isLOGGED flag.
                                        Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
                                        // Without a signed-in user, the login screen is started
                                        // and nothing is deleted; the user must choose delete
                                        // again after signing in.
                                        if (!Constants.isLOGGED) {
                                            context.startActivity(
                                                Intent(
                                                    context,
                                                    LoginComponent::class.java
                                                )
                                            )
                                        } else {

                                            // The stored image is removed only when the shop has
                                            // an imageUri; a shop without one goes straight to the
                                            // document delete.
                                            if (filteredItem.imageUri != null) {
                                                deleteImage(
                                                    filteredItem,
                                                    firebaseStorage,
                                                    firebaseAuth
                                                )
                                            }


                                            // Deletes utenti/{uid}/negozi/{id_negozio}. Both the
                                            // uid and id_negozio are force-unwrapped, so each must
                                            // be non-null here or this throws
                                            // NullPointerException.
                                            firebaseFirestore
                                                .collection("utenti")
                                                .document(firebaseAuth.currentUser?.uid!!)
                                                .collection("negozi")
                                                .document(
                                                    filteredItem.id_negozio!!
                                                ).delete().addOnSuccessListener {
                                                    // showSnackbar suspends until the snackbar is
                                                    // dismissed, so it runs in its own coroutine and the
                                                    // list refresh below does not wait for it.
                                                    coroutineScope.launch {
                                                        scaffoldState.snackbarHostState.showSnackbar(
                                                            context.getString(
                                                                R.string.eliminazione_testo
                                                            )
                                                        )
                                                    }
                                                    // Reloading only after a confirmed delete keeps the
                                                    // displayed list in step with Firestore.
                                                    viewModel?.getAllNegozi()
                                                }.addOnFailureListener {
                                                    // On failure only the error message is shown; the
                                                    // list is not reloaded.
                                                    coroutineScope.launch {
                                                        scaffoldState.snackbarHostState.showSnackbar(
                                                            context.getString(R.string.errore_elimina)
                                                        )
                                                    }
                                                }
                                        }

                                    } else {
                                        // The context must be an AppCompatActivity here, otherwise
                                        // the cast throws ClassCastException.
                                        CommonMethod.showDialogInternetAbsent(
                                            context as AppCompatActivity,
                                            context
                                        )
                                    }

                                })
                            // The confirmation appears on its own, because selecting an item in
                            // the list dialog already dismissed that dialog.
                            show()
                        }

                    }
                }
            }
        }.show()
    }

}
