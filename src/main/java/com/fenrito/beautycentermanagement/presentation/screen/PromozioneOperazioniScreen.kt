/*
 * Edits one promotion whose form fields are state objects held in MainViewModel. The content
 * composable, aggiungiVoce, aggiornaTotale and controlli therefore all read and write the same
 * values. On entry it requests treatments and products and either clears the fields (mode NEW) or
 * fills them from the selected promotion (EDIT). Lines are added through aggiungiVoce and removed
 * inline, and each change recomputes the total. controlli validates, copies the fields into the
 * model and writes it to Firestore, going back to the promozioni route on success; other exits go
 * through esci and its optional confirmation.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CheckBoxComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// As in the sibling editors: read from the view model on each composition, used by controlli.
private var mode: String? = null
/**
 * In EDIT this is the same object as viewModel.promozioneSelezionata, so controlli mutates the
 * selected promotion in place. In NEW, or when none is selected, controlli swaps in a fresh model
 * with a random id.
 */
private var promozione: PromozioneModel? = null

/**
 * Adds or edits a promotion: name, expiry, code, fidelity points, notes and its lines (treatments
 * "TR" or products "P", each with price and quantity). Saved to utenti/{uid}/promozioni/{id}.
 */
@Composable
fun PromozioneOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {
    Constants.TAG = "PromozioneOperazioni"
    // Reassigned on every composition, so controlli, which runs from a click outside composition,
    // sees the latest mode and selection.
    mode = viewModel.modeOnlyCompose
    promozione = viewModel.promozioneSelezionata

    val showLoading = remember { mutableStateOf(false) }
    val stateCheckConferma = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val preferencesManager = remember { PreferencesManager(context) }
    // Defaults to true: unless the user turned it off, leaving the screen asks for confirmation.
    val checkConferma = preferencesManager.getDataBoolean("check_conferme", true)

    val listaTrattamenti = remember { mutableStateListOf<TrattamentoModel>() }
    val listaProdotti = remember { mutableStateListOf<ProdottoModel>() }
    val trattamentiResult by viewModel.getListaTrattamentiLiveData.observeAsState()
    val prodottiResult by viewModel.getListaProdottiLiveData.observeAsState()

    // Runs once on entry, not on recomposition, so later typing is not reset. A mode other than
    // NEW or EDIT leaves the previous field values in place.
    LaunchedEffect(true) {
        viewModel.getAllTrattamenti()
        viewModel.getAllProdotti()
        if (mode == "NEW") {
            viewModel.nomePromozione.value = ""
            viewModel.scadenzaPromozione.value = ""
            viewModel.codicePromozione.value = ""
            viewModel.fidelityPromozione.value = ""
            viewModel.notePromozione.value = ""
            // Replaced with a new list rather than cleared, so anything still holding the previous
            // list object no longer sees the form's lines.
            viewModel.listaVociPromozione = mutableStateListOf()
            viewModel.prezzoPromozione.value = "0"
            viewModel.nuovoPrezzoPromozione.value = "0"
            viewModel.isScontatoPromozione.value = false
        } else if (mode == "EDIT") {
            viewModel.nomePromozione.value = promozione?.nome_promozione ?: ""
            viewModel.scadenzaPromozione.value = promozione?.scadenza_promozione ?: ""
            viewModel.codicePromozione.value = promozione?.codice_promozione ?: ""
            viewModel.fidelityPromozione.value = promozione?.fidelity_points_promozione ?: ""
            viewModel.notePromozione.value = promozione?.note_promozione ?: ""
            // The lines are copied into a new state list, so adding or removing lines does not
            // touch the selected promotion's own list until controlli writes it back.
            viewModel.listaVociPromozione =
                mutableStateListOf<PromozioneItemModel>().apply { addAll(promozione?.lista_voci_promozione ?: arrayListOf()) }
            viewModel.prezzoPromozione.value = promozione?.prezzo_promozione ?: "0"
            viewModel.nuovoPrezzoPromozione.value = promozione?.nuovo_prezzo_promozione ?: "0"
            viewModel.isScontatoPromozione.value = promozione?.isScontato ?: false
        }
        // The line-entry fields are cleared in both modes.
        viewModel.prezzoItemPromozione.value = ""
        viewModel.quantitaItemPromozione.value = ""
    }

    // Each Success is consumed once: the items are copied and the LiveData is cleared.
    when (trattamentiResult) {
        is State.Success -> {
            listaTrattamenti.clear()
            // Unchecked cast: the LiveData is assumed to carry an ArrayList of TrattamentoModel.
            listaTrattamenti.addAll((trattamentiResult as State.Success<ArrayList<TrattamentoModel>>).data)
            // Setting the value to null triggers a recomposition that falls into the else branch
            // and keeps the copied items.
            viewModel.getListaTrattamentiLiveData.value = null
        }
        else -> {}
    }
    when (prodottiResult) {
        is State.Success -> {
            listaProdotti.clear()
            listaProdotti.addAll((prodottiResult as State.Success<ArrayList<ProdottoModel>>).data)
            viewModel.getListaProdottiLiveData.value = null
        }
        else -> {}
    }

    // Without confirmation it clears the selection and pops back to the promozioni route, keeping
    // that route. If the route is not on the back stack, popBackStack returns false and the screen
    // navigates to it instead.
    val esci = {
        if (checkConferma) {
            stateCheckConferma.value = true
        } else {
            viewModel.promozioneSelezionata = PromozioneModel()
            if (!navController.popBackStack("promozioni", false)) navController.navigate("promozioni")
        }
    }
    // System back takes the same path as the toolbar back.
    BackHandler { esci() }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.promozioni),
        onClickBack = esci,
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(Icons.Default.Done) {
                controlli(
                    keyboardController, showLoading, viewModel, firebaseAuth, firebaseFirestore,
                    coroutineScope, scaffoldState, navController, context
                )
            },
            ActionsTopAppBar(Icons.Default.Apps) {
                // This action skips both the confirmation and the return to promozioni, handing
                // control straight to onClickBack.
                viewModel.promozioneSelezionata = PromozioneModel()
                onClickBack()
            }
        )
    ) {
        // While saving, the form leaves the composition, so the content's local tipo and servizio
        // state resets to "TR" and empty when it returns.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {
            ContentPagePromozioneOperazioni(viewModel, context, listaTrattamenti, listaProdotti, coroutineScope, scaffoldState)
        }
    }

    if (stateCheckConferma.value) {
        // The positive button repeats the no-confirmation branch of esci; an outside tap or the
        // negative button just closes the dialog.
        AlertDialogComponent(
            stringResource(R.string.annulla),
            stringResource(R.string.annulla_testo_inserimento),
            stringResource(R.string.si),
            stringResource(R.string.no),
            true,
            true,
            onClickOutside = { stateCheckConferma.value = false },
            onClickButtonPositive = {
                stateCheckConferma.value = false
                viewModel.promozioneSelezionata = PromozioneModel()
                if (!navController.popBackStack("promozioni", false)) navController.navigate("promozioni")
            },
            onClickButtonNegative = { stateCheckConferma.value = false }
        )
    }
}

