/*
 * Shows the BuonoModel entries with search and sorting, and opens a statistics bottom sheet only
 * after an admin check, which may ask for a fingerprint or a PIN. BuoniScreen asks the view model
 * for all entries, then, once some have arrived, for the "BR" LavoroModel entries. On each
 * composition it rebuilds both lists from the observed LiveData states, and those states drive one
 * shared loading flag. The flags declared in BuoniScreen act as a small state machine. The
 * statistics action sets checkPermissionsState; CheckPermissionAdminForBottomsheet clears it and
 * raises exactly one of the biometric, PIN or sheet flags; a passed prompt or PIN then opens
 * CreateCharts. ContentPageBuoni filters and sorts a copy of the list for display, using the sort
 * index chosen in the top-bar dialog.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import kotlin.jvm.internal.Ref
import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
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
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.convertVirgolaToPuntoToDouble
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.extractInt
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Loads the data, builds the top-bar actions and the scaffold, then composes the help dialog,
 * admin check, PIN or biometric prompt and charts sheet according to the flags below. System back,
 * toolbar back and the new-entry button each reset model.buonoSelezionato to an empty BuonoModel
 * first. The new-entry button also sets modeOnlyCompose to "NEW" before navigating to
 * "buonoOperazioni".
 */
@Composable
fun BuoniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {

    // TAG
    Constants.TAG = "Buoni"

    // ALERT DIALOG
    val checkPermissionsState = remember { mutableStateOf(false) }
    // Help dialog visibility; an outside tap and the positive button both clear it.
    val alertDialogHelpState = remember { mutableStateOf(false) }
    // PIN dialog flag, raised by the admin check or as the fallback after a biometric error; the
    // dialog is composed only while checkPermissionsState is false.
    val alertDialogInsertPinState = remember { mutableStateOf(false) }
    // Opens CreateCharts; only an outside tap on the sheet clears it again.
    val bottomSheetStatisticsState = remember { mutableStateOf(false) }
    // Biometric prompt flag; it is cleared on success and on error alike, so the prompt never
    // stays up after a result.
    val biometricPromptState = remember { mutableStateOf(false) }
    // Sort index: 0 by name, 1 by price ascending, 2 by price descending. This matches the order
    // of the dialog items and the when in ContentPageBuoni; it starts at 0.
    val selectedFilterState = remember { mutableIntStateOf(0) }
    // One loading flag shared by both LiveData branches below, and also written by CreateCharts.
    val showLoading = remember { mutableStateOf(false) }

    // These lists are not remembered. Each recomposition starts from empty lists and refills them
    // from the current LiveData values, so entries never pile up across passes.
    val listaBuoni = mutableStateListOf<BuonoModel>()
    val listaLavori = mutableStateListOf<LavoroModel>()
    // Null when model is null; both value checks below then fall through to their last else
    // branches and clear the loading flag.
    val getListaBuoniLivedata = model?.getListaBuoniLiveData?.observeAsState()
    val getListaLavoriLiveData = model?.getListaLavoriLiveData?.observeAsState()

    // The key true never changes, so the request is made once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(true, block = {
        showLoading.value = true
        model?.getAllBuoni()
    })
    val valueBuoni = getListaBuoniLivedata?.value
    if (valueBuoni is State.Success) {
        showLoading.value = false
        // Case-insensitive name order, with a null name sorted as an empty string, so unnamed
        // entries come first. Sorted before adding: sorting the state list in place would write
        // what this composition has just read, and recompose it without end.
        listaBuoni.addAll((valueBuoni as State.Success<List<BuonoModel>>).data
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_buono.orEmpty() }))
        // The works request waits until at least one entry exists. The effect sits inside this
        // branch with a fixed key, so it fires the first time the branch is composed with a
        // non-empty list, and again only if the branch leaves and re-enters composition.
        if (listaBuoni.isNotEmpty()) {
            LaunchedEffect(true, block = {
                showLoading.value = true
                model?.getAllLavori("categoria_lavoro", "BR")
            })
        }
    } else if (valueBuoni is State.Failed) {
        showLoading.value = false
    } else if (valueBuoni is State.Loading) {
        showLoading.value = true
    } else {
        // A null value, as before the first emission, also clears the flag.
        showLoading.value = false
    }

    val valueLavori = getListaLavoriLiveData?.value
    // Runs after the entries check, so the works state has the last word on the loading flag.
    // Example: entries Success followed by works Loading leaves the flag true.
    if (valueLavori is State.Success) {
        showLoading.value = false
        for (i in (valueLavori as State.Success<List<LavoroModel>>).data) {
            listaLavori.add(i)
        }
    } else if (valueLavori is State.Failed) {
        showLoading.value = false
    } else if (valueLavori is State.Loading) {
        showLoading.value = true
    } else if (valueBuoni !is State.Loading) {
        showLoading.value = false
    }

    // The system back gesture follows the same reset-then-leave order as the toolbar back arrow.
    BackHandler {
        model?.buonoSelezionato = BuonoModel()
        onClickBack()
    }

    //INIZIO TOPBAR VALUE DATE
    val actionMenuItems: List<ActionsTopAppBar> = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.FormatLineSpacing,
            onClickAction = {
                val sortList = arrayOf(
                    context.getString(R.string.nome_buono),
                    context.getString(R.string.prezzo_crescente),
                    context.getString(R.string.prezzo_decrescente)
                )
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setTitle(R.string.ordina)
                builder.setSingleChoiceItems(sortList, selectedFilterState.value) { dialog, which ->
                    if (which in 0..2) {
                        // The choice is written as soon as an item is tapped; the OK button only
                        // dismisses. Since setCancelable(false), that button is the only way to
                        // close the dialog.
                        selectedFilterState.value = (dialog as AlertDialog).listView.checkedItemPosition
                    }
                }.setNeutralButton(context.getText(R.string.okricordo)) { dialog, which ->
                    dialog.dismiss()
                }.show()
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
    )
    //FINE TOPBAR VALUE DATE

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.buoni),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            model?.buonoSelezionato = BuonoModel()
            onClickBack()
        },
        onClickFloatingButton = {
            model?.buonoSelezionato = BuonoModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("buonoOperazioni")
        },
        actions = actionMenuItems
    ) {
        // Passes the shared loading flag, the list rebuilt in this pass and the sort state to
        // BuoniScreenContent, and invokes the value it returns inside the scaffold body.
        BuoniScreenContent(showLoading, listaBuoni, navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, model, selectedFilterState)()
    }

    //INIZIO ALERT DIALOG HELP
    if (alertDialogHelpState.value) {
        // An outside tap or the positive button closes it; the negative handler does nothing.
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_buoni_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            "",
            true,
            false,
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {

            })
    }
    //FINE ALERT DIALOG HELP

    //INIZIO CHECK PERMESSI ADMIN
    if (checkPermissionsState.value && !alertDialogInsertPinState.value && !biometricPromptState.value) {
        // Composed only while no PIN or biometric step is pending. It clears checkPermissionsState
        // in the same pass, so it runs once for each tap on the statistics action.
        CheckPermissionAdminForBottomsheet("STATISTICHE",model,context,biometricPromptState,bottomSheetStatisticsState,alertDialogInsertPinState,checkPermissionsState)
    }
    //FINE CHECK PERMESSI ADMIN

    //INIZIO ALERT DIALOG INSERISCI PIN E DIALOG FINGERPRINT
    if (alertDialogInsertPinState.value && !checkPermissionsState.value) {
        // Composed only after the admin check has finished, so the dialog never overlaps it.
        PinView(model,context,bottomSheetStatisticsState, alertDialogInsertPinState,coroutineScope, scaffoldState)
    }
    if (biometricPromptState.value && !checkPermissionsState.value) {
        // Success opens the charts sheet; any error hands over to the PIN dialog instead of ending
        // the flow.
        BiometricPromptComponent(fragmentActivity = fragmentActivity, onSuccess = {
            biometricPromptState.value = false
            bottomSheetStatisticsState.value = true
        }, onError = {
            biometricPromptState.value = false
            alertDialogInsertPinState.value = true
        })
        // Starts authentication each time this branch enters composition. Effects run after the
        // composition is applied, so BiometricPromptComponent above has already been composed in
        // the same pass.
        LaunchedEffect(true) {
            biometricPrompt.authenticate(promptInfo)
        }
    }
    //FINE ALERT DIALOG INSERISCI PIN E DIALOG FINGERPRINT

    if (bottomSheetStatisticsState.value && !checkPermissionsState.value) {
        // Receives the lists as rebuilt in the current composition.
        CreateCharts(listaBuoni, listaLavori, bottomSheetStatisticsState, showLoading, context)
    }
}

