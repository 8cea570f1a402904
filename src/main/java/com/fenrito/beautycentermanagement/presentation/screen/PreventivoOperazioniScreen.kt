/*
 * Builds the form that creates or edits a quote (preventivo) and saves it to Firestore under the
 * signed-in user. The main composable starts loads of clients, treatments, promotions, products
 * and employees through MainViewModel LiveData, copies each result into remembered lists, and
 * fills or clears the view model's form fields depending on mode. The content composable binds its
 * inputs directly to those view model states and keeps the quote lines in a remembered list, where
 * the add and remove routines change them and recompute the total. The Done action checks the
 * new-client fields and checkConditionsPreventivo, then hands everything to createPDF, which
 * writes the Firestore documents. The file-level mode and preventivo are reassigned from the view
 * model on each composition and read by the content and save code, so they must stay in step with
 * the view model.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.fenrito.beautycentermanagement.presentation.components.ButtonSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CheckBoxComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemPreventivoComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import java.util.UUID
import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.CommonMethod


/**
 * Shared by every function in this file instead of being passed as a parameter. It is reassigned
 * from viewModel.modeOnlyCompose on each composition. "NEW" clears the fields, shows the client
 * radio and saves with a fresh id. "EDIT" loads the selected quote and hides the client radio. Any
 * other value, including null, clears and loads nothing, but the form still counts it as not EDIT.
 */
private var mode: String? = null
/**
 * Holds the quote being edited, copied from viewModel.preventivoSelezionato on each composition.
 * When mode is NEW, createPDF replaces it with a new model that has a fresh id and timestamp. In
 * either mode createPDF then fills it from the form and writes it as the Firestore document.
 */
private var preventivo: PreventivoModel? = PreventivoModel()

/**
 * Owns the screen state: remembered lists for the five catalogs and the quote lines, the two radio
 * states, the chosen client, employee and service name, and the loading and dialog flags. Catalog
 * results arrive through observed LiveData, are copied into the lists once per Success, and the
 * LiveData is then reset to null. System back, the Scaffold lambda and the three top bar actions
 * decide how the user leaves and whether the selected quote is dropped.
 */
