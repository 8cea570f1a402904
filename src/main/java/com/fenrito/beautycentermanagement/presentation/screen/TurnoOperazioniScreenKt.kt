package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-level state shared by every call in this file. The screen must fill these, especially mode
 * and turno, before controlli() runs.
 */
private var dipendente : DipendenteModel? = null
private var negozio : NegozioModel? = null
private var turno : TurnoModel? = null
private var mode : String? = null

// Validates the shift form and saves the shift under the current user in Firestore.
private fun controlli(keyboardController : SoftwareKeyboardController?,
                      showLoading : MutableState<Boolean>,
                      viewModel : MainViewModel,
                      firebaseAuth : FirebaseAuth,
                      firebaseFirestore: FirebaseFirestore,
                      coroutineScope : CoroutineScope,
                      scaffoldState : ScaffoldState,
                      navController : NavController,
                      context : Context) {

    keyboardController?.hide()

    val noteTurno = viewModel.noteTurno.value
    val dipendenteTurno = viewModel.dipendenteTurno.value
    val negozioTurno = viewModel.negozioTurno.value

    // The employee name is the only required field. If it is empty, nothing is written and only
    // the error snackbar is shown.
    val corretto : Boolean = dipendenteTurno.isNotEmpty()

    if (corretto) {

        // Both listeners clear this again, so the loader ends on either outcome of the write.
        showLoading.value = true

        // Only "NEW" creates a fresh shift with a random UUID. Any other mode relies on turno
        // already being set, otherwise the non-null assertions below throw.
        if (mode == "NEW") {
            turno = TurnoModel()
            turno!!.id_turno = UUID.randomUUID().toString()
        }
        // In "EDIT" mode the existing id is kept, so set() below overwrites the same document
        // instead of adding a new one.
        if (mode == "EDIT") turno!!.id_turno = turno!!.id_turno

        // The linked ids come from the file-level dipendente and negozio and stay null if none was
        // picked. The display names come from the form.
        turno!!.id_dipendente_esterno_turno = dipendente?.id_dipendente
        turno!!.dipendenteTurno = dipendenteTurno
        turno!!.id_negozio_esterno_turno = negozio?.id_negozio
        turno!!.negozioTurno = negozioTurno

        turno?.lavorativoLun = viewModel.switchTurnoLuAperto.value
        turno?.continuatoLun = viewModel.switchTurnoLuContinuato.value
        turno?.lunediDalleAM = viewModel.orarioTurnoLuMattDalle.value
        turno?.lunediAlleAM = viewModel.orarioTurnoLuMattAlle.value
        turno?.lunediDallePM = viewModel.orarioTurnoLuPomDalle.value
        turno?.lunediAllePM = viewModel.orarioTurnoLuPomAlle.value

        turno?.lavorativoMar = viewModel.switchTurnoMaAperto.value
        turno?.continuatoMar = viewModel.switchTurnoMaContinuato.value
        turno?.martediDalleAM = viewModel.orarioTurnoMaMattDalle.value
        turno?.martediAlleAM = viewModel.orarioTurnoMaMattAlle.value
        turno?.martediDallePM = viewModel.orarioTurnoMaPomDalle.value
        turno?.martediAllePM = viewModel.orarioTurnoMaPomAlle.value

        turno?.lavorativoMer = viewModel.switchTurnoMeAperto.value
        turno?.continuatoMer = viewModel.switchTurnoMeContinuato.value
        turno?.mercolediDalleAM = viewModel.orarioTurnoMeMattDalle.value
        turno?.mercolediAlleAM = viewModel.orarioTurnoMeMattAlle.value
        turno?.mercolediDallePM = viewModel.orarioTurnoMePomDalle.value
        turno?.mercolediAllePM = viewModel.orarioTurnoMePomAlle.value

        turno?.lavorativoGio = viewModel.switchTurnoGiAperto.value
        turno?.continuatoGio = viewModel.switchTurnoGiContinuato.value
        turno?.giovediDalleAM = viewModel.orarioTurnoGiMattDalle.value
        turno?.giovediAlleAM = viewModel.orarioTurnoGiMattAlle.value
        turno?.giovediDallePM = viewModel.orarioTurnoGiPomDalle.value
        turno?.giovediAllePM = viewModel.orarioTurnoGiPomAlle.value

        turno?.lavorativoVen = viewModel.switchTurnoVeAperto.value
        turno?.continuatoVen = viewModel.switchTurnoVeContinuato.value
        turno?.venerdiDalleAM = viewModel.orarioTurnoVeMattDalle.value
        turno?.venerdiAlleAM = viewModel.orarioTurnoVeMattAlle.value
        turno?.venerdiDallePM = viewModel.orarioTurnoVePomDalle.value
        turno?.venerdiAllePM = viewModel.orarioTurnoVePomAlle.value

        turno?.lavorativoSab = viewModel.switchTurnoSaAperto.value
        turno?.continuatoSab = viewModel.switchTurnoSaContinuato.value
        turno?.sabatoDalleAM = viewModel.orarioTurnoSaMattDalle.value
        turno?.sabatoAlleAM = viewModel.orarioTurnoSaMattAlle.value
        turno?.sabatoDallePM = viewModel.orarioTurnoSaPomDalle.value
        turno?.sabatoAllePM = viewModel.orarioTurnoSaPomAlle.value

        turno?.lavorativoDom = viewModel.switchTurnoDoAperto.value
        turno?.continuatoDom = viewModel.switchTurnoDoContinuato.value
        turno?.domenicaDalleAM = viewModel.orarioTurnoDoMattDalle.value
        turno?.domenicaAlleAM = viewModel.orarioTurnoDoMattAlle.value
        turno?.domenicaDallePM = viewModel.orarioTurnoDoPomDalle.value
        turno?.domenicaAllePM = viewModel.orarioTurnoDoPomAlle.value

        turno!!.noteTurno = noteTurno

        // The path is utenti/{uid}/turni/{id_turno}, and set() replaces the whole document. A
        // signed-in user is required, since a null currentUser throws here.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("turni").document(turno!!.id_turno!!)
            .set(turno!!)
            .addOnSuccessListener {
                showLoading.value = false
                if (mode == "NEW") {
                    // showSnackbar is a suspend function, so it runs in the screen's coroutine
                    // scope rather than inside the Firestore callback.
                    coroutineScope.launch {
                        controlliSuccessNew(scaffoldState, context)
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        controlliSuccessEdit(scaffoldState, context)
                    }
                }
                // Navigation happens only on success. On failure the form stays open with its
                // input intact.
                navController.navigate("turni")
            }.addOnFailureListener {
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        controlliFailureNew(scaffoldState, context)
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        controlliFailureEdit(scaffoldState, context)
                    }
                }
            }

    } else {
        // The snackbar text comes from the erroreDipendente string resource.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreDipendente))
        }
    }
}

@Preview
@Composable
fun TurnoOperazioniScreenPreview() {

    EBeautyTheme {

    }
}
