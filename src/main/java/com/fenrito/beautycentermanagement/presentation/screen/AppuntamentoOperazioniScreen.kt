/*
 * Presents a Compose form that creates or edits one appointment and saves it to Firestore. The
 * screen copies the mode and the selected appointment from MainViewModel into two file-level
 * variables, loads six catalogues through LiveData, and blanks or pre-fills the view model's form
 * fields. ContentPageAppuntamentoOperazioni draws inputs that write into that state and into
 * MutableStates the screen owns. Done hands them to controlli, which validates them and writes the
 * appointment (after a new client, if any), then returns to "calendario". Back and cancel ask for
 * confirmation when the check_conferme preference says so.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.rememberScaffoldState
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import androidx.compose.ui.tooling.preview.Preview
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.widget.RadioButton
import androidx.activity.compose.BackHandler
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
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
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_purple
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// "NEW" or "EDIT", read from the view model on each composition
private var mode: String? = null
/**
 * Working appointment shared by the screen and controlli. The screen points it at
 * viewModel.appuntamentoSelezionato on every composition, so in EDIT controlli changes that same
 * object's fields before writing it. In NEW, controlli replaces it with a fresh AppuntamentoModel,
 * and the next composition points it back at the view model's one.
 */
private var appuntamento: AppuntamentoModel? = AppuntamentoModel()

