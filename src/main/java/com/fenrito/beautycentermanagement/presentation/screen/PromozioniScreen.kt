/*
 * Shows the list of promotions with a search field and three sort orders, and guards a statistics
 * bottom sheet behind an administrator check. PromozioniScreen asks the view model for all
 * promotions and observes the returned State through LiveData. Once at least one promotion has
 * arrived, it also requests the jobs with category "PR" that feed the charts. The statistics
 * action sets showCheckPermissions, and CheckPermissionAdminForBottomsheet turns that into a
 * biometric prompt, a PIN dialog or the sheet itself; a biometric error falls back to the PIN.
 * ContentPagePromozioni filters and sorts the list for display, and convertOldPromotionsToNewList
 * rebuilds a promotion's five fixed treatment slots into an item list and a total price.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.DataUsage
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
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
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen entry point. It keeps every dialog flag as remembered state and hands those flags to the
 * private helpers, so each helper changes flags instead of opening UI directly and this body
 * decides what to show.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun PromozioniScreen(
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
    // Runs on every composition; while the statistics sheet is shown, CreateCharts sets the tag to
    // "StatistichePromozioni".
    Constants.TAG = "Promozioni"


    // Variabili
    val showBottomSheetStatistics = remember { mutableStateOf(false) }
    // One-shot trigger: CheckPermissionAdminForBottomsheet resets it to false in every branch and
    // hands control to exactly one of the biometric, PIN or sheet flags.
    val showCheckPermissions = remember { mutableStateOf(false) }
    val showBiometricPrompt = remember { mutableStateOf(false) }
    val showAlertDialogHelp = remember { mutableStateOf(false) }
    val showAlertDialogInsertPin = remember { mutableStateOf(false) }
    // Sort choice: 0 sorts by name, 1 by ascending price, and any other value by descending price,
    // matching the order of the entries in clickBottomsheetOrdina.
    val selectedFilter = remember { mutableIntStateOf(0) }
    val showLoading = remember { mutableStateOf(false) }
    // Both lists are filled from the Success branches below; the first goes to the content and the
    // charts, the second only to the charts.
    val listaPromozioni = mutableStateListOf<PromozioneModel>()
    val listaLavori = mutableStateListOf<LavoroModel>()

    // LiveData
    val promozioniML = model?.getListaPromozioniLiveData?.observeAsState()
    val lavoriML = model?.getListaLavoriLiveData?.observeAsState()

    // Keyed on a constant, so it runs once when the screen enters composition; loading is set
    // before the request so the spinner shows before the first State arrives.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllPromozioni()
    }

    // The promotions State drives the spinner and fills the list; a null value (no model, or
    // nothing emitted yet) falls into the else branch.
    when (promozioniML?.value) {
        is State.Loading -> {
            showLoading.value = true
        }

        is State.Success -> {
            showLoading.value = false
            // New items are appended, then the list is sorted case-insensitively by name; null
            // names count as "" and so come first, e.g. ["beta", "Alfa", null] becomes [null,
            // "Alfa", "beta"].
            listaPromozioni.addAll((promozioniML.value as State.Success).data)
            listaPromozioni.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_promozione ?: "" })
            // Jobs are requested only when there is at least one promotion; the nested effect runs
            // once for as long as this branch stays in composition.
            if (listaPromozioni.isNotEmpty()) {
                //Charts
                LaunchedEffect(true) {
                    showLoading.value = true
                    // Asks for the jobs whose "categoria_lavoro" field is "PR"; the result comes
                    // back through lavoriML.
                    model?.getAllLavori("categoria_lavoro", "PR")
                }
            }
        }

        is State.Failed -> {
            showLoading.value = false
        }

        else -> {
            showLoading.value = false
        }
    }

    // The jobs State also controls the spinner, so whichever State is read last in a composition
    // decides the spinner's value.
    when (lavoriML?.value) {
        is State.Loading -> {
            showLoading.value = true
        }

        is State.Success -> {
            showLoading.value = false
            listaLavori.addAll((lavoriML.value as State.Success).data)
        }

        is State.Failed -> {
            showLoading.value = false
        }

        else -> {
            // Before any job State exists, loading is cleared only if the promotions request is
            // not still loading, so the spinner stays on while promotions are pending.
            if (promozioniML?.value !is State.Loading) showLoading.value = false
        }
    }
    // System back clears the selected promotion to an empty model before leaving, just like the
    // toolbar back action.
    BackHandler {
        model?.promozioneSelezionata = PromozioneModel()
        onClickBack()
    }

    // Funzioni
    fun clickBottomsheetOrdina() {
        // The order of these three labels defines the values 0, 1 and 2 of selectedFilter.
        val prestazioniArray: Array<CharSequence> = arrayOf<CharSequence>(
            context.getString(R.string.nome_promozione),
            context.getString(R.string.prezzo_crescente),
            context.getString(R.string.prezzo_decrescente)
        )
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
        // Not cancelable: it closes only through the neutral button, and the selection is already
        // stored by then.
        alertDialog.setCancelable(false)
        alertDialog.setTitle(R.string.ordina)
        alertDialog.setSingleChoiceItems(prestazioniArray, selectedFilter.intValue) { dialog: DialogInterface, item: Int ->
            when (item) {
                // For these three entries the list view's checked position equals item, so the
                // stored value is the tapped index.
                0, 1, 2 -> selectedFilter.intValue = (dialog as AlertDialog).listView.checkedItemPosition
            }
        }.setNeutralButton(context.getText(R.string.okricordo)) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

    // Read once here because stringResource must be called from composable scope.
    val titolo = stringResource(R.string.promozioni)
    // Barra top
    val listaButtonTopAppBar = listOf(
        ActionsTopAppBar(
            Icons.Default.FormatLineSpacing,
            onClickAction = { clickBottomsheetOrdina() },
        ),
        ActionsTopAppBar(
            Icons.Default.DataUsage,
            onClickAction = {
                showCheckPermissions.value = true
            },
        ),
        ActionsTopAppBar(
            Icons.AutoMirrored.Filled.HelpOutline,
            onClickAction = { showAlertDialogHelp.value = true },
        )
    )

    // Struttura
    ScaffoldComponent(
        state = scaffoldState,
        titolo,
        backVisible = true,
        floatingButtonVisible = true,
        { // onClickBack
            // Same reset as the system back handler, so leaving by either route clears the
            // selected promotion.
            model?.promozioneSelezionata = PromozioneModel()
            onClickBack()
        },
        { // onClickAdd
            // The add action starts the operations screen in "NEW" mode with an empty selected
            // promotion.
            model?.promozioneSelezionata = PromozioneModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("promozioneOperazioni")
        },
        listaButtonTopAppBar,
        content = {
            PromozioniLoadingOrContent(
                showLoading,
                listaPromozioni,
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                model,
                selectedFilter
            )
        }
    )
    // Dialog
    if (showAlertDialogHelp.value) {
        // Help text only: the negative button is hidden and a tap outside does nothing, so only
        // the positive button closes it.
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_promozioni_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickButtonPositive = {
                showAlertDialogHelp.value = false
            },
            onClickButtonNegative = {
                showAlertDialogHelp.value = false
            },
            onClickOutside = {
            }
        )
    }
    // The check runs only while neither the PIN dialog nor the biometric prompt is active, so a
    // second tap cannot start a check over a pending authentication.
    if (showCheckPermissions.value && !showAlertDialogInsertPin.value && !showBiometricPrompt.value) {
        CheckPermissionAdminForBottomsheet(
            "STATISTICHE", model, context,showBiometricPrompt,
            showBottomSheetStatistics, showAlertDialogInsertPin, showCheckPermissions
        )
    }
    // All three outcomes below are blocked while showCheckPermissions is true, so the check
    // decides first and only its result is shown.
    if (showAlertDialogInsertPin.value && !showCheckPermissions.value) {
        PinView(
            model, context,
            showBottomSheetStatistics, showAlertDialogInsertPin, coroutineScope, scaffoldState)
    }
    if (showBiometricPrompt.value && !showCheckPermissions.value) {
        // A successful scan opens the sheet; an error closes the prompt and switches to the PIN
        // dialog.
        BiometricPromptComponent(
            fragmentActivity,
            onSuccess = {
                showBiometricPrompt.value = false
                showBottomSheetStatistics.value = true
            },
            onError = {
                showBiometricPrompt.value = false
                showAlertDialogInsertPin.value = true
            },
        )
        // This is called once each time the flag becomes true, after the component above has
        // been composed.
        LaunchedEffect(Unit) {
            // Starts authentication with the biometricPrompt and promptInfo from the components
            // package; the outcome arrives in onSuccess or onError above.
            biometricPrompt.authenticate(promptInfo)
        }
    }
    if (showBottomSheetStatistics.value && !showCheckPermissions.value) {
        // The sheet gets both lists and the loading flag, and closes itself by resetting
        // showBottomSheetStatistics.
        CreateCharts(listaPromozioni, listaLavori, showBottomSheetStatistics, showLoading, context )
    }
}

/**
 * Decides how the sheet for tipo is reached. With an admin id, listaDisabilitati is split on
 * commas and searched for tipo ignoring case, e.g. "CLIENTI,statistiche" matches "STATISTICHE";
 * entries are not trimmed, so " STATISTICHE" does not match. A match requires biometrics or a PIN;
 * no match, or no admin, opens the sheet at once.
 */
