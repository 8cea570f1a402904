/*
 * Shows a Compose form for creating or editing a prize record and saves it to Firestore under the
 * signed-in user's "premi" subcollection. The text of each field lives in a MutableState on
 * MainViewModel. ContentPagePremioOperazioni fills those states once per visit from the file-level
 * mode and premio, and the input components then edit them in place. The Done action runs
 * controlli, which checks the name, copies the field values into premio, writes the document and
 * returns to the "premi" route on success. Leaving by system back, top-bar back or the Apps action
 * resets viewModel.premioSelezionato to a fresh PremioModel, after a confirmation dialog when the
 * "check_conferme" preference is on.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top-level state shared by both functions below. It is refreshed from viewModel.modeOnlyCompose
 * on every recomposition of the screen. Only "NEW" and "EDIT" are acted on; any other value skips
 * field loading, id creation and the result snackbars.
 */
private var mode: String? = null
/**
 * Refreshed from viewModel.premioSelezionato on every recomposition. In NEW mode controlli
 * replaces it with a new PremioModel before saving. In EDIT mode the form values are written onto
 * whatever object premioSelezionato returned.
 */
private var premio: PremioModel? = null
/**
 * Set once the form fields have been filled for the current visit to the screen.
 */
private var campiCaricati = false

/**
 * Builds the scaffold, its back handling and the discard dialog around the form. State created
 * with remember survives recompositions, while mode, premio and checkConferme are re-read each
 * time.
 */
@Composable
fun PremioOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit,
) {
    Constants.TAG = "PremioOperazioni"

    // These run on every recomposition, so the top-level copies follow any change made to the view
    // model while the screen is shown.
    mode = viewModel.modeOnlyCompose
    premio = viewModel.premioSelezionato
    // The remember lambda runs only when this call first enters composition, so campiCaricati is
    // reset once per visit rather than on every recomposition. Later recompositions therefore keep
    // what the user has typed.
    remember { campiCaricati = false }

    // showDialog drives the discard confirmation. showLoading both swaps the form for a spinner
    // and stops controlli from starting a second save.
    val showDialog = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val inputTextKeyboardController = LocalSoftwareKeyboardController.current
    // The manager is remembered so it is not rebuilt on each recomposition. The flag, however, is
    // read on every pass and defaults to true when the key is absent.
    val preferencesManager= remember { PreferencesManager(context) }
    val checkConferme=preferencesManager.getDataBoolean("check_conferme",true)

    // Intercepts system back. With confirmations on it only opens the dialog. Otherwise it clears
    // the selection and pops to "premi" without removing that entry; if "premi" is not on the back
    // stack, popBackStack returns false and the route is navigated to instead.
    BackHandler {
        if(checkConferme){
            showDialog.value = true
        }else{
            viewModel.premioSelezionato = PremioModel()
            if (!navController.popBackStack("premi", false)) navController.navigate("premi")
        }
    }

    // The top-bar back arrow repeats the BackHandler logic. Done starts validation and saving.
    // Apps clears the selection and calls onClickBack with no confirmation, whatever the
    // preference says. The floating button does nothing.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.premi),
        backVisible = true,
        onClickBack = {
            if(checkConferme){
                showDialog.value = true
            }else{
                viewModel.premioSelezionato = PremioModel()
                if (!navController.popBackStack("premi", false)) navController.navigate("premi")
            }
        },
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(
                Icons.Default.Done,
                onClickAction = {
                    controlli(
                        inputTextKeyboardController,
                        showLoading,
                        viewModel,
                        firebaseAuth,
                        firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController,
                        context
                    )
                }),
            ActionsTopAppBar(
                Icons.Default.Apps,
                onClickAction = {
                    viewModel.premioSelezionato = PremioModel()
                    onClickBack()
                })
        ),
        content = {
            if (showLoading.value) {
                // While a save is running the form leaves composition. Its values stay in the view
                // model and campiCaricati stays true, so after a failed save the form comes back
                // with the user's input rather than reloaded values.
                LoadingComponent(true)
            } else {
                ContentPagePremioOperazioni(viewModel)
            }
        },
    )


    // Tapping outside or choosing "no" only closes the dialog. Choosing "yes" takes the same exit
    // path used when confirmations are off.
    if (showDialog.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.annulla),
            text = stringResource(id = R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(id = R.string.si),
            buttonNegativeText = stringResource(id = R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showDialog.value = false },
            onClickButtonPositive = {
                showDialog.value = false
                viewModel.premioSelezionato = PremioModel()
                if (!navController.popBackStack("premi", false)) navController.navigate("premi")
            },
            onClickButtonNegative = { showDialog.value = false })
    }
}