/**
 * Owns the state the form shares: remembered flags for loading and the two dialogs, the
 * client-mode index, the service category code, the chosen client and the dropdown labels. Lists
 * arrive through six LiveData streams and are copied into snapshot lists, which
 * ContentPageAppuntamentoOperazioni turns into dropdown items on each recomposition. Text fields
 * themselves live in the view model, so they survive this composable being recomposed or the form
 * content leaving and re-entering composition.
 */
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
    // Written on every recomposition; Constants.TAG is a single global value, so it holds the tag
    // of whichever screen composed last.
    Constants.TAG = "AppuntamentoOperazioni"

    // mode is file-level, so controlli and ContentPageAppuntamentoOperazioni read the value set
    // here; they depend on this screen having composed at least once.
    mode = viewModel.modeOnlyCompose

    // A reference, not a copy: writes to appuntamento's fields in controlli's edit branch land on
    // the view model's selected object.
    appuntamento = viewModel.appuntamentoSelezionato

    // While true, only LoadingComponent is drawn and ContentPageAppuntamentoOperazioni leaves
    // composition, so the radio selections it remembers are rebuilt when loading ends.
    val showLoading = remember { mutableStateOf(false) }
    val alertDialogHelp = remember { mutableStateOf(false) }
    val alertDialogCheckConferma = remember { mutableStateOf(false) }

    // 0 shows the existing-client dropdown and 1 shows the name, surname and phone fields. EDIT
    // forces 1, and controlli's NEW branch uses the value to choose which client path to validate
    // and save.
    var indexParamsRadioButtonsClienti = remember { mutableIntStateOf(0) }
    // Category code of the service radio group, set to "TR", "PR" or "P" by selectServizio. It
    // chooses which catalogue fills the service dropdown and which list the price lookup searches.
    val indexParamsRadioButtonsServizi = remember { mutableStateOf("TR") }
    // Client picked from the dropdown; an empty ClienteModel means none, and controlli rejects it
    // because its id_cliente is empty.
    val clienteoperazioneState = remember { mutableStateOf(ClienteModel()) }

    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    val preferencesManager = remember { PreferencesManager(context) }

    // Read from preferences on each recomposition under the key check_conferme; when true, back
    // and cancel open the confirmation dialog instead of leaving at once.
    val checkConferma = preferencesManager.getDataBoolean("check_conferme", true)

    // Each dropdown label is either the shown text or ""; picking the "---" entry stores "", so ""
    // is the single "nothing chosen" value.
    val dipendenteDropDownSelezionato =  remember { mutableStateOf("") }
    val cabineDropDownSelezionato =  remember { mutableStateOf("") }
    val servizioDropDownSelezionato =  remember { mutableStateOf("") }
    // Written by selectColor's OK button together with the view model colour; the colour circle
    // itself reads the view model value.
    val coloreSelezionato =  remember { mutableStateOf("") }

    // Service entries of the appointment; in EDIT the LaunchedEffect copies the view model's
    // entries here, and this list is what the save action receives.
    val  listadomande = remember { mutableStateListOf<AppuntamentoItemModel>() }
    val  listaclienti = remember { mutableStateListOf<ClienteModel>() }
    // Each stream is read as a State: Success, Failed, Loading or null; the when blocks further
    // down consume them during composition.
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

    // Runs onDispose when the screen leaves composition, so the next visit starts with empty
    // dropdown lists in the view model and blank client, date, time and note fields. Price,
    // duration, colour, employee, cabin and service are not reset here; the LaunchedEffect sets
    // them on entry for both NEW and EDIT.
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
            viewModel.listavociappuntamento = mutableStateListOf<AppuntamentoItemModel>()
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

    // Runs once each time the screen enters composition: it asks the view model for all six lists,
    // then either blanks the form (NEW) or copies the selected appointment into it (EDIT). A mode
    // other than these two leaves the fields exactly as they were.
    LaunchedEffect(true) {
        showLoading.value = true

        // These calls only start the loads; their results reach the observed LiveData and are
        // handled by the when blocks during later recompositions.
        viewModel.getAllClienti()
        viewModel.getAllTrattamenti()
        viewModel.getAllPromozioni()
        viewModel.getAllProdotti()
        viewModel.getAllDipendenti()
        viewModel.getAllCabine()

        // NEW clears every appointment field and defaults the colour to BLUE. Category starts as
        // "TR", the treatment type that the service radio group shows selected.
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
            viewModel.categoriaappuntamento.value = "TR"

        } else if (mode == "EDIT") {
            // aggiorna dati
            viewModel.idclienteesternoappuntamento.value =
                appuntamento?.id_cliente_esterno_appuntamento ?: ""
            // Null fields become "", so every view model field holds a string before the form and
            // controlli's "as String" casts read it; a null colour falls back to BLUE as in NEW.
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

            // The radio group follows the saved category, so the service dropdown lists that
            // category's catalogue; a null category shows "TR" on the radio while the view model
            // keeps "".
            indexParamsRadioButtonsServizi.value =
                appuntamento?.categoria_appuntamento ?: "TR"
            // EDIT always uses the client-fields layout; with mode EDIT those fields are disabled,
            // so the stored client is shown but cannot be changed here.
            indexParamsRadioButtonsClienti.intValue =  1

            // Copying the saved employee, cabin and service into the dropdown labels makes each
            // dropdown put that value first, which becomes its shown selection.
            dipendenteDropDownSelezionato.value = viewModel.dipendenteappuntamento.value
            cabineDropDownSelezionato.value = viewModel.cabinaappuntamento.value
            servizioDropDownSelezionato.value = viewModel.servizioappuntamento.value

            // carica precompilato
            viewModel.listavociappuntamento.forEach {
                listadomande.add(it)
            }
        }

    }

    // Each of these six blocks runs on every recomposition. On Success it appends the items, sorts
    // them by name ignoring case, and sets the LiveData back to null; that null makes the next
    // pass fall into else instead of appending the same items again. The lists are only ever
    // appended to, so each Success must arrive once per visit. Every branch writes showLoading, so
    // within one pass the last block in this order decides its value.
    when (clientiresult) {
        is State.Success -> {
            showLoading.value = false
            (clientiresult as State.Success<ArrayList<ClienteModel>>).data.forEach {
                listaclienti.add(it)
            }

            // A null name sorts as "": for names "b", null and "A" the order becomes the null one,
            // then "A", then "b".
            listaclienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome ?: "" })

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

    // Same pattern as clients; treatment names feed the "TR" service list and the price and
    // duration lookup.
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

    // Same pattern; promotion names feed the "PR" service list and the price lookup through
    // nuovo_prezzo_promozione.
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

    // Same pattern; product names feed the "P" service list and the price lookup through
    // prezzo_prodotto.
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

    // Same pattern; the form labels employees as nomeDipendente followed by cognomeDipendente.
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

    // Same pattern; cabin names are listed as they are, with a null name shown as "".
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

    // System back runs the same flow as the top bar back: it asks for confirmation when needed.
    BackHandler(true) {
        appuntamentoBackAction(
            checkConferma,
            alertDialogCheckConferma,
            viewModel,
            navController
        )
    }

    val title = stringResource(id = R.string.appuntamento)
    // Passed as the scaffold's back arrow handler, so the arrow and the system back key share the
    // same confirmation rule.
    val appuntamentoCancelActionConfirm = {
        appuntamentoCancelAction(
            checkConferma,
            alertDialogCheckConferma,
            viewModel,
            navController
        )
    }
    // Passed as the floating button handler; a click on that button does nothing.
    val appuntamentoCancelActionReset: () -> Unit = {
    }
    // Top bar actions in order: Done runs validation and save, the help icon raises the guide
    // dialog, and the apps icon clears the selected appointment and calls onClickBack without the
    // confirmation that back and cancel may show.
    val actions = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.Done,
            onClickAction = {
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
            onClickAction = {
                alertDialogHelp.value = true
            }
        ),
        ActionsTopAppBar(
            icon = Icons.Default.Apps,
            onClickAction = {
                viewModel.appuntamentoSelezionato = AppuntamentoModel()

                onClickBack()
            }
        )
    )

    // The content swaps between the spinner and the form on showLoading; the form rebuilds its
    // dropdown labels from the snapshot lists each time it recomposes.
    ScaffoldComponent(
        state = scaffoldState,
        text = title,
        backVisible = true,
        onClickFloatingButton = appuntamentoCancelActionReset,
        onClickBack = appuntamentoCancelActionConfirm,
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

    // Only the positive button is visible; both it and a tap outside simply lower the flag.
    if (alertDialogHelp.value == true) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_inserisciappuntamento_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickButtonPositive = {
                alertDialogHelp.value = false
            },
            onClickButtonNegative = {},
            onClickOutside = {
                alertDialogHelp.value = false
            }
        )
    }

    // Yes clears the selected appointment and returns to "calendario" just like the direct leave
    // path; No and a tap outside close the dialog and keep the form with its data.
    if (alertDialogCheckConferma.value == true) {
        AlertDialogComponent(
            title = stringResource(R.string.annulla),
            text = stringResource(R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(R.string.si),
            buttonNegativeText = stringResource(R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickButtonPositive = {
                alertDialogCheckConferma.value = false

                viewModel.appuntamentoSelezionato = AppuntamentoModel()

                if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
            },
            onClickButtonNegative = {
                alertDialogCheckConferma.value = false
            },
            onClickOutside = {
                alertDialogCheckConferma.value = false
            }
        )
    }
}

// Asks for confirmation when needed; otherwise clears the selected appointment and goes back to the calendar.
private fun appuntamentoBackAction(
    isConfirmed: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    viewModel: MainViewModel,
    navController: NavController
) {
    // isConfirmed carries the check_conferme preference; true only raises the dialog flag, and
    // leaving then waits for the dialog's Yes button.
    if (isConfirmed) {
        alertDialogCheckConferma.value = true
    } else {
        viewModel.appuntamentoSelezionato = AppuntamentoModel()
        // popBackStack returns false when no "calendario" entry is on the back stack; navigate
        // then pushes it, so the user reaches the calendar either way.
        if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
    }
}

/**
 * Behaves exactly like appuntamentoBackAction: the same flag decides between asking and
 * leaving.
 */
private fun appuntamentoCancelAction(
    isConfirmed: Boolean,
    alertDialogCheckConferma: MutableState<Boolean>,
    viewModel: MainViewModel,
    navController: NavController
) {
    // Reached from the scaffold's back arrow, while appuntamentoBackAction serves the system back
    // key.
    if (isConfirmed) {
        alertDialogCheckConferma.value = true
    } else {
        viewModel.appuntamentoSelezionato = AppuntamentoModel()
        if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
    }
}

// Runs the form checks with the current list of entries.
private fun appuntamentoSaveAction(
    navController: NavController,
    coroutineScope: CoroutineScope,
    context: Context,
    scaffoldState: ScaffoldState,
    controller: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    indexParamsRadioButtonsClienti: MutableIntState,
    dipendenteDropDownSelezionato: MutableState<String>,
    cabineDropDownSelezionato: MutableState<String>,
    clienteDropDownSelezionato: MutableState<ClienteModel>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: List<AppuntamentoItemModel>
) {
    // Called from the Done action. controlli chooses between the existing-client, new-client and
    // edit paths from the file-level mode and the client radio index, and it reports its own
    // errors through snackbars.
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
        listaVoci
    )
}

