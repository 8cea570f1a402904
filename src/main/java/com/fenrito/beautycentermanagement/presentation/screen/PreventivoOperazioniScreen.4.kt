/*
 * Shows the form for creating or editing a quote and saves it to Firestore under the signed-in
 * user's document. The composable copies client, employee and treatment lists from the view model
 * into remembered lists and clears the quote fields held in the view model once. For an existing
 * quote it loads the document, fills the view model and picks the matching client. The SALVA
 * button calls controlli, which reads the form values back from the view model, validates them and
 * writes the quote. Both functions share the file-level mode and preventivo, so the composable
 * must set them before controlli runs.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the argIsNew value from the latest composition. controlli reads it to choose between
 * creating a quote and updating the loaded one; a null value compares unequal to "NEW".
 */
private var mode: String? = null
/**
 * Working quote shared by both functions: the composable resets it or replaces it with the loaded
 * document, and controlli fills it and writes it. Being top-level, it outlives any one screen
 * instance.
 */
private var preventivo: PreventivoModel? = PreventivoModel()

@Composable
fun PreventivoOperazioniScreen(navController: NavController,
                               viewModel: MainViewModel,
                               argRecoveryText: String,
                               argIDpreventivo: String,
                               argIsNew: String) {

    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val auth = FirebaseAuth.getInstance()
    val db = FirebaseFirestore.getInstance()
    // The pattern gives day/month/year with two-digit day and month, so today is shown in the same
    // form as the stored dates.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val cal = Calendar.getInstance()

    val today = sdf.format(cal.time)
    // A new quote starts on today's date; otherwise the date passed as argRecoveryText is shown
    // until the Firestore load replaces it.
    val currentDate = if(argIsNew == "NEW") remember { mutableStateOf(today) }
    else remember { mutableStateOf(argRecoveryText) }

    val nome = remember { mutableStateOf("") }
    // These three are view-model state objects rather than remembered locals, so their values
    // persist beyond this screen.
    val cognome = viewModel.cognomeDialogProgrammaNuovoAppuntamento
    val cellularePreventivo = viewModel.cellulareDialogProgrammaNuovoAppuntamento
    val notePreventivo = remember { mutableStateOf("") }
    val nomePreventivo = viewModel.titoloDialogProgrammaNuovoAppuntamento

    // Starts at -1 (no choice). The load sets 0 when the quote's client is found and 1 when it is
    // not. controlli treats any value other than 0, including -1, as the occasional-client case.
    val indexParamsRadioButtonsClientiPreventivo = remember { mutableIntStateOf(-1)}
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()

    // These price states go to the form, but controlli takes the prices from the view-model fields
    // instead.
    var prezzoTotalePreventivo = remember { mutableStateOf("") }
    val isPrezzoTotaleScontatoPreventivo = remember { mutableStateOf(false) }
    var prezzoTotaleScontatoPreventivo = remember { mutableStateOf("") }

    val image: Painter = painterResource(id = R.drawable.baseline_person_search_24)
    // The delegated value is a plain mutable list, so adding to it does not by itself cause
    // recomposition.
    val listListaClientePreventivo by remember { mutableStateOf(mutableListOf<ClienteModel>()) }
    val listListaDipendentePreventivo by remember { mutableStateOf(mutableListOf<DipendenteModel>()) }

    val listaVoci = remember { mutableStateListOf<PreventivoItemModel>() }

    // remember runs addAll only on the first composition, so later changes to the view-model item
    // list are not copied into listaVoci.
    viewModel.listavociPreventivo.value.let { remember { listaVoci.addAll(viewModel.listavociPreventivo.value) } }
    // Each dropdown list starts with one empty-string entry.
    val listaClienteDropDownPreventivo = remember { mutableStateListOf("")}
    val listaClientiPreventivo = remember {mutableStateListOf<ClienteModel>()  }
    val listaVociDropDown = remember { mutableStateListOf("")}

    val clienteDropDownSelezionato = remember {
        mutableStateOf(
            ClienteModel()
        )
    }

    // Runs on every recomposition and adds only clients not already contained (by equals), so
    // repeated passes add no duplicates while new view-model entries still appear.
    viewModel.listaClientiFirebase.value.let {
        for (element in it) {
            if (element !in listaClientiPreventivo) listaClientiPreventivo.add(
                element
            )
        }
    }
    // Dropdown entries are treatment titles converted to text, deduplicated by string value.
    viewModel.listavociTrattamenti.value.let {
        for (element in it) {
            if (element.title_trattamento.toString() !in listaVociDropDown) listaVociDropDown.add(element.title_trattamento.toString())
        }
    }

    val dipendenteDropDownSelezionato = remember { mutableStateOf("") }
    // Set on every composition so controlli sees the mode of the screen currently shown.
    mode = argIsNew
    val listaDipendentiDropDownPreventivo = remember { mutableStateListOf("")}

    // Same deduplicating copy as for clients, into the employee list given to the form.
    viewModel.listaDipendentiFirebase.value.let {
        for (element in it) {
            if (element !in listListaDipendentePreventivo) listListaDipendentePreventivo.add(
                element
            )
        }
    }



    var showInfoIcon by remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }

    // The Unit key makes this run once when the screen enters composition. It clears the quote
    // fields in the view model and seeds the date with currentDate.
    LaunchedEffect(Unit) {
        viewModel.nomeclientepreventivo.value = ""
        viewModel.cognomeclientepreventivo.value = ""
        viewModel.cellulareclientepreventivo.value = ""
        viewModel.datapreventivo.value = currentDate.value
        viewModel.notepreventivo.value = ""
        viewModel.prezzototalepreventivo.value = ""
        viewModel.prezzototalescontatopreventivo.value = ""
        viewModel.appuntamentofidelitypreventivo.value = false
        viewModel.isscontatopreventivo.value = false
    }

    val res = context.resources



    // This branch is chosen on argRecoveryText, not argIsNew. It appends a blank client, whose sex
    // is the dash string resource, to the view model's client list unless one is already there, and
    // resets the shared quote and the date.
    if (argRecoveryText == "NEW") {
        // Two clients count as the blank one when both id_cliente and nome are empty. The client
        // copy above has already run in this composition, so the blank client reaches
        // listaClientiPreventivo only on a later recomposition.
        viewModel.listaClientiFirebase.value.let {
            if (it.none { c -> c.id_cliente == "" && c.nome == "" }) it.add(
                ClienteModel(
                    id_cliente = "",
                    nome = "",
                    cognome = "",
                    cellulare = "",
                    professione = "",
                    data_nasc = "",
                    nazione_nasc = "",
                    luogo_nasc = "",
                    indirizzo = "",
                    numero = "",
                    cap = "",
                    citta = "",
                    provincia = "",
                    telefono = "",
                    numero2 = "",
                    note = "",
                    codice_cliente = "",
                    tessera_fidelity = "",
                    sesso = res.getString(R.string.trattinoparecchio),
                    timestamp_inserimento = "",
                    is_cliente = true,
                    is_bday = false
                )
            )
        }
        // A fresh model is needed because the file-level quote could still hold a document loaded
        // by an earlier screen instance.
        preventivo = PreventivoModel()
        // Clears the fidelity info icon that a previously loaded quote may have turned on.
        showInfoIcon = false
        currentDate.value = today
    } else {

        // Only the edit path intercepts back. Pressing back shows the confirmation dialog instead
        // of leaving; in the new-quote path back behaves normally.
        val showDialog = remember { mutableStateOf(false) }
        BackHandler() {
            showDialog.value = true
        }

        if (showDialog.value) {
            CustomBackScreenDialog(showDialog = showDialog, navController = navController)
        }

        // Path is utenti/{uid}/preventivi/{argIDpreventivo}. The !! on currentUser requires a
        // signed-in user and throws otherwise.
        val preventivoSnapshot =
            db.collection("utenti")
                .document(auth.currentUser?.uid!!)
                .collection("preventivi")
                .document(argIDpreventivo)
                .get()

        preventivoSnapshot
            .addOnSuccessListener { result ->
                preventivo = result?.toObject(PreventivoModel::class.java)!!
                val dataPreventivo = result.toObject(PreventivoModel::class.java)!!.data_preventivo
                // The client name, surname, phone, notes, title, scontato and date fields are read
                // with !!, so each must be present in the stored document.
                viewModel.nomeclientedialogprogrammanuovoappuntamento.value = result.toObject(PreventivoModel::class.java)!!.nome_cliente_preventivo!!
                viewModel.cognomeclientedialogprogrammanuovoappuntamento.value = result.toObject(PreventivoModel::class.java)!!.cognome_cliente_preventivo!!
                viewModel.cellulareclientedialogprogrammanuovoappuntamento.value = result.toObject(PreventivoModel::class.java)!!.cellulare_cliente_preventivo!!
                val notePreventivo = result.toObject(PreventivoModel::class.java)!!.note_preventivo
                viewModel.notepreventivo.value = notePreventivo!!
                val nomePreventivo = result.toObject(PreventivoModel::class.java)!!.nome_preventivo
                viewModel.nomepreventivo.value = nomePreventivo!!
                // The prices and the employee are stored as text; a null field becomes the string
                // "null".
                viewModel.prezzototalepreventivo.value = result.toObject(PreventivoModel::class.java)!!.prezzo_totale_preventivo.toString()
                viewModel.prezzototalescontatopreventivo.value = result.toObject(PreventivoModel::class.java)!!.prezzo_totale_scontato_preventivo.toString()
                viewModel.dipendentepreventivo.value = result.toObject(PreventivoModel::class.java)!!.dipendente_preventivo.toString()

                val scontato  = result.toObject(PreventivoModel::class.java)!!.scontato
                viewModel.isscontatopreventivo.value = scontato!!

                // The stored date carries a prefix before the first '#', and only the text after
                // it is shown. For "A#B", indexOf gives 1 and substring(2) yields "B". Without
                // '#', indexOf is -1 and substring(0) keeps the whole string.
                val indexDataList = dataPreventivo!!.indexOf("#")
                val finalDataText = dataPreventivo.substring(indexDataList + 1)
                currentDate.value = finalDataText

                // A client matches only if both its name and its id equal the quote's client name
                // and external client id.
                val cliente =  listaClientiPreventivo.filter { it.nome == result.toObject(PreventivoModel::class.java)!!.nome_cliente_preventivo }
                    .filter { it.id_cliente == result.toObject(PreventivoModel::class.java)!!.id_cliente_esterno_preventivo }

                // If no client matches, a blank model is selected, whose empty id_cliente would
                // fail the registered-client check in controlli.
                clienteDropDownSelezionato.value = cliente.firstOrNull() ?: ClienteModel()
                // When no client matched, firstOrNull() is null and its text is "null", so the
                // icon stays hidden. Only a matched client whose card field is exactly "NO" turns
                // on the icon and the fidelity flag.
                if(cliente.firstOrNull()?.tessera_fidelity.toString() == "NO") {
                    showInfoIcon = true
                    viewModel.appuntamentofidelitypreventivo.value  = true
                }

                // A quote whose client is not in the list reopens in occasional-client mode (1);
                // otherwise the registered-client option (0) is selected.
                if (cliente.isEmpty()) {
                    indexParamsRadioButtonsClientiPreventivo.intValue = 1
                } else {
                    indexParamsRadioButtonsClientiPreventivo.intValue = 0
                }
            }

    }

    // Both values are the defaults of a freshly built ClienteModel, not of any selected client.
    val textCliente = ClienteModel().is_cliente
    val textClienteOcc = ClienteModel().is_occasionale

    var horizontalAlignment = CenterHorizontally
    var textAlign = TextAlign.Center
    var textTieNewPreventivo = ""
    // The form composable takes the mutable states built above, so its edits land in those states
    // and in the view model. The null appointment and client and the empty callbacks mean no extra
    // handling is passed in from here.
    ProgrammaNuovoAppuntamentoScreen(scrollState = scrollState,
        viewModel = viewModel,
        context = context,
        scaffoldState = scaffoldState,
        keyboardController = keyboardController,
        coroutineScope = coroutineScope,
        nomeClienteInput = nome,
        cognomeClienteInput = cognome,
        cellulareClienteInput = cellularePreventivo,
        textTitolo = nomePreventivo,
        dipendenteDropDownSelezionato = dipendenteDropDownSelezionato,
        clienteDropDownSelezionato = clienteDropDownSelezionato,
        dipendenteDropDownMenuPreventivo = listaDipendentiDropDownPreventivo,
        clientiDropDownPreventivo = listaClienteDropDownPreventivo,
        indexParamsRadioButtonsClienti = indexParamsRadioButtonsClientiPreventivo,
        listListaCliente = listListaClientePreventivo,
        listListaDipendente = listListaDipendentePreventivo,
        image = image,
        listaVoci = listaVoci,
        textNote = notePreventivo,
        listaVociDropDown = listaVociDropDown,
        prezzoTotale = prezzoTotalePreventivo,
        isPrezzoTotaleScontato = isPrezzoTotaleScontatoPreventivo,
        prezzoTotaleScontato = prezzoTotaleScontatoPreventivo,
        textCliente = textCliente,
        textClienteOcc = textClienteOcc,
        textTieNewAppuntamento = textTieNewPreventivo,
        horizontalAlignment = horizontalAlignment,
        textAlign = textAlign,
        showCheckIcon = false,
        isClicked = false,
        appuntamento = null,
        cliente = null,
        showLoading = showLoading,
        listaClientiPreventivo = listaClientiPreventivo,
        showInfoIcon = showInfoIcon,
        onNameTextChange =  {},
        onCognomeTextChange = {},
        onTelefonoTextChange = {},
        onPhotoClick = {})

    // The Box fills the screen, so the top bar is laid out over the form drawn before it.
    Box(modifier = Modifier
        .fillMaxSize()
        .border(1.dp, Color.Transparent)) {
        // The save action receives the same state objects the form edits, so it sees the current
        // radio choice, the selected client and employee, and the item list.
        ProgrammaNuovoAppuntamentoTopBar(navController = navController,  textTieBtn = "SALVA", dialogTitle = "", progressBarTitle = "", onClick = {
            controlli(navController, coroutineScope, context, scaffoldState, keyboardController, showLoading,
                viewModel, db, auth, indexParamsRadioButtonsClientiPreventivo, dipendenteDropDownSelezionato,
                clienteDropDownSelezionato, listaVoci)
        })
    }
}