@Composable
private fun CheckPermissionAdminForBottomsheet(
    tipo: String,
    model: MainViewModel?,
    context: Context,
    showBiometricPrompt: MutableState<Boolean>,
    showBottomSheetStatistics: MutableState<Boolean>,
    showAlertDialogInsertPin: MutableState<Boolean>,
    showCheckPermissions: MutableState<Boolean>,
) {
    // A null admin id means no administrator is set, so nothing is checked.
    if (model?.adminModel?.id_amministratore != null) {
        // When an admin id is present, listaDisabilitati must be non-null, otherwise the !!
        // throws.
        val listaPermessiDisabilitati = model.adminModel?.listaDisabilitati!!.split(",").filter { listaPermesso -> listaPermesso.equals(tipo, true) }
        if (listaPermessiDisabilitati.isNotEmpty()) {
            // Remembered, so one manager is kept across recompositions.
            val preferencesManager = remember { PreferencesManager(context) }
            val checkImpronta = preferencesManager.getDataBoolean("check_impronta", false)
            // Biometrics are used only if the global success flag is set and the "check_impronta"
            // preference is true; otherwise the PIN dialog is shown.
            if (Constants.biometricSuccess && checkImpronta) {
                showCheckPermissions.value = false
                showBiometricPrompt.value = true
            } else {
                showCheckPermissions.value = false
                showAlertDialogInsertPin.value = true
            }
        } else {
            showCheckPermissions.value = false
            showBottomSheetStatistics.value = true
        }
    } else {
        showCheckPermissions.value = false
        showBottomSheetStatistics.value = true
    }
}

