/*
 * Builds a Compose form for creating or editing an appointment, picking its behaviour from a
 * "mode" value and an AppuntamentoModel that the previous back-stack entry left in its
 * savedStateHandle. In both modes it loads the signed-in user's clients from Firestore into
 * listaClienti and mapperClienti. In edit mode it also copies the appointment's fields into the
 * form once that load succeeds. Field values live in saveable states stored inside MainViewModel,
 * and dropdown and radio selections live in local saveable states. On confirm, all of these states
 * go to controlli. A root-view layout listener hides the bottom navigation bar while the soft
 * keyboard is open.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top-level, so this one value is shared by every instance of this screen and outlives any
 * composition; it is overwritten from the back stack at the start of every composition.
 */
private var mode: String? = null
/**
 * Shared top-level holder for the appointment being edited; the EDIT success callback reads it
 * later, so it must still hold the passed appointment when the Firestore query returns.
 */
private var appuntamento: AppuntamentoModel? = AppuntamentoModel()

/**
 * Entry point of the screen: the Firebase handles and context are passed through to the toolbar,
 * fields and controlli, while the client query goes through viewModel.database and
 * viewModel.firebaseAuth.
 */
@Composable
fun AppuntamentoOperazioniScreen(
    navController: NavController,
    context: Context,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: StorageReference,
    viewModel: MainViewModel
) {
    // The caller must put "mode" into its own savedStateHandle before navigating here; if there is
    // no previous entry or the key is missing, mode is null and neither the NEW nor the EDIT
    // branch runs.
    mode = navController.previousBackStackEntry?.savedStateHandle?.get("mode")
    appuntamento = AppuntamentoModel()
    // Same source as mode; in NEW mode the caller may leave this key unset, and the appointment
    // then stays null.
    appuntamento = navController.previousBackStackEntry?.savedStateHandle?.get("appuntamento")
    // scaffoldState and coroutineScope are handed to every field and to controlli, so they can all
    // share this Scaffold.
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Null when no keyboard controller is available; every use below goes through ?. or is passed
    // on as nullable.
    val keyboardController = LocalSoftwareKeyboardController.current

    // variabili per la conservazione di stato dei campi in caso di rotazione dello schermo
    viewModel.dataappuntamento.value = rememberSaveable { mutableStateOf("") }
    // Each viewModel field holds the remembered MutableState itself, not a String. Every later
    // read casts .value back to MutableState<String>, so these assignments must run before the
    // text fields and the EDIT callback use them. rememberSaveable returns the same instance on
    // each recomposition, so re-running these lines does not reset the text.
    viewModel.oraappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.durataappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.prezzoappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.categoriaappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.coloreappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.noteappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.nomeclienteappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.cognomeclienteappuntamento.value = rememberSaveable { mutableStateOf("") }
    viewModel.cellulareclienteappuntamento.value = rememberSaveable { mutableStateOf("") }

    // stati salvati per la animazione a scomparsa dei campi di inserimento di un nuovo cliente in un nuovo appuntamento
    val statoRadioButton = rememberSaveable { mutableStateOf<Int?>(0) }
    // Saved like statoRadioButton, so after a configuration change it keeps the chosen option;
    // controlli reads 0 as "client from the dropdown".
    val indexParamsRadioButtonsClienti = rememberSaveable { mutableIntStateOf(0) }

    // stato salvato di caricamento progress bar
    val showLoading = rememberSaveable { mutableStateOf(false) }

    // stati salvati per le voci pre-caricate su ogni dropdown box
    val clienteDropDownSelezionato = rememberSaveable { mutableStateOf(ClienteModel(nome = "---", cognome = "")) }
    // "---" is the starting value for each dropdown and matches the placeholder entry put at the
    // head of listaClienti.
    val servizioDropDownSelezionato = rememberSaveable { mutableStateOf("---") }
    val dipendenteDropDownSelezionato = rememberSaveable { mutableStateOf("---") }
    val cabinaDropDownSelezionato = rememberSaveable { mutableStateOf("---") }

    // stato salvato per nascondere la navbar quando la tastiera è aperta
    val isKeyboardOpen = rememberSaveable { mutableStateOf(false) }

    // stato salvato di allineamento in base alla proprietà textAlign scelta in utilitiestesto
    val scelta = rememberSaveable { mutableStateOf(TextAlign.Left) }

    // The list order fixes the index that the radio buttons in ItemLista work with. The third
    // value of each entry is a fixed tag, while the label comes from string resources and can
    // change with the locale.
    val listaVoci = listOf(
        AppuntamentoItemModel(R.drawable.addcliente,stringResource(R.string.nuovocliente),"NUOVO CLIENTE"),
        AppuntamentoItemModel(R.drawable.iconapersona,stringResource(R.string.clienteesistente),"CERCA CLIENTE")
    )

    // listener per sapere quando la tastiera è aperta
    val rootView = LocalView.current.rootView
    // Keyed on rootView, so the listener is registered once per view and re-registered only if the
    // root view changes.
    DisposableEffect(rootView) {
        val listener = OnGlobalLayoutListener {
            // The keyboard counts as open when the missing height is more than 15% of
            // screenHeight. For example, with screenHeight 2000 and rootView.height 1400, the gap
            // is 600 > 300, so it is open; with a height of 1900 the gap is 100 and it is closed.
            val keypadHeight = screenHeight - rootView.height
            val newKeyboardHeight = (keypadHeight > screenHeight * 0.15)
            isKeyboardOpen.value = newKeyboardHeight
        }
        // The global layout listener fires on every layout pass of the window, so the state
        // follows the keyboard as it opens and closes.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            // Removing the listener on dispose stops it from writing into isKeyboardOpen after the
            // screen has left the composition.
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // mode is read again on every composition, but LaunchedEffect(Unit) starts its block only once
    // for each time the composable enters the composition, so recompositions do not repeat the
    // query.
    if (mode == "NEW") {
        LaunchedEffect(Unit) {
            // A one-shot read of utenti/{uid}/clienti. It needs a signed-in user, because
            // currentUser!! throws when there is none. Only a successful result touches the lists,
            // so a failed query leaves them as they were.
            viewModel.database
                .collection("utenti")
                .document(viewModel.firebaseAuth.currentUser!!.uid)
                .collection("clienti")
                .get()
                .addOnSuccessListener { clienti ->
                    mapperClienti.clear()
                    // Both collections are emptied before refilling, so entering the screen again
                    // does not duplicate clients.
                    listaClienti.clear()
                    for (document in clienti) {
                        val cliente = ClienteModel()
                        // Each field uses a safe cast: a missing key gives null, but a stored
                        // value that is not a String throws ClassCastException inside the
                        // callback.
                        cliente.id_cliente = document.data["id_cliente"] as String?
                        cliente.nome = document.data["nome"] as String?
                        cliente.cognome = document.data["cognome"] as String?
                        cliente.sesso = document.data["sesso"] as String?
                        cliente.professione = document.data["professione"] as String?
                        cliente.data_nasc = document.data["data_nasc"] as String?
                        cliente.nazione_nasc = document.data["nazione_nasc"] as String?
                        cliente.luogo_nasc = document.data["luogo_nasc"] as String?
                        cliente.indirizzo = document.data["indirizzo"] as String?
                        cliente.numero = document.data["numero"] as String?
                        cliente.cap = document.data["cap"] as String?
                        cliente.citta = document.data["citta"] as String?
                        cliente.provincia = document.data["provincia"] as String?
                        cliente.telefono = document.data["telefono"] as String?
                        cliente.cellulare = document.data["cellulare"] as String?
                        cliente.cellulare2 = document.data["cellulare2"] as String?
                        cliente.note = document.data["note"] as String?
                        cliente.codice_cliente = document.data["codice_cliente"] as String?
                        cliente.tessera_fidelity = document.data["tessera_fidelity"] as String?
                        cliente.timestamp_inserimento = document.data["timestamp_inserimento"] as String?
                        cliente.imageUri = document.data["imageUri"] as String?
                        listaClienti.add(cliente)
                    }
                    // sortBy puts clients with a null nome first and compares names
                    // case-sensitively, so "Zeno" sorts before "anna".
                    listaClienti.sortBy { it.nome }
                    // Keyed by id_cliente; if two documents share an id, the later one in the
                    // sorted list replaces the earlier one in the map.
                    for (c in listaClienti) mapperClienti[c.id_cliente] = c
                    // The placeholder is added after the map is built, so it sits at index 0 of
                    // the list but cannot be found by id.
                    listaClienti.add(0, ClienteModel(nome = "---", cognome = ""))
                }
        }
    } else if (mode == "EDIT") {
        // After a configuration change the composable enters the composition again, so this effect
        // runs again and its callback overwrites the restored field values with the stored
        // appointment's values.
        LaunchedEffect(Unit) {
            // The appointment's values are copied into the form only inside this success callback;
            // if the client query fails, the edit form keeps its empty or restored values.
            viewModel.database
                .collection("utenti")
                .document(viewModel.firebaseAuth.currentUser!!.uid)
                .collection("clienti")
                .get()
                .addOnSuccessListener { clienti ->
                    mapperClienti.clear()
                    listaClienti.clear()
                    for (document in clienti) {
                        val cliente = ClienteModel()
                        cliente.id_cliente = document.data["id_cliente"] as String?
                        cliente.nome = document.data["nome"] as String?
                        cliente.cognome = document.data["cognome"] as String?
                        cliente.sesso = document.data["sesso"] as String?
                        cliente.professione = document.data["professione"] as String?
                        cliente.data_nasc = document.data["data_nasc"] as String?
                        cliente.nazione_nasc = document.data["nazione_nasc"] as String?
                        cliente.luogo_nasc = document.data["luogo_nasc"] as String?
                        cliente.indirizzo = document.data["indirizzo"] as String?
                        cliente.numero = document.data["numero"] as String?
                        cliente.cap = document.data["cap"] as String?
                        cliente.citta = document.data["citta"] as String?
                        cliente.provincia = document.data["provincia"] as String?
                        cliente.telefono = document.data["telefono"] as String?
                        cliente.cellulare = document.data["cellulare"] as String?
                        cliente.cellulare2 = document.data["cellulare2"] as String?
                        cliente.note = document.data["note"] as String?
                        cliente.codice_cliente = document.data["codice_cliente"] as String?
                        cliente.tessera_fidelity = document.data["tessera_fidelity"] as String?
                        cliente.timestamp_inserimento = document.data["timestamp_inserimento"] as String?
                        cliente.imageUri = document.data["imageUri"] as String?
                        listaClienti.add(cliente)
                    }
                    // Same loading steps as in NEW mode, except that no "---" placeholder is
                    // inserted at the head of the list here.
                    listaClienti.sortBy { it.nome }
                    // The map must be filled before the lookup just below, which finds the
                    // appointment's client by id_cliente_esterno_appuntamento.
                    for (c in listaClienti) mapperClienti[c.id_cliente] = c
                    // If the appointment's client is not among the loaded clients, the dropdown
                    // keeps its current selection.
                    mapperClienti[appuntamento?.id_cliente_esterno_appuntamento]?.let { clienteDropDownSelezionato.value = it }
                    (viewModel.dataappuntamento.value as MutableState<String>).value = appuntamento?.data_appuntamento?.toString() ?: ""
                    (viewModel.oraappuntamento.value as MutableState<String>).value = appuntamento?.ora_appuntamento?.toString() ?: ""
                    (viewModel.durataappuntamento.value as MutableState<String>).value = appuntamento?.durata_appuntamento?.toString() ?: ""
                    (viewModel.prezzoappuntamento.value as MutableState<String>).value = appuntamento?.prezzo_appuntamento.toString()
                    // These selections are passed to the dropdowns as statoGiaSelezionato, so the
                    // dropdowns show the stored service, employee and cabin once the callback has
                    // run.
                    servizioDropDownSelezionato.value = appuntamento?.trattamento_appuntamento.toString()
                    dipendenteDropDownSelezionato.value = appuntamento?.dipendente_appuntamento.toString()
                    cabinaDropDownSelezionato.value = appuntamento?.cabina_appuntamento.toString()
                    (viewModel.noteappuntamento.value as MutableState<String>).value = appuntamento?.note_appuntamento?.toString() ?: ""
                    (viewModel.categoriaappuntamento.value as MutableState<String>).value = appuntamento?.categoria_appuntamento?.toString() ?: ""
                    (viewModel.coloreappuntamento.value as MutableState<String>).value = appuntamento?.colore_appuntamento?.toString() ?: ""
                }
        }
        // Runs on every composition in EDIT mode. ItemLista is shown only in NEW mode, and the
        // 75.dp bottom padding needs mode "NEW" with a value of 0, so null keeps the smaller
        // padding.
        statoRadioButton.value = null
    }

    // systemBarsPadding keeps the content clear of the status and navigation bars.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        scaffoldState = scaffoldState,
        bottomBar = {
            if (!isKeyboardOpen.value) {
                // Shown only while isKeyboardOpen is false, which is set by the layout listener
                // above.
                BottomNavigationComponent(navController = navController)
            }
        }
    ) {
        it
        // Tapping any empty area of the card hides the soft keyboard, since the whole card is
        // clickable.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(3.dp)
                .clickable {
                    keyboardController?.hide()
                },
            backgroundColor = ridatoWhite,
            border = BorderStroke(1.5.dp, brush = Brush.verticalGradient(listOf(BlueStart, BlueEnd))),
            elevation = 5.dp,
            shape = RoundedCornerShape(15.dp)
        ) {
            // The Box lets the progress overlay at its end draw on top of the form Column.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Any mode other than "NEW", including null, gets the edit title.
                    ToolbarComponent(navController = navController,
                        context = context,
                        icontoolbar = painterResource(R.drawable.addappuntamento),
                        titoloschermotoolbar = if (mode == "NEW") stringResource(R.string.addappuntamento) else stringResource(R.string.volo_modificaappuntamento),
                        destinazione = stringResource(R.string.calendario),
                        viewModel = viewModel,
                        scelta = scelta,
                        vieneDa = "menu",
                        firebaseFirestore = firebaseFirestore,
                        firebaseAuth = firebaseAuth,
                        firebaseStorage = firebaseStorage
                    )

                    // The extra 75.dp at the bottom appears only in NEW mode when statoRadioButton
                    // is 0; everything else gets 5.dp. verticalScroll lets the long form scroll
                    // when the keyboard shrinks the space.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = 3.dp, end = 3.dp, top = 5.dp,
                                bottom = if (mode == "NEW" && statoRadioButton.value == 0) 75.dp else 5.dp
                            )
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.SpaceAround,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // ItemLista receives the radio and dropdown states and writes the client
                        // choice into them; controlli later reads the same state objects.
                        if (mode == "NEW") {
                            ItemLista(
                                listaVoci = listaVoci,
                                statoRadioButton = statoRadioButton,
                                indexParamsRadioButtonsClienti = indexParamsRadioButtonsClienti,
                                dipendenteDropDownSelezionato = dipendenteDropDownSelezionato,
                                cabinaDropDownSelezionato = cabinaDropDownSelezionato,
                                clienteDropDownSelezionato = clienteDropDownSelezionato,
                                servizioDropDownSelezionato = servizioDropDownSelezionato,
                                viewModel = viewModel,
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState
                            )
                        }

                        // Heading for the appointment section of the form.
                        Text(
                            text = stringResource(id = R.string.appuntamento_pertrattamento),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF9C27B0)
                        )

                        // Fixed 5.dp gap between the heading and the fields.
                        Spacer(modifier = Modifier
                            .height(5.dp)
                            .background(Color.White))

                        // Holds all appointment fields; each one writes straight into a state that
                        // controlli receives.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(3.dp),
                            verticalArrangement = Arrangement.SpaceAround,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The chosen text goes into servizioDropDownSelezionato, which
                            // survives rotation. The indexParams state comes from a plain remember
                            // and starts again at 0 after a configuration change.
                            ListaMenuBoxDropDown(
                                loadTextString = { servizioDropDownSelezionato.value = it },
                                box = "2",
                                statoGiaSelezionato = servizioDropDownSelezionato.value,
                                indexParams = remember { mutableIntStateOf(0) },
                                utilities = Texts().getPrezzari()
                            )

                            // Optional numeric field of at most 9 characters; it edits the state
                            // stored in viewModel.prezzoappuntamento directly.
                            CampoTestoEditLimitato(
                                labelField = R.string.prezzo,
                                textField = viewModel.prezzoappuntamento.value as MutableState<String>,
                                doveViene = 12,
                                maxCaratteri = 9,
                                readOnly = false,
                                enabledOrNot = true,
                                painterResource = painterResource(id = R.drawable.prezzo),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next
                                ),
                                ismultilinea = 1,
                                isOptionalField = true,
                                context = context,
                                isPassword = "no",
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState,
                            )

                            // Optional numeric field of at most 3 characters, bound to
                            // viewModel.durataappuntamento.
                            CampoTestoEditLimitato(
                                labelField = R.string.durata_hint,
                                textField = viewModel.durataappuntamento.value as MutableState<String>,
                                doveViene = 13,
                                maxCaratteri = 3,
                                readOnly = false,
                                enabledOrNot = true,
                                painterResource = painterResource(id = R.drawable.durata),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next
                                ),
                                ismultilinea = 1,
                                isOptionalField = true,
                                context = context,
                                isPassword = "no",
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState,
                            )

                            // The picked date is written into the state held by
                            // viewModel.dataappuntamento, which the EDIT callback also fills.
                            CampoDataOra(icon = painterResource(R.drawable.date),
                                testoaltro = viewModel.dataappuntamento.value as MutableState<String>,
                                context = context,
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState
                            )

                            // The picked time is written into the state held by
                            // viewModel.oraappuntamento.
                            CampoOra(icon = painterResource(R.drawable.ora),
                                testopensiero = viewModel.oraappuntamento.value as MutableState<String>,
                                context = context,
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState
                            )

                            // Same pattern as the service dropdown, with the selection kept in
                            // dipendenteDropDownSelezionato.
                            ListaMenuBoxDropDown(
                                loadTextString = { dipendenteDropDownSelezionato.value = it },
                                box = "3",
                                statoGiaSelezionato = dipendenteDropDownSelezionato.value,
                                indexParams = remember { mutableIntStateOf(0) },
                                utilities = Texts().getDipendenti()
                            )

                            // Same pattern, with the selection kept in cabinaDropDownSelezionato.
                            ListaMenuBoxDropDown(
                                loadTextString = { cabinaDropDownSelezionato.value = it },
                                box = "4",
                                statoGiaSelezionato = cabinaDropDownSelezionato.value,
                                indexParams = remember { mutableIntStateOf(0) },
                                utilities = Texts().getCabine()
                            )

                            // Unlike the other dropdowns, this one reads and writes the
                            // viewModel's colour state directly instead of a local saveable state.
                            ListaMenuBoxDropDown(
                                loadTextString = { (viewModel.coloreappuntamento.value as MutableState<String>).value = it },
                                box = "5",
                                statoGiaSelezionato = (viewModel.coloreappuntamento.value as MutableState<String>).value,
                                indexParams = remember { mutableIntStateOf(0) },
                                utilities = Texts().getColori()
                            )

                            // Free-text category with ismultilinea 0, bound to
                            // viewModel.categoriaappuntamento.
                            CampoTestoEdit(
                                labelField = R.string.categoria,
                                textField = viewModel.categoriaappuntamento.value as MutableState<String>,
                                doveViene = 14,
                                readOnly = false,
                                enabledOrNot = true,
                                painterResource = painterResource(id = R.drawable.iconacomune),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Default
                                ),
                                ismultilinea = 0,
                                isOptionalField = true,
                                context = context,
                                isPassword = "no",
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState
                            )

                            // Notes field with ismultilinea 1, bound to
                            // viewModel.noteappuntamento.
                            CampoTestoEdit(
                                labelField = R.string.note,
                                textField = viewModel.noteappuntamento.value as MutableState<String>,
                                doveViene = 15,
                                readOnly = false,
                                enabledOrNot = true,
                                painterResource = painterResource(id = R.drawable.iconacomune),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Default
                                ),
                                ismultilinea = 1,
                                isOptionalField = true,
                                context = context,
                                isPassword = "no",
                                coroutineScope = coroutineScope,
                                scaffoldState = scaffoldState
                            )
                        }

                        // Fixed 5.dp gap between the fields and the confirm button.
                        Spacer(modifier = Modifier
                            .height(5.dp)
                            .background(Color.White))

                        // The number passed to BottoneUniversale depends on mode: 498 for "NEW"
                        // and 1321 otherwise. The keyboard controller goes to the button as well.
                        BottoneUniversale(stringResource(R.string.conferma),
                            painterResource(R.drawable.iconaconferma),
                            Color.Black, 40, 10, 1f,
                            if (mode == "NEW") 498 else 1321,
                            keyboardController) {
                                // Passes every form state, the client lists' selection states and
                                // showLoading to controlli, so that the progress overlay below can
                                // be shown while it works.
                                controlli(
                                navController = navController,
                                coroutineScope = coroutineScope,
                                context = context,
                                scaffoldState = scaffoldState,
                                keyboardController = keyboardController,
                                showLoading = showLoading,
                                viewModel = viewModel,
                                firebaseFirestore = firebaseFirestore,
                                firebaseAuth = firebaseAuth,
                                indexParamsRadioButtonsClienti = indexParamsRadioButtonsClienti,
                                dipendenteDropDownSelezionato = dipendenteDropDownSelezionato,
                                cabinaDropDownSelezionato = cabinaDropDownSelezionato,
                                clienteDropDownSelezionato = clienteDropDownSelezionato,
                                servizioDropDownSelezionato = servizioDropDownSelezionato,
                                listaVoci = listaVoci
                            )
                        }
                    }
                }

                // progress bar
                if (showLoading.value) progressVisible()
            }
        }
    }
}



@Composable
private fun onRightButtonClick() { }
