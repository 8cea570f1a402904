/*
 * Shows the product list, its sort and search, per-product actions and a statistics bottom sheet
 * behind an optional admin check. ProdottiScreen asks MainViewModel for products and suppliers,
 * and for product jobs once products exist. It copies each Success result into snapshot lists that
 * ContentPageProdotti filters and sorts and CreateCharts aggregates. The statistics action moves
 * through Boolean MutableStates shared across the composables. CheckPermissionAdminForBottomsheet
 * clears its own flag and turns on exactly one next step: the biometric prompt, the PIN dialog or
 * the chart sheet directly. Biometric failure falls back to the PIN dialog, and a correct PIN
 * opens the sheet.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_no
import com.fenrito.beautycentermanagement.presentation.theme.margin_bottom_button_float
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.clickable
import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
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
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

@Composable
fun ProdottiScreen(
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
    // Assigned in the composable body, so every recomposition of this screen sets the shared tag
    // again.
    Constants.TAG = "Prodotti"

    // Raised by the statistics action and cleared by CheckPermissionAdminForBottomsheet as soon as
    // it has picked the next step.
    val checkPermissionsState = remember { mutableStateOf(false) }
    val alertDialogHelpState = remember { mutableStateOf(false) }
    val alertDialogPinState = remember { mutableStateOf(false) }
    val bottomSheetStatisticsState = remember { mutableStateOf(false) }
    val biometricPromptState = remember { mutableStateOf(false) }
    // Index of the chosen sort option, in the order of the array built in the sort action: 0 name,
    // 1 sale price, 2 purchase price, 3 quantity, 4 best seller. ContentPageProdotti switches on
    // the same numbers.
    val selectedFilterState = remember { mutableIntStateOf(0) }

    val showLoadingState = remember { mutableStateOf(false) }

    // Filled from the Success branches below and handed to the content list and the charts. They
    // are the only copies of the loaded data on this screen.
    val prodottiList = mutableStateListOf<ProdottoModel>()
    val listaLavori = mutableStateListOf<LavoroModel>()
    val listaFornitori = mutableStateListOf<FornitoreModel>()

    // Each observer is null while the LiveData has not emitted or when viewModel is null. Null
    // falls into the else branches below.
    val getListaProdottiObserver = viewModel?.getListaProdottiLiveData?.observeAsState()?.value
    val getListaLavoriObserver = viewModel?.getListaLavoriLiveData?.observeAsState()?.value
    val getListaFornitoriObserver = viewModel?.getListaFornitoriLiveData?.observeAsState()?.value

    // The constant key makes this run once when the screen enters composition. Jobs are not
    // requested here: they are requested only after products arrive.
    LaunchedEffect(true) {
        showLoadingState.value = true
        viewModel?.getAllProdotti()
        viewModel?.getAllFornitori()
    }

    // The three when blocks run in order on every recomposition, so a later block can override the
    // loading flag set by an earlier one. For example, products Success sets it false, then jobs
    // Loading sets it true again.
    when (getListaProdottiObserver) {
        is State.Success -> {
            showLoadingState.value = false
            for (itemProdotti in getListaProdottiObserver.data) {
                prodottiList.add(itemProdotti)
            }

            // Nulls are compared as "", so they come first. For example, null, "crema" and
            // "Balsamo" sort to null, "Balsamo", "crema".
            prodottiList.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_prodotto ?: "" })

            // An empty product list never requests jobs, so the best-seller sort and the charts
            // then have no jobs to work with.
            if (prodottiList.isNotEmpty()) {
                LaunchedEffect(true) {
                    showLoadingState.value = true
                    // Asks for jobs with category "P", the same value the charts filter on with
                    // categoria_lavoro == "P".
                    viewModel?.getAllLavori("categoria_lavoro", "P")
                }
            }
        }
        is State.Loading -> { showLoadingState.value = true }
        is State.Failed -> { showLoadingState.value = false }
        else -> { showLoadingState.value = false }
    }

    // Jobs only affect the spinner. Their Success appends to listaLavori, which the best-seller
    // sort and the charts read.
    when (getListaLavoriObserver) {
        is State.Success -> {
            showLoadingState.value = false
            for (itemLavori in getListaLavoriObserver.data) { listaLavori.add(itemLavori) }
        }
        is State.Loading -> { showLoadingState.value = true }
        is State.Failed -> { showLoadingState.value = false }
        else -> { if (getListaProdottiObserver !is State.Loading) showLoadingState.value = false }
    }

    // Suppliers are passed only to the list rows.
    when (getListaFornitoriObserver) {
        is State.Success -> {
            showLoadingState.value = false
            for (itemFornitori in getListaFornitoriObserver.data) { listaFornitori.add(itemFornitori) }
        }
        is State.Loading -> { showLoadingState.value = true }
        is State.Failed -> { showLoadingState.value = false }
        else -> { if (getListaProdottiObserver !is State.Loading && getListaLavoriObserver !is State.Loading) showLoadingState.value = false }
    }

    // System back clears the selection, the same as the app bar back.
    BackHandler(true) {
        /* Cancello la variabile del modello prodotto selezionato */
        viewModel?.prodottoSelezionato = ProdottoModel()
        onClickBack()
    }

    // The floating button and the edit action both reach the "prodottoOperazioni" route. Before
    // navigating they set modeOnlyCompose ("NEW" here, "EDIT" in the row menu) and
    // prodottoSelezionato on the shared view model.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.prodotti),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            /* Cancello la variabile del modello prodotto selezionato */
            viewModel?.prodottoSelezionato = ProdottoModel()
            onClickBack()
        },
        onClickFloatingButton = {
            /* Cancello la variabile del modello prodotto selezionato */
            viewModel?.prodottoSelezionato = ProdottoModel()

            viewModel?.modeOnlyCompose = "NEW"

            /* Apro la schermata di creazione di un nuovo prodotto */
            navController.navigate("prodottoOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.FormatLineSpacing,
                onClickAction = {
                    val singleItemsSort =
                        arrayOf<CharSequence>(context.getString(R.string.nome), context.getString(R.string.prezzo_prodotto), context.getString(R.string.prezzo_acquisto), context.getString(R.string.quantita), context.getString(R.string.prodottopiuvenduto))

                    AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle(R.string.ordina)
                        .setSingleChoiceItems(singleItemsSort, selectedFilterState.intValue) { dialog, which ->
                            /* Salvo quale opzione di ordinamento è stata selezionata */
                            if (which in 0..4) {
                                // Reads the checked row from the dialog's list view. For
                                // single-choice items this equals which, so picking quantity
                                // stores 3. The state change recomposes ContentPageProdotti, which
                                // sorts again.
                                selectedFilterState.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                            }
                        }
                        .setNeutralButton(context.getText(R.string.okricordo)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            ),
            ActionsTopAppBar(
                icon = Icons.Default.DataUsage,
                onClickAction = {
                    checkPermissionsState.value = true
                }
            ),
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    alertDialogHelpState.value = true
                }
            )
        ),
        content = {
            ProdottiScreen10(
                showLoadingState,
                prodottiList,
                listaLavori,
                listaFornitori,
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                viewModel,
                selectedFilterState
            )()
        }
    )

    // Help dialog. Only the positive button is shown, and both it and a tap outside close the
    // dialog.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_prodotti_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickButtonNegative = {  }
        )
    }

    // The permission step runs only while no PIN or biometric step is pending. Because it clears
    // checkPermissionsState, it leaves composition after one pass.
    if (checkPermissionsState.value && !alertDialogPinState.value && !biometricPromptState.value) {
        CheckPermissionAdminForBottomsheet(
            "STATISTICHE",
            viewModel,
            context,
            biometricPromptState,
            bottomSheetStatisticsState,
            alertDialogPinState,
            checkPermissionsState
        )
    }

    // The PIN, biometric and chart blocks all require checkPermissionsState to be false. They
    // therefore appear only after the permission check has handed over.
    if (alertDialogPinState.value && !checkPermissionsState.value) {
        PinView(
            viewModel,
            context,
            bottomSheetStatisticsState,
            alertDialogPinState,
            coroutineScope,
            scaffoldState
        )
    }

    // On error the prompt falls back to the PIN dialog rather than closing, so the statistics stay
    // reachable.
    if (biometricPromptState.value && !checkPermissionsState.value) {
        BiometricPromptComponent(
            fragmentActivity = fragmentActivity,
            onSuccess = {
                biometricPromptState.value = false

                /* Apro il bottomsheet per la visualizzazione delle statistiche */
                bottomSheetStatisticsState.value = true
            },
            onError = { _ ->
                biometricPromptState.value = false

                /* Richiedo l'inserimento del codice pin */
                alertDialogPinState.value = true
            }
        )
        // Authentication is started once each time the state turns true. Success or error clears
        // the state, which drops this branch from composition.
        LaunchedEffect(true) {
            biometricPrompt.authenticate(promptInfo)
        }
    }

    // The sheet receives the same snapshot lists as the content list. Jobs loaded later appear in
    // the sheet on recomposition.
    if (bottomSheetStatisticsState.value && !checkPermissionsState.value) {
        CreateCharts(
            prodottiList,
            listaLavori,
            bottomSheetStatisticsState,
            showLoadingState,
            context
        )
    }
}