/**
 * PIN dialog that keeps the typed text locally. Confirming always closes the dialog, then opens
 * the sheet only on an exact match with the admin PIN; a null model or admin gives a null PIN,
 * which a String never equals, so the error snackbar shows.
 */
@Composable
private fun PinView(
    model: MainViewModel?,
    context: Context,
    showBottomSheetStatistics: MutableState<Boolean>,
    showAlertDialogInsertPin: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
) {
    val pinValue = remember { mutableStateOf("") }
    PinViewSingleComponent(
        stringResource(R.string.pin),
        stringResource(R.string.admin_titolo_popup_inserisci),
        stringResource(R.string.prosegui),
        stringResource(R.string.annulla),
        buttonPositiveVisibility = true,
        buttonNegativeVisibility = true,
        onClickButtonPositive = {
            showAlertDialogInsertPin.value = false
            if (pinValue.value == model?.adminModel?.pin) {
                showBottomSheetStatistics.value = true
            } else {
                // Showing a snackbar suspends, so it runs in the scope passed down from the
                // screen.
                coroutineScope.launch { showErrPinSnackbar(scaffoldState, context) }
            }
        },
        onClickButtonNegative = {
            showAlertDialogInsertPin.value = false
        },
        onClickOutside = {
            showAlertDialogInsertPin.value = false
        },
        pinText = pinValue.value) {
        // The trailing lambda receives each edit and stores it, so pinText shows the current
        // input.
        pinValue.value = it
    }
}

/**
 * Statistics sheet with up to three cards, all built only when jobs are present. The second counts
 * jobs per name and the third sums their prices per name, both sorted from highest to lowest.
 */
