/*
 * Creates a new invoice or edits the selected one, then saves it to Firestore under the signed-in
 * user's "fatture" collection. FatturaOperazioniScreen copies the mode and selected invoice from
 * the view model into file-level variables and loads the suppliers into a sorted list.
 * ContentPageFatturaOperazioni fills the view model's field states once per visit and builds the
 * supplier dropdown. The Done action runs controlli, which checks the fields and writes the
 * document. These functions share the private top-level variables, so the screen must compose
 * before the content or controlli read them; the exit paths reset the selected invoice to an empty
 * FatturaModel.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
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
import com.fenrito.beautycentermanagement.utils.State
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Invoice being edited, reassigned from the view model on every composition of the screen; in NEW
 * mode controlli replaces it with a fresh model before writing.
 */
private var fattura : FatturaModel? = null
/**
 * Only "NEW" and "EDIT" are acted on; any other value leaves the fields unfilled and skips both
 * the new id and the timestamp when saving.
 */
private var mode: String? = null
/**
 * Rebuilt from scratch on every composition of the content, and also read by the dropdown's
 * selection callback to turn the picked index back into a name.
 */
private var fornitoriDropDown: MutableList<String>? = null
/**
 * Replaced with a new list each time a Success state is observed, so repeated recompositions never
 * add the same suppliers twice.
 */
private var listaFornitori: ArrayList<FornitoreModel>? = ArrayList<FornitoreModel>()
/**
 * Holds the remembered one-shot flag; the content dereferences it with !!, so it must be assigned
 * by the screen before the content composes.
 */
private var ripristinoValori: MutableState<Boolean>? = null