/**
 * Rebuilds the label lists for the dropdowns on every recomposition, then lays out date and time,
 * client choice, employee, cabin, notes, colour, service category, service, price and duration.
 * Each field writes straight into view model state or into MutableStates the screen owns, so
 * controlli reads the latest values without any extra gathering step.
 */
@Composable
private fun ContentPageAppuntamentoOperazioni(
    context: Context,
    viewModel: MainViewModel,
    indexParamsRadioButtonsClienti: MutableIntState,
    indexParamsRadioButtonsServizi: MutableState<String>,
    listaClienti: SnapshotStateList<ClienteModel>,
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    listaDipendenti: SnapshotStateList<DipendenteModel>,
    listaCabine: SnapshotStateList<CabinaModel>,
    keyboardController: SoftwareKeyboardController?,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    servizioDropDownSelezionato: MutableState<String>,
    dipendenteDropDownSelezionato: MutableState<String>,
    clienteDropDownSelezionato: MutableState<ClienteModel>,
    cabinaDropDownSelezionato: MutableState<String>,
    listaServizi: List<AppuntamentoItemModel>,
    fragmentActivity: FragmentActivity,
    coloreSelezionato: MutableState<String>
) {
    // Plain lists rebuilt on every pass. For clients only the first element is used, as the
    // default selection; for employees, cabins and services the whole list is also the dropdown's
    // item list.
    val listaNomeCliente = ArrayList<String>()
    val listaNomeDipendente = ArrayList<String>()
    val listaNomeCabina = ArrayList<String>()
    val listaNomeAppuntamento = ArrayList<String>()

    // CLIENTI
    val nomeCliente = clienteDropDownSelezionato.value.nome
    // A chosen client is placed before "---" so it becomes the dropdown's first label; a client
    // "X" with surname "Y" gives ["X Y", "---", then every client's label].
    if (!nomeCliente.isNullOrEmpty()) {
        listaNomeCliente.add(clienteDropDownSelezionato.value.nome + " " + clienteDropDownSelezionato.value.cognome)
    }

    listaNomeCliente.add("---")
    listaClienti.forEach {
        listaNomeCliente.add(it.nome + " " + it.cognome)
    }

    // DIPENDENTI
    if (dipendenteDropDownSelezionato.value.isNotEmpty()) {
        // The saved or picked label goes first; it also stays in the full list below, so it can
        // appear twice.
        listaNomeDipendente.add(dipendenteDropDownSelezionato.value)
    }
    listaNomeDipendente.add("---")
    listaDipendenti.forEach {
        listaNomeDipendente.add(it.nomeDipendente + " " + it.cognomeDipendente)
    }

    // CABINE
    if (cabinaDropDownSelezionato.value.isNotEmpty()) {
        listaNomeCabina.add(cabinaDropDownSelezionato.value)
    }

    listaNomeCabina.add("---")
    listaCabine.forEach {
        // A null cabin name is listed as an empty string.
        listaNomeCabina.add(it.nome_cabina ?: "")
    }

    // SERVIZI
    if (servizioDropDownSelezionato.value.isNotEmpty()) {
        listaNomeAppuntamento.add(servizioDropDownSelezionato.value)
    }

    listaNomeAppuntamento.add("---")
    // The catalogue follows the category code, and an unknown code falls back to treatments. Names
    // are forced non-null with !!, so a null name in the chosen catalogue throws during
    // composition.
    when (indexParamsRadioButtonsServizi.value) {
        "TR" -> {
            listaTrattamenti.forEach {
                listaNomeAppuntamento.add(it.nome_trattamento!!)
            }
        }

        "P" -> {
            listaProdotti.forEach {
                listaNomeAppuntamento.add(it.nome_prodotto!!)
            }
        }

        "PR" -> {
            listaPromozioni.forEach {
                listaNomeAppuntamento.add(it.nome_promozione!!)
            }
        }

        else -> {
            listaTrattamenti.forEach {
                listaNomeAppuntamento.add(it.nome_trattamento!!)
            }
        }
    }

    // Coloured header band drawn behind the scrolling form.
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )
    // The whole form scrolls as one column.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, margin_normal, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.Center) {
                    // Date and time go straight into the view model; controlli only checks that
                    // they are non-empty, not their format.
                    CalendarFieldWithDatePickerDialogComponent(
                        value = viewModel.dataappuntamento,
                        label = stringResource(id = R.string.data),
                        modifier = Modifier.padding(margin_small),
                        onDateSelected = {
                            viewModel.dataappuntamento.value = it
                        }
                    )
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.Center) {
                    TimeFieldWithTimePickerDialogComponent(
                        value = viewModel.oraappuntamento,
                        label = stringResource(id = R.string.ora),
                        modifier = Modifier.padding(margin_small),
                        onTimeSelected = {
                            viewModel.oraappuntamento.value = it
                        }
                    )
                }
            }

            // The existing/new client choice exists only outside EDIT; in EDIT the index is
            // already 1 and cannot be switched.
            if (mode != "EDIT") {
                val radioOptions = listOf(
                    stringResource(id = R.string.vecchiocliente),
                    stringResource(id = R.string.nuovocliente)
                )
                // Visual selection remembered only while this content stays composed;
                // indexParamsRadioButtonsClienti is the value the rest of the code reads, and both
                // start on the first option.
                val (selectedClienteOption, onOptionSelected) = remember {
                    mutableStateOf(
                        radioOptions[0]
                    )
                }
                Row(
                    modifier = Modifier
                        .selectableGroup()
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp)
                ) {
                    radioOptions.forEachIndexed { index, text ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.5f), contentAlignment = Alignment.Center
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A click updates both the visual selection and the shared index:
                                // index 0 is the existing-client option and 1 the new-client
                                // option.
                                RadioButton(
                                    selected = (text == selectedClienteOption),
                                    onClick = {
                                        onOptionSelected(text)
                                        indexParamsRadioButtonsClienti.intValue = index
                                    },
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = color_blue,
                                        unselectedColor = MaterialTheme.colorScheme.primary
                                    )
                                )
                                TextViewSmallComponent(
                                    text = text
                                )
                            }
                        }
                    }
                }
            }

            if (indexParamsRadioButtonsClienti.intValue == 0) { // CLIENTE GIA' PRESENTE
                // CLIENTE
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Column {
                            // Items here are the ClienteModel objects rather than labels, hence
                            // the Any type; a pick other than "---" is cast back to ClienteModel.
                            // The default selection is the first label built above, which is "---"
                            // when no client is chosen.
                            DropDownWithSearchDialogComponent<Any>(
                                items = listaClienti,
                                itemSelected = if (listaNomeCliente.size > 0) mutableStateOf(listaNomeCliente.toList()[0]) else mutableStateOf("---"),
                                label = stringResource(id = R.string.clienti),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(margin_small),
                                onClickItem = {
                                    clienteDropDownSelezionato.value =
                                        if (it == "---") ClienteModel() else it as ClienteModel
                                }
                            )
                        }
                    }
                }
            } else {
                // The hint row appears only outside EDIT; in EDIT the same fields show the stored
                // client, disabled.
                if (mode != "EDIT") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .padding(margin_normal, 0.dp, margin_normal, 0.dp)) {
                            TextViewSmallComponent(stringResource(R.string.nuovo_inserimento))
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        // Editable only outside EDIT; the values typed here are the ones controlli
                        // uses to create the new client.
                        InputTextComponent(
                            state = viewModel.nomeclienteappuntamento,
                            label = stringResource(id = R.string.nome),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small), enabled = (mode != "EDIT")
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        InputTextComponent(
                            state = viewModel.cognomeclienteappuntamento,
                            label = stringResource(id = R.string.cognome),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small),
                            enabled = (mode != "EDIT")
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        // Phone keyboard only; controlli requires a non-empty value for a new
                        // client but does not check its format.
                        InputTextComponent(
                            state = viewModel.cellulareclienteappuntamento,
                            label = stringResource(id = R.string.cellulare),
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small),
                            enabled = (mode != "EDIT")
                        )
                    }

                    // Empty half-width box that keeps the phone field at half the row width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                    }
                }
            }

            // DIPENDENTI
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // Picking "---" clears the employee to ""; any other pick stores the
                        // label, "name surname" as built above, and that label is what controlli
                        // saves in dipendente_appuntamento.
                        DropDownWithSearchDialogComponent(
                            items = listaNomeDipendente.toList(),
                            itemSelected = if (listaNomeDipendente.size > 0) mutableStateOf(listaNomeDipendente.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.dipendenti),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onClickItem = {
                                dipendenteDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                            }
                        )
                    }
                }
            }

            // CABINE
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // Same scheme as employees, storing the cabin name string that controlli
                        // saves in cabina_appuntamento.
                        DropDownWithSearchDialogComponent(
                            items = listaNomeCabina.toList(),
                            itemSelected = if (listaNomeCabina.size > 0) mutableStateOf(listaNomeCabina.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.cabine),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onClickItem = {
                                cabinaDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                            }
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Notes are optional; controlli saves them as typed and never checks them.
                    InputTextComponent(
                        state = viewModel.noteappuntamento,
                        label = stringResource(id = R.string.note),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_large, margin_medium, margin_large, margin_medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.TopStart) {
                    TextViewMediumComponent(stringResource(R.string.colore))
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.TopEnd) {
                    // Maps the stored colour name to a theme colour; any other value, such as "",
                    // paints the circle white.
                    val coloreAppuntamento = when (viewModel.coloreappuntamento.value) {
                        "ORANGE" -> color_orange
                        "PURPLE" -> color_purple
                        "RED" -> color_red
                        "BLUE" -> color_blue
                        "GREEN" -> color_green
                        else -> Color.White
                    }
                    Box(
                        modifier = Modifier
                            .size(icon_size_large)
                            .background(
                                color = coloreAppuntamento,
                                shape = CircleShape
                            )
                            .clickable {
                                // Opens a classic Android dialog; its OK button writes the new
                                // colour name into the view model field that this circle reads.
                                selectColor(
                                    context,
                                    fragmentActivity,
                                    viewModel,
                                    coloreSelezionato
                                )
                            }
                    )
                }
            }

            // Order matters: selectServizio maps index 0 to "TR", 1 to "PR" and 2 to "P", and the
            // initial selection below uses the same mapping.
            val radioOptions = listOf(
                stringResource(id = R.string.trattamenti),
                stringResource(id = R.string.promozioni),
                stringResource(id = R.string.prodotti)
            )

            // la tipologia iniziale segue il servizio già selezionato
            val (selectedServizioOption, onServizioOptionSelected) = remember {
                mutableStateOf(
                    if (servizioDropDownSelezionato.value.isNotEmpty()) {
                        // With a service already chosen, as in EDIT, the saved code picks the
                        // option; "PR" selects index 1 and "P" index 2. With no service, the first
                        // option is shown.
                        when (indexParamsRadioButtonsServizi.value) {
                            "TR" -> radioOptions[0]
                            "PR" -> radioOptions[1]
                            "P" -> radioOptions[2]
                            else -> radioOptions[0]
                        }
                    } else {
                        radioOptions[0]
                    }
                )
            }
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp)
            ) {
                radioOptions.forEachIndexed { index, text ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.33f), contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Changing category clears price and duration, since any values there
                            // came from the previous catalogue.
                            RadioButton(
                                selected = (text == selectedServizioOption),
                                onClick = {
                                    selectServizio(onServizioOptionSelected, text, index, viewModel, indexParamsRadioButtonsServizi)
                                    viewModel.prezzoappuntamento.value = ""
                                    viewModel.durataappuntamento.value = ""
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = color_blue,
                                    unselectedColor = MaterialTheme.colorScheme.primary
                                )
                            )
                            TextViewSmallComponent(
                                text = text
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // The default label is the current service or "---". A pick fills price
                        // and duration from the first catalogue entry whose name matches ignoring
                        // case; if nothing matches, both fields keep their previous values.
                        DropDownWithSearchDialogComponent(
                            items = listaNomeAppuntamento.toList(),
                            itemSelected = if (listaNomeAppuntamento.size > 0) mutableStateOf(listaNomeAppuntamento.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.servizi),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onClickItem = {
                                servizioDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                                // prezzo e durata del servizio scelto
                                if (servizioDropDownSelezionato.value.isNotEmpty()) {
                                    when (indexParamsRadioButtonsServizi.value) {
                                        "TR" -> {
                                            // A treatment whose price and duration print as 30.0
                                            // and 45 fills the fields with "30.0" and "45"; both
                                            // stay editable below.
                                            val trovati = listaTrattamenti.filter { trattamento ->
                                                trattamento.nome_trattamento.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_trattamento.toString()
                                                viewModel.durataappuntamento.value = trovati[0].durata_trattamento.toString()
                                            }
                                        }

                                        "PR" -> {
                                            val trovati = listaPromozioni.filter { promozione ->
                                                promozione.nome_promozione.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                // Promotions and products carry no duration in this
                                                // lookup, so it is cleared and must be typed by
                                                // hand.
                                                viewModel.prezzoappuntamento.value = trovati[0].nuovo_prezzo_promozione.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }

                                        "P" -> {
                                            val trovati = listaProdotti.filter { prodotto ->
                                                prodotto.nome_prodotto.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_prodotto.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }

                                        else -> {
                                            // Fallback for an unexpected code: it searches
                                            // treatments like "TR" but clears the duration instead
                                            // of filling it.
                                            val trovati = listaTrattamenti.filter { trattamento ->
                                                trattamento.nome_trattamento.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_trattamento.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }
                                    }
                                } else {
                                    // Picking "---" empties both price and duration.
                                    viewModel.prezzoappuntamento.value = ""
                                    viewModel.durataappuntamento.value = ""
                                }
                            }
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Decimal keyboard only; the text is stored as typed and passed through
                    // CommonMethod.calcolaDecimali at save time.
                    InputTextComponent(
                        state = viewModel.prezzoappuntamento,
                        label = stringResource(id = R.string.prezzo),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Minutes as typed; saved unchanged as durata_appuntamento.
                    InputTextComponent(
                        state = viewModel.durataappuntamento,
                        label = stringResource(id = R.string.durataminuti),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }
        }
    }
}

// Maps the selected service radio button index to its category code
private fun selectServizio(
    onOptionSelectedServizi: (String) -> Unit,
    selectionOption: String,
    index: Int,
    mainViewModel: MainViewModel,
    indexParamsRadioButtonsServizi: MutableState<String>
) {
    // The radio's visual state changes first, then the code; an index outside 0..2 keeps "TR".
    onOptionSelectedServizi(selectionOption)
    var categoria: String
    categoria = "TR"
    when (index) {
        0 -> categoria = "TR"
        1 -> categoria = "PR"
        2 -> categoria = "P"
    }
    // Writing both keeps the saved category in the view model and the catalogue shown in the
    // service dropdown in step.
    mainViewModel.categoriaappuntamento.value = categoria
    indexParamsRadioButtonsServizi.value = categoria
}

/**
 * Shows a dialog inflated from the colori_dialog layout with five radio buttons, pre-checking the
 * one that matches the current colour, or blue otherwise. Nothing changes until OK; the negative
 * button and a cancel only close the dialog.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalComposeUiApi::class)
private fun selectColor(
    context: Context,
    activity: FragmentActivity,
    mainViewModel: MainViewModel,
    coloreSelezionato: MutableState<String>
) {
    val builder = AlertDialog.Builder(context)
    val inflater = activity.layoutInflater
    val v: View = inflater.inflate(R.layout.colori_dialog, null, false)
    val editEventBlu: RadioButton = v.findViewById(R.id.edit_event_blue)
    val editEventGreen: RadioButton = v.findViewById(R.id.edit_event_green)
    val editEventPurple: RadioButton = v.findViewById(R.id.edit_event_purple)
    val editEventOrange: RadioButton = v.findViewById(R.id.edit_event_orange)
    val editEventRed: RadioButton = v.findViewById(R.id.edit_event_red)
    // Blue is checked first as the default; the when below then checks the button for the stored
    // colour.
    editEventBlu.isChecked = true
    when (mainViewModel.coloreappuntamento.value) {
        Enums.Colors.BLUE.toString() -> editEventBlu.isChecked = true
        Enums.Colors.GREEN.toString() -> editEventGreen.isChecked =
            true
        Enums.Colors.PURPLE.toString() -> editEventPurple.isChecked =
            true
        Enums.Colors.ORANGE.toString() -> editEventOrange.isChecked =
            true
        Enums.Colors.RED.toString() -> editEventRed.isChecked =
            true

        else -> {
            editEventBlu.isChecked = true
        }
    }

    builder.setOnCancelListener { }
    builder.setView(v)

    // On OK the first checked button in the order blue, green, purple, orange, red decides the
    // stored name; with none checked the value comes from Enums.Priority.WHITE.
    val dlg: AlertDialog = builder.setPositiveButton(
        context.getString(R.string.ok),
        DialogInterface.OnClickListener { dialog, _ ->
            mainViewModel.coloreappuntamento.value = if (editEventBlu.isChecked)
                Enums.Colors.BLUE.toString()
            else if (editEventGreen.isChecked)
                Enums.Colors.GREEN.toString()
            else if (editEventPurple.isChecked)
                Enums.Colors.PURPLE.toString()
            else if (editEventOrange.isChecked)
                Enums.Colors.ORANGE.toString()
            else if (editEventRed.isChecked)
                Enums.Colors.RED.toString()
            else
                Enums.Priority.WHITE.toString()
            // Mirrors the choice into the screen-owned state as well.
            coloreSelezionato.value = mainViewModel.coloreappuntamento.value
            dialog.dismiss()
        }).setNegativeButton(
        context.getString(R.string.annulla)
    ) { dialog, _ ->
        dialog.dismiss()
    }
        .create()
    dlg.show()
}


/**
 * Checks one service entry and appends it to listaVoci. The checks form an else-if chain, so only
 * the first problem is reported: missing service, then price, then duration. On success the entry
 * gets a random UUID and the current category code, and the three inputs are cleared for the next
 * entry.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun controlliBottoneAggiungi(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    mainViewModel: MainViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    indexParamsRadioButtonsServizi: MutableState<String>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: MutableList<AppuntamentoItemModel>
) {
    keyboardController?.hide()
    val prezzoAngebotet = mainViewModel.prezzoappuntamento.value
    val durataAngebotet = mainViewModel.durataappuntamento.value
    var servizioAngebotet = servizioDropDownSelezionato.value
    // An empty selection becomes "---" so the single check below covers both forms of "nothing
    // chosen".
    if (servizioAngebotet.isEmpty()) {
        servizioAngebotet = "---"
    }
    if (servizioAngebotet == "---" || servizioAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.sceglielemento)
            )
        }
    } else if (prezzoAngebotet == "" || prezzoAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.errorePrezzo)
            )
        }
    } else if (durataAngebotet == "" || durataAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.erroreDurata)
            )
        }
    } else {
        // Constructor order used here: id, duration, service, price, category code.
        val id = UUID.randomUUID().toString()
        val appuntamentoato = AppuntamentoItemModel(
            id,
            durataAngebotet,
            servizioAngebotet,
            prezzoAngebotet,
            indexParamsRadioButtonsServizi.value
        )
        listaVoci.add(
            appuntamentoato
        )
        mainViewModel.prezzoappuntamento.value = ""
        mainViewModel.durataappuntamento.value = ""
        servizioDropDownSelezionato.value = ""
    }
}

// valida i campi e salva l'appuntamento (nuovo o modificato) su Firestore
private fun controlli(
    navController: NavController,
    coroutineScope: CoroutineScope,
    context: Context,
    scaffoldState: ScaffoldState,
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    indexParamsRadioButtonsClienti: MutableIntState,
    dipendenteDropDownSelezionato: MutableState<String>,
    cabinaDropDownSelezionato: MutableState<String>,
    clienteDropDownSelezionato: MutableState<ClienteModel>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: List<AppuntamentoItemModel>
) {
    keyboardController?.hide()
    // Only the exact value "NEW" takes the create branches; any other value, including null, takes
    // the edit branch at the end.
    if (mode.equals("NEW")) {
        // Index 0 saves against the client picked in the dropdown; any other index creates a new
        // client first.
        if (indexParamsRadioButtonsClienti.intValue == 0) {
            // appuntamento per il cliente scelto nel menu a tendina
            val data = viewModel.dataappuntamento.value as String
            // The "as String" casts rely on the LaunchedEffect having put a string in every field;
            // a null value would throw here.
            val ora = viewModel.oraappuntamento.value as String
            val note = viewModel.noteappuntamento.value as String
            // The dropdown already stores "" for "---", so this mapping and the check below treat
            // both forms as no selection.
            val servizio = if (servizioDropDownSelezionato.value == "---") "" else servizioDropDownSelezionato.value
            val prezzo = viewModel.prezzoappuntamento.value as String
            val durata = viewModel.durataappuntamento.value as String
            val categoria = viewModel.categoriaappuntamento.value as String
            val colore = viewModel.coloreappuntamento.value as String
            val dipendente = if (dipendenteDropDownSelezionato.value == "---") "" else dipendenteDropDownSelezionato.value
            val cabina = if (cabinaDropDownSelezionato.value == "---") "" else cabinaDropDownSelezionato.value
            // Every check runs and each failure launches its own snackbar, so several messages can
            // queue; errore only records that at least one check failed.
            var errore = false
            // A client counts as chosen only when its id_cliente is non-empty; the empty
            // ClienteModel stored for "---" fails here.
            if (clienteDropDownSelezionato.value.id_cliente.isNullOrEmpty()) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nomevuoto))
                }
                errore = true
            }
            if (data == "" || data.equals(null)) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.datavuota))
                }
                errore = true
            }
            if (ora == "" || ora.equals(null)) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.oravuota))
                }
                errore = true
            }
            if (servizio == "---" || servizio.isEmpty()) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.sceglielemento))
                }
                errore = true
            }
            if (!errore) {
                showLoading.value = true
                // A fresh model with a new UUID, so each successful save in NEW creates a separate
                // document.
                appuntamento = AppuntamentoModel()
                appuntamento!!.id_appuntamento = UUID.randomUUID().toString()
                appuntamento!!.id_cliente_esterno_appuntamento = clienteDropDownSelezionato.value.id_cliente
                appuntamento!!.nome_appuntamento = clienteDropDownSelezionato.value.nome
                appuntamento!!.cognome_appuntamento = clienteDropDownSelezionato.value.cognome
                appuntamento!!.cellulare_appuntamento = clienteDropDownSelezionato.value.cellulare
                appuntamento!!.data_appuntamento = data
                appuntamento!!.ora_appuntamento = ora
                appuntamento!!.trattamento_appuntamento = servizio
                // Price is the only value passed through a conversion before saving; the others
                // are stored as typed.
                appuntamento!!.prezzo_appuntamento = CommonMethod.calcolaDecimali(prezzo)
                appuntamento!!.durata_appuntamento = durata
                appuntamento!!.categoria_appuntamento = categoria
                appuntamento!!.note_appuntamento = note
                appuntamento!!.dipendente_appuntamento = dipendente
                appuntamento!!.cabina_appuntamento = cabina
                appuntamento!!.colore_appuntamento = colore
                // Seconds since the epoch as a string: 12345678 ms becomes "12345".
                val timestamp = (System.currentTimeMillis() / 1000).toString()
                appuntamento!!.timestamp_appuntamento = timestamp
                // Writes to utenti/{uid}/appuntamenti/{id}, which needs a signed-in user because
                // the uid is forced non-null. Both listeners run later on completion, so loading
                // stays on until then, and only success leaves for the calendar.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("appuntamenti")
                    .document(appuntamento?.id_appuntamento!!)
                    .set(appuntamento!!)
                    .addOnSuccessListener {
                        showLoading.value = false
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.salvato))
                        }
                        if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
                    }
                    .addOnFailureListener {
                        showLoading.value = false
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.controllato))
                        }
                    }
            }
        } else {
            // appuntamento con un nuovo cliente, che viene salvato prima dell'appuntamento
            val nome = viewModel.nomeclienteappuntamento.value as String
            val cognome = viewModel.cognomeclienteappuntamento.value as String
            val cellulare = viewModel.cellulareclienteappuntamento.value as String
            val data = viewModel.dataappuntamento.value as String
            val ora = viewModel.oraappuntamento.value as String
            val note = viewModel.noteappuntamento.value as String
            val servizio = if (servizioDropDownSelezionato.value == "---") "" else servizioDropDownSelezionato.value
            val prezzo = viewModel.prezzoappuntamento.value as String
            val durata = viewModel.durataappuntamento.value as String
            val categoria = viewModel.categoriaappuntamento.value as String
            val colore = viewModel.coloreappuntamento.value as String
            val dipendente = if (dipendenteDropDownSelezionato.value == "---") "" else dipendenteDropDownSelezionato.value
            val cabina = if (cabinaDropDownSelezionato.value == "---") "" else cabinaDropDownSelezionato.value
            var errore: Boolean
            // The name, surname and phone checks are nested, so only the first missing one of the
            // three is reported; date, time and service are then checked separately and can add
            // more messages.
            if (nome != "" && !nome.equals(null)) {
                if (cognome != "" && !cognome.equals(null)) {
                    if (cellulare != "" && !cellulare.equals(null)) {
                        errore = false
                    } else {
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.cellvuoto))
                        }
                        errore = true
                    }
                } else {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.cognomevuoto))
                    }
                    errore = true
                }
            } else {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nomevuoto))
                }
                errore = true
            }
            if (data == "" || data.equals(null)) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.datavuota))
                }
                errore = true
            }
            if (ora == "" || ora.equals(null)) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.oravuota))
                }
                errore = true
            }
            if (servizio == "---" || servizio.isEmpty()) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.sceglielemento))
                }
                errore = true
            }
            if (!errore) {
                showLoading.value = true
                val timestampCliente = (System.currentTimeMillis() / 1000).toString()
                // The new client gets only name, surname and phone; every other text field is
                // blank, sesso is "NOTHING" and imageUri is null.
                val cliente = ClienteModel()
                cliente.id_cliente = UUID.randomUUID().toString()
                cliente.nome = nome
                cliente.cognome = cognome
                cliente.sesso = "NOTHING"
                cliente.professione = ""
                cliente.data_nasc = ""
                cliente.nazione_nasc = ""
                cliente.luogo_nasc = ""
                cliente.indirizzo = ""
                cliente.numero = ""
                cliente.cap = ""
                cliente.citta = ""
                cliente.provincia = ""
                cliente.telefono = ""
                cliente.cellulare = cellulare
                cliente.cellulare2 = ""
                cliente.note = ""
                cliente.codice_cliente = ""
                cliente.tessera_fidelity = ""
                cliente.timestamp_inserimento = timestampCliente
                cliente.imageUri = null
                // This write has no listeners, and the appointment write below starts immediately
                // without waiting for it; the appointment links to the client through
                // cliente.id_cliente.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("clienti")
                    .document(cliente.id_cliente!!)
                    .set(cliente)
                appuntamento = AppuntamentoModel()
                appuntamento!!.id_appuntamento = UUID.randomUUID().toString()
                appuntamento!!.id_cliente_esterno_appuntamento = cliente.id_cliente
                appuntamento!!.nome_appuntamento = cliente.nome
                appuntamento!!.cognome_appuntamento = cliente.cognome
                appuntamento!!.cellulare_appuntamento = cliente.cellulare
                appuntamento!!.data_appuntamento = data
                appuntamento!!.ora_appuntamento = ora
                appuntamento!!.trattamento_appuntamento = servizio
                appuntamento!!.prezzo_appuntamento = CommonMethod.calcolaDecimali(prezzo)
                appuntamento!!.durata_appuntamento = durata
                appuntamento!!.categoria_appuntamento = categoria
                appuntamento!!.note_appuntamento = note
                appuntamento!!.dipendente_appuntamento = dipendente
                appuntamento!!.cabina_appuntamento = cabina
                appuntamento!!.colore_appuntamento = colore
                val timestamp = (System.currentTimeMillis() / 1000).toString()
                appuntamento!!.timestamp_appuntamento = timestamp
                // Same target path and completion handling as the existing-client branch.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("appuntamenti")
                    .document(appuntamento?.id_appuntamento!!)
                    .set(appuntamento!!)
                    .addOnSuccessListener {
                        showLoading.value = false
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.salvato))
                        }
                        if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
                    }
                    .addOnFailureListener {
                        showLoading.value = false
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.controllato))
                        }
                    }
            }
        }
    } else {
        // modifica di un appuntamento esistente
        val data = viewModel.dataappuntamento.value as String
        val ora = viewModel.oraappuntamento.value as String
        val note = viewModel.noteappuntamento.value as String
        val colore = viewModel.coloreappuntamento.value as String
        val servizio = if (servizioDropDownSelezionato.value == "---") "" else servizioDropDownSelezionato.value
        val prezzo = viewModel.prezzoappuntamento.value as String
        val durata = viewModel.durataappuntamento.value as String
        val categoria = viewModel.categoriaappuntamento.value as String
        val dipendente = if (dipendenteDropDownSelezionato.value == "---") "" else dipendenteDropDownSelezionato.value
        val cabina = if (cabinaDropDownSelezionato.value == "---") "" else cabinaDropDownSelezionato.value
        // The edit path checks date, time and service only; client fields are not checked because
        // they come from the stored appointment.
        var errore: Boolean
        if (data != "" && !data.equals(null)) {
            errore = false
        } else {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.datavuota))
            }
            errore = true
        }
        if (ora == "" || ora.equals(null)) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.oravuota))
            }
            errore = true
        }
        if (servizio == "---" || servizio.isEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.sceglielemento))
            }
            errore = true
        }
        // Needs appuntamento to be non-null; in EDIT it is the view model's selected appointment,
        // set by the screen on each composition.
        if (!errore) {
            showLoading.value = true
            // The id and client fields are kept as loaded, so set() on the same id replaces the
            // existing document; timestamp_appuntamento keeps its loaded value.
            appuntamento!!.id_appuntamento = appuntamento!!.id_appuntamento
            appuntamento!!.id_cliente_esterno_appuntamento = appuntamento!!.id_cliente_esterno_appuntamento
            appuntamento!!.nome_appuntamento = appuntamento!!.nome_appuntamento
            appuntamento!!.cognome_appuntamento = appuntamento!!.cognome_appuntamento
            appuntamento!!.cellulare_appuntamento = appuntamento!!.cellulare_appuntamento
            appuntamento!!.data_appuntamento = data
            appuntamento!!.ora_appuntamento = ora
            appuntamento!!.trattamento_appuntamento = servizio
            appuntamento!!.prezzo_appuntamento = CommonMethod.calcolaDecimali(prezzo)
            appuntamento!!.durata_appuntamento = durata
            appuntamento!!.categoria_appuntamento = categoria
            appuntamento!!.note_appuntamento = note
            appuntamento!!.dipendente_appuntamento = dipendente
            appuntamento!!.cabina_appuntamento = cabina
            appuntamento!!.colore_appuntamento = colore
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("appuntamenti")
                .document(appuntamento?.id_appuntamento!!)
                .set(appuntamento!!)
                .addOnSuccessListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.salvato))
                    }
                    if (!navController.popBackStack("calendario", false)) navController.navigate("calendario")
                }
                .addOnFailureListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.controllato))
                    }
                }
        }
    }
}

/**
 * Builds the screen with real FirebaseAuth and FirebaseFirestore instances, a default viewModel()
 * and a newly constructed FragmentActivity, with onClickBack doing nothing.
 */
@Preview
@Composable
fun AppuntamentoOperazioniScreenPreview() {
    EBeautyTheme {
        AppuntamentoOperazioniScreen(
            rememberNavController(), LocalContext.current, rememberScaffoldState(),
            rememberCoroutineScope(), FirebaseAuth.getInstance(), FirebaseFirestore.getInstance(),
            viewModel(),
            fragmentActivity = FragmentActivity(),
            onClickBack = {}
        )
    }
}