@Composable
private fun CreateCharts(
    listaPromozioni: MutableList<PromozioneModel>,
    listaLavori: MutableList<LavoroModel>,
    showBottomSheetStatistics: MutableState<Boolean>,
    showLoading: MutableState<Boolean>,
    context: Context
) {
    // Sets the tag that the analytics call below reports.
    Constants.TAG = "StatistichePromozioni"
    // Keyed on Unit, so the analytics event is sent once each time the sheet enters composition.
    LaunchedEffect(Unit) {
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
    }
    BottomSheetCustomContentComponent(
        stringResource(R.string.statistiche),
        content = {
            val preferencesManager = remember { PreferencesManager(context) }
            val currency = preferencesManager.getDataString("check_monete","")
            showLoading.value = true
            if (listaLavori.isNotEmpty()) {
                CardViewComponent(
                    modifier = Modifier.padding(
                        start = margin_normal,
                        end = margin_normal,
                        top = margin_normal,
                        bottom = 0.dp
                    )
                ) {
                    // CreateChartsContentOne returns a composable lambda, which the trailing ()
                    // invokes inside the card.
                    CreateChartsContentOne(
                        listaPromozioni,
                        listaLavori,
                        currency
                    )()
                }
                // Keeps only "PR" jobs and groups them by nome_lavoro for both rankings.
                val listaFiltrata = listaLavori.filter { filter -> filter.categoria_lavoro == "PR" }
                // Distinct job names, used as the keys of both maps below.
                fun selectNamePromozione(): Set<String> {
                    return listaFiltrata.map { it.nome_lavoro.toString() }.toSet()
                }
                // Counts jobs per name, e.g. jobs named A, B, A give {A=2, B=1}.
                fun selectCount(): HashMap<String, Int> {
                    val map = HashMap<String, Int>()
                    for (item in selectNamePromozione()) {
                        val count = listaFiltrata.count { it.nome_lavoro == item }
                        map[item] = count
                    }
                    return map
                }
                // Ascending sort then reverse yields descending counts, e.g. {A=2, B=1} gives
                // [A=2, B=1]; ties come out in reverse of the HashMap's iteration order.
                val sortedMapPromozioni = selectCount().entries.sortedBy { it.value }.reversed()
                if (sortedMapPromozioni.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            start = margin_normal,
                            end = margin_normal,
                            top = margin_normal,
                            bottom = 0.dp
                        )
                    ) {
                        CreateChartsContentFour(sortedMapPromozioni)()
                    }
                }

                // Sums the prices per name after converting each through
                // convertVirgolaToPuntoToDouble; converted prices 10.5 and 4.5 for A give A=15.0.
                fun selectCountPromozioni(): HashMap<String, Double> {
                    val map = HashMap<String, Double>()
                    for (item in selectNamePromozione()) {
                        var count = 0.0
                        val listaPromozioniPerNome = listaFiltrata.filter { it.nome_lavoro == item }
                        for (itemPromozioni in listaPromozioniPerNome) {
                            count += CommonMethod.convertVirgolaToPuntoToDouble(itemPromozioni.prezzo_lavoro)
                        }
                        map[item] = count
                    }
                    return map
                }
                // Descending by total, passed with the currency preference to ChartsTopTenContent.
                val sortedMapPromozioniPrezzi = selectCountPromozioni().entries.sortedBy { it.value }.reversed()
                if (sortedMapPromozioniPrezzi.isNotEmpty()) {
                    CardViewComponent(
                        modifier = Modifier.padding(
                            start = margin_normal,
                            end = margin_normal,
                            top = margin_normal,
                            bottom = 0.dp
                        )
                    ) {
                        ChartsTopTenContent(
                            sortedMapPromozioniPrezzi,
                            currency
                        )
                    }
                }
            }
            showLoading.value = false
        },
        onClickOutside = {showBottomSheetStatistics.value = false},
    )
}

/**
 * Blue header with the search field, a rounded blue band below it, then either the empty message
 * or the filtered and sorted list. The search text is local state, so it resets when this
 * composable leaves composition.
 */