@Composable
fun PreventivoOperazioniScreen(navController: NavController, context: Context,
                               scaffoldState: ScaffoldState, coroutineScope: CoroutineScope,
                               firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore,
                               viewModel: MainViewModel, onClickBack: () -> Unit) {
    // Overwritten on every recomposition, so any reader of Constants.TAG sees the name of the
    // screen composed most recently.
    Constants.TAG = "PreventivoOperazioni"

    // Runs on every recomposition, not only on first entry, so the globals always mirror the view
    // model. The save path and ContentPagePreventivoOperazioni read these globals instead of
    // receiving them as arguments.
    mode = viewModel.modeOnlyCompose
    preventivo = viewModel.preventivoSelezionato

    // Controls whether the help dialog is shown. The help action sets it, and both of the dialog's
    // closing lambdas clear it.
    val alertDialogInfo = remember { mutableStateOf(false) }
    // Controls whether the discard confirmation is shown. It is set only when the check_conferme
    // preference is true.
    val alertDialogCheckConferma = remember { mutableStateOf(false) }

    // Chooses between LoadingComponent and the form. The LaunchedEffect sets it to true, and the
    // LiveData blocks below overwrite it during composition.
    var loading by remember { mutableStateOf(false) }

    // Despite its name, this holds the software keyboard controller, which may be null. It is
    // passed down so that the validation routines can hide the keyboard before showing a snackbar.
    val focusManager = LocalSoftwareKeyboardController.current

    // PREFERENCES
    val prefs = remember { PreferencesManager(context) }
    // Currency text shown after the total. It defaults to an empty string when the preference has
    // never been saved.
    val checkMonete = prefs.getDataString("check_monete", "")
    // Defaults to true. While it is true, system back, the Scaffold lambda and the discard flow
    // ask for confirmation before leaving; the Apps action never asks.
    val checkConferme = prefs.getDataBoolean("check_conferme", true)

    // 0 means pick a registered client from the dropdown, and 1 means type a new client. EDIT mode
    // forces 1, so the name, surname and phone fields show the saved client.
    val indexParamsRadioButtonsClienti = remember { mutableIntStateOf(0) }
    // Service type code: "TR" for treatments, "PR" for promotions, "P" for products. It chooses
    // which catalog fills the service dropdown and which price is looked up, and it is stored on
    // each new line.
    val indexParamsRadioButtonsServizi = remember { mutableStateOf("TR") }

    // An empty ClienteModel, with no id_cliente, means no registered client is chosen.
    // checkConditionsPreventivo rejects that when the client radio is 0. createPDF in NEW mode
    // then builds a new client from the typed fields instead.
    val clienteEsternoScelto = remember { mutableStateOf(ClienteModel()) }
    // Label of the chosen employee, such as "nome cognome", or empty. The dropdown callback turns
    // "---" into empty, and createPDF does the same again.
    val selectedDipendente = remember {
        mutableStateOf("")
    }

    // Despite its name, this holds the name of the chosen service. It is passed to the content as
    // nomeServizioState. On dispose it is stored in viewModel.clientesearchpreventivo.
    val cliente = remember {
        mutableStateOf("")
    }

    // The quote lines that are shown, totalled and saved. Because it is remembered, it survives
    // recompositions and the loading spinner. In EDIT mode the LaunchedEffect fills it from the
    // loaded quote.
    val listaPrezzi = remember {
        mutableStateListOf<PreventivoItemModel>()
    }
    // Sorted local copy of the clients, appended on each Success. The client dropdown receives
    // these model objects directly.
    val listaClienti = remember {
        mutableStateListOf<ClienteModel>()
    }
    // Observed as Compose state. Its value can be null, Loading, Success or Failed, and the if
    // chains after the LaunchedEffect react to each case during composition.
    val listaClientiLiveData = viewModel.getListaClientiLiveData.observeAsState()

    val listaTrattamenti = remember {
        mutableStateListOf<TrattamentoModel>()
    }
    val listaTrattamentiLiveData = viewModel.getListaTrattamentiLiveData.observeAsState()

    val listaPromozioni = remember {
        mutableStateListOf<PromozioneModel>()
    }
    val listaPromozioniLiveData = viewModel.getListaPromozioniLiveData.observeAsState()

    val listaProdotti = remember {
        mutableStateListOf<ProdottoModel>()
    }
    val listaProdottiLiveData = viewModel.getListaProdottiLiveData.observeAsState()

    val listaDipendenti = remember {
        mutableStateListOf<DipendenteModel>()
    }
    val listaDipendentiLiveData = viewModel.getListaDipendentiLiveData.observeAsState()

    // The key is constant, so this registers once per entry. When the screen leaves composition,
    // it copies the chosen employee, client and service name into the view model so they outlive
    // this remembered state.
    DisposableEffect(true) {
        onDispose {
            viewModel.dipendentepreventivo.value = selectedDipendente.value
            viewModel.clienteesternopreventivo.value = clienteEsternoScelto.value
            viewModel.clientesearchpreventivo.value = cliente.value
        }
    }

    // The constant key makes this run once per entry into composition. It starts all five loads
    // and then prepares the view model form fields: NEW blanks them and sets both totals to "0".
    // EDIT copies them from preventivo and falls back to the same defaults when a field or the
    // model is null.
    LaunchedEffect(key1 = true) {
        loading = true

        // These calls report back only through the LiveData observed above. Their results are
        // therefore handled in the composition body, not here.
        viewModel.getAllClienti()
        viewModel.getAllTrattamenti()
        viewModel.getAllPromozioni()
        viewModel.getAllProdotti()
        viewModel.getAllDipendenti()

        if (mode == "NEW") {
            viewModel.nomepreventivo.value = ""

            viewModel.idclienteesternopreventivo.value = ""
            viewModel.nomeclientepreventivo.value = ""
            viewModel.cognomeclientepreventivo.value = ""
            viewModel.cellulareclientepreventivo.value = ""

            viewModel.datapreventivo.value = ""

            // Totals start as "0" rather than empty, so the total row shows a number even before
            // any line is added.
            viewModel.prezzototalepreventivo.value = "0"
            viewModel.prezzototalescontatopreventivo.value = "0"

            viewModel.notepreventivo.value = ""

            viewModel.dipendentepreventivo.value = ""

            viewModel.isscontatopreventivo.value = false

            viewModel.statopreventivo.value = ""

            // A new empty list, so lines left over from a previously opened quote cannot carry
            // into a new one.
            viewModel.listavocipreventivo = mutableStateListOf()
            viewModel.prezzopreventivo.value = ""
            viewModel.quantitapreventivo.value = ""
        }
        else if (mode == "EDIT") {
            // Each field falls back to the same default that NEW mode uses, so a partly filled
            // saved quote still produces a consistent form.
            viewModel.nomepreventivo.value = preventivo?.nome_preventivo ?: ""

            viewModel.idclienteesternopreventivo.value = preventivo?.id_cliente_esterno_preventivo ?: ""
            viewModel.nomeclientepreventivo.value = preventivo?.nome_cliente_preventivo ?: ""
            viewModel.cognomeclientepreventivo.value = preventivo?.cognome_cliente_preventivo ?: ""
            viewModel.cellulareclientepreventivo.value = preventivo?.cellulare_cliente_preventivo ?: ""

            viewModel.datapreventivo.value = preventivo?.data_preventivo ?: ""

            viewModel.prezzototalepreventivo.value = preventivo?.prezzo_totale_preventivo ?: "0"
            viewModel.prezzototalescontatopreventivo.value = preventivo?.prezzo_totale_scontato_preventivo ?: "0"

            viewModel.notepreventivo.value = preventivo?.note_preventivo ?: ""

            viewModel.dipendentepreventivo.value = preventivo?.dipendente_preventivo ?: ""

            viewModel.isscontatopreventivo.value = preventivo?.isScontato ?: false

            viewModel.statopreventivo.value = preventivo?.stato_preventivo ?: ""

            // Copies the saved lines into a new snapshot list. A quote with no lines, or a null
            // quote, gets an empty list.
            viewModel.listavocipreventivo = preventivo?.lista_voci_preventivo?.toMutableStateList() ?: SnapshotStateList()
            // The price and quantity inputs describe the next line to add, so they start empty
            // even when editing.
            viewModel.prezzopreventivo.value = ""
            viewModel.quantitapreventivo.value = ""

            // cliente esistente
            indexParamsRadioButtonsClienti.intValue = 1

            // Puts the saved employee into the remembered state, which makes the employee dropdown
            // list it first as the current choice.
            selectedDipendente.value = viewModel.dipendentepreventivo.value

            // riempio la lista prezzi per il preventivo
            viewModel.listavocipreventivo.forEach {
                // Fills listaPrezzi, the list that the form shows and createPDF saves. After this
                // point the code here edits only listaPrezzi, never viewModel.listavocipreventivo.
                listaPrezzi.add(it)
            }
        }
    }
    // A Success appends its items without clearing the list first, so each result must be consumed
    // exactly once. Setting the LiveData to null below makes the next recomposition fall into the
    // null branch instead of appending again.
    if (listaClientiLiveData.value is State.Success) {
        loading = false

        (listaClientiLiveData.value as State.Success<List<ClienteModel>>).let {
            it.data.forEach { item ->
                listaClienti.add(item)
            }
            // Sorts by name ignoring case, with a null name treated as "". For example, "alfa",
            // "Beta" and "gamma" stay in that order, whereas a plain string sort would put "Beta"
            // first.
            listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome ?: ""
            })
            // Consumes the result. This write triggers another recomposition in which the value is
            // null.
            viewModel.getListaClientiLiveData.value = null
        }
    }
    else if (listaClientiLiveData.value is State.Failed) {
        loading = false
    }
    else if (listaClientiLiveData.value is State.Loading) {
        loading = true
    }
    else {
        // A null value, meaning not started yet or already consumed, counts as not loading.
        loading = false
    }

    // Follows the same append, sort and consume pattern, keyed on nome_trattamento. It has no
    // branch for null, so the flag keeps whatever the clients block set.
    if (listaTrattamentiLiveData.value is State.Success) {
        loading = false

        (listaTrattamentiLiveData.value as State.Success<List<TrattamentoModel>>).let {
            it.data.forEach { item ->
                listaTrattamenti.add(item)
            }
            listaTrattamenti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome_trattamento ?: ""
            })
            viewModel.getListaTrattamentiLiveData.value = null
        }
    }
    else if (listaTrattamentiLiveData.value is State.Failed) {
        loading = false
    }
    else if (listaTrattamentiLiveData.value is State.Loading) {
        loading = true
    }

    // Follows the same pattern for promotions, keyed on nome_promozione. A null value clears the
    // loading flag.
    if (listaPromozioniLiveData.value is State.Success) {
        loading = false

        (listaPromozioniLiveData.value as State.Success<List<PromozioneModel>>).let {
            it.data.forEach { item ->
                listaPromozioni.add(item)
            }
            listaPromozioni.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome_promozione ?: ""
            })
            viewModel.getListaPromozioniLiveData.value = null
        }
    }
    else if (listaPromozioniLiveData.value is State.Failed) {
        loading = false
    }
    else if (listaPromozioniLiveData.value is State.Loading) {
        loading = true
    }
    else {
        loading = false
    }

    // Follows the same pattern for products, keyed on nome_prodotto. A null value clears the
    // loading flag.
    if (listaProdottiLiveData.value is State.Success) {
        loading = false

        (listaProdottiLiveData.value as State.Success<List<ProdottoModel>>).let {
            it.data.forEach { item ->
                listaProdotti.add(item)
            }
            listaProdotti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome_prodotto ?: ""
            })
            viewModel.getListaProdottiLiveData.value = null
        }
    }
    else if (listaProdottiLiveData.value is State.Failed) {
        loading = false
    }
    else if (listaProdottiLiveData.value is State.Loading) {
        loading = true
    }
    else {
        loading = false
    }

    // This is the last block that writes loading, and it has a branch for every state. So within
    // one composition pass, its result is the value the Scaffold reads: Loading shows the spinner,
    // and anything else shows the form.
    if (listaDipendentiLiveData.value is State.Success) {
        loading = false

        (listaDipendentiLiveData.value as State.Success<List<DipendenteModel>>).let {
            it.data.forEach { item ->
                listaDipendenti.add(item)
            }
            listaDipendenti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nomeDipendente ?: ""
            })
            viewModel.getListaDipendentiLiveData.value = null
        }
    }
    else if (listaDipendentiLiveData.value is State.Failed) {
        loading = false
    }
    else if (listaDipendentiLiveData.value is State.Loading) {
        loading = true
    }
    else {
        loading = false
    }

    // Intercepts system back. popBackStack("preventivi", false) returns to that destination and
    // keeps it. If the destination is not on the back stack, the call returns false and the route
    // is navigated to instead.
    BackHandler {
        if (checkConferme == true) {
            alertDialogCheckConferma.value = true
        }
        else {
            // Drops the selected quote, so the next time the screen is entered it does not compose
            // with this model.
            viewModel.preventivoSelezionato = PreventivoModel()
            if (!navController.popBackStack("preventivi", false)) navController.navigate("preventivi")
        }
    }

    // Three top bar actions, in order: save, help, and leave through onClickBack.
    val topAppBarActions = listOf(
        ActionsTopAppBar(
            Icons.Filled.Done,
            {
                // DONE BUTTON - salva il preventivo
                coroutineScope.launch {
                    // The preventivo is saved only if a new client has at least one field filled
                    // and checkConditionsPreventivo returns true.
                    // Otherwise nothing changes and the user stays on the form.
                    if (mode == "NEW" && indexParamsRadioButtonsClienti.intValue == 1 &&
                        viewModel.nomeclientepreventivo.value.isNullOrBlank() &&
                        viewModel.cognomeclientepreventivo.value.isNullOrBlank() &&
                        viewModel.cellulareclientepreventivo.value.isNullOrBlank()) {
                        // Applies only in NEW mode with the new-client radio selected and all
                        // three client fields blank. The save stops here with a snackbar. In EDIT
                        // mode the client fields are not checked at all.
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nomevuoto))
                    }
                    else if (checkConditionsPreventivo(context, scaffoldState, viewModel.nomepreventivo.value, focusManager,
                                                  indexParamsRadioButtonsClienti.intValue, clienteEsternoScelto.value,
                                                  selectedDipendente.value, listaPrezzi)) {
                        // The spinner flag and the createPDF call run in one coroutine without
                        // suspending in between.
                        loading = true

                        // createPDF does not suspend. It starts the Firestore writes and returns,
                        // so the success or failure snackbar arrives later through its listeners,
                        // after the navigation below has already run.
                        createPDF(viewModel,
                            listaPrezzi, viewModel.nomepreventivo.value, viewModel.datapreventivo.value,
                            clienteEsternoScelto.value, selectedDipendente.value,
                            viewModel.prezzototalepreventivo.value, viewModel.prezzototalescontatopreventivo.value,
                            viewModel.isscontatopreventivo.value, viewModel.notepreventivo.value, mode, context,
                            firebaseAuth, firebaseFirestore, scaffoldState)

                        // Cleared right after the writes are started, not when they finish.
                        loading = false
                        // Navigates back to the quote list whatever the outcome of the write,
                        // using the same pop-or-navigate pattern as system back.
                        if (!navController.popBackStack("preventivi", false)) navController.navigate("preventivi")
                    }
                }
            }
        ),
        ActionsTopAppBar(
            Icons.AutoMirrored.Filled.HelpOutline,
            {
                // Opens the help dialog, which shows the guide text for entering a quote.
                alertDialogInfo.value = true
            }
        ),
        ActionsTopAppBar(
            Icons.Filled.Apps,
            {
                // Leaves through the caller's callback without the check_conferme confirmation and
                // drops the selected quote.
                viewModel.preventivoSelezionato = PreventivoModel()
                onClickBack()
            }
        )
    )

    // The lambda after the two boolean flags repeats the back handler's confirm-or-leave logic, so
    // both exits behave the same way.
    ScaffoldComponent(
        scaffoldState,
        stringResource(id = R.string.preventivi),
        true,
        false,
        {
            if (checkConferme == true) {
                alertDialogCheckConferma.value = true
            }
            else {
                viewModel.preventivoSelezionato = PreventivoModel()
                if (!navController.popBackStack("preventivi", false)) navController.navigate("preventivi")
            }
        },
        {},
        topAppBarActions
    ) {
        // While the spinner is shown, the form is removed from composition, so values remembered
        // inside ContentPagePreventivoOperazioni are reset. The states remembered here are passed
        // in and survive.
        if (loading == true) {
            LoadingComponent(true)
        }
        else {
            // Argument order matters: cliente becomes the service-name state and
            // clienteEsternoScelto becomes the chosen-client state, because the content function
            // names its parameters differently.
            ContentPagePreventivoOperazioni(
                context, viewModel,
                indexParamsRadioButtonsClienti,
                indexParamsRadioButtonsServizi,
                checkMonete, listaClienti,
                listaTrattamenti, listaProdotti,
                listaPromozioni, listaDipendenti,
                focusManager, coroutineScope,
                scaffoldState, cliente,
                selectedDipendente, clienteEsternoScelto,
                listaPrezzi
            )
        }
    }

    // Help dialog with a single confirm label. Both lambdas only close it.
    if (alertDialogInfo.value) {
        AlertDialogComponent(
            stringResource(R.string.help),
            stringResource(R.string.guida_inseriscipreventivo_descr),
            stringResource(R.string.okricordo),
            "",
            true,
            false,
            {
                alertDialogInfo.value = false
            },
            {
                alertDialogInfo.value = false
            },
            {}
        )
    }

    // Discard confirmation. Only the second lambda, the one that answers yes, drops the quote and
    // navigates away. The other two just close the dialog.
    if (alertDialogCheckConferma.value) {
        AlertDialogComponent(
            stringResource(R.string.annulla),
            stringResource(R.string.annulla_testo_inserimento),
            stringResource(R.string.si),
            stringResource(R.string.no),
            true,
            true,
            {
                alertDialogCheckConferma.value = false
            },
            {
                alertDialogCheckConferma.value = false
                // Drops the selected quote before leaving, as the back handler does.
                viewModel.preventivoSelezionato = PreventivoModel()
                if (!navController.popBackStack("preventivi", false)) navController.navigate("preventivi")
            },
            {
                alertDialogCheckConferma.value = false
            }
        )
    }
}

