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
import kotlinx.coroutines.launch

/**
 * File-level state shared by every call of this screen. Both values are overwritten from the view
 * model at the start of each composition, so they only hold what the current screen was opened
 * with.
 */
private var mode: String? = null
private var preventivo: PreventivoModel? = PreventivoModel()

@Composable
fun PreventivoOperazioniScreen(navController: NavController, context: Context,
                               scaffoldState: ScaffoldState, coroutineScope: CoroutineScope,
                               firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore,
                               viewModel: MainViewModel, onClickBack: () -> Unit) {
    // Runs on every recomposition, so the shared tag names this screen for as long as it is on
    // display.
    Constants.TAG = "PreventivoOperazioni"

    // Read before the LaunchedEffect below uses them. "NEW" and "EDIT" are the only modes that
    // prefill the form; any other value leaves the view model fields as they are.
    mode = viewModel.modeOnlyCompose
    preventivo = viewModel.preventivoSelezionato

    val alertDialogInfo = remember { mutableStateOf(false) }
    val alertDialogCheckConferma = remember { mutableStateOf(false) }

    var loading by remember { mutableStateOf(false) }

    val focusManager = LocalSoftwareKeyboardController.current

    // PREFERENCES
    val prefs = remember { PreferencesManager(context) }
    val checkMonete = prefs.getDataString("check_monete", "")
    val checkConferme = prefs.getDataBoolean("check_conferme", true)

    val indexParamsRadioButtonsClienti = remember { mutableIntStateOf(0) }
    val indexParamsRadioButtonsServizi = remember { mutableStateOf("TR") }

    val clienteEsternoScelto = remember { mutableStateOf(ClienteModel()) }
    val selectedDipendente = remember {
        mutableStateOf("")
    }

    val cliente = remember {
        mutableStateOf("")
    }

    val listaPrezzi = remember {
        mutableStateListOf<PreventivoItemModel>()
    }
    val listaClienti = remember {
        mutableStateListOf<ClienteModel>()
    }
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

    // Keyed on a constant, so this runs once per visit. On leaving the screen, the choices kept
    // only in local state are copied back into the view model so they are still there on the next
    // visit.
    DisposableEffect(true) {
        onDispose {
            viewModel.dipendentepreventivo.value = selectedDipendente.value
            viewModel.clienteesternopreventivo.value = clienteEsternoScelto.value
            viewModel.clientesearchpreventivo.value = cliente.value
        }
    }

    // Keyed on a constant, so this runs once when the screen enters composition. The data loads
    // are requested first, and their results arrive through the LiveData blocks below.
    LaunchedEffect(key1 = true) {
        loading = true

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

            // The totals start as the text "0", not empty, and EDIT mode falls back to the same
            // value.
            viewModel.prezzototalepreventivo.value = "0"
            viewModel.prezzototalescontatopreventivo.value = "0"

            viewModel.notepreventivo.value = ""

            viewModel.dipendentepreventivo.value = ""

            viewModel.isscontatopreventivo.value = false

            viewModel.statopreventivo.value = ""

            // A fresh list is assigned rather than clearing the old one, so no voci from a
            // previous preventivo carry over.
            viewModel.listavocipreventivo = mutableStateListOf()
            viewModel.prezzopreventivo.value = ""
            viewModel.quantitapreventivo.value = ""
        }
        else if (mode == "EDIT") {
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

            // Builds a new state list from the stored voci. Adding or removing voci on screen
            // therefore leaves the preventivo's own list unchanged.
            viewModel.listavocipreventivo = preventivo?.lista_voci_preventivo?.toMutableStateList() ?: SnapshotStateList()
            viewModel.prezzopreventivo.value = ""
            viewModel.quantitapreventivo.value = ""

            // cliente esistente
            indexParamsRadioButtonsClienti.intValue = 1

            // Must come after dipendentepreventivo is set above, or the selection would stay
            // empty. In NEW mode it keeps its initial empty value.
            selectedDipendente.value = viewModel.dipendentepreventivo.value

            // riempio la lista prezzi per il preventivo
            viewModel.listavocipreventivo.forEach {
                listaPrezzi.add(it)
            }
        }
    }
    // All five blocks write the same loading flag in turn. The state of the dipendenti list,
    // checked last, decides what is shown on each composition.
    if (listaClientiLiveData.value is State.Success) {
        loading = false

        (listaClientiLiveData.value as State.Success<List<ClienteModel>>).let {
            it.data.forEach { item ->
                listaClienti.add(item)
            }
            // The sort is case-insensitive. A null name is compared as an empty string, so it
            // comes before any non-empty name.
            listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                it.nome ?: ""
            })
            // Clears the result once it has been copied. Otherwise the next recomposition would
            // append the same items again. After clearing, the value is null, so the final else
            // branch runs.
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
        loading = false
    }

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

    // The handler is created disabled, so this block does not run while it is false.
    BackHandler(false) {
        if (checkConferme == true) {
            alertDialogCheckConferma.value = true
        }
        else {
            viewModel.preventivoSelezionato = PreventivoModel()
            navController.navigate("preventivi")
        }
    }

    val topAppBarActions = listOf(
        ActionsTopAppBar(
            Icons.Filled.Done,
            {
                // DONE BUTTON - salva il preventivo
                coroutineScope.launch {
                    // The preventivo is saved only if checkConditionsPreventivo returns true.
                    // Otherwise nothing changes and the user stays on the form.
                    if (checkConditionsPreventivo(context, scaffoldState, viewModel.nomepreventivo.value, focusManager,
                                                  indexParamsRadioButtonsClienti.intValue, clienteEsternoScelto.value,
                                                  selectedDipendente.value, listaPrezzi)) {
                        // Loading is raised before createPDF and lowered after it returns. Only
                        // then does the app navigate to the list.
                        loading = true

                        createPDF(viewModel,
                            listaPrezzi, viewModel.nomepreventivo.value, viewModel.datapreventivo.value,
                            clienteEsternoScelto.value, selectedDipendente.value,
                            viewModel.prezzototalepreventivo.value, viewModel.prezzototalescontatopreventivo.value,
                            viewModel.isscontatopreventivo.value, viewModel.notepreventivo.value, mode, context,
                            firebaseAuth, firebaseFirestore, scaffoldState)

                        loading = false
                        navController.navigate("preventivi")
                    }
                }
            }
        ),
        ActionsTopAppBar(
            Icons.AutoMirrored.Filled.HelpOutline,
            {
                alertDialogInfo.value = true
            }
        ),
        ActionsTopAppBar(
            Icons.Filled.Apps,
            {
                // Resets the selection so the next visit starts from an empty preventivo. This
                // action leaves the screen without the confirmation dialog.
                viewModel.preventivoSelezionato = PreventivoModel()
                onClickBack()
            }
        )
    )

    ScaffoldComponent(
        scaffoldState,
        stringResource(id = R.string.preventivi),
        true,
        false,
        {
            // Same rule as the back handler. If confirmations are on (the preference defaults to
            // true), the user is asked before leaving. Otherwise the selection is reset at once
            // and the list opens.
            if (checkConferme == true) {
                alertDialogCheckConferma.value = true
            }
            else {
                viewModel.preventivoSelezionato = PreventivoModel()
                navController.navigate("preventivi")
            }
        },
        {},
        topAppBarActions
    ) {
        // While loading, the whole form is replaced by the indicator.
        if (loading == true) {
            LoadingComponent(true)
        }
        else {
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

    if (alertDialogInfo.value) {
        AlertDialogComponent(
            stringResource(R.string.help),
            stringResource(R.string.guida_inseriscipreventivo_descr),
            stringResource(R.string.okricordo),
            "",
            true,
            false,
            {
                // Both callbacks only close the dialog.
                alertDialogInfo.value = false
            },
            {
                alertDialogInfo.value = false
            },
            {}
        )
    }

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
                // Only this callback leaves the screen. It resets the selection first, so the next
                // visit does not reopen this preventivo. The other two callbacks just close the
                // dialog.
                alertDialogCheckConferma.value = false
                viewModel.preventivoSelezionato = PreventivoModel()
                navController.navigate("preventivi")
            },
            {
                alertDialogCheckConferma.value = false
            }
        )
    }
}
