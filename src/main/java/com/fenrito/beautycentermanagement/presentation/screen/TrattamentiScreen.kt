/*
 * Shows the treatment list screen, loads treatments and then treatment-category jobs from the view
 * model, and gates a statistics bottom sheet behind an admin check. TrattamentiScreen observes two
 * LiveData results, copies successful data into snapshot lists and passes the treatments and the
 * chosen sort index on to the body, where ContentPageTrattamenti filters and sorts them. Opening
 * statistics is a chain of boolean states: the check picks biometric, PIN or direct access, and
 * each step clears its own flag and sets the next, so only one step is composed at a time. The PIN
 * and biometric steps both end by setting the statistics flag, which composes CreateCharts.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.BiometricPromptComponent
import com.fenrito.beautycentermanagement.presentation.components.BottomSheetCustomContentComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.PinViewSingleComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.biometricPrompt
import com.fenrito.beautycentermanagement.presentation.components.promptInfo
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Preview entry that builds the screen with a null view model, so every view model call is skipped
 * through the safe calls and both observed states stay null, taking the else branches.
 */
@Composable
fun TrattamentiScreenPreview() {
    EBeautyTheme {
        TrattamentiScreen(
            rememberNavController(),
            LocalContext.current,
            rememberScaffoldState(),
            rememberCoroutineScope(),
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null,
            FragmentActivity()
        ) {

        }
    }
}

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun TrattamentiScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // Constants.TAG is a shared global that is overwritten on every composition of this screen;
    // CreateCharts later replaces it while the statistics sheet is shown.
    Constants.TAG = "Trattamenti"

    // Set by the statistics action; while true, the permission check runs, and it always clears
    // this flag again before choosing the next step.
    val checkPermissionsState = remember {
        mutableStateOf(false)
    }

    val alertDialogHelpState = remember {
        mutableStateOf(false)
    }

    val alertDialogInsertPinState = remember {
        mutableStateOf(false)
    }

    val bottomSheetStatisticsState = remember {
        mutableStateOf(false)
    }

    val biometricPromptState = remember {
        mutableStateOf(false)
    }

    // Index chosen in the sort dialog, read by ContentPageTrattamenti as its order: 0 name, 1
    // duration, 2 ascending price, any other value descending price.
    val selectedFilterState = remember {
        mutableIntStateOf(0)
    }

    val showLoading = remember {
        mutableStateOf(false)
    }

    // These lists are not remembered, so they start empty on each recomposition and are refilled
    // from the current LiveData values below, which keeps the add loops from piling up duplicates.
    val listaTrattamenti = mutableStateListOf<TrattamentoModel>()
    val listaLavori = mutableStateListOf<LavoroModel>()

    // Both observed states are null when there is no view model, so the when blocks below fall to
    // their else branches.
    val getTrattamentiState = viewModel?.getListaTrattamentiLiveData?.observeAsState()
    val trattamentiValue = getTrattamentiState?.value
    val getLavoriState = viewModel?.getListaLavoriLiveData?.observeAsState()
    val lavoriValue = getLavoriState?.value

    // Initial load, run once when the screen enters composition; the jobs load is started only
    // after treatments arrive.
    LaunchedEffect(true) {
        showLoading.value = true
        viewModel?.getAllTrattamenti()
    }

    when (trattamentiValue) {
        is State.Success -> {
            showLoading.value = false
            for (item in trattamentiValue.data) {
                listaTrattamenti.add(item)
            }
            // Sorts by name ignoring case, with a null name treated as "", so unnamed treatments
            // come first.
            listaTrattamenti.sortWith(
                compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_trattamento ?: "" }
            )

            if (listaTrattamenti.isNotEmpty()) {
                // Keyed on a constant, so the jobs request for category "TR" is sent once while
                // this branch stays composed, not on every recomposition with success data.
                LaunchedEffect(true) {
                    showLoading.value = true
                    viewModel?.getAllLavori("categoria_lavoro", "TR")
                }
            }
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

    when (lavoriValue) {
        is State.Success -> {
            showLoading.value = false
            for (item in lavoriValue.data) {
                listaLavori.add(item)
            }
        }

        is State.Failed -> {
            showLoading.value = false
        }

        is State.Loading -> {
            showLoading.value = true
        }

        else -> {
            // With no jobs result yet, the spinner is only cleared when treatments are not still
            // loading; otherwise the treatments Loading branch above would be undone in the same
            // pass.
            if (trattamentiValue !is State.Loading) showLoading.value = false
        }
    }

    BackHandler {
        // Clears the selected treatment to a blank model before leaving, the same reset the top
        // bar back button does.
        viewModel?.trattamentoSelezionato = TrattamentoModel()
        onClickBack()
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.trattamenti),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            viewModel?.trattamentoSelezionato = TrattamentoModel()
            onClickBack()
        },
        onClickFloatingButton = {
            viewModel?.trattamentoSelezionato = TrattamentoModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate("trattamentoOperazioni")
        }, actions = listOf(
            ActionsTopAppBar(icon = Icons.Default.FormatLineSpacing) {
                // Dialog positions 0 to 3 are stored as-is in selectedFilterState and map onto the
                // order branches of ContentPageTrattamenti.
                val items = arrayOf<CharSequence>(
                    context.getString(R.string.nome_trattamento),
                    context.getString(R.string.durata_trattamento),
                    context.getString(R.string.prezzo_crescente),
                    context.getString(R.string.prezzo_decrescente)
                )
                // Not cancelable, so only the neutral button closes it; a choice takes effect as
                // soon as it is tapped, because writing the state triggers a re-sort.
                AlertDialog.Builder(context).setCancelable(false)
                    .setTitle(R.string.ordina).setSingleChoiceItems(items, selectedFilterState.intValue) { dialog, item ->
                        when (item) {
                            0 -> {
                                // In a single choice list the checked position equals the tapped
                                // row, so every branch stores the tapped index, e.g. tapping the
                                // third row stores 2.
                                selectedFilterState.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                            }

                            1 -> {
                                selectedFilterState.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                            }

                            2 -> {
                                selectedFilterState.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                            }

                            3 -> {
                                selectedFilterState.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                            }
                        }
                    }.setNeutralButton(context.getText(R.string.okricordo)) { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }, ActionsTopAppBar(
                icon = Icons.Default.DataUsage
            ) {
                // Starts the permission chain for the statistics sheet.
                checkPermissionsState.value = true
            }, ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline
            ) {
                alertDialogHelpState.value = true
            }
        ), content = { TrattamentiScreenBody(
            showLoading,
            listaTrattamenti,
            navController,
            context,
            scaffoldState,
            coroutineScope,
            firebaseAuth,
            firebaseFirestore,
            viewModel,
            selectedFilterState
        )() })

    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            stringResource(id = R.string.help),
            stringResource(id = R.string.guida_trattamenti_descr),
            stringResource(id = R.string.okricordo),
            "",
            true,
            false,
            { alertDialogHelpState.value = false },
            { alertDialogHelpState.value = false },
            {}
        )
    }

    // The check runs only while no PIN or biometric step is active, so a second tap cannot start a
    // parallel check.
    if (checkPermissionsState.value && !alertDialogInsertPinState.value && !biometricPromptState.value) {
        val section = "STATISTICHE"
        CheckPermissionAdminForBottomsheet(
            section,
            viewModel,
            context,
            biometricPromptState,
            bottomSheetStatisticsState,
            alertDialogInsertPinState,
            checkPermissionsState
        )
    }

    // Each later step also requires the check flag to be false, so it is composed only after the
    // check has handed over.
    if (alertDialogInsertPinState.value && !checkPermissionsState.value) {
        PinView(
            viewModel,
            context,
            bottomSheetStatisticsState,
            alertDialogInsertPinState,
            coroutineScope,
            scaffoldState
        )
    }

    // A successful biometric result opens the statistics; the second callback falls back to the
    // PIN dialog.
    if (biometricPromptState.value && !checkPermissionsState.value) {
        BiometricPromptComponent(
            fragmentActivity,
            {
                biometricPromptState.value = false
                bottomSheetStatisticsState.value = true
            }, {
                biometricPromptState.value = false
                alertDialogInsertPinState.value = true
            })
        // Keyed on Unit, so authentication starts once each time this branch enters composition,
        // after the component above has been composed in the same pass.
        LaunchedEffect(Unit) {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    if (bottomSheetStatisticsState.value && !checkPermissionsState.value) {
        // Receives the same lists built in this pass; listaLavori is empty unless the jobs request
        // has succeeded, and then the sheet shows no cards.
        CreateCharts(listaTrattamenti, listaLavori, bottomSheetStatisticsState, showLoading, context)
    }
}

/**
 * Decide come aprire la sezione: se è tra quelle riservate all'amministratore
 * chiede impronta o pin, altrimenti apre direttamente le statistiche
 */
@Composable
private fun CheckPermissionAdminForBottomsheet(
    section: String,
    mainViewModel: MainViewModel?,
    context: Context,
    biometricPromptState: MutableState<Boolean>,
    bottomSheetStatisticsState: MutableState<Boolean>,
    alertDialogInsertPinState: MutableState<Boolean>,
    checkPermissionsState: MutableState<Boolean>
) {
    // Without a loaded admin id, no section is treated as protected and the statistics open
    // directly.
    if (mainViewModel?.adminModel?.id_amministratore != null) {
        // Requires listaDisabilitati to be non-null whenever an admin id is present. Entries are
        // not trimmed, so "CLIENTI,STATISTICHE" yields a match but "CLIENTI, STATISTICHE" yields "
        // STATISTICHE", which does not.
        val listaDisabilitati = mainViewModel.adminModel!!.listaDisabilitati!!.split(",").toTypedArray()
        val sezioniTrovate = listaDisabilitati.filter { it.equals(section, ignoreCase = true) }
        if (sezioniTrovate.isNotEmpty()) {
            val preferencesManager = remember { PreferencesManager(context) }
            val checkImpronta = preferencesManager.getDataBoolean("check_impronta", false)
            // Biometrics are offered only when Constants.biometricSuccess is set and the saved
            // "check_impronta" preference is true; in every other case the PIN dialog is used.
            if (Constants.biometricSuccess && checkImpronta) {
                checkPermissionsState.value = false
                biometricPromptState.value = true
            } else {
                checkPermissionsState.value = false
                alertDialogInsertPinState.value = true
            }
        } else {
            checkPermissionsState.value = false
            bottomSheetStatisticsState.value = true
        }
    } else {
        checkPermissionsState.value = false
        bottomSheetStatisticsState.value = true
    }
}

/**
 * Fun che crea i grafici con le varie informazioni del modulo trattamenti
 */
@Composable
private fun CreateCharts(
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    listaLavori: SnapshotStateList<LavoroModel>,
    bottomSheetStatisticsState: MutableState<Boolean>,
    showLoading: MutableState<Boolean>,
    context: Context
) {

    // Replaces the global tag so the analytics call below reports this sheet instead of the list
    // screen.
    Constants.TAG = "StatisticheTrattamenti"

    //FIREBASE ANALYTICS
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the analytics event is sent once each time the sheet is composed, not
        // on each recomposition.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
    }

    // geData comes from the "check_monete" preference, default "", and is passed unchanged to both
    // charts that take it.
    BottomSheetCustomContentComponent(title = stringResource(id = R.string.statistiche),
        content = {

            val preferencesManager = remember { PreferencesManager(context) }
            val geData = preferencesManager.getDataString("check_monete", "")

            showLoading.value = true

            if (listaLavori.isNotEmpty()) {

                // First card, built from the full lists; the two cards below are shown only when
                // their computed rankings are not empty.
                CardViewComponent(
                    modifier = Modifier.padding(
                        margin_normal, margin_normal, margin_normal
                    ),
                    content = {
                        TrattamentiChartsColumn(listaTrattamenti, listaLavori, geData)
                    })

                //calcolo quantità lavori
                val listWithFrequencies = HashMap<String, Int>()
                // Only jobs in category "TR" are counted, so the other cards can be empty even
                // when listaLavori is not.
                val filteredList =
                    listaLavori.filter { it.categoria_lavoro == "TR" }
                val uniqueList = ArrayList<String>()
                // A null nome_lavoro becomes the key "null"; since the count below compares the
                // raw field, such jobs match no group and that key gets a count of 0.
                for (item in filteredList) {
                    uniqueList.add(item.nome_lavoro.toString())
                }

                val allTrattamenti: Set<String> =
                    uniqueList.toSet()

                // Counts jobs per name, e.g. names A, B, A give A=2 and B=1.
                for (group in allTrattamenti) {
                    val groupFrequency = filteredList.filter { it.nome_lavoro == group }
                    listWithFrequencies[group] = groupFrequency.size
                }
                // Ascending sort followed by reverse gives descending counts, e.g. B=1, A=2
                // becomes A=2, B=1; equal counts keep reversed HashMap order.
                val listFrequencies = listWithFrequencies.entries.toMutableList()
                listFrequencies.sortBy { it.value }
                listFrequencies.reverse()

                if (listFrequencies.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            margin_normal, margin_normal, margin_normal
                        ),
                        content = {
                            TopTrattamentiColumn(listFrequencies)
                        })
                }

                //calcolo somma guadagno divisa per trattamenti
                val listWithFrequenciesGuadagno = HashMap<String, Double>()
                // Repeats the same "TR" filter and grouping, this time summing prices instead of
                // counting.
                val filteredListGuadagno =
                    listaLavori.filter { it.categoria_lavoro == "TR" }
                val uniqueListGuadagno = ArrayList<String>()
                for (item in filteredListGuadagno) {
                    uniqueListGuadagno.add(item.nome_lavoro.toString())
                }

                val allTrattamentiGuadagno: Set<String> =
                    uniqueListGuadagno.toSet()

                for (group in allTrattamentiGuadagno) {
                    val groupFrequencyGuadagno =
                        filteredListGuadagno.filter { it.nome_lavoro == group }
                    // Each price is turned into a Double by
                    // CommonMethod.convertVirgolaToPuntoToDouble and summed per name, e.g. two A
                    // jobs worth 10.0 and 15.0 give A=25.0.
                    var guadagno = 0.0
                    for (item in groupFrequencyGuadagno) {
                        guadagno += CommonMethod.convertVirgolaToPuntoToDouble(item.prezzo_lavoro)
                    }
                    listWithFrequenciesGuadagno[group] = guadagno
                }
                // Same descending order as the counts: highest earnings first.
                val listFrequenciesGuadagno = listWithFrequenciesGuadagno.entries.toMutableList()
                listFrequenciesGuadagno.sortBy { it.value }
                listFrequenciesGuadagno.reverse()
                if (listFrequenciesGuadagno.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            margin_normal, margin_normal, margin_normal
                        ),
                        content = { TrattamentiCharts(listFrequenciesGuadagno, geData)() })
                }
            }

            showLoading.value = false;
        }, onClickOutside = {
            bottomSheetStatisticsState.value = false
        })
}