@Composable
internal fun ContentPagePromozioni(
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>,
    selectedFilter: MutableIntState,
) {
    // Variabili
    val textSearchState = remember { mutableStateOf("") }

    // Page
    Box(
        Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(
                color = color_blue
            ), Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SearchTextComponent(
                textSearchState,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal)
            ) {
                textSearchState.value = it
            }
        }
    }
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(0.dp, 0.dp, card_radius, card_radius)
            )
    )
    // The empty check uses the unfiltered list, so a search with no matches shows an empty column
    // rather than this message.
    if (listaPromozioni.isEmpty()) {
        TextViewMediumComponent(
            text = stringResource(R.string.nodatipromozioni),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxSize().padding(vertical = margin_xxx_large),
        )
    } else {
        // Senza testo di ricerca si usa una copia della lista originale
        fun filterShortByName(): MutableList<PromozioneModel> = if (textSearchState.value.isEmpty()) listaPromozioni.toMutableList() else listaPromozioni.filter {
            // An item matches if its name, note or code contains the lowercased query with leading
            // and trailing characters up to space removed. Price is matched on the text of the
            // converted Double, not the stored string, e.g. 12.0 is matched as "12.0".
            it.nome_promozione?.lowercase(Locale.getDefault())?.contains(textSearchState.value.lowercase(Locale.getDefault()).trim { c -> c <= ' ' }) == true ||
                    it.note_promozione?.lowercase(Locale.getDefault())?.contains(textSearchState.value.lowercase(Locale.getDefault()).trim { c -> c <= ' ' }) == true ||
                    it.codice_promozione?.lowercase(Locale.getDefault())?.contains(textSearchState.value.lowercase(Locale.getDefault()).trim { c -> c <= ' ' }) == true ||
                    CommonMethod.convertVirgolaToPuntoToDouble(
                        it.prezzo_promozione
                    ).toString().lowercase(Locale.getDefault())
                        .contains(textSearchState.value.lowercase(Locale.getDefault()).trim { c -> c <= ' ' })
        }.toMutableList()

        // Sorts the filtered copy in place. Case 1 sorts ascending by extractInt of the price; the
        // else case uses the same stable sort and then reverses, so items with equal prices appear
        // in reverse order.
        fun selectList(): MutableList<PromozioneModel> {
            val listaFiltrata = filterShortByName()
            when (selectedFilter.intValue) {
                0 -> listaFiltrata.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome_promozione ?: "" })
                1 -> listaFiltrata.sortBy {
                    CommonMethod.extractInt(it.prezzo_promozione)
                }

                else -> {
                    listaFiltrata.sortBy {
                        CommonMethod.extractInt(it.prezzo_promozione)
                    }
                    listaFiltrata.reverse()
                }
            }
            return listaFiltrata
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Computed inside the builder, so the list is rebuilt each time the column's content
            // is recomposed.
            val list = selectList()
            // Keys are id_promozione with !!, so every promotion needs a non-null id, and
            // LazyColumn requires those keys to be unique.
            items(list.size, key = {
                list[it].id_promozione!!
            }, itemContent = {
                PromozioniItemsLambda(
                    list,
                    list,
                    model,
                    context,
                    navController,
                    showLoading,
                    firebaseFirestore,
                    firebaseAuth,
                    coroutineScope,
                    scaffoldState
                )(this, it)
            })
        }
    }

}

/**
 * Replaces the item list with one built from the five fixed treatment slots; only slots with a
 * non-empty name are kept. Each item gets a random UUID and category "TR", with "" for a missing
 * quantity and "0" for a missing price. The price times quantity of each slot is added to a
 * running total.
 */