/**
 * Lays out the form. Every field except the line type and the chosen service is bound to view
 * model state; those two are local and remembered here.
 */
@Composable
private fun ContentPagePromozioneOperazioni(
    viewModel: MainViewModel,
    context: Context,
    listaTrattamenti: List<TrattamentoModel>,
    listaProdotti: List<ProdottoModel>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Currency suffix, read through a new PreferencesManager on each composition.
    val valuta = PreferencesManager(context).getDataString("check_monete", "")
    val tipo = remember { mutableStateOf("TR") }
    val servizio = remember { mutableStateOf("") }
    val field = Modifier.fillMaxWidth().padding(horizontal = margin_normal, vertical = margin_small)

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        InputTextComponent(viewModel.nomePromozione, stringResource(R.string.nome_obb), KeyboardType.Text, ImeAction.Next, field)
        CalendarFieldWithDatePickerDialogComponent(viewModel.scadenzaPromozione, stringResource(R.string.scadenza), field) {
            viewModel.scadenzaPromozione.value = it
        }
        InputTextComponent(viewModel.codicePromozione, stringResource(R.string.codice), KeyboardType.Text, ImeAction.Next, field)
        InputTextComponent(viewModel.fidelityPromozione, stringResource(R.string.punti_fedelta), KeyboardType.Number, ImeAction.Next, field)
        InputTextComponent(viewModel.notePromozione, stringResource(R.string.note), KeyboardType.Text, ImeAction.Default, field, singleLine = false)

        // Line type: treatments or products; switching clears the chosen service and its price.
        val opzioni = listOf("TR" to stringResource(R.string.trattamenti), "P" to stringResource(R.string.prodotti))
        Row(modifier = field, verticalAlignment = Alignment.CenterVertically) {
            opzioni.forEach { (codice, testo) ->
                RadioButton(selected = tipo.value == codice, onClick = {
                    tipo.value = codice
                    servizio.value = ""
                    viewModel.prezzoItemPromozione.value = ""
                })
                TextViewSmallComponent(text = testo)
            }
        }
        // "---" stands for no choice and always comes first; null names show as empty entries.
        val nomi = listOf("---") + if (tipo.value == "TR") listaTrattamenti.map { it.nome_trattamento ?: "" } else listaProdotti.map { it.nome_prodotto ?: "" }
        // The selected-value state is built anew on each composition from servizio, so the
        // dropdown shows servizio, or "---" when it is empty.
        DropDownWithSearchDialogComponent(nomi, mutableStateOf(servizio.value.ifEmpty { "---" }), stringResource(R.string.servizi), field) { scelto ->
            servizio.value = if (scelto == "---") "" else scelto
            // The price is only a prefill from the first item with that name; "---" or no match
            // leaves it empty, and the user can still edit it.
            viewModel.prezzoItemPromozione.value =
                (if (tipo.value == "TR") listaTrattamenti.firstOrNull { it.nome_trattamento == scelto }?.prezzo_trattamento
                else listaProdotti.firstOrNull { it.nome_prodotto == scelto }?.prezzo_prodotto) ?: ""
        }
        InputTextComponent(viewModel.prezzoItemPromozione, stringResource(R.string.prezzo), KeyboardType.Decimal, ImeAction.Next, field)
        InputTextComponent(viewModel.quantitaItemPromozione, stringResource(R.string.quantita), KeyboardType.Number, ImeAction.Done, field)
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            ButtonSmallComponent(modifier = Modifier.padding(margin_normal)) {
                aggiungiVoce(viewModel, context, tipo.value, servizio, coroutineScope, scaffoldState)
            }
        }

        // Rows are drawn by position. The delete click uses the index captured at composition,
        // then recomputes the total.
        viewModel.listaVociPromozione.forEachIndexed { index, voce ->
            Row(modifier = field, verticalAlignment = Alignment.CenterVertically) {
                TextViewMediumComponent(
                    text = "${voce.quantita_item_promozione ?: ""} x ${voce.nome_item_promozione ?: ""}",
                    modifier = Modifier.weight(1f)
                )
                TextViewMediumComponent(text = "${voce.prezzo_item_promozione ?: ""} $valuta")
                IconButton(onClick = {
                    viewModel.listaVociPromozione.removeAt(index)
                    aggiornaTotale(viewModel)
                }) { Icon(Icons.Default.Delete, contentDescription = null) }
            }
        }

        // The list total is struck through while the discount is on, since the saved new price is
        // then the typed one.
        TextViewMediumComponent(
            text = "${stringResource(R.string.prezzo)}: ${viewModel.prezzoPromozione.value} $valuta",
            modifier = field,
            lineThrough = viewModel.isScontatoPromozione.value
        )
        Row(modifier = field, verticalAlignment = Alignment.CenterVertically) {
            // Toggling the discount does not call aggiornaTotale, so the new price field keeps its
            // value until the next line change. controlli still saves the list total when no
            // discount is set.
            CheckBoxComponent(viewModel.isScontatoPromozione.value, { viewModel.isScontatoPromozione.value = it }, enabled = true)
            TextViewSmallComponent(text = stringResource(R.string.sconto))
        }
        // Editable only while the discount is on.
        InputTextComponent(
            viewModel.nuovoPrezzoPromozione, stringResource(R.string.nuovo_prezzo), KeyboardType.Decimal,
            ImeAction.Done, field, enabled = viewModel.isScontatoPromozione.value
        )
    }
}