/**
 * Decides how the statistics open. Without an admin id the sheet opens directly. When section is
 * among the admin's disabled items, the user goes to the biometric prompt if enabled, otherwise to
 * the PIN dialog. If section is not disabled, the sheet opens directly. Every branch clears
 * checkPermissionsState before setting exactly one next state.
 */
@Composable
private fun CheckPermissionAdminForBottomsheet(
    section: String,
    viewModel: MainViewModel?,
    context: Context,
    biometricPromptState: MutableState<Boolean>,
    bottomSheetStatisticsState: MutableState<Boolean>,
    alertDialogInsertPinState: MutableState<Boolean>,
    checkPermissionsState: MutableState<Boolean>
) {
    /* ADMIN - Gestione accessi alla sezione */
    if (viewModel?.adminModel?.id_amministratore != null) {
        // This code is reached only when id_amministratore is non-null. It then relies on
        // adminModel and listaDisabilitati being non-null through !!.
        val getAdminData = viewModel.adminModel
        val stringData = getAdminData!!.listaDisabilitati
        // The disabled list is a comma-separated string. Entries are compared to section ignoring
        // case but without trimming. For example, "CLIENTI,statistiche" matches "STATISTICHE",
        // while "CLIENTI, statistiche" keeps the leading space and does not.
        val lista = stringData!!.split(",").toTypedArray()
        val listaItemTrovati = lista.filter { item ->
            item.equals(other = section, ignoreCase = true)
        }

        /* Se l'item è presente nella lista di quelli disabilitati chiedo conferma con l'impronta digitale
        * o con il pin, se invece non è presente apro direttamente le statistiche */
        if (listaItemTrovati.isNotEmpty()) {
            /* Verifico che sul dispositivo sia abilitato il controllo tramite impronta digitale */
            val preferencesManager = remember { PreferencesManager(context) }
            // Saved device setting: the biometric step is used only when it is true.
            val check_impronta = preferencesManager.getDataBoolean("check_impronta", false)
            // Both conditions must hold for biometrics: the global biometricSuccess flag and the
            // saved preference. If either is false, the user goes to the PIN dialog.
            if (Constants.biometricSuccess && check_impronta) {
                checkPermissionsState.value = false

                /* Imposto lo stato per richiedere l'utilizzo dell'impronta digitale */
                biometricPromptState.value = true
            } else {
                checkPermissionsState.value = false

                /* Imposto lo stato per richiedere la conferma del codice pin */
                alertDialogInsertPinState.value = true
            }
        } else {
            // The section is not disabled for this admin, so no check is needed.
            checkPermissionsState.value = false

            /* Apro il bottomsheet per la visualizzazione delle statistiche */
            bottomSheetStatisticsState.value = true
        }
    } else {
        // No admin profile is loaded, for example when viewModel is null, so statistics open
        // without any check.
        checkPermissionsState.value = false

        /* Apro il bottomsheet per la visualizzazione delle statistiche */
        bottomSheetStatisticsState.value = true
    }
}

