/*
 * Runs the action picked from an employee's dashboard menu, chosen by its position. Positions 0,
 * 2, 3 and 4 set Constants.fromDashboardDipendente and navigate to a route. Position 1 opens the
 * notes bottom sheet through its MutableState. Position 5 asks for confirmation before the delete
 * flow in DeleteConfirmClickListener runs. Any other position does nothing. The Firebase handles,
 * scope and scaffold state are held only so they can be passed on to that delete flow.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope

internal class DipendenteActionHandler(
    private val position: Int,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val bottomSheetNoteState: MutableState<Boolean>,
    private val context: Context,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseStorage: FirebaseStorage,
    private val firebaseFirestore: FirebaseFirestore,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        // When viewModel is null, the selection and mode updates are skipped, but the flag is
        // still set and navigation still happens.
        when(position) {
            0 -> {
                Constants.fromDashboardDipendente = true
                // Falls back to an empty DipendenteModel when dipendenteDashboard is null, so the selection
                // is always set whenever a viewModel exists.
                viewModel?.dipendenteSelezionato = (
                    dipendenteDashboard ?: DipendenteModel()
                )
                navController.navigate("turni")
            }
            1 -> {
                bottomSheetNoteState.value = true
            }
            2 -> {
                Constants.fromDashboardDipendente = true
                viewModel?.dipendenteSelezionato = (
                    dipendenteDashboard ?: DipendenteModel()
                )
                navController.navigate("dipendenteStatistiche")
            }
            3 -> {
                Constants.fromDashboardDipendente = true
                // Unlike positions 0 and 2, edit and view leave dipendenteSelezionato as it is.
                // They only set the mode string and reset the image state before opening the same
                // dipendenteOperazioni route.
                viewModel?.modeOnlyCompose = "EDIT"
                viewModel?.resetGetImageOnlyCompose()
                navController.navigate("dipendenteOperazioni")
            }
            4 -> {
                Constants.fromDashboardDipendente = true
                viewModel?.modeOnlyCompose = "VIEW"
                viewModel?.resetGetImageOnlyCompose()
                navController.navigate("dipendenteOperazioni")
            }
            5 -> {
                val alertDialog = AlertDialog.Builder(context).create()
                // A tap outside the dialog does not close it, so the user has to answer through
                // one of the buttons.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setTitle(context.getString(R.string.elimina))
                alertDialog.setMessage(context.getString(R.string.elimina_testo))
                // The positive button carries the R.string.no label and only dismisses. The
                // negative button below carries R.string.si and starts the Firestore delete.
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    context.getString(R.string.no),
                    deleteDialogNoListener
                )
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    context.getString(R.string.si),
                    DeleteConfirmClickListener(
                        firebaseAuth,
                        firebaseStorage,
                        firebaseFirestore,
                        viewModel,
                        navController,
                        scope,
                        scaffoldState,
                        context
                    )
                )
                alertDialog.show()
            }
        }
    }
}