// Adds the line from the service, price and quantity fields, then clears them.
private fun aggiungiVoce(
    viewModel: MainViewModel, context: Context, tipo: String, servizio: MutableState<String>,
    coroutineScope: CoroutineScope, scaffoldState: ScaffoldState
) {
    val prezzo = viewModel.prezzoItemPromozione.value
    val quantita = viewModel.quantitaItemPromozione.value
    // Checks run in order and only the first failure is reported. The quantity must parse as an
    // Int other than zero: "3" passes, while "", "0" and "2.5" are rejected.
    val messaggio = when {
        servizio.value.isEmpty() -> R.string.sceglielemento
        prezzo.isEmpty() -> R.string.errorePrezzo
        quantita.toIntOrNull() == null || quantita.toInt() == 0 -> R.string.erroreQuantita
        else -> null
    }
    if (messaggio != null) {
        // showSnackbar suspends, so it is launched in the scope rather than awaited here.
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(messaggio)) }
        return
    }
    // The price is stored after calcolaDecimali and the quantity as typed, with a random id and
    // the current line type.
    viewModel.listaVociPromozione.add(
        PromozioneItemModel(UUID.randomUUID().toString(), quantita, servizio.value, CommonMethod.calcolaDecimali(prezzo), tipo)
    )
    // Clearing servizio makes the dropdown show "---" again.
    servizio.value = ""
    viewModel.prezzoItemPromozione.value = ""
    viewModel.quantitaItemPromozione.value = ""
    aggiornaTotale(viewModel)
}

