package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dialog click handler for one reminder. The which index picks edit (0), archive (1) or delete
 * (2); any other index only records the selection.
 */
class PromemorieItemClickListener(
    private val viewModel: MainViewModel?,
    private val filteredItem: PromemoriaModel,
    private val navController: NavController,
    private val firebaseFirestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
    private val filteredItems: List<PromemoriaModel>,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : DialogInterface.OnClickListener {
    /**
     * Every branch, even an unknown index, first stores this reminder as the selection in the view
     * model. With a null view model nothing is stored.
     */
    override fun onClick(p0: DialogInterface?, which: Int) {
        //Imposta il promemoria selezionato su quello cliccato
        viewModel?.promemoriaSelezionato = filteredItem
        //Controlla che opzione è stata scelta
        when (which) {
            //Se è stato un edit naviga alla screen di modifica/aggiunta del promemoria
            0 -> {
                // Set before navigating so the shared add/edit screen opens in edit mode.
                viewModel?.modeOnlyCompose = "EDIT"
                navController.navigate("promemoriaOperazioni")
            }
            //Se è stato un archivia aggiorna il promemoria selezionato, mettendo il booleano di archiviato su true, e aggiorna FireStore
            1 -> {
                // Both flags are written so an archived reminder is never also marked deleted.
                filteredItem.promemoria_archiviato = true
                filteredItem.promemoria_eliminato = false
                // set() replaces the whole document at utenti/{uid}/promemorie/{id}. Each !!
                // throws if no user is signed in or the reminder has no id.
                firebaseFirestore
                    .collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("promemorie")
                    .document(filteredItem.id_promemoria!!)
                    .set(filteredItem)
                    .addOnSuccessListener {
                        // Reloads the list, so the reminder moves to its new filter.
                        viewModel?.getAllPromemorie()
                    }
                    .addOnFailureListener(
                        ArchivedPromemorieFailureListener(
                            coroutineScope,
                            scaffoldState,
                            context
                        )
                    )
            }
            //Se è stato un elimina aggiorna il promemoria selezionato, mettendo il booleano di eliminato su true, e aggiorna FireStore
            2 -> {
                // Mirrors the archive branch: deleting clears the archived flag.
                filteredItem.promemoria_archiviato = false
                filteredItem.promemoria_eliminato = true
                firebaseFirestore
                    .collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("promemorie")
                    .document(filteredItem.id_promemoria!!)
                    .set(filteredItem)
                    .addOnSuccessListener {
                        // Reloads the list, so the reminder moves to its new filter.
                        viewModel?.getAllPromemorie()
                    }
                    .addOnFailureListener {
                        // showSnackbar suspends, so it is launched in the scope from the failure
                        // callback.
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroregenerico))
                        }
                    }
            }
        }
    }

}
