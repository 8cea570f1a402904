/*
 * Renders one reminder card in a lazy staggered grid and, when it is tapped, opens an AlertDialog
 * whose action list depends on the current filter state. Filter values 0 and 1 hand the chosen
 * action to separate listener classes. Any other value offers restore or permanent delete, handled
 * inline. Restore clears both the archived and deleted flags and overwrites the item's Firestore
 * document under the signed-in user's "promemorie" subcollection. Delete asks for confirmation,
 * raises showLoading, then removes that document. Results go to callback objects that receive the
 * view model, coroutine scope, scaffold state and context.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.components.ItemListPromemoriaComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every dependency the item and its dialog listeners need, so each grid cell passes the same
 * Firestore, auth, navigation and snackbar objects on. viewModel may be null and is forwarded
 * unchanged.
 */
class PromemorieItem(
    private val items: List<PromemoriaModel>,
    private val filteredItems: List<PromemoriaModel>,
    private val context: Context,
    private val selectedFilterState: MutableIntState,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val showLoading: MutableState<Boolean>
) {
    /**
     * Called once per grid cell with that cell's index; the scope parameter is not used. The
     * dialog is built anew on each click, so its listeners capture the tapped item.
     */
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index addresses items, but the last-item check uses filteredItems, and last()
        // throws if that list is empty.
        val itemViewStaggered = items[index]
        // promemoriaLast is true only when this item equals the final filtered entry, using
        // PromemoriaModel's equality.
        ItemListPromemoriaComponent(
            promemoria = itemViewStaggered,
            promemoriaLast = itemViewStaggered == filteredItems.last(),
            promemoriaOnClickListener = {
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(itemViewStaggered.titolo_promemoria)

                when (selectedFilterState.intValue) {
                    // Filter 0 uses the promemoria_action array, and only this listener also gets
                    // navController and filteredItems.
                    0 -> dialog.setItems(
                        R.array.promemoria_action,
                        PromemorieItemClickListener(
                            viewModel,
                            itemViewStaggered,
                            navController,
                            firebaseFirestore,
                            firebaseAuth,
                            filteredItems,
                            coroutineScope,
                            scaffoldState,
                            context
                        )
                    )
                    // Filter 1 uses the archived action array with its own listener, which gets
                    // neither navigation nor the filtered list.
                    1 -> dialog.setItems(
                        R.array.promemoria_archiviate_action,
                        PromemoriaDialogClickListener(
                            itemViewStaggered,
                            firebaseFirestore,
                            firebaseAuth,
                            viewModel,
                            coroutineScope,
                            scaffoldState,
                            context
                        )
                    )
                    else -> dialog.setItems(
                        R.array.promemoria_eliminate_action,
                        object : DialogInterface.OnClickListener {
                            // which is the tapped position in promemoria_eliminate_action; any
                            // position other than 0 or 1 does nothing.
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                when (which) {
                                    // Ripristina
                                    0 -> {
                                        // Both flags are changed on the shared model object before
                                        // the write, so the local item stays changed even if the
                                        // Firestore write later fails.
                                        itemViewStaggered.promemoria_archiviato = false
                                        itemViewStaggered.promemoria_eliminato = false
                                        // set() replaces the whole document with the item's
                                        // current fields. The !! on uid and id_promemoria throw if
                                        // no user is signed in or the item has no id. On success,
                                        // ArchivedPromemorieListFilter receives viewModel.
                                        firebaseFirestore.collection("utenti")
                                            .document(firebaseAuth.currentUser?.uid!!)
                                            .collection("promemorie")
                                            .document(itemViewStaggered.id_promemoria!!)
                                            .set(itemViewStaggered)
                                            .addOnSuccessListener(
                                                ArchivedPromemorieListFilter(viewModel)
                                            )
                                            .addOnFailureListener(
                                                GenericErrorFailureListener(
                                                    coroutineScope, scaffoldState, context
                                                )
                                            )
                                    }
                                    // Elimina
                                    1 -> {
                                        // A second dialog confirms deletion. It is created up
                                        // front so that its title, message and buttons can be set
                                        // on the instance.
                                        val alertDialog = AlertDialog.Builder(context).create()
                                        // Touching outside does not dismiss it, so a button must
                                        // be chosen.
                                        alertDialog.setCanceledOnTouchOutside(false)
                                        alertDialog.setTitle(context.getString(R.string.elimina))
                                        alertDialog.setMessage(
                                            context.getString(R.string.elimina_testo)
                                        )
                                        // The "no" label sits in the positive slot and is wired to
                                        // deleteDialogNoListener.
                                        alertDialog.setButton(
                                            DialogInterface.BUTTON_POSITIVE,
                                            context.getString(R.string.no),
                                            deleteDialogNoListener
                                        )
                                        // The "si" label, placed in the negative slot, is the
                                        // button that performs the deletion.
                                        alertDialog.setButton(
                                            DialogInterface.BUTTON_NEGATIVE,
                                            context.getString(R.string.si),
                                            object : DialogInterface.OnClickListener {
                                                override fun onClick(dialog: DialogInterface, which: Int) {
                                                    // Loading is raised before the request starts.
                                                    // DeleteSuccessCallback and
                                                    // DeleteErrorFailureListener both receive
                                                    // showLoading along with the scope, scaffold state
                                                    // and context.
                                                    showLoading.value = true

                                                    // Deletes the document at the same
                                                    // utenti/uid/promemorie/id path that restore writes
                                                    // to, with the same !! requirements on uid and id.
                                                    firebaseFirestore.collection("utenti")
                                                        .document(firebaseAuth.currentUser?.uid!!)
                                                        .collection("promemorie")
                                                        .document(itemViewStaggered.id_promemoria!!)
                                                        .delete()
                                                        .addOnSuccessListener(
                                                            DeleteSuccessCallback(
                                                                showLoading, coroutineScope, viewModel,
                                                                scaffoldState, context
                                                            )
                                                        )
                                                        .addOnFailureListener(
                                                            DeleteErrorFailureListener(
                                                                showLoading, coroutineScope,
                                                                scaffoldState, context
                                                            )
                                                        )
                                                }
                                            }
                                        )
                                        // This dialog appears on its own, because the list dialog
                                        // closes as soon as an entry is picked.
                                        alertDialog.show()
                                    }
                                }
                            }
                        }
                    )
                }
                dialog.show()
            }
        )
    }
}