// Total = sum of price x quantity; without a discount the new price follows the total.
private fun aggiornaTotale(viewModel: MainViewModel) {
    // Example: prices parsing to 2.5 and 4.0 with quantities "3" and "1" give 7.5 + 4.0 = 11.5,
    // passed as "11.5" to calcolaDecimali. A quantity that does not parse counts as 0.
    val totale = viewModel.listaVociPromozione.sumOf {
        CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_item_promozione) * (it.quantita_item_promozione?.toDoubleOrNull() ?: 0.0)
    }
    viewModel.prezzoPromozione.value = CommonMethod.calcolaDecimali(totale.toString())
    if (!viewModel.isScontatoPromozione.value) viewModel.nuovoPrezzoPromozione.value = viewModel.prezzoPromozione.value
}

/**
 * Validates the form, fills the promotion from the view model fields and saves it. The outcome is
 * reported by snackbar, and on success the screen returns to promozioni.
 */
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {
    // Ignores taps while a save is in flight, since showLoading stays true until a listener runs.
    if (showLoading.value) return
    keyboardController?.hide()
    // Only the name and at least one line are required.
    val errore = when {
        viewModel.nomePromozione.value.isEmpty() -> R.string.erroreNome
        viewModel.listaVociPromozione.isEmpty() -> R.string.sceglielemento
        else -> null
    }
    if (errore != null) {
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(errore)) }
        return
    }
    // mode is not changed here, so a retry after a failed NEW save gets yet another random id.
    if (mode == "NEW" || promozione == null) {
        promozione = PromozioneModel(id_promozione = UUID.randomUUID().toString())
    }
    val p = promozione!!
    p.nome_promozione = viewModel.nomePromozione.value
    p.scadenza_promozione = viewModel.scadenzaPromozione.value
    p.codice_promozione = viewModel.codicePromozione.value
    // An empty fidelity value is stored as "0".
    p.fidelity_points_promozione = viewModel.fidelityPromozione.value.ifEmpty { "0" }
    p.note_promozione = viewModel.notePromozione.value
    // Copied into a plain ArrayList so the saved model does not hold the view model's state list.
    p.lista_voci_promozione = ArrayList(viewModel.listaVociPromozione)
    p.prezzo_promozione = viewModel.prezzoPromozione.value
    p.isScontato = viewModel.isScontatoPromozione.value
    // With the discount on, the typed new price is saved, or "0" if it is empty; without the
    // discount, the list total is saved.
    p.nuovo_prezzo_promozione = CommonMethod.calcolaDecimali(
        if (p.isScontato) viewModel.nuovoPrezzoPromozione.value.ifEmpty { "0" } else viewModel.prezzoPromozione.value
    )
    showLoading.value = true
    // Captured before the asynchronous write, so the listeners choose insert or update messages by
    // the mode at save time.
    val nuovo = mode == "NEW"
    // Needs a signed-in user: a null currentUser throws at !! before any write. set replaces the
    // whole document at that id.
    firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
        .collection("promozioni").document(p.id_promozione!!).set(p)
        .addOnSuccessListener {
            // Task listeners added without an executor run on the main thread, where these state
            // changes and the navigation take place.
            showLoading.value = false
            coroutineScope.launch {
                if (nuovo) showInserimentoSnackbar(scaffoldState, context) else showAggiornamentoSnackbar(scaffoldState, context)
            }
            // Resets the selection, as the other exits do, before returning to promozioni.
            viewModel.promozioneSelezionata = PromozioneModel()
            if (!navController.popBackStack("promozioni", false)) navController.navigate("promozioni")
        }
        .addOnFailureListener {
            // On failure the screen stays with its fields intact, so the save can be retried.
            showLoading.value = false
            coroutineScope.launch {
                if (nuovo) showErroreInserimentoSnackbar(scaffoldState, context) else showErroreModificaSnackbar(scaffoldState, context)
            }
        }
}