/**
 * Draws the form. On every recomposition it first rebuilds the dropdown label lists from the
 * snapshot lists and the current choices. The inputs for title, date, client, notes, price,
 * quantity and discounted price are bound directly to view model MutableStates, so typing writes
 * straight into the view model. Adding or removing a line mutates listaVociPreventivo and
 * recomputes the total. It reads the file-level mode to hide the client radio in EDIT mode.
 */
@Composable
private fun ContentPagePreventivoOperazioni(
    context: Context,
    viewModel: MainViewModel,
    clientState: MutableIntState,
    servizioState: MutableState<String>,
    valuta: String,
    listaClienti: SnapshotStateList<ClienteModel>,
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    listaDipendenti: SnapshotStateList<DipendenteModel>,
    keyboard: SoftwareKeyboardController?,
    snackbarScope: CoroutineScope,
    stateScaffold: ScaffoldState,
    nomeServizioState: MutableState<String>,
    nomeDipendenteState: MutableState<String>,
    clienteSelezionatoState: MutableState<ClienteModel>,
    listaVociPreventivo: MutableList<PreventivoItemModel>,
) {

    // Plain lists rebuilt each recomposition. The current choice goes first, then "---", then the
    // catalog entries, so the first element is the entry the dropdown shows as selected. For
    // example, with employee "X Y" chosen and two employees loaded, the list is ["X Y", "---", "A
    // B", "C D"].
    val listaClientiDropDown = ArrayList<String>()
    val listaServiziDropDown = ArrayList<String>()
    val listaDipendentiDropDown = ArrayList<String>()
    // A chosen client is listed first only when its nome is non-empty, so an empty ClienteModel
    // makes "---" the first entry.
    var cliente = clienteSelezionatoState.value.nome
    if (cliente != null && cliente.length > 0)
        listaClientiDropDown.add(clienteSelezionatoState.value.nome + " " + clienteSelezionatoState.value.cognome)
    listaClientiDropDown.add("---")
    listaClienti.forEach { listaClientiDropDown.add(it.nome + " " + it.cognome) }
    if (nomeDipendenteState.value.length > 0) {
        listaDipendentiDropDown.add(nomeDipendenteState.value)
    }
    listaDipendentiDropDown.add("---")
    listaDipendenti.forEach { listaDipendentiDropDown.add(it.nomeDipendente + " " + it.cognomeDipendente) }
    if (nomeServizioState.value.length > 0) {
        listaServiziDropDown.add(nomeServizioState.value)
    }
    listaServiziDropDown.add("---")

    // Fills the service labels from the catalog that matches the type code, and any unknown code
    // falls back to treatments. Each name is force-unwrapped with !!.
    when(servizioState.value) {
        "TR" -> listaTrattamenti.forEach { listaServiziDropDown.add(it.nome_trattamento!!)}
        "P" -> listaProdotti.forEach { listaServiziDropDown.add(it.nome_prodotto!!)}
        "PR" -> listaPromozioni.forEach { listaServiziDropDown.add(it.nome_promozione!!)}
        else -> listaTrattamenti.forEach { listaServiziDropDown.add(it.nome_trattamento!!)}
    }
    // Colored header band with rounded bottom corners, drawn behind the scrolling form.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )
    // Makes the whole form scroll vertically.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
    Column {
        // NOME PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = margin_normal, top = margin_normal, end = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                InputTextComponent(
                    viewModel.nomepreventivo,
                    stringResource(R.string.nome_preventivo),
                    KeyboardType.Text,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // DATA PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                // The date field writes the picked value back into viewModel.datapreventivo, which
                // createPDF saves as given.
                CalendarFieldWithDatePickerDialogComponent(
                    viewModel.datapreventivo,
                    stringResource(R.string.data),
                    modifier = Modifier.padding(margin_small)
                ) {
                    viewModel.datapreventivo.value = it
                }
            }
        }
        // SELEZIONE VECCHIO O NUOVO CLIENTE
        if(mode.equals("EDIT") == false)
        {
            val radioOptions2 = listOf(stringResource(R.string.vecchiocliente), stringResource(R.string.nuovocliente))
            // Remembered here only for the radio's visual selection. The caller reads its state
            // through clientState.
            val (selectedOption2, onOptionSelected2) = remember {
                mutableStateOf(radioOptions2[0])
            }
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Index 0 means a registered client and index 1 means a new client. The index is
                // written to clientState, which switches the section below.
                radioOptions2.forEachIndexed { index, text ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = (text == selectedOption2),
                                onClick = {
                                    onOptionSelected2(text)
                                    clientState.intValue = index
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = color_blue,
                                    unselectedColor = MaterialTheme.colorScheme.primary
                                )
                            )
                            TextViewSmallComponent(text = text)
                        }
                    }
                }
            }
        }
        // 0 shows the registered-client dropdown. Any other value shows the new-client fields.
        if (clientState.intValue == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        val label = stringResource(R.string.clienti)
                        // Created without remember, so it is rebuilt on each recomposition from
                        // the first label. That label is the chosen client's "nome cognome", or
                        // "---" when no client is chosen.
                        val selected = if (listaClientiDropDown.size > 0)
                            mutableStateOf(listaClientiDropDown.first()) else mutableStateOf("---")
                        // Receives the ClienteModel list itself rather than the label list. The
                        // callback gets either "---" or a ClienteModel and casts it; "---" resets
                        // the choice to an empty model.
                        DropDownWithSearchDialogComponent<Any>(
                            listaClienti, selected,
                            label,
                            modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                            onClickItem = {
                                clienteSelezionatoState.value = if (it != "---") it as ClienteModel else ClienteModel()
                            }
                        )
                    }
                }
            }
        } else {
            // INSERIMENTO NUOVO CLIENTE
            if (mode.equals("EDIT") == false) {
                // The "new entry" caption shows only outside EDIT mode. In EDIT mode the same
                // fields display the saved client instead.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = margin_normal),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_normal),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TextViewSmallComponent(
                            text = stringResource(R.string.nuovo_inserimento)
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The trailing argument is false in EDIT mode. In that mode the field shows
                    // the saved client's name, loaded into viewModel.nomeclientepreventivo.
                    InputTextComponent(
                        viewModel.nomeclientepreventivo,
                        stringResource(R.string.nome),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        viewModel.cognomeclientepreventivo,
                        stringResource(R.string.cognome),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Uses the phone keyboard type. Like name and surname, the trailing argument
                    // is false in EDIT mode.
                    InputTextComponent(
                        viewModel.cellulareclientepreventivo,
                        stringResource(R.string.cellulare),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
                // Empty cell to keep the phone field at half width
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                }
            }
        }
        // DALLA LISTA DEI DIPENDENTI
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    val label = stringResource(R.string.dipendenti)
                    // Created without remember, so the shown choice follows nomeDipendenteState on
                    // each recomposition.
                    val selected = if (listaDipendentiDropDown.size > 0) mutableStateOf(listaDipendentiDropDown.first()) else mutableStateOf("---")
                    // The callback stores the picked label string, and "---" becomes an empty
                    // string.
                    DropDownWithSearchDialogComponent(
                        listaDipendentiDropDown.toList(),
                        selected,
                        label,
                        modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                        onClickItem = { nomeDipendenteState.value = if (it != "---") it as String else "" }
                    )
                }
            }
        }
        // NOTE
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                // Free-text notes, saved as typed into note_preventivo.
                InputTextComponent(
                    viewModel.notepreventivo,
                    stringResource(R.string.note),
                    KeyboardType.Text,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // Option order sets the codes in onServizioRadioSelected: 0 is treatments ("TR"), 1 is
        // promotions ("PR"), 2 is products ("P").
        val radioOptions = listOf(stringResource(R.string.trattamenti), stringResource(R.string.promozioni), stringResource(R.string.prodotti))
        val (selectedOption, onOptionSelected) = remember {
            mutableStateOf(radioOptions[0])
        }
        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            radioOptions.forEachIndexed { index, text ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.33f),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Updates both the visual selection and servizioState. The next
                        // recomposition then rebuilds the service list from the new catalog.
                        RadioButton(
                            selected = (text == selectedOption),
                            onClick = { onServizioRadioSelected(onOptionSelected, text, index, servizioState) },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = color_blue,
                                unselectedColor = MaterialTheme.colorScheme.primary
                            )
                        )
                        TextViewSmallComponent(text = text)
                    }
                }
            }
        }
        // DALLA LISTA DEI SERVIZI
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    val label = stringResource(R.string.servizi)
                    // Created without remember, so it shows the current service name, or "---"
                    // when none is picked.
                    val selected = if (listaServiziDropDown.size > 0) mutableStateOf(listaServiziDropDown.first()) else { mutableStateOf("---") }
                    // Picking an entry stores its name and then fills the price field from the
                    // matching catalog item. "---" stores an empty name and clears price and
                    // quantity.
                    DropDownWithSearchDialogComponent(
                        listaServiziDropDown.toList(), selected,
                        label,
                        modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                        onClickItem = {
                            nomeServizioState.value = if (it != "---") it as String else ""
                            if (nomeServizioState.value.length > 0) {
                                // Matches names ignoring case and takes the first match's price as
                                // a string: prezzo_trattamento, nuovo_prezzo_promozione or
                                // prezzo_prodotto. If nothing matches, the price field is left
                                // unchanged.
                                when (servizioState.value) {
                                    "TR" -> {
                                        val lista: List<TrattamentoModel> =
                                            listaTrattamenti.filter {
                                                it.nome_trattamento.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_trattamento.toString()
                                        }
                                    }

                                    "PR" -> {
                                        val lista: List<PromozioneModel> =
                                            listaPromozioni.filter {
                                                it.nome_promozione.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).nuovo_prezzo_promozione.toString()
                                        }
                                    }

                                    "P" -> {
                                        val lista: List<ProdottoModel> =
                                            listaProdotti.filter {
                                                it.nome_prodotto.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_prodotto.toString()
                                        }
                                    }

                                    else -> {
                                        val lista: List<TrattamentoModel> =
                                            listaTrattamenti.filter {
                                                it.nome_trattamento.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_trattamento.toString()
                                        }
                                    }
                                }
                            }
                            else {
                                // Clearing the service also empties price and quantity, so a later
                                // add is rejected until a new service is picked.
                                viewModel.prezzopreventivo.value = ""
                                viewModel.quantitapreventivo.value = ""
                            }
                        }
                    )
                }
            }
        }
        // PREZZO E QUANTITA'
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.Center) {
                // The price may be typed with a comma or a dot, because updateTotal replaces a
                // comma with a dot before parsing.
                InputTextComponent(
                    viewModel.prezzopreventivo,
                    stringResource(R.string.prezzo),
                    KeyboardType.Decimal,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.Center) {
                // Must hold a whole number. controlliBottoneAggiungi rejects an empty value and a
                // value of zero.
                InputTextComponent(
                    viewModel.quantitapreventivo,
                    stringResource(R.string.quantita),
                    KeyboardType.Number,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // PULSANTE AGGIUNGI PREVENTIVO
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Validates the price, quantity and service fields and, if they pass, appends a
                // line and recomputes the total.
                ButtonSmallComponent(modifier = Modifier.padding(top = margin_normal, bottom = margin_normal)) {
                    controlliBottoneAggiungi(snackbarScope, stateScaffold, viewModel, context, keyboard, servizioState, nomeServizioState, listaVociPreventivo)
                }
            }
        }
        // VOCI PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(PaddingValues(start = margin_normal, end = margin_normal, bottom = margin_small)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Column {
                if (listaVociPreventivo.isNotEmpty()) {
                    // Each row captures its position at composition time, and removal uses that
                    // index. After a removal, the list recomposes and the indexes are assigned
                    // again.
                    listaVociPreventivo.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ItemPreventivoComponent(
                                context = context,
                                model = item,
                                onRemoveClick = { onRimuoviVoce(listaVociPreventivo, index, viewModel) })
                        }
                    }
                }
            }
        }
        DividerComponent()
        // TOTALE PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.TopStart) {
                // Label for the sum of all lines.
                TextViewMediumComponent(
                    text = stringResource(R.string.tot_preventivo),
                    modifier = Modifier.padding(margin_normal)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.TopEnd) {
                // Shows the stored total followed by the currency preference. It is struck through
                // while the discount box is checked, to point to the discounted price below.
                TextViewMediumComponent(
                    text = viewModel.prezzototalepreventivo.value.toString() + " " + valuta,
                    weight = FontWeight.Bold,
                    modifier = Modifier.padding(margin_normal),
                    lineThrough = viewModel.isscontatopreventivo.value
                )
            }
        }
        // SCONTO PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.1f),
                contentAlignment = Alignment.TopStart) {
                // Toggles the discount flag. This controls the strike-through above, the trailing
                // argument of the discounted price field, and whether createPDF saves that price.
                CheckBoxComponent(
                    viewModel.isscontatopreventivo.value,
                    onCheckedChange = { viewModel.isscontatopreventivo.value = it },
                    enabled = true)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.9f),
                contentAlignment = Alignment.TopStart) {
                TextViewSmallComponent(
                    text = stringResource(R.string.sconto_preventivo)
                )
            }
        }
        // PREZZO SCONTATO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart) {
                // createPDF saves this value only when the discount box is checked and the quote
                // has at least one line; otherwise it saves "0".
                InputTextComponent(
                    viewModel.prezzototalescontatopreventivo,
                    stringResource(R.string.nuovo_prezzo),
                    KeyboardType.Decimal,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small), false, viewModel.isscontatopreventivo.value)
            }
        }
    }
    }
}