// Validates the quote form and saves the quote (and, for an occasional client, the new client) to Firestore.
private fun controlli(navController: NavController,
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
                      clienteDropDownSelezionato: MutableState<ClienteModel>,
                      listaVoci: List<PreventivoItemModel>) {
    // Values are read from the view model at click time. This includes the client fields that an
    // occasional client types in.
    keyboardController?.hide()
    val nomeClientePreventivo = viewModel.nomeclientepreventivo.value
    val cognomeClientePreventivo = viewModel.cognomeclientepreventivo.value
    val cellularePreventivo = viewModel.cellulareclientepreventivo.value
    val dataPreventivo = viewModel.datapreventivo.value
    val titoloPreventivo = viewModel.nomepreventivo.value

    // With no items, the total is forced to "0" regardless of the view-model field.
    val prezzoTotalePreventivo = if(listaVoci.isNotEmpty())
        CommonMethod.calcolaDecimali(viewModel.prezzototalepreventivo.value.toString())
    else CommonMethod.calcolaDecimali("0")

    // The discounted total is kept only when there are items and the discount flag is set. In any
    // other case it is "0".
    val prezzoTotaleScontatoPreventivo = if(listaVoci.isNotEmpty() && viewModel.isscontatopreventivo.value) {
        val value = viewModel.prezzototalescontatopreventivo.value.toString()
        CommonMethod.calcolaDecimali(value)
    } else CommonMethod.calcolaDecimali("0")


    val notePreventivo = viewModel.notepreventivo.value
    // Copies the items into a new ArrayList, so the saved quote does not hold the Compose state
    // list itself.
    var listaVociAppuntamento = arrayListOf<PreventivoItemModel>()
    listaVoci.forEach { item -> listaVociAppuntamento.add(item) }

    // "---" stands for no employee and is saved as an empty string.
    var dipendenteDropDownMenuPreventivo =  if(dipendenteDropDownSelezionato.value == "---") ""
    else dipendenteDropDownSelezionato.value

    // The client checks form an else-if chain, so at most one snackbar comes from them; the
    // title/date chain can add one more. showSnackbar queues messages, so two errors appear one
    // after the other.
    var isErrore = false
    if(indexParamsRadioButtonsClienti.intValue !=0) {
        // cliente occasionale: verifico che nome, cognome e cellulare non siano vuoti
        if (nomeClientePreventivo.isNullOrEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.nomevuoto)
                )

            }
            isErrore = true
        } else if (cognomeClientePreventivo.isNullOrEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cognomevuoto)
                )

            }
            isErrore = true
        } else if (cellularePreventivo.isNullOrEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cellvuoto)
                )

            }
            isErrore = true
        }
    } else {
        // The blank placeholder client has an empty id, so selecting it, or finding no client on
        // load, fails here with the empty-name message.
        if (clienteDropDownSelezionato.value.id_cliente.isNullOrEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.nomevuoto)
                )

            }
            isErrore = true
        }
    }

    // verifico che il titolo non sia vuoto
    if (titoloPreventivo.isNullOrEmpty()) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.errore_nome_preventivo)
            )

        }
        isErrore = true
    }
    else if (dataPreventivo.isNullOrEmpty()) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.datavuota)
            )

        }
        isErrore = true
    }
    // Nothing is written unless every check passed. showLoading is turned off again only in the
    // write's success or failure listener.
    if(!isErrore) {

        showLoading.value = true
        // The comparison is case-sensitive, so only exactly "NEW" creates a quote; any other mode
        // updates the quote held in preventivo.
        if(mode.equals("NEW", false)) {
            preventivo = PreventivoModel()
            // A random UUID becomes both the quote id and its document id.
            preventivo!!.id_preventivo = UUID.randomUUID().toString()
            if(indexParamsRadioButtonsClienti.intValue == 0 ) {
                preventivo!!.id_cliente_esterno_preventivo = clienteDropDownSelezionato.value.id_cliente
                preventivo!!.nome_cliente_preventivo = clienteDropDownSelezionato.value.nome
                preventivo!!.cognome_cliente_preventivo = clienteDropDownSelezionato.value.cognome
                preventivo!!.cellulare_cliente_preventivo = clienteDropDownSelezionato.value.cellulare
            } else {
                // An occasional client gets its own random id, which links the quote to the client
                // document written below.
                preventivo!!.id_cliente_esterno_preventivo = UUID.randomUUID().toString()
                preventivo!!.nome_cliente_preventivo = nomeClientePreventivo
                preventivo!!.cognome_cliente_preventivo = cognomeClientePreventivo
                preventivo!!.cellulare_cliente_preventivo= cellularePreventivo
                // Seconds since the epoch as text; for example 12345678 ms gives "12345".
                val timestampInserimento = (System.currentTimeMillis()/1000).toString()
                val nuovoCliente = ClienteModel(
                    id_cliente = preventivo!!.id_cliente_esterno_preventivo,
                    nome = preventivo!!.nome_cliente_preventivo,
                    cognome = preventivo!!.cognome_cliente_preventivo,
                    cellulare = preventivo!!.cellulare_cliente_preventivo,
                    sesso = "NOTHING",
                    professione = "",
                    data_nasc ="",
                    nazione_nasc = "",
                    luogo_nasc = "",
                    indirizzo = "",
                    numero = "",
                    cap = "",
                    citta = "",
                    provincia = "",
                    telefono = "",
                    cellulare2 = "",
                    note = "",
                    codice_cliente = "",
                    tessera_fidelity = "",
                    timestamp_inserimento = timestampInserimento,
                    imageUri = null
                )

                // This write has no listeners, so the quote save below goes ahead whether or not
                // the client write succeeds.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("clienti")
                    .document(nuovoCliente.id_cliente!!)
                    .set(nuovoCliente)

            }
            preventivo!!.data_preventivo = dataPreventivo
            preventivo!!.nome_preventivo = titoloPreventivo
            // Both totals pass through calcolaDecimali again, on values it already produced above.
            preventivo!!.prezzo_totale_preventivo = CommonMethod.calcolaDecimali(prezzoTotalePreventivo)
            preventivo!!.prezzo_totale_scontato_preventivo = CommonMethod.calcolaDecimali(prezzoTotaleScontatoPreventivo)
            preventivo!!.note_preventivo = notePreventivo
            preventivo!!.dipendente_preventivo = dipendenteDropDownMenuPreventivo
            preventivo!!.lista_voci_preventivo = listaVociAppuntamento
            preventivo!!.scontato = viewModel.isscontatopreventivo.value
            var timestampAppuntamento = (System.currentTimeMillis()/1000).toString()
            // Inside this branch mode is "NEW", so the creation timestamp is always set for a new
            // quote.
            if(mode.equals("NEW", false)) {
                preventivo!!.timestamp_preventivo = timestampAppuntamento
            }
            // set replaces the whole document at the quote id. On success the loader is hidden, a
            // snackbar is queued and the app navigates to the "preventivi" route.
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("preventivi")
                .document(preventivo?.id_preventivo!!)
                .set(preventivo!!)
                .addOnSuccessListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.success_preventivo_nuovo)
                        )
                    }
                    navController.navigate("preventivi")

                }
                .addOnFailureListener {
                    // On failure the user stays on the form with the entered data, so SALVA can be
                    // pressed again.
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.errore_preventivo_salvataggio)
                        )

                    }
                }

        } else {
            // These self-assignments keep the id and client fields loaded from Firestore. The
            // client radio choice and the typed client fields are not applied to an existing
            // quote.
            preventivo!!.id_preventivo = preventivo!!.id_preventivo
            preventivo!!.id_cliente_esterno_preventivo = preventivo!!.id_cliente_esterno_preventivo
            preventivo!!.nome_cliente_preventivo = preventivo!!.nome_cliente_preventivo
            preventivo!!.cognome_cliente_preventivo = preventivo!!.cognome_cliente_preventivo
            preventivo!!.cellulare_cliente_preventivo= preventivo!!.cellulare_cliente_preventivo
            // The update relies on the load listener having stored the document in preventivo.
            // Until it runs, preventivo still holds whatever earlier instance was assigned.
            preventivo!!.data_preventivo = dataPreventivo
            preventivo!!.nome_preventivo = titoloPreventivo
            preventivo!!.prezzo_totale_preventivo = CommonMethod.calcolaDecimali(prezzoTotalePreventivo)
            preventivo!!.prezzo_totale_scontato_preventivo = CommonMethod.calcolaDecimali(prezzoTotaleScontatoPreventivo)
            preventivo!!.note_preventivo = notePreventivo
            preventivo!!.dipendente_preventivo = dipendenteDropDownMenuPreventivo
            preventivo!!.lista_voci_preventivo = listaVociAppuntamento
            preventivo!!.scontato = viewModel.isscontatopreventivo.value
            var timestampAppuntamento = (System.currentTimeMillis()/1000).toString()
            // mode is not "NEW" in this branch, so this is never taken and the stored creation
            // timestamp is written back unchanged.
            if(mode.equals("NEW", false)) {
                preventivo!!.timestamp_preventivo = timestampAppuntamento
            }
            // The write overwrites the same document it was loaded from, keyed by the loaded
            // id_preventivo.
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("preventivi")
                .document(preventivo?.id_preventivo!!)
                .set(preventivo!!)
                .addOnSuccessListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.success_preventivo_esistente)
                        )
                    }
                    // As in the create path, the app returns to the quote list only after a
                    // successful write.
                    navController.navigate("preventivi")

                }
                .addOnFailureListener {
                    // A failed update keeps the user on the form with the error snackbar and the
                    // loader hidden.
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.errore_salvataggio_esistente)
                        )

                    }
                }
        }
    }
}
