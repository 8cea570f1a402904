/*
 * Builds the screen that creates or edits one cabina and saves it to Firestore.
 * CabinaOperazioniScreen copies the mode and the selected cabina from MainViewModel into
 * file-level variables and starts loading employees and treatments. It turns each LiveData state
 * into a sorted file-level list and a shared loading flag. ContentPageCabinaOperazioni clears or
 * fills the view model's four text states once, then builds dropdowns from those lists, and each
 * pick appends a name plus " | " to a text state. The Done action calls controlli, which checks
 * the name, copies the text states into the cabina, writes it under the signed-in user's cabine
 * collection and returns to the "cabine" route.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs again on every recomposition, so each pass overwrites mode and cabina from the view model
 * and rebuilds the lists from whatever LiveData state is current. The system back press and the
 * top-bar back arrow either open the confirm dialog, when the check_conferme preference is true,
 * or reset the selection and leave at once. Leaving always resets the view model's selected cabina
 * to an empty CabinaModel. It then pops back to "cabine" when that route is on the back stack and
 * navigates to it otherwise.
 */
@Composable
fun CabinaOperazioniScreen(navController: NavController,
                           context: Context,
                           scaffoldState: ScaffoldState,
                           coroutineScope: CoroutineScope,
                           firebaseAuth: FirebaseAuth,
                           firebaseFirestore: FirebaseFirestore,
                           viewModel: MainViewModel,
                           onClickBack: () -> Unit
){

    // Written on every composition; any other screen that sets this shared tag later replaces the
    // value.
    Constants.TAG = "CabinaOperazioni"

    // Copied into file-level variables because controlli and ContentPageCabinaOperazioni read them
    // directly instead of taking them as parameters; both compare mode against "NEW" and "EDIT".
    mode = viewModel.modeOnlyCompose
    cabina = viewModel.cabinaSelezionata

    var showHelp = remember{ mutableStateOf(false) }
    var checkConferma = remember{ mutableStateOf(false) }
    var showLoading = remember{ mutableStateOf(false) }
    // Passed down to the content and also set to true by every dropdown pick, so the clear-or-fill
    // step there cannot run again during this stay on the screen.
    val refreshComposable = remember { mutableStateOf(false) }
    var keyboardController = LocalSoftwareKeyboardController.current
    val preferenceManager = remember { PreferencesManager(context) }
    // Decides whether leaving asks for confirmation first; it is read on each composition and is
    // not kept in remembered state.
    val getPrefCheckConfermaUscita = preferenceManager.getDataBoolean("check_conferme", true)

    //OsservatorDipendenti
    var dipendentiState = viewModel.getListaDipendentiLiveData.observeAsState()
    // The value is null until the LiveData emits, and null falls into the else branch below, which
    // hides the loader.
    var dipendenziConsumer = dipendentiState.value

    //OsservatorTrattamenti
    var trattamentiState = viewModel.getListaTrattamentiLiveData.observeAsState()
    var trattamentiConsumer = trattamentiState.value

    // The key is constant, so the fetch starts once when the screen enters composition and not on
    // recompositions. Turning the loader on first keeps the empty form from showing before the
    // first result arrives.
    LaunchedEffect(true){
        showLoading.value = true
        viewModel.getAllDipendenti()
        viewModel.getAllTrattamenti()
    }

    //Funzione per popolare le liste dei dipendenti
    when(dipendenziConsumer){

        is State.Success -> {
            // Both when blocks write this same flag, and the treatments block runs second, so its
            // state wins. With employees Loading and treatments Success the loader hides; with
            // employees Success and treatments Loading it shows.
            showLoading.value = false
            //Creo una nuova lista
            listaDipendenti = ArrayList<DipendenteModel?>()
            // A fresh list is built on each Success pass, so employees never pile up when the
            // screen recomposes.
            for (i in dipendenziConsumer.data){
                listaDipendenti.add(i)
            }
            // Sorts by nomeDipendente with String.compareTo, which is case-sensitive: "Sara" sorts
            // before "anna" because uppercase letters have lower code points. A null element or a
            // null name throws NullPointerException here.
            listaDipendenti.sortWith(Comparator { item1, item2 -> item1?.nomeDipendente!!.compareTo(item2?.nomeDipendente!!) })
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

    //Funzione per popolare le liste dei trattamenti
    when(trattamentiConsumer){

        is State.Success -> {
            showLoading.value = false
            //Creo una nuova lista
            listaTrattamenti = ArrayList<TrattamentoModel?>()
            // Same rebuild as for employees, sorted by nome_trattamento with the same
            // case-sensitive order. A null entry or a null name throws here as well.
            for (i in trattamentiConsumer.data){
                listaTrattamenti.add(i)
            }
            listaTrattamenti.sortWith(Comparator { item1, item2 -> item1?.nome_trattamento!!.compareTo(item2?.nome_trattamento!!) })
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

    // Enabled is true, so this replaces the system back action for as long as the screen is
    // composed.
    BackHandler(true) {
        if (getPrefCheckConfermaUscita)
            checkConferma.value = true
        else {
            viewModel.cabinaSelezionata = CabinaModel()
            if (!navController.popBackStack("cabine", false)) navController.navigate("cabine")
        }
    }

    // The Done action saves through controlli, the help action opens the guide dialog, and the
    // Apps action resets the selection and calls onClickBack without asking for confirmation.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.cabine),
        backVisible = true,
        onClickBack = {
            if (getPrefCheckConfermaUscita)
                checkConferma.value = true
            else {
                // Same exit path as the back handler when the confirmation preference is off.
                viewModel.cabinaSelezionata = CabinaModel()
                if (!navController.popBackStack("cabine", false)) navController.navigate("cabine")
            }
        },
        onClickFloatingButton = {
            //Nessuna azione
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    controlli(
                        firebaseAuth,
                        firebaseFirestore,
                        scaffoldState,
                        coroutineScope,
                        navController,
                        context,
                        keyboardController,
                        showLoading,
                        viewModel
                    )
                }
            ),
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    showHelp.value = true
                }
            ),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    viewModel.cabinaSelezionata = CabinaModel()
                    onClickBack()
                }
            )
        )
    ) {

        // While loading, the loader replaces the form, so ContentPageCabinaOperazioni leaves
        // composition and is composed again afterwards.
        if (showLoading.value){
            LoadingComponent(true)
        }
        else{
            ContentPageCabinaOperazioni(viewModel, refreshComposable)
        }

    }

    //Controlli aggiuntivi

    if(showHelp.value){
        // Only the positive button is visible, so the empty negative text and the no-op negative
        // handler are never used.
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_cabine_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                showHelp.value = false
            },
            onClickButtonPositive = {
                showHelp.value = false
            },
            onClickButtonNegative = {

            }
        )
    }

    // Yes discards the form and leaves; No or a tap outside only closes the dialog and keeps the
    // entered data.
    if (checkConferma.value){
        AlertDialogComponent(
            title = stringResource(id = R.string.annulla),
            text = stringResource(id = R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(id = R.string.si),
            buttonNegativeText = stringResource(id = R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = {
                checkConferma.value = false
            },
            onClickButtonPositive = {
                checkConferma.value = false
                viewModel.cabinaSelezionata = CabinaModel()
                if (!navController.popBackStack("cabine", false)) navController.navigate("cabine")
            },
            onClickButtonNegative = {
                checkConferma.value = false
            }
        )
    }

}

/**
 * Rebuilds both dropdown lists on every composition from the file-level sorted lists, with "---"
 * always at index 0. Treatments show by name and employees as "nome cognome". The chosen values
 * build up as text in the view model's trattamentiCabina and dipendentiCabina, which the form
 * shows below the dropdowns.
 */
@Composable
private fun ContentPageCabinaOperazioni(
    mainViewModel: MainViewModel,
    refreshComposable: MutableState<Boolean>
) {

    // Turns true once the fields have been cleared or filled. While false, NEW mode clears all four fields and
    // EDIT mode fills them from the cabina on a composition of this function. The flag is remembered by the screen,
    // so it keeps its value when the loader removes this content and the content comes back.

    //In questa page, se è una nuova cabina, ci entro solo e soltanto per crearla
    //Quindi la pulisco ogni volta che rientro
    if (mode == "NEW" && !refreshComposable.value){
        mainViewModel.nomeCabina.value = ""
        mainViewModel.noteCabina.value = ""
        mainViewModel.trattamentiCabina.value = ""
        mainViewModel.dipendentiCabina.value = ""
        refreshComposable.value = true
    }
    else if (mode == "EDIT" && !refreshComposable.value){
        // In EDIT mode a null cabina or a null field becomes an empty string, so the text fields
        // never receive null.
        mainViewModel.nomeCabina.value = cabina?.nome_cabina ?: ""
        mainViewModel.noteCabina.value = cabina?.note_cabina ?: ""
        mainViewModel.trattamentiCabina.value = cabina?.trattamenti_effettuati_cabina ?: ""
        mainViewModel.dipendentiCabina.value = cabina?.dipendenti_cabina ?: ""
        refreshComposable.value = true
    }

    //Dropdown dei trattamenti
    trattamentiDropDown = ArrayList<String>()
    dipendentiDropDown = ArrayList<String>()

    //Aggiungo i dati che arrivano lato server
    trattamentiDropDown?.add("---") //Per default
    // "---" is the item shown at first, and the click handlers ignore it when it is picked.
    dipendentiDropDown?.add("---") //Per default

    for (i in listaTrattamenti){
        // Throws if a treatment in the list has a null name.
        trattamentiDropDown?.add(i?.nome_trattamento!!)
    }

    for (i in listaDipendenti){
        // The string template writes a null part as "null", so an employee with no surname shows
        // as, for example, "Anna null".
        dipendentiDropDown?.add("${i?.nomeDipendente} ${i?.cognomeDipendente}")
    }

    // The height is applied before fillMaxSize, so fillMaxSize only widens the band; it stays
    // background_height_radius tall with rounded bottom corners.
    Box(
        modifier = Modifier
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

    // The form scrolls vertically; the scroll position is remembered only while this content stays
    // in composition.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, top = margin_normal, end = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Nome cabina
                    InputTextComponent(
                        state = mainViewModel.nomeCabina,
                        label = stringResource(id = R.string.nome_cabine),
                        modifier = Modifier.padding(margin_small),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next)

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Lista trattamenti da aggiungere alla cabina
                    Column {
                        // Takes a snapshot of the items; the selected-item state below is created
                        // without remember, so each recomposition shows "---" again.
                        val trattamentiList = trattamentiDropDown!!.toList()
                        // onClickItem receives an index and reads trattamentiDropDown again when
                        // the click happens, so the index refers to the list from the latest
                        // composition.
                        DropDownDialogComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            items = trattamentiList,
                            itemSelected = mutableStateOf(trattamentiList[0]),
                            label = stringResource(id = R.string.trattamenti),
                            onClickItem = {itemSelezionato ->
                                val x = trattamentiDropDown!!.toList()[itemSelezionato]
                                if (x != "---"){
                                    // Linear search by name that stops at the first match. Two
                                    // treatments with the same name therefore always resolve to
                                    // the earlier one in sorted order.
                                    for (i in listaTrattamenti){
                                        if (i?.nome_trattamento == x){
                                            trattamento = i
                                            break
                                        }
                                    }

                                    // Appends "name | " each time, so picking "Massaggio" and then
                                    // "Pulizia" gives "Massaggio | Pulizia | ". Picking the same
                                    // item twice appends it twice.
                                    if (trattamento != null){
                                        refreshComposable.value = true
                                        val trattamentiString = mainViewModel.trattamentiCabina
                                        val trattamentoString = "${trattamento?.nome_trattamento} | "
                                        trattamentiString.value += trattamentoString
                                    }
                                }

                            },
                        )

                    }

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Lista dipendenti da aggiungere alla cabina
                    Column {
                        val dipendentiList = dipendentiDropDown!!.toList()
                        DropDownDialogComponent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            items = dipendentiList,
                            itemSelected = mutableStateOf(dipendentiList[0]),
                            label = stringResource(id = R.string.dipendenti),
                            onClickItem = {itemSelezionato ->
                                val x = dipendentiDropDown!!.toList()[itemSelezionato]
                                if (x != "---"){
                                    // Matches on the same "nome cognome" string shown in the
                                    // dropdown, so two employees with the same full name resolve
                                    // to the first in sorted order.
                                    for (i in listaDipendenti){
                                        if ("${i?.nomeDipendente} ${i?.cognomeDipendente}" == x){
                                            dipendente = i
                                            break
                                        }
                                    }

                                    // Appends the full name plus separator; picking Anna Rossi
                                    // adds "Anna Rossi | " to whatever dipendentiCabina already
                                    // holds.
                                    if (dipendente != null){
                                        refreshComposable.value = true
                                        val dipendentiString = mainViewModel.dipendentiCabina
                                        val trattamentoString = "${dipendente?.nomeDipendente} ${dipendente?.cognomeDipendente} | "
                                        dipendentiString.value += trattamentoString
                                    }
                                }

                            },
                        )

                    }

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Unlike the name field's Next action, the notes field uses ImeAction.Default and
                // never shows an error state.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Note della cabina
                    InputTextComponent(
                        state = mainViewModel.noteCabina,
                        label = stringResource(id = R.string.note),
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(margin_small),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        isError = false)

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, top = margin_normal, end = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Heading for the accumulated treatments text shown in the next row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Titolo trattamenti della cabina
                    TextViewSmallComponent(
                        text = stringResource(id = R.string.trattamenti_selezionati),
                        modifier = Modifier.padding(margin_small),
                        weight = FontWeight.Bold,
                    )

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Shows trattamentiCabina exactly as stored, trailing separator included, so it
                // updates whenever a treatment is picked.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Lista trattamenti della cabina
                    TextViewMediumComponent(
                        text = mainViewModel.trattamentiCabina.value,
                        modifier = Modifier
                            .padding(margin_small),
                    )

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Heading for the accumulated employees text shown in the next row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Titolo dipendenti della cabina
                    TextViewSmallComponent(
                        text = stringResource(id = R.string.dipendenti_selezionati),
                        modifier = Modifier.padding(margin_small),
                        weight = FontWeight.Bold,
                    )

                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // Shows dipendentiCabina as stored, so it updates whenever an employee is picked.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ){

                    //Lista dipendenti della cabina
                    TextViewMediumComponent(
                        text = mainViewModel.dipendentiCabina.value,
                        modifier = Modifier
                            .padding(margin_small),
                    )

                }

            }

            // Info row with an icon and explanatory text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                //Icona informativa
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = stringResource(id = R.string.empty),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .padding(
                            start = margin_normal,
                            end = margin_normal,
                        ),
                )

                // Only the text takes a weight, so it fills the width left over after the
                // fixed-size icon.
                TextViewSmallComponent(
                    text = stringResource(id = R.string.cabine_non_edit),
                    modifier = Modifier
                        .padding(margin_small)
                        .weight(0.8f)
                )

            }

        }
    }

}