// Maps the selected radio button position to the service type code.
private fun onServizioRadioSelected(
    onOptionSelectedServizi: (String) -> Unit,
    text: String,
    index: Int,
    indexParamsRadioButtonsServizi: MutableState<String>
) {
    // Updates the radio's visual selection before the type code changes.
    onOptionSelectedServizi(text)
    // Example: index 2, the third option (products), sets "P". Index 0 or any index not listed
    // falls to "TR".
    indexParamsRadioButtonsServizi.value = when (index) {
        1 -> "PR"
        2 -> "P"
        else -> "TR"
    }
}

/**
 * Checks the pending line in a fixed order (service, then price, then quantity) and shows a
 * snackbar for the first failure only. On success it appends a line with a random UUID and the
 * current type code, clears the inputs so the next line starts empty, and recomputes the total.
 */
private fun controlliBottoneAggiungi(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    viewModel: MainViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    indexParamsRadioButtonsServizi: MutableState<String>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: MutableList<PreventivoItemModel>

) {
    // Hidden before any snackbar is shown, on both the failure and the success paths.
    keyboardController?.hide()

    val prezzo = viewModel.prezzopreventivo.value
    val quantita = viewModel.quantitapreventivo.value
    // An empty name means nothing was picked, so it is treated the same as "---".
    val servizio = servizioDropDownSelezionato.value.ifEmpty { "---" }

    when {
        // Example: the user cleared the service with "---", which left the name empty. The name
        // becomes "---" here and the add stops with the choose-an-item message.
        servizio == "---" -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.sceglielemento)
                )
            }
        }

        prezzo == "" -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(
                        R.string.errorePrezzo
                    )
                )
            }
        }

        // The quantity is parsed as an integer, so both "0" and "00" are rejected as zero.
        quantita == "" || quantita.toInt() == 0 -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.erroreQuantita)
                )
            }
        }

        else -> {
            val newId = UUID.randomUUID().toString()
            val newTipo = indexParamsRadioButtonsServizi.value

            // Constructor order is id, quantity, service name, price, type code. Quantity and
            // price are stored as the strings the user typed.
            listaVoci.add(PreventivoItemModel(newId, quantita, servizio, prezzo, newTipo))

            viewModel.quantitapreventivo.value = ""
            viewModel.prezzopreventivo.value = ""
            // Clears the chosen service, so the dropdown falls back to "---" and adding the same
            // item again requires picking it again.
            servizioDropDownSelezionato.value = ""
            // Recomputes the total from the list as it stands after the append.
            updateTotal(listaVoci, viewModel)
        }
    }
}

