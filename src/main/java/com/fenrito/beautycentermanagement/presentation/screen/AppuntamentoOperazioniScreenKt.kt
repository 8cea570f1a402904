package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Asks for confirmation when needed; otherwise clears the selected appointment and goes back to the calendar.
internal fun onAppuntamentoConfirmAction(
    isConfirmed: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    viewModel: MainViewModel,
    navController: NavController
) {
    if (isConfirmed) {
        // Only raises the flag. The selection is not reset and there is no navigation on this
        // path, so the appointment stays selected.
        alertDialogCheckConferma.value = true
    } else {
        viewModel.appuntamentoSelezionato = AppuntamentoModel()
        // The reset runs first, so the selection is already empty when "calendario" opens.
        navController.navigate("calendario")
    }
}

/**
 * Behaves exactly like onAppuntamentoConfirmAction: the same flag decides between asking and
 * leaving.
 */
internal fun onAppuntamentoDismissAction(
    isConfirmed: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    viewModel: MainViewModel,
    navController: NavController
) {
    if (isConfirmed) {
        alertDialogCheckConferma.value = true
    } else {
        viewModel.appuntamentoSelezionato = AppuntamentoModel()
        navController.navigate("calendario")
    }
}

// Runs the form checks with the current list of entries.
internal fun onAppuntamentoControlliAction(
    navController: NavController,
    coroutineScope: CoroutineScope,
    context: Context,
    scaffoldState: ScaffoldState,
    controller: SoftwareKeyboardController?,
    showLoading: MutableState<*>,
    viewModel: MainViewModel,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    indexParamsRadioButtonsClienti: MutableIntState,
    dipendenteDropDownSelezionato: MutableState<*>,
    cabineDropDownSelezionato: MutableState<*>,
    clienteDropDownSelezionato: MutableState<*>,
    servizioDropDownSelezionato: MutableState<*>,
    listaVoci: Ref.ObjectRef<List<*>>
) {
    // listaVoci.element is read when this runs, so controlli gets the list the reference holds
    // now, not the one it held when the callback was built.
    controlli(
        navController, coroutineScope,
        context, scaffoldState, controller,
        showLoading, viewModel,
        firebaseFirestore, firebaseAuth,
        indexParamsRadioButtonsClienti,
        dipendenteDropDownSelezionato,
        cabineDropDownSelezionato,
        clienteDropDownSelezionato,
        servizioDropDownSelezionato,
        listaVoci.element
    )
}
