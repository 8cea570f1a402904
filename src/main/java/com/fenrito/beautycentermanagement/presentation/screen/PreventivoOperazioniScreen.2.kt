/*
 * Helpers for a quote operations screen that decide whether leaving the screen needs confirmation
 * and pass the form state on for checking. The two exit helpers share one rule: a true flag only
 * sets the confirmation MutableState, while false resets the view model's selected quote and then
 * navigates to the "preventivi" route. The checks helper hands its whole argument list to
 * controlli.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

// Asks for confirmation when requested, otherwise clears the selected quote and goes back to the list.
private fun confirmOrExitPreventivo(
    onConferma: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    navController: NavController
) {
    // With confirmation requested, only the flag changes; the selected quote and the current route
    // stay as they are.
    if (onConferma) alertDialogCheckConferma.value = true
    else {
        // The selection is replaced with an empty PreventivoModel before navigating, so the view
        // model no longer holds the previous quote when the list route opens.
        mainViewModel.preventivoSelezionato = PreventivoModel()
        navController.navigate("preventivi")
    }
}

/**
 * Follows the same branching as confirmOrExitPreventivo, with the same effects for both flag
 * values.
 */
private fun confirmOrExitPreventivoSecond(
    onConferma: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    navController: NavController
) {
    if (onConferma) alertDialogCheckConferma.value = true
    else {
        mainViewModel.preventivoSelezionato = PreventivoModel()
        navController.navigate("preventivi")
    }
}

// Runs the form checks with the current list of items.
private fun runControlli(
    navController: NavController,
    coroutineScope: CoroutineScope,
    context: Context,
    scaffoldState: ScaffoldState,
    controller: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    indexParamsRadioButtonsClienti: MutableIntState,
    dipendenteDropDownSelezionato: MutableState<*>,
    clienteDropDownSelezionato: MutableState<*>,
    listaVoci: List<*>
) {
    // Every argument goes through unchanged and in the same order; the items list is typed
    // List<*>, so no element type is enforced here.
    controlli(
        navController,
        coroutineScope,
        context,
        scaffoldState,
        controller,
        showLoading,
        mainViewModel,
        firebaseFirestore,
        firebaseAuth,
        indexParamsRadioButtonsClienti,
        dipendenteDropDownSelezionato,
        clienteDropDownSelezionato,
        listaVoci
    )
}