/**
 * PIN dialog for the statistics gate. Both buttons and a tap outside close it first. Positive then
 * compares the typed text with adminModel.pin by string equality and either opens the sheet or
 * shows a snackbar.
 */
@Composable
private fun PinView(
    viewModel: MainViewModel?,
    context: Context,
    bottomSheetStatisticsState: MutableState<Boolean>,
    alertDialogInsertPinState: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Remembered while the dialog is in composition, so the typed PIN starts empty each time the
    // dialog is shown again.
    val pinValueOldState = remember { mutableStateOf("") }

    /* ADMIN - DIALOG PIN */
    PinViewSingleComponent(
        title = stringResource(id = R.string.pin),
        text = stringResource(id = R.string.admin_titolo_popup_inserisci),
        buttonPositiveText = stringResource(id = R.string.prosegui),
        buttonNegativeText = stringResource(id = R.string.annulla),
        buttonPositiveVisibility = true,
        buttonNegativeVisibility = true,
        onClickButtonNegative = { alertDialogInsertPinState.value = false },
        onClickButtonPositive = {
            alertDialogInsertPinState.value = false
            val adminModel = viewModel?.adminModel
            val pin = adminModel?.pin
            if (pinValueOldState.value == pin) {
                /* Apro il bottomsheet per la visualizzazione delle statistiche */
                bottomSheetStatisticsState.value = true
            } else {
                // showSnackbar suspends, so it is launched on the screen's coroutine scope from
                // the click callback.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.pin_errato))
                }
            }
        },
        onClickOutside = { alertDialogInsertPinState.value = false },
        pinText = pinValueOldState.value,
        onPinTextChange = { pinValueOldState.value = it }
    )
}

