/*
 * Shows a fidelity-points screen that lists a beauty centre's clients next to their fidelity
 * record, with a search box and a three-way filter. FidelityScreen loads clients through the view
 * model first and requests fidelity records only after a non-empty client list arrives. It
 * rebuilds both lists from the observed LiveData states on each composition and derives one
 * loading flag from them. ContentPageFidelity receives those lists and the filter index that the
 * toolbar dialog writes. It searches, filters and sorts the clients, then renders one row per
 * client. Tapping a row stores the client and its fidelity record on the view model before it
 * navigates to the operations route.
 */
package com.fenrito.beautycentermanagement.presentation.screen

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListFidelityComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

@Composable
fun FidelityScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Runs on every composition of this screen, not once, because it is a plain assignment in the
    // composable body.
    Constants.TAG = "Fidelity"

    // The remembered states survive recomposition: the help-dialog flag, the filter index (0 all,
    // 1 with points, 2 without points) and the loading flag.
    val showDialogHelp = remember { mutableStateOf(false) }
    val selectedItem = remember { mutableIntStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }

    // These lists are not remembered, so each recomposition starts with two empty lists and
    // refills them from the current LiveData values below. Rows therefore never pile up across
    // recompositions.
    val listaFidelity = mutableStateListOf<FidelityModel>()
    val listaClienti = mutableStateListOf<ClienteModel>()

    // Both are null when model is null, and their value is null until the LiveData first emits;
    // either case falls to the else branches below and clears the loading flag.
    val mListaFidelity = model?.getListaFidelityLiveData?.observeAsState()
    val mListaClienti = model?.getListaClientiLiveData?.observeAsState()

    // Caricamento iniziale
    LaunchedEffect(true) {
        // Keyed on a constant, so the client request runs once for as long as this screen stays in
        // composition.
        isLoading.value = true
        model?.getAllClienti()
    }

    // A null nome sorts as "". The sort is case-insensitive, so "anna" comes before "Bruno".
    when (val lista = mListaClienti?.value) {
        is State.Success -> {
            isLoading.value = false
            for(item in lista.data) listaClienti.add(item)
            //ordino la lista clienti
            val comparator = String.CASE_INSENSITIVE_ORDER
            listaClienti.sortWith { o1, o2 -> comparator.compare(o1.nome.orEmpty(), o2.nome.orEmpty()) }

            if(listaClienti.isNotEmpty()){
                // This effect exists only while clients are in Success with at least one item, so
                // fidelity records are requested once after the first non-empty client list. With
                // no clients they are never requested, and the content shows the no-clients text.
                LaunchedEffect(true) {
                    isLoading.value = true
                    model?.getAllFidelity()
                }
            }
        }
        is State.Failed -> isLoading.value = false
        is State.Loading -> isLoading.value = true
        else -> isLoading.value = false
    }

    // Runs after the client block, so its assignment to isLoading wins. For example, clients in
    // Success (false) and fidelity in Loading (true) leave the spinner shown. If fidelity was
    // never requested, the null value reaches else and hides the spinner.
    when (val lista = mListaFidelity?.value) {
        is State.Success -> {
            isLoading.value = false
            for(item in lista.data) listaFidelity.add(item)
        }
        is State.Failed -> isLoading.value = false
        is State.Loading -> isLoading.value = true
        else -> isLoading.value = false
    }

    // Disabled, so system back is not intercepted here; onClickBack still runs from the scaffold's
    // first callback.
    BackHandler(enabled = false, onClickBack)

    ScaffoldComponent(
        scaffoldState,
        stringResource(R.string.fidelity),
        true,
        true,
        { onClickBack() },
        {},
        listOf(
            ActionsTopAppBar(Icons.Default.FilterList, {
                // The option order must match the selectedItem values that ContentPageFidelity
                // switches on: 0, 1 and 2.
                val optionsTutti = arrayOf<CharSequence>(
                    context.getString(R.string.tutti),
                    context.getString(R.string.con_fidelity_point),
                    context.getString(R.string.senza_fidelity_point))

                // The platform dialog cannot be cancelled, so it closes only through the neutral
                // button. The choice is stored on tap, before the dialog closes.
                AlertDialog.Builder(context)
                    .setCancelable(false)
                    .apply {
                        setTitle(R.string.filtra)

                        // The dialog opens with the current filter checked. The stored value comes
                        // from the list view's checked position, which recomposes the list at once
                        // because selectedItem is Compose state.
                        setSingleChoiceItems(optionsTutti, selectedItem.intValue
                        ) { dialog, i ->
                            if(i in 0..2) selectedItem.intValue = (dialog as AlertDialog).listView.checkedItemPosition
                        }

                        setNeutralButton(context.getText(R.string.okricordo)) {dialog, _ ->
                            dialog.dismiss()
                        }
                    }
                    .show()
            }),
            ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline, {
                // Only raises the flag; the help dialog is composed at the end of FidelityScreen.
                showDialogHelp.value = true
            }),
        )

    ) {
        // While loading, ContentPageFidelity leaves composition, so its remembered search text is
        // dropped and starts empty next time.
        if (isLoading.value) LoadingComponent(true)
        else ContentPageFidelity(listaFidelity, listaClienti, firebaseAuth, firebaseStorage, selectedItem, navController, model)
    }

    if (showDialogHelp.value) {
        // The positive button and a tap outside both clear the flag; the negative button is hidden
        // and given no text.
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_fidelity_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickButtonPositive = {
                showDialogHelp.value = false
            },
            onClickOutside = {
                showDialogHelp.value = false
            }
        ) {}
    }
}
/**
 * Renders a blue header with the search field above the client list. The list is narrowed by the
 * search text, then by the filter mode, and each row is paired with its first matching fidelity
 * record.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun ContentPageFidelity(
    listaFidelity: SnapshotStateList<FidelityModel>,
    listaClienti: SnapshotStateList<ClienteModel>,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    selectedItem: MutableIntState,
    navController: NavController,
    model: MainViewModel?) {
    // Updated through onSearch, so every change recomposes the LazyColumn and reruns the search
    // and filtering.
    val textSearch = remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color = color_blue),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            SearchTextComponent(
                value = textSearch,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = { hint -> textSearch.value = hint }
            )
        }
    }

    // Draws the rounded bottom edge under the search header in the same colour.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius,
                )
            ),
    )

    // The empty case depends only on the client list. A search or filter that matches nothing
    // still takes the else branch and shows an empty LazyColumn.
    if (listaClienti.size == 0) {
        // Nessun cliente è stato trovato
        //layout vuoto
        TextViewMediumComponent(
            text = stringResource(R.string.nodaticlienti),
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
            textAlign = TextAlign.Center,
        )
    } else {
        //layout pieno
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            //ricerca
            var filteredClienti: MutableList<ClienteModel> = if (textSearch.value.isNotEmpty()){
                // Matching is a locale-lowercased substring test on a trimmed query. For example,
                // " Ros " becomes "ros" and matches nome "Rossella", cognome "Rossi" or a card
                // number containing "ros".
                val searchedText = textSearch.value.lowercase(Locale.getDefault()).trim()
                val resultList = mutableStateListOf<ClienteModel>()
                for(item in listaClienti){
                    // A null nome, cognome or tessera_fidelity counts as "".
                    if (item.nome.orEmpty().lowercase(Locale.getDefault()).contains(searchedText) ||
                        item.cognome.orEmpty().lowercase(Locale.getDefault()).contains(searchedText) ||
                        item.tessera_fidelity.orEmpty().lowercase(Locale.getDefault()).contains(searchedText)) {
                        resultList.add(item)
                    }
                }
                resultList
            } else {
                // Without a search text this is listaClienti itself, so mode 0 sorts the caller's
                // list in place rather than a copy.
                listaClienti
            }

            //ordinamento
            filteredClienti = when ( selectedItem.intValue ) {
                // Mode 0 keeps every searched client, including those with no fidelity record,
                // ordered by nome with null treated as "".
                0 ->  {
                    //ordino per nome
                    val comparator = String.CASE_INSENSITIVE_ORDER
                    filteredClienti.sortWith { o1, o2 -> comparator.compare(o1.nome.orEmpty(), o2.nome.orEmpty()) }
                    filteredClienti
                }
                // Modes 1 and 2 start from the searched filteredClienti. A client is kept only if some fidelity record with the same id (exact
                // match) has points > 0 in mode 1, or exactly 0 in mode 2. A client with no
                // fidelity record appears in neither mode. A null punti_fidelity throws.
                1 ->  {
                    // clienti con punti fidelity
                    filteredClienti.filterTo(ArrayList()) { cliente ->
                        listaFidelity.filter { fidelity ->
                            fidelity.id_cliente_esterno_fidelity == cliente.id_cliente && fidelity.punti_fidelity?.toInt()!! > 0
                        }.isNotEmpty()
                    }.apply {
                        // The sort works on the new ArrayList from filterTo, so listaClienti keeps
                        // its order.
                        sortWith { o1, o2 ->
                            String.CASE_INSENSITIVE_ORDER.compare(o1.nome.orEmpty(), o2.nome.orEmpty()) }
                    }
                }

                else -> {
                    // clienti senza punti fidelity
                    filteredClienti.filterTo(ArrayList()) { cliente ->
                        listaFidelity.filter { fidelity ->
                            fidelity.id_cliente_esterno_fidelity == cliente.id_cliente && fidelity.punti_fidelity?.toInt()!! == 0
                        }.isNotEmpty()
                    }.apply {
                        sortWith { o1, o2 ->
                            String.CASE_INSENSITIVE_ORDER.compare(o1.nome.orEmpty(), o2.nome.orEmpty()) }
                    }
                }
            }

            // Each client needs a non-null id_cliente, unique within the list, because it is the
            // LazyColumn item key; a null id throws here.
            items(
                items = filteredClienti,
                key = { it.id_cliente!! }
            ) { cliente ->
                val isLast = cliente == filteredClienti.last()

                // Unlike the filter modes, this lookup ignores case. Only the first matching
                // record is shown, and a client with none gets an empty FidelityModel.
                val fidelityTmp = listaFidelity.filter { it.id_cliente_esterno_fidelity.equals(cliente.id_cliente, ignoreCase = true) }
                val fidelity = if(fidelityTmp.isNotEmpty()) fidelityTmp.first() else FidelityModel()

                // The bottom margin goes only to the row equal to the list's last client. On
                // click, fidelitySelezionata and clienteSelezionato are set on the model before
                // navigating to "fidelityOperazioni", so both are in place when that route opens.
                ItemListFidelityComponent(
                    cliente = cliente,
                    fidelity = fidelity,
                    firebaseAuth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    withBottomMargin = isLast,
                    onItemClick = {
                        //recupero i dati fidelity per quel cliente - senza fidelity ne setto una nuova
                        model?.fidelitySelezionata = if(fidelityTmp.isNotEmpty()) fidelityTmp.first() else FidelityModel()
                        model?.clienteSelezionato = cliente
                        navController.navigate("fidelityOperazioni")
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun FidelityScreenPreview() {
    // The theme body is empty, so the preview renders nothing of this screen.
    EBeautyTheme {
    }
}