@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class, androidx.compose.material.ExperimentalMaterialApi::class, com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
@Composable
fun FatturaOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {

    // Overwritten with this screen's name on every composition.
    Constants.TAG = "FatturaOperazioni"

    // Both values are re-read on every composition, so the file-level copies always follow the
    // view model's current selection.
    mode = viewModel.modeOnlyCompose
    fattura = viewModel.fatturaSelezionata

    val alertDialogCheckConferma = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    // The remembered state survives recomposition but starts false again when the screen re-enters
    // composition, which makes the fields fill once per visit.
    ripristinoValori = remember { mutableStateOf(false) }

    val keyboardController = LocalSoftwareKeyboardController.current

    val manager = remember { PreferencesManager(context) }
    // Missing preference counts as true, so by default leaving the screen asks for confirmation
    // before discarding input.
    val dataBoolean = manager.getDataBoolean("check_conferme", true)

    // Null until the LiveData first emits; that case falls into the else branch below.
    val getListaFornitori = viewModel.getListaFornitoriLiveData.observeAsState().value
    // The constant key runs this once per entry into composition; the loader is raised before the
    // request so the form is not shown with an empty supplier list.
    LaunchedEffect(key1 = true) {
        showLoading.value = true
        viewModel.getAllFornitori()
    }
    when (getListaFornitori) {
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        is State.Success -> {
            // A fresh list avoids appending the same suppliers again when this Success state is
            // seen on a later recomposition.
            listaFornitori = ArrayList<FornitoreModel>()
            showLoading.value = false
            with(getListaFornitori){
                for (fornitoreModel in data) {
                    listaFornitori?.add(fornitoreModel)
                }
                // Case-sensitive comparison, so "Zeta" sorts before "beta" because uppercase
                // letters have lower char codes; a supplier with a null company name throws on the
                // !!.
                listaFornitori?.sortWith{ fornitoreModel1: FornitoreModel, fornitoreModel2: FornitoreModel ->
                    fornitoreModel1.nomeAziendaFornitore!!.compareTo(fornitoreModel2.nomeAziendaFornitore!!,false)
                }
            }
        }
        else -> {
            // Covers the null state before the first emission as well as any other State subclass.
            showLoading.value = false
        }
    }

    // This handler intercepts the system back press and runs the same exit logic as the top bar's
    // navigation icon.
    BackHandler(true) {
        if(dataBoolean){
            alertDialogCheckConferma.value = true
        } else {
            viewModel.fatturaSelezionata = FatturaModel()
            // Pops back to an existing "fatture" entry while keeping it; if no such entry is on
            // the back stack, it navigates there instead.
            if (!navController.popBackStack("fatture", false)) navController.navigate("fatture")
        }
    }
    with(scaffoldState) {
        val nameScreen = stringResource(id = R.string.fatture)
        ScaffoldComponent(
            scaffoldState,
            nameScreen,
            true,
            false,
            {
                // Navigation icon callback, with the same confirmation-or-exit choice as the back
                // handler.
                if(dataBoolean){
                    alertDialogCheckConferma.value = true
                } else {
                    viewModel.fatturaSelezionata = FatturaModel()
                    if (!navController.popBackStack("fatture", false)) navController.navigate("fatture")
                }
            },
            {},
            listOf(
                ActionsTopAppBar(
                            icon = Icons.Default.Done
                        ) {
                            // The Done icon starts validation and saving; controlli ignores the
                            // press while a load or write is in flight.
                            controlli(keyboardController,showLoading, viewModel,firebaseAuth,firebaseFirestore,coroutineScope,scaffoldState,navController,context)
                },
                ActionsTopAppBar(
                    icon = Icons.Default.Apps
                ) {
                    // This action exits through onClickBack directly, without the confirmation
                    // dialog, whatever the preference says.
                    viewModel.fatturaSelezionata = FatturaModel()
                    onClickBack()
                }
            )
        ) {
            // While loading, the content is not composed at all, so the fields are filled and the
            // dropdown is built only after the supplier request settles.
            if (showLoading.value) {
                LoadingComponent(true)
            } else {
                ContentPageFatturaOperazioni(viewModel)
            }
        }
    }

    // Only the positive button discards the input; dismissing or choosing no keeps the user on the
    // form.
    if (alertDialogCheckConferma.value) {
        val titolo = stringResource(id = R.string.annulla)
        val descrizione = stringResource(id = R.string.annulla_testo_inserimento)
        val buttonOk = stringResource(id = R.string.si)
        val buttonAnnulla = stringResource(id = R.string.no)
        AlertDialogComponent(
            title = titolo,
            text = descrizione,
            buttonPositiveText = buttonOk,
            buttonNegativeText = buttonAnnulla,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = {
                alertDialogCheckConferma.value = false
            },
            onClickButtonPositive = {
                alertDialogCheckConferma.value = false
                viewModel.fatturaSelezionata = FatturaModel()
                if (!navController.popBackStack("fatture", false)) navController.navigate("fatture")
            },
            onClickButtonNegative = {
                alertDialogCheckConferma.value = false
            })
    }
}

