package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope

// "NEW" or "EDIT", read from the view model on each composition
private var mode: String? = null
/**
 * A file-level var, so it is shared by every instance of this screen. It is overwritten on each
 * composition from viewModel.appuntamentoSelezionato.
 */
private var appuntamento: AppuntamentoModel? = AppuntamentoModel()

@SuppressLint("CoroutineCreationDuringComposition")
@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun AppuntamentoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // Sets the shared Constants.TAG global on every composition.
    Constants.TAG = "AppuntamentoOperazioni"

    // The LaunchedEffect below compares this to "NEW" and "EDIT". Any other value leaves the
    // view-model fields as they are.
    mode = viewModel.modeOnlyCompose

    appuntamento = viewModel.appuntamentoSelezionato

    // Every result block below writes this flag in turn. Within one composition the cabine block
    // runs last, so its value is the one that stays.
    val showLoading = remember { mutableStateOf(false) }
    val alertDialogHelp = remember { mutableStateOf(false) }
    val alertDialogCheckConferma = remember { mutableStateOf(false) }

    var indexParamsRadioButtonsClienti = remember { mutableIntStateOf(0) }
    val indexParamsRadioButtonsServizi = remember { mutableStateOf("TR") }
    val clienteoperazioneState = remember { mutableStateOf(ClienteModel()) }

    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Remembered so the manager is built once, not on every recomposition.
    val preferencesManager = remember { PreferencesManager(context) }

    // Default true. When the key is absent, cancelling goes through the confirmation logic in the
    // actions. Read on every composition.
    val checkConferma = preferencesManager.getDataBoolean("check_conferme", true)

    val dipendenteDropDownSelezionato =  remember { mutableStateOf("") }
    val cabineDropDownSelezionato =  remember { mutableStateOf("") }
    val servizioDropDownSelezionato =  remember { mutableStateOf("") }
    val coloreSelezionato =  remember { mutableStateOf("") }

    val  listadomande = remember { mutableStateListOf<AppuntamentoItemModel>() }
    val  listaclienti = remember { mutableStateListOf<ClienteModel>() }
    // Stays null until the LiveData has a value. Until then the when below takes the else branch.
    val clientiresult by viewModel.getListaClientiLiveData.observeAsState()

    val  listatrattamenti = remember { mutableStateListOf<TrattamentoModel>() }
    val trattamentiresult by viewModel.getListaTrattamentiLiveData.observeAsState()

    val  listapromozioni = remember { mutableStateListOf<PromozioneModel>() }
    val promozioniresult by viewModel.getListaPromozioniLiveData.observeAsState()

    val  listaprodotti = remember { mutableStateListOf<ProdottoModel>() }
    val prodottiresult by viewModel.getListaProdottiLiveData.observeAsState()

    val  listadipendenti = remember { mutableStateListOf<DipendenteModel>() }
    val dipendentiresult by viewModel.getListaDipendentiLiveData.observeAsState()

    val  listacabine = remember { mutableStateListOf<CabinaModel>() }
    val cabineresult by viewModel.getListaCabineLiveData.observeAsState()

    // Keyed on a constant, so onDispose runs only when the screen leaves composition. It clears
    // the dropdowns and the appointment fields so the next visit does not start from stale data.
    DisposableEffect(true) {
        onDispose {
            viewModel.dropdownTrattamenti.clear()
            viewModel.dropdownClienti.clear()
            viewModel.dropdownDipendenti.clear()
            viewModel.dropdownCabine.clear()

            viewModel.idclienteesternoappuntamento.value = ""
            viewModel.nomeclienteappuntamento.value = ""
            viewModel.cognomeclienteappuntamento.value = ""
            viewModel.cellulareclienteappuntamento.value = ""
            viewModel.dataappuntamento.value = ""
            viewModel.oraappuntamento.value = ""
            viewModel.noteappuntamento.value = ""
            // Assigns a new empty list instead of clearing the old one. Anything still holding the
            // previous list keeps its contents.
            viewModel.listavociappuntamento = mutableStateListOf<AppuntamentoItemModel>()
            // On exit, category and assignment go back to TRATTAMENTO and NO. Those are the values
            // the next screen will find.
            viewModel.categoriaappuntamento.value = Enums.Servizi.TRATTAMENTO.toString()
            viewModel.assegnatoappuntamento.value = Enums.DropdownAssegnatoAppuntamento.NO.toString()

            clienteoperazioneState.value = ClienteModel()
            dipendenteDropDownSelezionato.value = ""
            cabineDropDownSelezionato.value = ""
            servizioDropDownSelezionato.value = ""
            if (viewModel.listavociappuntamento.isNotEmpty()) {
                viewModel.clearListavociappuntamento()
            }
        }
    }

    // Keyed on a constant, so it runs only on the first composition. The loading flag is raised
    // before the six fetches start. Their results arrive through the LiveData blocks below.
    LaunchedEffect(true) {
        showLoading.value = true

        viewModel.getAllClienti()
        viewModel.getAllTrattamenti()
        viewModel.getAllPromozioni()
        viewModel.getAllProdotti()
        viewModel.getAllDipendenti()
        viewModel.getAllCabine()

        // NEW clears every appointment field and defaults the colour to BLUE. Category is left
        // empty here, while leaving the screen resets it to TRATTAMENTO.
        if (mode == "NEW") {
            // inizializza dati
            viewModel.idclienteesternoappuntamento.value = ""
            viewModel.nomeclienteappuntamento.value = ""
            viewModel.cognomeclienteappuntamento.value = ""
            viewModel.cellulareclienteappuntamento.value = ""
            viewModel.dataappuntamento.value = ""
            viewModel.oraappuntamento.value = ""
            viewModel.noteappuntamento.value = ""
            viewModel.dipendenteappuntamento.value = ""
            viewModel.listavociappuntamento = mutableStateListOf()
            viewModel.durataappuntamento.value = ""
            viewModel.prezzoappuntamento.value = ""
            viewModel.coloreappuntamento.value = Enums.Colors.BLUE.toString()
            viewModel.cabinaappuntamento.value = ""
            viewModel.servizioappuntamento.value = ""
            viewModel.categoriaappuntamento.value = ""

        } else if (mode == "EDIT") {
            // aggiorna dati
            viewModel.idclienteesternoappuntamento.value =
                appuntamento?.id_cliente_esterno_appuntamento ?: ""
            // EDIT copies the selected appointment into the view-model fields. Each missing value
            // becomes "", except colour, which becomes BLUE.
            viewModel.nomeclienteappuntamento.value = appuntamento?.nome_appuntamento ?: ""
            viewModel.cognomeclienteappuntamento.value = appuntamento?.cognome_appuntamento ?: ""
            viewModel.cellulareclienteappuntamento.value = appuntamento?.cellulare_appuntamento ?: ""
            viewModel.dataappuntamento.value = appuntamento?.data_appuntamento ?: ""
            viewModel.oraappuntamento.value = appuntamento?.ora_appuntamento ?: ""
            viewModel.noteappuntamento.value = appuntamento?.note_appuntamento ?: ""
            viewModel.dipendenteappuntamento.value = appuntamento?.dipendente_appuntamento ?: ""
            viewModel.durataappuntamento.value = appuntamento?.durata_appuntamento ?: ""
            viewModel.prezzoappuntamento.value = appuntamento?.prezzo_appuntamento ?: ""
            viewModel.coloreappuntamento.value =
                appuntamento?.colore_appuntamento ?: Enums.Colors.BLUE.toString()
            viewModel.cabinaappuntamento.value = appuntamento?.cabina_appuntamento ?: ""
            viewModel.servizioappuntamento.value = appuntamento?.trattamento_appuntamento ?: ""
            viewModel.categoriaappuntamento.value = appuntamento?.categoria_appuntamento ?: ""

            // The service radio group takes the stored category directly. It falls back to "TR"
            // when the category is null.
            indexParamsRadioButtonsServizi.value =
                appuntamento?.categoria_appuntamento ?: "TR"
            // In EDIT the client radio group is forced to index 1. In NEW it keeps the initial 0.
            indexParamsRadioButtonsClienti.intValue =  1

            // The dropdowns start from the values just copied into the view model, so this must
            // run after those assignments.
            dipendenteDropDownSelezionato.value = viewModel.dipendenteappuntamento.value
            cabineDropDownSelezionato.value = viewModel.cabinaappuntamento.value
            servizioDropDownSelezionato.value = viewModel.servizioappuntamento.value

            // carica precompilato
            viewModel.listavociappuntamento.forEach {
                // Starts listadomande from the view model's current item list. In EDIT mode
                // nothing earlier in this effect replaces that list.
                listadomande.add(it)
            }
        }

    }

    // These blocks run on every composition, not once. Each consumes a Success by appending its
    // items to the remembered list and then setting the LiveData back to null. The next
    // composition therefore falls into the else branch instead of appending the same items again.
    when (clientiresult) {
        is State.Success -> {
            showLoading.value = false
            (clientiresult as State.Success<ArrayList<ClienteModel>>).data.forEach {
                listaclienti.add(it)
            }

            // Sorts by name, ignoring case. A null name sorts as "", so it comes first: [bianca,
            // Anna, null] becomes [null, Anna, bianca].
            listaclienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome ?: "" })

            // Must stay after the forEach. Without this reset, every recomposition would add the
            // whole client list to listaclienti again.
            viewModel.getListaClientiLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when (trattamentiresult) {
        is State.Success -> {
            showLoading.value = false
            (trattamentiresult as State.Success<ArrayList<TrattamentoModel>>).data.forEach {
                listatrattamenti.add(it)
            }

            listatrattamenti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_trattamento ?: "" })

            viewModel.getListaTrattamentiLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when (promozioniresult) {
        is State.Success -> {
            showLoading.value = false
            (promozioniresult as State.Success<ArrayList<PromozioneModel>>).data.forEach {
                listapromozioni.add(it)
            }

            listapromozioni.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_promozione ?: "" })

            viewModel.getListaPromozioniLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when (prodottiresult) {
        is State.Success -> {
            showLoading.value = false
            (prodottiresult as State.Success<ArrayList<ProdottoModel>>).data.forEach {
                listaprodotti.add(it)
            }

            listaprodotti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_prodotto ?: "" })

            viewModel.getListaProdottiLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when (dipendentiresult) {
        is State.Success -> {
            showLoading.value = false
            (dipendentiresult as State.Success<ArrayList<DipendenteModel>>).data.forEach {
                listadipendenti.add(it)
            }

            listadipendenti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nomeDipendente ?: "" })

            viewModel.getListaDipendentiLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when (cabineresult) {
        is State.Success -> {
            showLoading.value = false
            (cabineresult as State.Success<ArrayList<CabinaModel>>).data.forEach {
                listacabine.add(it)
            }

            listacabine.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_cabina ?: "" })

            viewModel.getListaCabineLiveData.value = null
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    // Enabled is false, so the system back press is not intercepted here. Cancelling goes through
    // onCancelBack instead.
    BackHandler(false) {
        appuntamentoBackAction(
            checkConferma,
            alertDialogCheckConferma,
            viewModel,
            navController
        )
    }

    val title = stringResource(id = R.string.appuntamento)
    val appuntamentoCancelActionConfirm = {
        appuntamentoCancelAction(
            checkConferma,
            alertDialogCheckConferma,
            viewModel,
            navController
        )
    }
    val appuntamentoCancelActionReset: () -> Unit = {
    }
    // Action order sets the icon order in the top bar: save, help, then the Apps icon.
    val actions = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.Done,
            action = {
                appuntamentoSaveAction(
                    navController,
                    coroutineScope,
                    context, scaffoldState, softwareKeyboardController,
                    showLoading, viewModel,
                    firebaseFirestore, firebaseAuth,
                    indexParamsRadioButtonsClienti,
                    dipendenteDropDownSelezionato,
                    cabineDropDownSelezionato,
                    clienteoperazioneState,
                    servizioDropDownSelezionato,
                    listadomande
                )
            }
        ),
        ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            action = {
                alertDialogHelp.value = true
            }
        ),
        ActionsTopAppBar(
            icon = Icons.Default.Apps,
            action = {
                viewModel.appuntamentoSelezionato = AppuntamentoModel()

                onClickBack()
            }
        )
    )

    // While showLoading is true the content is replaced entirely by the loader. Form composables
    // are not composed until every fetch result has been handled.
    ScaffoldComponent(
        scaffoldState = scaffoldState,
        title = title,
        topAppBar = true,
        onCancelReset = appuntamentoCancelActionReset,
        onCancelBack = appuntamentoCancelActionConfirm,
        actions = actions,
        content = {
            if (showLoading.value == true)
                LoadingComponent(true)
            else
                ContentPageAppuntamentoOperazioni(
                    context,
                    viewModel,
                    indexParamsRadioButtonsClienti,
                    indexParamsRadioButtonsServizi,
                    listaclienti,
                    listatrattamenti,
                    listaprodotti,
                    listapromozioni,
                    listadipendenti,
                    listacabine,
                    softwareKeyboardController,
                    coroutineScope,
                    scaffoldState,
                    servizioDropDownSelezionato,
                    dipendenteDropDownSelezionato,
                    clienteoperazioneState,
                    cabineDropDownSelezionato,
                    listadomande,
                    fragmentActivity,
                    coloreSelezionato
                )
        }
    )

    // The help dialog has only a confirm button. Both confirming and tapping outside just close
    // it.
    if (alertDialogHelp.value == true) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_inserisciappuntamento_descr),
            confirmText = stringResource(R.string.okricordo),
            dismissText = "",
            showConfirmButton = true,
            showDismissButton = false,
            onConfirm = {
                alertDialogHelp.value = false
            },
            onDismiss = {},
            onDismissRequest = {
                alertDialogHelp.value = false
            }
        )
    }

    // Confirming the cancel clears the selected appointment before navigating, so the calendar
    // does not reopen it. Dismissing only hides the dialog.
    if (alertDialogCheckConferma.value == true) {
        AlertDialogComponent(
            title = stringResource(R.string.annulla),
            text = stringResource(R.string.annulla_testo_inserimento),
            confirmText = stringResource(R.string.si),
            dismissText = stringResource(R.string.no),
            showConfirmButton = true,
            showDismissButton = true,
            onConfirm = {
                alertDialogCheckConferma.value = false

                viewModel.appuntamentoSelezionato = AppuntamentoModel()

                navController.navigate("calendario")
            },
            onDismiss = {
                alertDialogCheckConferma.value = false
            },
            onDismissRequest = {
                alertDialogCheckConferma.value = false
            }
        )
    }
}