internal fun convertOldPromotionsToNewList(promozioneModel: PromozioneModel, model: MainViewModel?) {
    var totalPrice = 0.0
    // Any existing items are discarded before the slots are read.
    promozioneModel.lista_voci_promozione = ArrayList()
    if (!promozioneModel.nome_trattamento_promozione1.isNullOrEmpty()) {
        val promozioneItemModel = PromozioneItemModel(
            id_item_promozione = UUID.randomUUID().toString(),
            quantita_item_promozione = promozioneModel.quantita_trattamento_promozione1 ?: "",
            nome_item_promozione = promozioneModel.nome_trattamento_promozione1 ?: "",
            prezzo_item_promozione = promozioneModel.prezzo_trattamento_promozione1 ?: "0",
            categoria_item_promozione = "TR"
        )
        promozioneModel.lista_voci_promozione?.add(promozioneItemModel)
        // e.g. price "12,50" with quantity "2" adds 25.0 to the total.
        totalPrice += calcoloPrezzo(promozioneModel.prezzo_trattamento_promozione1, promozioneModel.quantita_trattamento_promozione1)
    }
    if (!promozioneModel.nome_trattamento_promozione2.isNullOrEmpty()) {
        val promozioneItemModel = PromozioneItemModel(
            id_item_promozione = UUID.randomUUID().toString(),
            quantita_item_promozione = promozioneModel.quantita_trattamento_promozione2  ?: "",
            nome_item_promozione = promozioneModel.nome_trattamento_promozione2  ?: "",
            prezzo_item_promozione = promozioneModel.prezzo_trattamento_promozione2 ?: "0",
            categoria_item_promozione = "TR"
        )
        promozioneModel.lista_voci_promozione?.add(promozioneItemModel)
        totalPrice += calcoloPrezzo(promozioneModel.prezzo_trattamento_promozione2, promozioneModel.quantita_trattamento_promozione2)
    }
    if (!promozioneModel.nome_trattamento_promozione3.isNullOrEmpty()) {
        val promozioneItemModel = PromozioneItemModel(
            id_item_promozione = UUID.randomUUID().toString(),
            quantita_item_promozione = promozioneModel.quantita_trattamento_promozione3  ?: "",
            nome_item_promozione = promozioneModel.nome_trattamento_promozione3  ?: "",
            prezzo_item_promozione = promozioneModel.prezzo_trattamento_promozione3 ?: "0",
            categoria_item_promozione = "TR"
        )
        promozioneModel.lista_voci_promozione?.add(promozioneItemModel)
        totalPrice += calcoloPrezzo(promozioneModel.prezzo_trattamento_promozione3, promozioneModel.quantita_trattamento_promozione3)
    }
    if (!promozioneModel.nome_trattamento_promozione4.isNullOrEmpty()) {
        val promozioneItemModel = PromozioneItemModel(
            id_item_promozione = UUID.randomUUID().toString(),
            quantita_item_promozione = promozioneModel.quantita_trattamento_promozione4  ?: "",
            nome_item_promozione = promozioneModel.nome_trattamento_promozione4  ?: "",
            prezzo_item_promozione = promozioneModel.prezzo_trattamento_promozione4 ?: "0",
            categoria_item_promozione = "TR"
        )
        promozioneModel.lista_voci_promozione?.add(promozioneItemModel)
        totalPrice += calcoloPrezzo(promozioneModel.prezzo_trattamento_promozione4, promozioneModel.quantita_trattamento_promozione4)
    }
    if (!promozioneModel.nome_trattamento_promozione5.isNullOrEmpty()) {
        val promozioneItemModel = PromozioneItemModel(
            id_item_promozione = UUID.randomUUID().toString(),
            quantita_item_promozione = promozioneModel.quantita_trattamento_promozione5 ?: "",
            nome_item_promozione = promozioneModel.nome_trattamento_promozione5 ?: "",
            prezzo_item_promozione = promozioneModel.prezzo_trattamento_promozione5 ?: "0",
            categoria_item_promozione = "TR"
        )
        promozioneModel.lista_voci_promozione?.add(promozioneItemModel)
        totalPrice += calcoloPrezzo(promozioneModel.prezzo_trattamento_promozione5, promozioneModel.quantita_trattamento_promozione5)
    }
    // The stored price becomes the total formatted by calcolaDecimali; the same formatting is
    // applied to the discounted price so the comparison below is string against string.
    promozioneModel.prezzo_promozione = CommonMethod.calcolaDecimali(totalPrice.toString())
    val prezzoPromozione = CommonMethod.calcolaDecimali(totalPrice.toString())
    // nuovo_prezzo_promozione must be non-null here, otherwise the !! throws.
    val prezzoScontato = CommonMethod.calcolaDecimali(promozioneModel.nuovo_prezzo_promozione!!)
    // Only ever sets true: a flag that is already true stays true even when the two prices match.
    if (prezzoPromozione != prezzoScontato) promozioneModel.isScontato = true
}

/**
 * Returns quantity times price. Commas in the price become dots; a null price counts as 0.0 and a
 * null quantity gives 0.0. Any parse failure returns 0.0, e.g. ("12,50", "2") gives 25.0, but
 * quantity "1,5" gives 0.0 because commas are replaced only in the price.
 */
private fun calcoloPrezzo(prezzo: String?, quantita: String?): Double {
    var calcolo = 0.0
    try {
        val prezzoDouble = prezzo?.replace(",", ".")?.toDouble() ?: 0.0
        if (quantita != null) calcolo = quantita.toDouble()
        calcolo *= prezzoDouble
    } catch (_: Exception) {
    }
    return calcolo
}

/**
 * Preview wrapper that renders only the empty theme.
 */
@Composable
fun PromozioniScreenPreview() {
    EBeautyTheme {
    }
}