/**
 * Validates and saves the form. It does nothing while the loader is showing, so a second Done tap
 * during a save is ignored. An empty name shows a snackbar and stops before any write. Otherwise
 * it shows the loader, builds or updates the file-level cabina from the view model's text states
 * and writes it to Firestore. The write callbacks hide the loader and report the result through a
 * snackbar.
 */
private fun controlli(
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    scope: CoroutineScope,
    navController: NavController,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    mainViewModel: MainViewModel,
){

    if (showLoading.value) return
    // Hidden before validation, so the snackbar is not covered by the soft keyboard.
    keyboardController?.hide()

    val nome = mainViewModel.nomeCabina.value
    val note = mainViewModel.noteCabina.value

    //Non può essere lasciato vuoto
    if (nome == "" || nome.equals(null)){
        scope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.erroreNome),
            )
        }
        return
    }

    showLoading.value = true

    // NEW builds a fresh cabina with a random UUID as its document id, so each save in this mode
    // creates a new document.
    if (mode == "NEW")
        cabina = CabinaModel(
            id_cabina = UUID.randomUUID().toString()
        )

    if (mode == "EDIT")
        cabina?.id_cabina = cabina?.id_cabina

    // The fields are copied in both modes, and the write path is utenti/{uid}/cabine/{id_cabina}.
    // Firestore set replaces the whole document, so an EDIT save overwrites the stored cabina. A
    // missing signed-in user or a null id throws at the !! calls.
    cabina?.nome_cabina = nome
    cabina?.dipendenti_cabina = mainViewModel.dipendentiCabina.value
    cabina?.trattamenti_effettuati_cabina = mainViewModel.trattamentiCabina.value
    cabina?.note_cabina = note

    //Inserisco questa cabina nel database
    firebaseFirestore
        .collection("utenti")
        .document(firebaseAuth.currentUser?.uid!!).collection("cabine")
        .document(cabina!!.id_cabina!!)
        .set(cabina!!)
        .addOnSuccessListener {

            showLoading.value = false

            // Navigates back to "cabine" before queuing the snackbar, so the message is posted
            // after the form is gone.
            if (!navController.popBackStack("cabine", false)) navController.navigate("cabine")

            // mode is read when the callback runs, from the file-level variable; any value other
            // than "NEW" or "EDIT" shows no snackbar.
            if (mode == "NEW")
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.cabinaInserita)
                    )
                }
            else if (mode == "EDIT")
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.cabinaModificata)
                    )
                }

        }
        .addOnFailureListener {

            // On failure the screen stays, and the view model still holds the typed values, so
            // pressing Done again retries with the same data.
            showLoading.value = false

            if (mode == "NEW")
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.cabinaNonInserita)
                    )
                }
            else if (mode == "EDIT")
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.cabinaNonModificata)
                    )
                }

        }

}

/**
 * Renders only the theme with no content.
 */
@Preview
@Composable
fun CabinaOperazioniScreenPreview() {
    EBeautyTheme {
    }
}

/**
 * File-level state that lives for the whole process and is shared by every instance of this
 * screen, so it keeps its values between visits until overwritten. When mode is neither "NEW" nor
 * "EDIT", no clear-or-fill step runs, and controlli saves the cabina taken from the view model.
 */
private var mode : String? = null
private var cabina : CabinaModel? = null
/**
 * Hold the most recent dropdown picks, used by the click handlers to build the appended text.
 */
private var dipendente : DipendenteModel? = null
private var trattamento : TrattamentoModel? = null

/**
 * Rebuilt on every composition of the content with "---" first, then names in the sorted list
 * order.
 */
private var dipendentiDropDown : ArrayList<String>? = null
private var trattamentiDropDown : ArrayList<String>? = null

/**
 * Replaced by a new sorted list on each Success state; they stay empty until the first result
 * arrives.
 */
private var listaDipendenti = ArrayList<DipendenteModel?>()
private var listaTrattamenti = ArrayList<TrattamentoModel?>()