@Composable
private fun ContentPageFatturaOperazioni(
    viewModel: MainViewModel
) {

    // Becomes true once the fields below have been seeded. From then on they are no longer
    // re-seeded on recomposition, and the dropdown default follows the chosen supplier.
    val ripristinoValoriDropDown = ripristinoValori!!

    // Once per visit the five fields are seeded: blanks for NEW, the selected invoice's values
    // for EDIT.
    if (mode == "NEW" && !ripristinoValoriDropDown.value) {
        viewModel.nomeFattura.value = ""
        viewModel.fornitoreFattura.value = ""
        viewModel.dataPagamentoFattura.value = ""
        viewModel.importoFattura.value = ""
        viewModel.noteFattura.value = ""
        ripristinoValoriDropDown.value = true
    } else if (mode == "EDIT" && !ripristinoValoriDropDown.value) {
        viewModel.nomeFattura.value = fattura?.nomeFattura ?: ""
        viewModel.fornitoreFattura.value = fattura?.fornitoreFattura ?: ""
        viewModel.dataPagamentoFattura.value = fattura?.dataPagamentoFattura ?: ""
        viewModel.importoFattura.value = fattura?.importoFattura ?: ""
        viewModel.noteFattura.value = fattura?.noteFattura ?: ""
        ripristinoValoriDropDown.value = true
    }

    // The first entry becomes the dropdown's default, so the order of adds below decides what is
    // shown as selected.
    fornitoriDropDown = ArrayList<String>()
    if (mode == "EDIT" && !fattura?.fornitoreFattura.isNullOrEmpty() && !ripristinoValoriDropDown.value) {
        val fornitoreGiaPresente = fattura?.fornitoreFattura.toString()
        fornitoriDropDown!!.add(fornitoreGiaPresente)
    }
    // Once filled, the current supplier goes first; for example with "Alfa" chosen and suppliers
    // Alfa and Beta the list is Alfa, ---, Alfa, Beta, and with no supplier it starts at "---".
    if (ripristinoValoriDropDown.value && viewModel.fornitoreFattura.value.length > 0) {
        val fornitoreGiaPresente = viewModel.fornitoreFattura.value
        fornitoriDropDown!!.add(fornitoreGiaPresente)
    }
    // "---" stands for no supplier; choosing it clears the field, which controlli then rejects.
    fornitoriDropDown!!.add("---")

    if (!listaFornitori.isNullOrEmpty()) {
        for (fornitori in listaFornitori!!) {
            fornitoriDropDown!!.add(fornitori.nomeAziendaFornitore.toString())
        }
    }

    // Blue header backdrop with rounded bottom corners, drawn first so the scrolling form sits on
    // top of it.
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

    // The whole form scrolls vertically, so the notes field stays reachable with the keyboard
    // open.
    Box(
        modifier = Modifier
            .verticalScroll(
                state = rememberScrollState(),
                reverseScrolling = false
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        top = margin_normal,
                        start = margin_normal,
                        end = margin_normal,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    InputTextComponent(
                        viewModel.nomeFattura,
                        stringResource(R.string.nome),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier.padding(margin_small)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        top = 0.dp,
                        start = margin_normal,
                        end = margin_normal,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The "---" entry is always added, so index 0 exists even when there are
                        // no suppliers.
                        val array = fornitoriDropDown!!.toList()
                        val default = array[0]
                        val placeholder = stringResource(id = R.string.fornitori)
                        // The selection state is created anew on each composition; the choice
                        // survives because the callback writes it to the view model, which puts it
                        // first in the list on the next pass.
                        DropDownDialogComponent(
                            items = array,
                            itemSelected = mutableStateOf(default),
                            label = placeholder,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small)
                        ) { index ->
                            val itemSelected = fornitoriDropDown!!.toList()[index]
                            // Stores the chosen company name, or an empty string for the "---"
                            // entry.
                            if (itemSelected != "---") {
                                viewModel.fornitoreFattura.value = itemSelected
                            } else {
                                viewModel.fornitoreFattura.value = ""
                            }
                            // The flag is already true after filling; setting it again keeps the
                            // chosen supplier as the dropdown default.
                            ripristinoValoriDropDown.value = true
                        }

                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        top = 0.dp,
                        start = margin_normal,
                        end = margin_normal,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each half of this row takes weight 0.5, so the date and amount fields share the
                // width equally.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5F),
                    contentAlignment = Alignment.Center
                ) {
                    // The picker callback writes the chosen date string straight into the view
                    // model's field state.
                    CalendarFieldWithDatePickerDialogComponent(
                        viewModel.dataPagamentoFattura,
                        stringResource(id = R.string.data_pagamento),
                        Modifier
                            .padding(margin_small)
                            .width(inputfield_width)
                    ) { data ->
                        viewModel.dataPagamentoFattura.value = data
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5F),
                    contentAlignment = Alignment.Center
                ) {
                    // The amount is kept as typed here and only passed through calcolaDecimali
                    // when saving.
                    InputTextComponent(
                        viewModel.importoFattura,
                        stringResource(R.string.importo),
                        KeyboardType.Decimal,
                        ImeAction.Next,
                        Modifier.padding(margin_small)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        top = 0.dp,
                        start = margin_normal,
                        end = margin_normal,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Notes are optional; they are never validated and are always shown without an
                    // error state.
                    InputTextComponent(
                        viewModel.noteFattura,
                        stringResource(R.string.note),
                        KeyboardType.Text,
                        ImeAction.Default,
                        Modifier
                            .wrapContentHeight()
                            .padding(margin_small),
                        isError = false
                    )
                }
            }
        }
    }
}