/**
 * Decides how the sheet may open. If id_amministratore is set, listaDisabilitati is split on
 * commas and section is matched ignoring case. For example, "CLIENTI,statistiche" locks
 * "STATISTICHE", but " STATISTICHE" with a leading space does not, because parts are not trimmed.
 * A locked section uses the fingerprint when Constants.biometricSuccess and the "check_impronta"
 * preference are both true, and otherwise the PIN. With no admin or no match the sheet opens
 * directly. Every path clears checkPermissionsState. listaDisabilitati must be non-null whenever
 * the admin id is set, or the !! throws.
 */
@Composable
private fun CheckPermissionAdminForBottomsheet(section:String,
                                               model:MainViewModel?,
                                               context:Context,
                                               biometricPromptState:MutableState<Boolean>,
                                               bottomSheetStatisticsState:MutableState<Boolean>,
                                               alertDialogInsertPinState:MutableState<Boolean>,
                                               checkPermissionsState:MutableState<Boolean>)
{
    if (model?.adminModel?.id_amministratore != null) {
        val list = model.adminModel!!.listaDisabilitati!!.split(",").toTypedArray()
        val dividedList: MutableList<String> = mutableListOf()
        for (element in list) {
            if (element.equals(section, ignoreCase = true)) {
                dividedList.add(element)
            }
        }
        if (dividedList.isNotEmpty()) {
            // Remembered, so the manager is built once while this locked branch stays in
            // composition; the preference is read only when the section is locked.
            val preferencesManager = remember { PreferencesManager(context) }
            val isChecked = preferencesManager.getDataBoolean("check_impronta", false)
            if (Constants.biometricSuccess && isChecked) {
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
 * PIN gate for the statistics sheet. Any button press or outside tap closes the dialog first; only
 * a matching PIN then opens the sheet.
 */
@Composable
private fun PinView(model:MainViewModel?,context:Context,bottomSheetStatisticsState:MutableState<Boolean>, alertDialogInsertPinState:MutableState<Boolean>,scope: CoroutineScope, scaffoldState: ScaffoldState){
    // Holds the typed PIN across recompositions. It restarts at "" only when PinView leaves
    // composition and is composed again.
    val pinValueOld = remember { mutableStateOf("") }
    PinViewSingleComponent(
        title = stringResource(R.string.pin),
        text = stringResource(R.string.admin_titolo_popup_inserisci),
        buttonPositiveText = stringResource(R.string.prosegui),
        buttonNegativeText = stringResource(R.string.annulla),
        buttonPositiveVisibility = true,
        buttonNegativeVisibility = true,
        onClickOutside = {
            alertDialogInsertPinState.value = false
        },
        onClickButtonPositive = {
            alertDialogInsertPinState.value = false
            val pin = pinValueOld.value
            if (pin == model?.adminModel?.pin) {
                // Reached only on an exact, case-sensitive match with model.adminModel.pin. With
                // no model or no admin PIN, the String is compared with null and the check always
                // fails.
                bottomSheetStatisticsState.value = true
            } else {
                // Launched in the caller's scope, so the click handler returns without waiting for
                // the snackbar.
                scope.launch {
                    showErrPinSnackbar(scaffoldState,context)
                }
            }
        },
        onClickButtonNegative = {
            alertDialogInsertPinState.value = false
        },
        pinText = pinValueOld.value,
    ) {
        // Each edit updates the state, which flows back into the component as pinText.
        pinValueOld.value = it
    }
}

/**
 * Statistics sheet. It renames Constants.TAG, logs one analytics event, and, when works are
 * loaded, shows a chart card, then the "BR" works ranked by how often they occur, then ranked by
 * their summed prices. The loading flag is set on entering the sheet content and cleared at its
 * end.
 */
@Composable
private fun CreateCharts(listaBuoni:SnapshotStateList<BuonoModel>, listaLavori:SnapshotStateList<LavoroModel>,bottomSheetStatisticsState:MutableState<Boolean>,showLoading: MutableState<Boolean>,context: Context){
    // Overwrites the tag set by BuoniScreen; the next line reads it with !!.
    Constants.TAG = "StatisticheBuoni"
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the event is logged once per opening of the sheet, not per
        // recomposition.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment",context)
    }
    BottomSheetCustomContentComponent(title = stringResource(R.string.statistiche), content = {
        val preferencesManager = remember { PreferencesManager(context) }
        val simboloMoneta = preferencesManager.getDataString("check_monete", "")
        showLoading.value = true
        if (listaLavori.isNotEmpty()) {
            // The cards appear only when works have loaded; with none, the sheet shows just its
            // title.
            CardViewComponent(modifier = Modifier.padding(start = margin_normal, top = margin_normal, end = margin_normal)
            ) { BuoniChartsContent(listaBuoni, listaLavori, simboloMoneta)() }
            // The list is filtered again here, so counts and totals cover only entries whose
            // categoria_lavoro equals "BR" exactly.
            val listaSpecifica = listaLavori.filter { it.categoria_lavoro == "BR" }
            // A set, so each name is counted and summed once; toString turns a null name into
            // "null".
            val nomiLavori = listaSpecifica.map { it.nome_lavoro.toString() }.toSet()
            val lavoriEQuanti = HashMap<String, Int>()
            // Count per name: names [A, B, A] give {A=2, B=1}. Each name scans the whole list, so
            // the cost is names times entries.
            nomiLavori.forEach { nome ->
                val conteggiato = listaSpecifica.count { it.nome_lavoro == nome }
                lavoriEQuanti[nome] = conteggiato
            }
            // Sorted ascending by count and then reversed, giving highest first: {A=2, B=1}
            // becomes [A=2, B=1]. Ties end up in the reverse of HashMap iteration order.
            val listaLavoriEQuanti = lavoriEQuanti.entries.sortedBy { it.value}.reversed()
            if (listaLavoriEQuanti.isNotEmpty()) CardViewComponent(modifier = Modifier.padding(start = margin_normal, top = margin_normal, end = margin_normal)
            ) { BuoniTopProductsContent(Ref.ObjectRef<List<Map.Entry<String, Int>>>().also { it.element = listaLavoriEQuanti })() }
            // Total per name: if A's two entries convert to 10.0 and 5.0, A totals 15.0. The
            // totals are then ranked highest first, like the counts.
            val lavoriTotali = HashMap<String, Double>()
            nomiLavori.forEach { nome ->
                val listaFiltrata = listaSpecifica.filter { it.nome_lavoro == nome }
                var prezzoTotale: Double = 0.0
                listaFiltrata.forEach { prezzoTotale += convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }
                lavoriTotali[nome] = prezzoTotale
            }
            val listaNomeTotale = lavoriTotali.entries.sortedBy { it.value}.reversed()
            // Guarded like the count card, so an empty total map adds no card.
            if (listaNomeTotale.isNotEmpty()) CardViewComponent(modifier = Modifier.padding(start = margin_normal, top = margin_normal, end = margin_normal)
            ) { CreateChartsContent(listaNomeTotale,simboloMoneta) }
        }
        showLoading.value = false
    },
        onClickOutside = { bottomSheetStatisticsState.value = false})
}

/**
 * Draws a blue header holding the search field and a rounded blue band under it. Below them comes
 * either the empty-list text or a lazy list of a filtered, sorted copy of listaBuoni; listaBuoni
 * itself is never reordered here.
 */
@Composable
internal fun ContentPageBuoni(
    listaBuoni: SnapshotStateList<BuonoModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>,
    selectedFilterState: MutableIntState
) {
    // Starts empty, so every entry is shown until the user types.
    val textSearch = remember { mutableStateOf("") }
    // Assigned inside the LazyColumn builder, so it is rebuilt whenever the builder runs again
    // with a new query, list or sort index.
    var filteredItems: SnapshotStateList<BuonoModel>

    //INIZIO BACKEROUND
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SearchTextComponent(
                value = textSearch,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal)
            ) { newText ->
                textSearch.value = newText
            }
        }
    }
    //FINE BACKEROUND

    val arrotonda: RoundedCornerShape = RoundedCornerShape(
        bottomEnd = card_radius,
        bottomStart = card_radius
    )
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(color_blue, arrotonda)
    )

    // Depends only on the full list, so a search with no matches shows an empty list rather than
    // this text.
    if (listaBuoni.size == 0) {
        TextViewMediumComponent(modifier = Modifier
            .fillMaxSize()
            .padding(vertical = margin_xxx_large), text = stringResource(R.string.nodatibuoni), textAlign = TextAlign.Center)
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Inizia con la lista completa come predefinita
            filteredItems = when {
                textSearch.value.isNotEmpty() -> {
                    // Lowercased with the default locale and then trimmed. " Gift" becomes "gift"
                    // and matches "GIFT CARD". A query of only spaces trims to "", which every
                    // field contains, so every entry matches.
                    val searchValue = textSearch.value.lowercase(Locale.getDefault()).trim()
                    // Searching builds a new list; without a query a copy is sorted below.
                    val filteredList = mutableStateListOf<BuonoModel>()
                    for (item in listaBuoni) {
                        // A null nome_buono, note_buono, codice_buono or prezzo_buono counts
                        // as "".
                        if (item.nome_buono.orEmpty().lowercase(Locale.getDefault())
                                .contains(searchValue)
                            || item.note_buono.orEmpty().lowercase(Locale.getDefault())
                                .contains(searchValue)
                            || item.codice_buono.orEmpty().lowercase(Locale.getDefault())
                                .contains(searchValue)
                            || item.prezzo_buono.orEmpty().lowercase(Locale.getDefault())
                                .contains(searchValue)
                        ) {
                            filteredList.add(item)
                        }
                    }
                    // The matches keep their order from listaBuoni until the sort below.
                    filteredList
                }
                else -> listaBuoni.toMutableStateList()
            }
            // Applica l'ordinamento in base al filtro selezionato
            when (selectedFilterState.value) {
                // Same name order as when the list was filled, now applied to the filtered copy.
                0 -> filteredItems.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_buono.orEmpty() })
                // Ascending by extractInt of prezzo_buono. The comparator subtracts the two ints,
                // so a negative result puts a first: 5 and 12 give -7, and 5 comes first.
                1 -> filteredItems.sortWith { a, b -> extractInt(a?.prezzo_buono) - extractInt(b?.prezzo_buono) }
                else -> {
                    // Index 2, and any other value, sorts ascending and then reverses. Entries
                    // with equal prices end up in the reverse of their ascending order.
                    filteredItems.sortWith { a, b -> extractInt(a?.prezzo_buono) - extractInt(b?.prezzo_buono) }
                    filteredItems.reverse()
                }
            }
            // Keys come from id_buono, which must be non-null (the !! throws) and unique among the
            // shown items, because LazyColumn rejects duplicate keys.
            items(filteredItems.count(),key = { index -> filteredItems[index].id_buono!! }, itemContent = { index ->
                BuoniItemContent(filteredItems, Ref.ObjectRef<List<BuonoModel>>().also { it.element = filteredItems }, context, model, navController,showLoading,firebaseFirestore,firebaseAuth,coroutineScope,scaffoldState)(this, index)
            })
        }
    }
}

/**
 * The theme block is empty, so the preview shows only the background.
 */
@Preview(showBackground = true)
@Composable
fun BuoniScreenPreview() {
    EBeautyTheme {

    }
}