/** Funzione per far comparire il dialog per l'inserimento del pin */
@Composable
private fun PinView(
    mainViewModel: MainViewModel?,
    context: Context,
    bottomSheetStatisticsState: MutableState<Boolean>,
    alertDialogInsertPinState: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {

    // Holds the digits typed so far; it is remembered, so it lasts only while the PIN dialog stays
    // composed.
    val pinValueOld = remember {
        mutableStateOf("")
    }

    val title = stringResource(id = R.string.pin)
    val subtitle = stringResource(id = R.string.admin_titolo_popup_inserisci)
    val action1 = stringResource(id = R.string.prosegui)
    val action2 = stringResource(id = R.string.annulla)

    // Every button, and a tap outside, closes the dialog first; only a PIN equal to the admin's
    // opens the statistics. With no view model the saved PIN is null, so the typed string never
    // matches and the error snackbar is shown.
    PinViewSingleComponent(
        title = title,
        text = subtitle,
        buttonPositiveVisibility = true,
        buttonNegativeVisibility = true,
        buttonPositiveText = action1,
        buttonNegativeText = action2,
        onClickButtonPositive = {
            alertDialogInsertPinState.value = false

            //se il pin corrisponde
            if (pinValueOld.value == mainViewModel?.adminModel?.pin) {
                bottomSheetStatisticsState.value = true
            } else {
                // The snackbar suspends, so it is shown in the given coroutine scope rather than
                // in the click handler.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.errore_pin),
                    )
                }
            }
        },
        onClickButtonNegative = {
            alertDialogInsertPinState.value = false
        },
        onClickOutside = {
            alertDialogInsertPinState.value = false
        },
        pinText = pinValueOld.value
    ) { value ->
        pinValueOld.value = value
    }
}