/**
 * Renders the prize form bound directly to the view-model states. It reads the top-level mode,
 * premio and campiCaricati set by PremioOperazioniScreen, so it relies on that function having
 * refreshed them first.
 */
@Composable
private fun ContentPagePremioOperazioni(model: MainViewModel) {
    // String?.equals is null-safe in Kotlin, so a null or unknown mode leaves the field values
    // untouched. Once per visit, NEW blanks every field; EDIT copies the selected prize, with
    // absent values becoming "".
    if (!campiCaricati && mode.equals("NEW")) {
        model.valorenomepremio.value = ""
        model.valoreimportopremio.value = ""
        model.valorescadenzapremio.value = ""
        model.valorefidelitynecessaripremio.value = ""
        model.valorefidelitysottrarrepremio.value = ""
        model.valorecodicepremio.value = ""
        model.valorenotepremio.value = ""
    } else if (!campiCaricati && mode.equals("EDIT")) {
        model.valorenomepremio.value = premio?.nome_premio ?: ""
        model.valoreimportopremio.value = premio?.valore_premio ?: ""
        model.valorescadenzapremio.value = premio?.scadenza_premio ?: ""
        model.valorefidelitynecessaripremio.value = premio?.punti_fidelity_da_raggiungere ?: ""
        model.valorefidelitysottrarrepremio.value = premio?.punti_fidelity_da_sottrarre ?: ""
        model.valorecodicepremio.value = premio?.codice_premio ?: ""
        model.valorenotepremio.value = premio?.note_premio ?: ""
    }
    // Set even when mode matched neither branch, so loading is not retried later in the same
    // visit.
    campiCaricati = true

    // Blue band with only the bottom corners rounded. Because height comes before fillMaxSize, the
    // fixed height wins and fillMaxSize only stretches the width.
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )
    // The vertical scroll lets the whole form be reached on short screens or while the keyboard
    // covers part of it.
    Box(
        Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            Modifier
        ) {
            // Each row splits its width into two equal halves through weight 0.5f per box. Only
            // this first row gets top padding; the later rows pad only horizontally.
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_normal, margin_normal, margin_normal, 0.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The name is the one required field; controlli refuses to save while it is
                    // empty.
                    InputTextComponent(
                        modifier = Modifier.padding(margin_small),
                        state = model.valorenomepremio,
                        label = stringResource(id = R.string.nome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {

                    InputTextComponent(
                        modifier = Modifier.padding(margin_small),
                        state = model.valorecodicepremio,
                        label = stringResource(id = R.string.codice),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_normal, 0.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {

                    // Receives the same state it displays, and writes the picked date string back
                    // into it through onDateSelected.
                    CalendarFieldWithDatePickerDialogComponent(
                        value = model.valorescadenzapremio,
                        label = stringResource(id = R.string.scadenza),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        onDateSelected = {
                            model.valorescadenzapremio.value = it
                        }
                    )
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {

                    // A decimal keyboard is used here; on save the text goes through
                    // CommonMethod.calcolaDecimali before it is stored.
                    InputTextComponent(
                        modifier = Modifier
                            .padding(margin_small),
                        state = model.valoreimportopremio,
                        label = stringResource(id = R.string.importo),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_normal, 0.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {

                    // Both point fields are kept as strings. An empty value is stored as "0" by
                    // controlli, and no numeric check is done there.
                    InputTextComponent(
                        modifier = Modifier.padding(margin_small),
                        state = model.valorefidelitynecessaripremio,
                        label = stringResource(id = R.string.punti_fedelta_necessari),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {

                    InputTextComponent(
                        modifier = Modifier.padding(margin_small),
                        state = model.valorefidelitysottrarrepremio,
                        label = stringResource(id = R.string.punti_fedelta_rimuovere),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_normal, 0.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .fillMaxWidth(), contentAlignment = Alignment.TopStart
                ) {

                    // A full-width, multi-line notes field. ImeAction.Default is used rather than
                    // Next because it is the last field.
                    InputTextComponent(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(margin_small),
                        state = model.valorenotepremio,
                        label = stringResource(id = R.string.note),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        singleLine = false)
                }
            }
        }
    }

}

/**
 * Checks the form, builds the prize from the view-model fields and writes it to Firestore. Success
 * and failure are reported asynchronously through the task listeners.
 */
private fun controlli(
    inputTextKeyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {
    // Makes repeated taps on Done while a write is in flight do nothing.
    if (showLoading.value) return
    if (inputTextKeyboardController != null) {
        inputTextKeyboardController.hide()
    }
    // Only emptiness is checked, so a name of just spaces passes. On failure a snackbar is shown,
    // nothing is written and showLoading stays false.
    if (viewModel.valorenomepremio.value.length <= 0) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreNome))
        }
    } else {
        // Set before the write so the spinner appears and any later tap returns early until a
        // listener clears it.
        showLoading.value = true

        // Each NEW save creates a fresh object with a random UUID, so it always creates a new
        // document. Outside NEW mode the id already on premio is kept, so set overwrites that same
        // document.
        if (mode.equals("NEW")) {
            premio = PremioModel()
            premio!!.id_premio = UUID.randomUUID().toString()
        }
        if (mode.equals("EDIT")) {
            premio!!.id_premio = premio!!.id_premio
        }

        premio!!.nome_premio = viewModel.valorenomepremio.value
        // Only the amount is transformed; every other field is copied as typed.
        premio!!.valore_premio = CommonMethod.calcolaDecimali(viewModel.valoreimportopremio.value)
        premio!!.scadenza_premio = viewModel.valorescadenzapremio.value
        // Empty point fields become "0": for example "" is stored as "0", while "150" is stored as
        // "150" unchanged.
        if (viewModel.valorefidelitynecessaripremio.value.length > 0) {
            premio!!.punti_fidelity_da_raggiungere = viewModel.valorefidelitynecessaripremio.value
        } else {
            premio!!.punti_fidelity_da_raggiungere = "0"
        }
        if (viewModel.valorefidelitysottrarrepremio.value.length > 0) {
            premio!!.punti_fidelity_da_sottrarre = viewModel.valorefidelitysottrarrepremio.value
        } else {
            premio!!.punti_fidelity_da_sottrarre = "0"
        }
        premio!!.codice_premio = viewModel.valorecodicepremio.value
        premio!!.note_premio = viewModel.valorenotepremio.value

        // Writes to utenti/{uid}/premi/{id_premio}. set without merge options replaces the whole
        // document with the fields of premio.
        firebaseFirestore
            .collection("utenti")
            .document(
                firebaseAuth.currentUser?.uid!!
            )
            .collection("premi")
            .document(premio!!.id_premio!!)
            .set(premio!!)
            .addOnSuccessListener {
                // The snackbar coroutine is launched, not awaited, so the navigation on the last
                // line of this listener runs at once without waiting for the message.
                showLoading.value = false
                if (mode.equals("NEW")) {
                    coroutineScope.launch {
                        showInserimentoSnackbar(scaffoldState, context)
                    }
                } else if (mode.equals("EDIT")) {
                    coroutineScope.launch {
                        showAggiornamentoSnackbar(scaffoldState, context)
                    }
                }
                if (!navController.popBackStack("premi", false)) navController.navigate("premi")
            }
            .addOnFailureListener {
                // On failure the loading state is cleared and the screen stays open with the
                // entered values. Pressing Done again in NEW mode creates another new object with
                // a new UUID.
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        showErroreInserimentoSnackbar(scaffoldState, context)
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        showErroreModificaSnackbar(scaffoldState, context)
                    }
                }
            }
    }
}

/**
 * Renders one preview per listed device. The theme body is empty, so none of the screen's own
 * content appears in them.
 */
@Preview(name = "Pixel 2", device = Devices.PIXEL_2)
@Preview(name = "Pixel 2 XL", device = Devices.PIXEL_2_XL)
@Preview(name = "Pixel 3", device = Devices.PIXEL_3)
@Preview(name = "Pixel 3 XL", device = Devices.PIXEL_3_XL)
@Preview(name = "Pixel 3a", device = Devices.PIXEL_3A)
@Preview(name = "Pixel 3a XL", device = Devices.PIXEL_3A_XL)
@Composable
fun PremioOperazioniScreenPreview() {
    EBeautyTheme(false) {

    }
}