/**
 * Checks the required fields and, if they pass, writes the invoice under the current user, then
 * reports the result through a snackbar.
 */
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {

    // Ignoring presses while loading stops a second write from starting before the first one has
    // finished.
    if (showLoading.value) return
    keyboardController?.hide()

    val nomeFattura = viewModel.nomeFattura.value
    val importo = viewModel.importoFattura.value
    val note = viewModel.noteFattura.value
    val dataPagamento = viewModel.dataPagamentoFattura.value
    val fornitore = viewModel.fornitoreFattura.value

    // The checks run in order (supplier, then amount, then date) and only the first failure is
    // shown; the name and notes may be empty.
    when {
        fornitore.isEmpty() -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(R.string.erroreFornitore)
                )
            }
        }
        importo.isEmpty() -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(R.string.erroreImporto)
                )
            }
        }
        dataPagamento.isEmpty() -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(R.string.erroreData)
                )
            }
        }
        else -> {
            // Raising the loader hides the form and blocks further Done presses until one of the
            // listeners clears it.
            showLoading.value = true

            if (mode == "NEW") {
                // A new invoice gets a random UUID, which also becomes its Firestore document id.
                fattura = FatturaModel()
                fattura?.id_fattura = UUID.randomUUID().toString()
            }
            if (mode == "EDIT") {
                fattura!!.id_fattura = fattura!!.id_fattura
            }
            fattura?.nomeFattura = nomeFattura
            fattura?.fornitoreFattura = fornitore
            fattura?.dataPagamentoFattura = dataPagamento
            // The amount is stored in the form returned by calcolaDecimali rather than as the raw
            // typed text.
            fattura?.importoFattura = CommonMethod.calcolaDecimali(importo)
            fattura?.noteFattura = note

            // Whole seconds since the epoch as a string, for example 12345678 ms gives "12345"; it
            // is set only for NEW, so an edit keeps the stored value.
            val counterTimestamp = (System.currentTimeMillis() / 1000).toString()
            if (mode == "NEW") {
                fattura!!.timestampPagamentoFattura = counterTimestamp
            }

            // The path is utenti/{uid}/fatture/{id_fattura}; set replaces the whole document, and
            // the uid's !! throws if no user is signed in.
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("fatture")
                .document(fattura!!.id_fattura!!)
                .set(fattura!!)
                .addOnSuccessListener {
                    // The loader is cleared before the snackbar and navigation so the screen is
                    // not stuck if it stays on the back stack.
                    showLoading.value = false
                    if (mode == "NEW") {
                        coroutineScope.launch {
                            showFatturaInserimentoSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    } else if (mode == "EDIT") {
                        coroutineScope.launch {
                            showFatturaAggiornamentoSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    }
                    // On success only, the user returns to the invoice list; failures keep the
                    // form so its values are not lost.
                    if (!navController.popBackStack("fatture", false)) navController.navigate("fatture")
                }.addOnFailureListener {
                    // Clearing the loader shows the form again and lets Done be pressed to retry.
                    showLoading.value = false
                    if (mode == "NEW") {
                        coroutineScope.launch {
                            showFatturaErroreInserimentoSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    } else if (mode == "EDIT") {
                        coroutineScope.launch {
                            showFatturaErroreModificaSnackbar(
                                scaffoldState,
                                context
                            )
                        }
                    }
                }
        }
    }

}

/**
 * Two previews with the same device, one in the default light theme and one in night mode.
 */
@Preview(
    name = "light mode",
    showSystemUi = false,
    showBackground = false,
    device = "spec:parent=pixel_5"
)
@Preview(
    name = "dark mode",
    showSystemUi = false,
    showBackground = false,
    device = "spec:parent=pixel_5",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun FatturaOperazioniScreenPreview() {
    // The theme wraps no content, so both previews render empty.
    EBeautyTheme {
    }
}