/**
 * Draws the search header and the treatment list, filtering by the search text and ordering by
 * order before handing each row to TrattamentoItemContent.
 */
@Composable
internal fun ContentPageTrattamenti(
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    mainViewModel: MainViewModel?,
    showLoading: MutableState<Boolean>,
    order: MutableIntState
) {

    // Points either at the screen's own list or at a filtered copy, and is then sorted in place,
    // so with no search the sort reorders listaTrattamenti itself.
    var listTrattamentiSearch: SnapshotStateList<TrattamentoModel>

    val searchState = remember {
        mutableStateOf("")
    }

    // Blue header holding the search field; each keystroke writes searchState, which recomposes
    // the list with the new filter.
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue)
    ) {

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            SearchTextComponent(
                searchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal)
            ) {
                searchState.value = it
            }
        }

    }

    // Blue strip with rounded bottom corners drawn under the header.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )


    // The empty message depends only on the full list; a search with no matches instead shows an
    // empty list.
    if (listaTrattamenti.size == 0) {

        TextViewMediumComponent(
            text = stringResource(id = R.string.nodatitrattamenti),
            modifier = Modifier
                .fillMaxSize()
                .padding(0.dp, margin_xxx_large),
            textAlign = TextAlign.Center
        )

    } else {

        // Filtering and sorting run inside the LazyColumn content lambda, so they are redone
        // whenever that lambda runs again.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            listTrattamentiSearch = listaTrattamenti

            // The query is lowercased with the default locale and trimmed, then matched as a
            // substring of name, notes, code, price or duration.
            if (searchState.value.isNotEmpty()) {
                //ricerca
                val searchValue = searchState.value.lowercase(Locale.getDefault()).trim()
                val newList: SnapshotStateList<TrattamentoModel> = mutableStateListOf()
                for (item in listaTrattamenti) {
                    // While a search is active, a null nome_trattamento or durata_trattamento
                    // counts as "".
                    if (((item.nome_trattamento ?: "").lowercase(Locale.getDefault())
                            .contains(searchValue)) || ((item.note_trattamento ?: "").lowercase(Locale.getDefault())
                            .contains(searchValue)) || ((item.codice_trattamento ?: "").lowercase(
                            Locale.getDefault()
                        ).contains(searchValue)) || (CommonMethod.convertVirgolaToPuntoToDouble(item.prezzo_trattamento).toString()
                            .lowercase(Locale.getDefault())
                            .contains(searchValue)) || ((item.durata_trattamento ?: "").lowercase(Locale.getDefault())
                            .contains(searchValue))
                    ) {
                        // The price is matched through the converted Double's text, for example
                        // "12.0", and not through the field's own text.
                        newList.add(item)
                    }
                }

                listTrattamentiSearch = newList
            }

            // Applies the index chosen in the sort dialog.
            when (order.intValue) {
                // Name order ignoring case, the same as the initial sort in TrattamentiScreen.
                0 -> {
                    listTrattamentiSearch.sortWith(
                        compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_trattamento ?: "" }
                    )
                }

                1 -> {
                    // The inner comparator orders strings by their integer value, with non-numeric
                    // text counted as 0, so "5" comes before "30".
                    listTrattamentiSearch.sortWith(DurataTrattamentoComparator(compareBy { it.toIntOrNull() ?: 0 }))
                }

                2 -> {
                    // Ascending by the integer CommonMethod.extractInt takes from each price; the
                    // difference of the two is used as the comparison result.
                    listTrattamentiSearch.sortWith { lhs, rhs ->
                        CommonMethod.extractInt(lhs?.prezzo_trattamento) - CommonMethod.extractInt(rhs?.prezzo_trattamento)
                    }
                }

                else -> {
                    // Descending price: the ascending sort reversed, e.g. values 5, 20, 10 become
                    // 5, 10, 20 and then 20, 10, 5.
                    listTrattamentiSearch.sortWith { lhs, rhs ->
                        CommonMethod.extractInt(lhs?.prezzo_trattamento) - CommonMethod.extractInt(rhs?.prezzo_trattamento)
                    }
                    listTrattamentiSearch.reverse()
                }
            }

            // The key is id_trattamento cast to Any, so every item needs a non-null id that is
            // unique in the list, since Compose rejects duplicate keys.
            items(items = listTrattamentiSearch,
                key = { item: TrattamentoModel -> item.id_trattamento as Any }) { item ->
                //item di default della lista (visualizzazione standard)
                TrattamentoItemContent(
                    listTrattamentiSearch,
                    listTrattamentiSearch,
                    context,
                    mainViewModel,
                    navController,
                    showLoading,
                    firebaseFirestore,
                    firebaseAuth,
                    coroutineScope,
                    scaffoldState
                )(this, listTrattamentiSearch.indexOf(item))
            }
        }
    }

}
