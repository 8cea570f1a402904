/*
 * Handles a choice in a reminder dialog by rewriting that reminder's Firestore document under the
 * signed-in user. Choice 0 clears both the archived and deleted flags, and choice 1 clears
 * archived and sets deleted. Any other index does nothing. Each branch writes the whole model with
 * set and attaches its own listeners. Choice 1 reloads the reminders through
 * DeletedPromemorieFilter and reports a failure with the generic error snackbar.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

class PromemoriaDialogClickListener(
    private val filteredItem: PromemoriaModel,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val viewModel: MainViewModel?,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> {
                // The flags are changed on the passed model itself before the write starts, so the
                // caller's object holds the new values at once.
                filteredItem.promemoria_archiviato = false
                filteredItem.promemoria_eliminato = false
                // The path is utenti/{uid}/promemorie/{id_promemoria}. The !! operators throw if
                // no user is signed in or the reminder has no id, and set replaces the stored
                // document with this model.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("promemorie")
                    .document(filteredItem.id_promemoria!!)
                    .set(filteredItem)
                    .addOnSuccessListener(ArchivedPromemorieFilter(viewModel))
                    .addOnFailureListener(
                        ArchivedPromemorieFailureListener(
                            coroutineScope = coroutineScope,
                            scaffoldState = scaffoldState,
                            context = context
                        )
                    )
            }
            1 -> {
                filteredItem.promemoria_archiviato = false
                // The reminder is marked deleted but its document is kept. For example, an
                // archived reminder ends with promemoria_archiviato false and promemoria_eliminato
                // true.
                filteredItem.promemoria_eliminato = true
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("promemorie")
                    .document(filteredItem.id_promemoria!!)
                    .set(filteredItem)
                    .addOnSuccessListener(DeletedPromemorieFilter(viewModel))
                    .addOnFailureListener(
                        GenericErrorFailureListener(
                            coroutineScope = coroutineScope,
                            scaffoldState = scaffoldState,
                            context = context
                        )
                    )
            }
        }
    }
}