/* STATISTICS */
@Composable
private fun CreateCharts(
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaLavori: SnapshotStateList<LavoroModel>,
    bottomSheetStatisticsState: MutableState<Boolean>,
    showLoadingState: MutableState<Boolean>,
    context: Context
) {
    // The statistics sheet. Closing happens only through onClickOutside, which clears the flag
    // that keeps CreateCharts composed.
    BottomSheetCustomContentComponent(
        title = stringResource(id = R.string.statistiche),
        content = {
            val preferencesManager = remember { PreferencesManager(context) }
            val check_monete = preferencesManager.getDataString("check_monete", "")

            showLoadingState.value = true

            if (listaLavori.isNotEmpty()) {
                // Nothing is shown in the sheet body unless at least one job was loaded.
                CardViewComponent(
                    modifier = Modifier.padding(
                        start = margin_normal,
                        top = margin_normal,
                        end = margin_normal
                    )
                ) {
                    /* Chart for sell */
                    CreateChartsContent1(
                        listaProdotti,
                        listaLavori,
                        check_monete
                    )
                }

                /* Numero di vendite per prodotto, in ordine decrescente */
                val mapQuantita = HashMap<String, Int>()
                // Counts sales per product name among category "P" jobs. For example, names [A, B,
                // A] give A:2, B:1.
                val lavoriProdotti = listaLavori.filter { it.categoria_lavoro == "P" }
                val nomiProdotti = lavoriProdotti.map { it.nome_lavoro.toString() }
                for (nome in nomiProdotti.toSet()) {
                    mapQuantita[nome] = lavoriProdotti.filter { it.nome_lavoro == nome }.size
                }
                // The entries are copied into a LinkedList so they can be sorted by count.
                var listaQuantita: List<Map.Entry<String, Int>> = LinkedList(mapQuantita.entries)
                // Sorts ascending by count, then reverses for descending. The sort is stable, so
                // equal counts end up in the reverse of their map order.
                Collections.sort(listaQuantita) { o1, o2 -> o1.value.compareTo(o2.value) }
                listaQuantita = listaQuantita.reversed()

                if (listaQuantita.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            start = margin_normal,
                            top = margin_normal,
                            end = margin_normal
                        )
                    ) {
                        Column {
                            for (entry in listaQuantita) {
                                TextViewMediumComponent(
                                    text = "${entry.key}: ${entry.value}",
                                    modifier = Modifier.padding(margin_normal),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                }

                /* Incasso per prodotto, in ordine decrescente */
                val mapIncasso = HashMap<String, Double>()
                // Same grouping as the counts, but it sums each job's prezzo_lavoro converted by
                // CommonMethod.convertVirgolaToPuntoToDouble. For example, two A jobs worth 10.0
                // and 4.5 give A: 14.5.
                val lavoriProdottiIncasso = listaLavori.filter { it.categoria_lavoro == "P" }
                val nomiProdottiIncasso = lavoriProdottiIncasso.map { it.nome_lavoro.toString() }
                for (nome in nomiProdottiIncasso.toSet()) {
                    mapIncasso[nome] = lavoriProdottiIncasso.filter { it.nome_lavoro == nome }
                        .sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }
                }
                var listaIncasso: List<Map.Entry<String, Double>> = LinkedList(mapIncasso.entries)
                Collections.sort(listaIncasso) { o1, o2 -> o1.value.compareTo(o2.value) }
                listaIncasso = listaIncasso.reversed()

                // Rows show name, total and the saved currency string from check_monete.
                if (listaIncasso.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            start = margin_normal,
                            top = margin_normal,
                            end = margin_normal
                        )
                    ) {
                        Column {
                            for (entry in listaIncasso) {
                                TextViewMediumComponent(
                                    text = "${entry.key}: ${entry.value} $check_monete",
                                    modifier = Modifier.padding(margin_normal),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                }
            }

            showLoadingState.value = false
        },
        onClickOutside = { bottomSheetStatisticsState.value = false }
    )
}

/**
 * Draws the blue search header, then either an empty message or a lazy list. The list is filtered
 * by the search text and sorted by selectedFilterState. Each row is a prodottoListItem, which
 * receives the filtered list so it can tell whether it is last.
 */
@Composable
internal fun ContentPageProdotti(
    prodottiList: SnapshotStateList<ProdottoModel>,
    listaLavori: SnapshotStateList<LavoroModel>,
    listaFornitori: SnapshotStateList<FornitoreModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    mainViewModel: MainViewModel?,
    showLoadingState: MutableState<Boolean>,
    selectedFilterState: MutableIntState
) {
    // Remembered, so the search text survives recomposition. SearchTextComponent updates it
    // through onSearch.
    val textSearchState = remember { mutableStateOf("") }
    var filteredItems: SnapshotStateList<ProdottoModel>

    // The blue strip holding the search field. The next Box adds a blue block with rounded bottom
    // corners below it.
    Box(modifier = Modifier
        .height(background_height_medium)
        .fillMaxSize()
        .background(color_blue)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            SearchTextComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                value = textSearchState,
                onSearch = {
                    textSearchState.value = it
                }
            )
        }
    }

    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )

    // The message depends on the unfiltered list. A search with no matches shows an empty list,
    // not this text.
    if (prodottiList.size == 0) {
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodatiprodotti),
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
            textAlign = TextAlign.Center
        )
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            /* Filtro i prodotti in base al testo di ricerca */
            val searchValue = textSearchState.value
            // With an empty query this is prodottiList itself, so the sorts below reorder
            // prodottiList in place. A query builds a separate list instead.
            filteredItems = if (searchValue.isEmpty()) {
                prodottiList
            } else {
                // The query is lowercased with the default locale and trimmed. For example, "
                // CREMA " becomes "crema".
                val query = searchValue.lowercase(Locale.getDefault()).trim()
                val resultList = mutableStateListOf<ProdottoModel>()
                for (item in prodottiList) {
                    // A null field searched here counts as "". A product matches if the query
                    // appears in its name, notes, code, either price or fidelity points.
                    if ((item.nome_prodotto ?: "").lowercase(Locale.getDefault()).contains(query) ||
                        (item.note_prodotto ?: "").lowercase(Locale.getDefault()).contains(query) ||
                        (item.codice_prodotto ?: "").lowercase(Locale.getDefault()).contains(query) ||
                        (item.prezzo_prodotto ?: "").lowercase(Locale.getDefault()).contains(query) ||
                        (item.prezzo_acquisto_prodotto ?: "").lowercase(Locale.getDefault()).contains(query) ||
                        (item.fidelity_points_prodotto ?: "").lowercase(Locale.getDefault()).contains(query)
                    ) {
                        resultList.add(item)
                    }
                }
                resultList
            }

            when (selectedFilterState.intValue) {
                // The numeric sorts subtract CommonMethod.extractInt values, giving ascending
                // order. For example, prices giving 12 and 5 return 7, so the 5 product comes
                // first.
                0 -> filteredItems.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_prodotto ?: "" })
                1 -> filteredItems.sortWith(Comparator { o1: ProdottoModel?, o2: ProdottoModel? ->
                    CommonMethod.extractInt(o1?.prezzo_prodotto) - CommonMethod.extractInt(o2?.prezzo_prodotto)
                })
                2 -> filteredItems.sortWith(Comparator { o1: ProdottoModel?, o2: ProdottoModel? ->
                    CommonMethod.extractInt(o1?.prezzo_acquisto_prodotto) - CommonMethod.extractInt(o2?.prezzo_acquisto_prodotto)
                })
                3 -> filteredItems.sortWith(Comparator { o1: ProdottoModel?, o2: ProdottoModel? ->
                    CommonMethod.extractInt(o1?.quantita_prodotto) - CommonMethod.extractInt(o2?.quantita_prodotto)
                })
                else -> {
                    /* Calcolo il numero di vendite di ogni prodotto dai lavori registrati */
                    filteredItems.forEach { item ->
                        var vendite = 0
                        for (lavoro in listaLavori) {
                            if (lavoro.nome_lavoro == item.nome_prodotto ||
                                (!lavoro.codice_prodotto_lavoro.isNullOrBlank() && lavoro.codice_prodotto_lavoro == item.codice_prodotto)
                            ) {
                                vendite++
                            }
                        }
                        // Writes the count into the model object itself, so other holders of the
                        // same object see the updated vendite_prodotto.
                        item.vendite_prodotto = vendite.toString()
                    }
                    filteredItems.sortWith(Comparator { o1: ProdottoModel?, o2: ProdottoModel? ->
                        CommonMethod.extractInt(o1?.vendite_prodotto) - CommonMethod.extractInt(o2?.vendite_prodotto)
                    })
                    // Sorting ascending and then reversing gives descending sales: best seller
                    // first.
                    filteredItems.reverse()
                }
            }

            // LazyColumn keys must be unique, so two products with the same id_prodotto cannot
            // both be shown.
            items(filteredItems, key = { filteredItem -> filteredItem.id_prodotto as Any }) { item ->
                prodottoListItem(
                    item,
                    filteredItems,
                    listaLavori,
                    context,
                    mainViewModel,
                    navController,
                    listaFornitori,
                    showLoadingState,
                    firebaseFirestore,
                    firebaseAuth,
                    coroutineScope,
                    scaffoldState
                )
            }
        }
    }
}