/**
 * Removes the line at the given position and then recomputes the total, so the displayed total
 * always matches the remaining lines.
 */
private fun onRimuoviVoce(
    listaVoci: MutableList<PreventivoItemModel>,
    index: Int,
    viewModel: MainViewModel
) {
    listaVoci.removeAt(index)
    updateTotal(listaVoci, viewModel)
}

/**
 * Two previews at the same device size, one light and one dark.
 */
@Composable
@Preview(
    "Light Mode", device = "spec:width=392dp,height=760dp",
    showSystemUi = true
)
@Preview(
    "Dark Mode", device = "spec:width=392dp,height=760dp", showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * Renders only the app theme with no content, so both previews show an empty themed surface.
 */
fun PreventivoOperazioniScreenPreview() {
    EBeautyTheme {
    }
}

/**
 * Sums price times quantity over all lines, with a null price or quantity counting as 0. The
 * price's comma is turned into a dot before parsing. Example: "12,50" x "2" gives 25.0 and "5" x
 * "1" gives 5.0, so 30.0 is passed on as "30.0". An empty list produces 0.0.
 */
private fun updateTotal(listaVoci: List<PreventivoItemModel>, viewModel: MainViewModel) {
    var total = 0.0

    for (item in listaVoci) {

        val prezzo = item.prezzo_item_preventivo?.replace(',', '.')?.toDouble() ?: 0.0
        val quantita = item.quantita_item_preventivo?.toInt() ?: 0

        total += prezzo * quantita
    }
    // The total is stored as the string returned by CommonMethod.calcolaDecimali, and that string
    // is what the total row and createPDF use.
    viewModel.prezzototalepreventivo.value =
        CommonMethod.calcolaDecimali(total.toString())

}

// Checks the quote form and reports the first missing field: the registered client (when the
// client radio is on the list), then the title.
private suspend fun checkConditionsPreventivo(context: Context, scaffoldState: ScaffoldState, nome: String,
                                              keyboard: SoftwareKeyboardController?, clientRadio: Int,
                                              cliente: ClienteModel, dipendente: String,
                                              listaPrezzi: List<PreventivoItemModel>): Boolean {
    // The keyboard is hidden before the checks, whatever their outcome.
    keyboard?.hide()
    val errore = when {
        // Example: with the client radio on 0 and no client picked, id_cliente is null and the
        // "name empty" message is shown. With the radio on 1, this check is skipped.
        clientRadio == 0 && cliente.id_cliente.isNullOrEmpty() -> R.string.nomevuoto
        // Reached only when the client check passes. An empty quote title stops the save with its
        // own message.
        nome.isEmpty() -> R.string.errore_nome_preventivo
        else -> return true
    }
    // The snackbar suspends this function until it is dismissed, and only then does it return
    // false.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(errore))
    return false
}

// Saves the quote to utenti/{uid}/preventivi/{id}: a new one gets a new id (also its QR code) and timestamp, an edit
// keeps the loaded model's. A client without id is a new client made from the form's fields.
private fun createPDF(viewModel: MainViewModel, listaPrezzi: List<PreventivoItemModel>, nome: String, data: String,
                      cliente: ClienteModel, dipendente: String, prezzoTot: String, prezzoScontato: String,
                      isScontato: Boolean, note: String, mode: String?, context: Context,
                      firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore, scaffoldState: ScaffoldState) {
    // The force-unwrap on uid requires a signed-in user. The quote is stored under
    // utenti/{uid}/preventivi, and any new client under utenti/{uid}/clienti.
    val utente = firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
    if (mode == "NEW") {
        // A new quote gets a random UUID as its id and a timestamp in whole seconds since the
        // epoch, stored as a string.
        preventivo = PreventivoModel(id_preventivo = UUID.randomUUID().toString(),
            timestamp_preventivo = (System.currentTimeMillis() / 1000).toString())
        // The QR code value is the id itself.
        preventivo!!.qr_code_preventivo = preventivo!!.id_preventivo
        // Reached only in NEW mode. A picked client with an id has its fields copied into the
        // quote, and no client document is written.
        if (!cliente.id_cliente.isNullOrEmpty()) {
            preventivo!!.id_cliente_esterno_preventivo = cliente.id_cliente
            preventivo!!.nome_cliente_preventivo = cliente.nome
            preventivo!!.cognome_cliente_preventivo = cliente.cognome
            preventivo!!.cellulare_cliente_preventivo = cliente.cellulare
        } else {
            // A client without an id is built from the typed fields, with a new UUID, sesso
            // "NOTHING" and a timestamp in seconds.
            val nuovoCliente = ClienteModel(id_cliente = UUID.randomUUID().toString(),
                nome = viewModel.nomeclientepreventivo.value, cognome = viewModel.cognomeclientepreventivo.value,
                cellulare = viewModel.cellulareclientepreventivo.value, sesso = "NOTHING",
                timestamp_inserimento = (System.currentTimeMillis() / 1000).toString())
            preventivo!!.id_cliente_esterno_preventivo = nuovoCliente.id_cliente
            preventivo!!.nome_cliente_preventivo = nuovoCliente.nome
            preventivo!!.cognome_cliente_preventivo = nuovoCliente.cognome
            preventivo!!.cellulare_cliente_preventivo = nuovoCliente.cellulare
            // Starts the client write with no listeners. It is independent of the quote write, so
            // its outcome is not reported.
            utente.collection("clienti").document(nuovoCliente.id_cliente!!).set(nuovoCliente)
        }
    }
    // In EDIT mode this is the model taken from the view model, so its id, timestamp, QR code and
    // client fields are kept. Only the fields set below change.
    val modello = preventivo!!
    modello.nome_preventivo = nome
    modello.data_preventivo = data
    // An unselected employee is saved as an empty string.
    modello.dipendente_preventivo = if (dipendente == "---") "" else dipendente
    // Example: with no lines, "0" is passed to calcolaDecimali whatever the stored total is.
    modello.prezzo_totale_preventivo = CommonMethod.calcolaDecimali(if (listaPrezzi.isNotEmpty()) prezzoTot else "0")
    // The discounted price is kept only if there are lines and the discount box is checked;
    // otherwise "0" goes through calcolaDecimali.
    modello.prezzo_totale_scontato_preventivo = CommonMethod.calcolaDecimali(if (listaPrezzi.isNotEmpty() && isScontato) prezzoScontato else "0")
    modello.isScontato = isScontato
    modello.note_preventivo = note
    // Copied into a new ArrayList, so later changes to the on-screen snapshot list do not reach
    // the saved model.
    modello.lista_voci_preventivo = ArrayList(listaPrezzi)
    // set replaces the whole document under the quote's id. In EDIT mode it therefore overwrites
    // the stored quote with this model.
    utente.collection("preventivi").document(modello.id_preventivo!!).set(modello)
        .addOnSuccessListener {
            // showSnackbar suspends, so each listener starts a coroutine on Dispatchers.Main to
            // show the message on the ScaffoldState passed in.
            CoroutineScope(Dispatchers.Main).launch {
                // The message is chosen by mode: inserted for NEW, updated for any other mode.
                if (mode == "NEW") showInserimentoSnackbar(scaffoldState, context) else showAggiornamentoSnackbar(scaffoldState, context)
            }
        }
        .addOnFailureListener {
            CoroutineScope(Dispatchers.Main).launch {
                // On failure the message is also chosen by mode: insert error for NEW, edit error
                // otherwise.
                if (mode == "NEW") showErroreInserimentoSnackbar(scaffoldState, context) else showErroreModificaSnackbar(scaffoldState, context)
            }
        }
}