/* ITEM: una riga prodotto; il tocco apre le azioni modifica / elimina (R.array.common_action) */
@Composable
private fun prodottoListItem(
    item: ProdottoModel,
    filteredItems: List<ProdottoModel>,
    listaLavori: List<LavoroModel>,
    context: Context,
    mainViewModel: MainViewModel?,
    navController: NavController,
    listaFornitori: List<FornitoreModel>,
    showLoadingState: MutableState<Boolean>,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Currency string read directly from the "sharedPref" preferences and appended after the
    // price.
    val checkMonete = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getString("check_monete", "")
    CardViewComponent(
        modifier = Modifier
            .clickable {
                // Tapping a row opens a menu titled with the product name. Before any option runs,
                // the tapped item becomes prodottoSelezionato.
                AlertDialog.Builder(context).setTitle(item.nome_prodotto)
                    .setItems(R.array.common_action) { _, which ->
                        mainViewModel?.prodottoSelezionato = item
                        when (which) {
                            0 -> {
                                // Edit mode with the tapped product already stored as the
                                // selection.
                                mainViewModel?.modeOnlyCompose = "EDIT"
                                navController.navigate("prodottoOperazioni")
                            }
                            1 -> {
                                // Delete confirmation that does not close on an outside touch. It
                                // closes only through its buttons.
                                val confirm = AlertDialog.Builder(context).create()
                                confirm.setCanceledOnTouchOutside(false)
                                confirm.setTitle(context.getString(R.string.elimina))
                                confirm.setMessage(context.getString(R.string.elimina_testo))
                                // The positive slot carries the "no" label with
                                // ProdottiDismissListener. The negative slot carries the "si"
                                // label with ProdottiDeleteClickListener, which receives the item
                                // and the screen's state holders.
                                confirm.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no), ProdottiDismissListener)
                                confirm.setButton(
                                    AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si),
                                    ProdottiDeleteClickListener(showLoadingState, firebaseFirestore, firebaseAuth, item, coroutineScope, mainViewModel, scaffoldState, context)
                                )
                                confirm.show()
                            }
                        }
                    }.show()
            }
            .padding(
                start = margin_normal, top = margin_normal, end = margin_normal,
                bottom = if (item == filteredItems.last()) margin_bottom_button_float else margin_no
            )
    ) {
        // Name in bold, then price with currency and quantity. Null fields show as empty text.
        Column(modifier = Modifier.fillMaxWidth()) {
            TextViewMediumComponent(text = item.nome_prodotto ?: "", weight = FontWeight.Bold)
            TextViewMediumComponent(text = "${item.prezzo_prodotto ?: ""} $checkMonete - ${stringResource(R.string.quantita)}: ${item.quantita_prodotto ?: ""}")
            // The supplier line appears only when fornitore_prodotto is non-null and not empty.
            item.fornitore_prodotto?.takeIf { it.isNotEmpty() }?.let { TextViewSmallComponent(text = it) }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ProdottiScreenPreview() {
    EBeautyTheme {
        // Passes a null view model, so every viewModel call is skipped through ?. and all three
        // observers stay null.
        ProdottiScreen(
            rememberNavController(),
            LocalContext.current,
            rememberScaffoldState(),
            rememberCoroutineScope(),
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null,
            LocalContext.current as FragmentActivity
        ) { }
    }
}
