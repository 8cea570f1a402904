/*
 * Shows the supplier list. On entry it asks the view model to load all suppliers, watches the
 * resulting LiveData and turns its State into a loading flag and a name-sorted list. Once loading
 * ends, a child composable draws a search field on a blue header, filters that list in memory
 * against the typed text and shows one lazy row per match. The shared view model holds the
 * selected supplier and a mode string, which the back and add buttons reset before leaving. The
 * loading flag is also passed down to the rows, and a top-bar action opens a help dialog.
 */
package com.fenrito.beautycentermanagement.presentation.screen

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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.SearchTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_medium
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FornitoriScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    onClickBack: () -> Unit,
) {
    // Runs on every composition and writes a shared global, so the tag stays "Fornitori" while
    // this screen is composed.
    Constants.TAG = "Fornitori"
    // Remembered, so it survives recompositions, and passed down to the content and each row,
    // which read the same flag.
    val showLoading = remember { mutableStateOf(false) }
    //Nascondo o mostro il dialog di help
    val alertDialogHelpState = remember { mutableStateOf(false) }
    //Lista dei fornitori
    val listaFornitori = mutableStateListOf<FornitoreModel>()

    // Null when there is no view model, and then the when below takes the else branch and hides
    // the loading indicator.
    val dbListFornitori = model?.getListaFornitoriLiveData?.observeAsState()

    // With the constant key true, this runs once each time the screen enters composition, not on
    // every recomposition, so suppliers are fetched once per visit.
    LaunchedEffect(key1 = true) {
        //Mostro il caricamento
        showLoading.value = true
        //scarico i fornitori
        model?.getAllFornitori()
    }


    // Maps the observed State to the flag: only Loading shows the spinner, while Success, Failed
    // and a null or unset value hide it. Only Success fills the list.
    when (val result = dbListFornitori?.value) {
        is State.Loading -> {
            showLoading.value = true
        }
        is State.Success -> {
            //Nascondo il caricamento
            showLoading.value = false
            // listaFornitori is not remembered, so it is a new empty list on every composition and
            // adding all items here does not pile up duplicates. Sorting then compares names
            // case-insensitively, and a null name counts as "" so it comes first.
            // Sorted before adding: sorting the state list in place would write what this
            // composition has just read, and recompose it without end.
            //ordino per ordine alfabetico
            listaFornitori.addAll(result.data.sortedWith(
                compareBy(String.CASE_INSENSITIVE_ORDER,
                { it.nomeAziendaFornitore ?: "" })
            ))

        }
        is State.Failed -> {
            // On failure the list stays empty, so the content shows the no-suppliers message.
            showLoading.value = false
        }
        else -> {
            //Nascondo il caricamento
            showLoading.value = false
        }
    }


    BackHandler(enabled = false) {
        //resetto il fornitore selezionato
        model?.fornitoreSelezionato = FornitoreModel()
        onClickBack()
    }



    // Both buttons put an empty FornitoreModel into the view model first. The add button also sets
    // modeOnlyCompose to "NEW" before navigating to the "fornitoreOperazioni" route, so the view
    // model holds a blank supplier and that mode when the route opens.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.fornitori),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            //resetto il fornitore selezionato
            model?.fornitoreSelezionato = FornitoreModel()
            onClickBack()
        },
        onClickFloatingButton = {
            //resetto il fornitore selezionato
            model?.fornitoreSelezionato = FornitoreModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("fornitoreOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    alertDialogHelpState.value = true
                }
            ),
        ),
        ) {
        // While loading, only the loading component is drawn. The list and search field appear
        // only after the flag is cleared.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {
            //Content
            ContentPageFornitori(
                listaFornitori,
                navController,
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                model,
                showLoading,
            )
        }
    }

    // The dialog has a single visible button. Tapping it or tapping outside clears the flag, and
    // the next composition removes the dialog.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            stringResource(R.string.help),
            stringResource(id = R.string.guida_fornitori_descr),
            stringResource(id = R.string.okricordo),
            "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {

            }
        )
    }

}



/**
 * Contenuto della pagina: campo di ricerca e lista dei fornitori filtrata.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContentPageFornitori(
    listaFornitori: SnapshotStateList<FornitoreModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>,
) {
    //Testo da cercare
    val textSearch = remember {
        // Remembered here, so the typed text survives the recompositions that rebuild the parent's
        // supplier list.
        mutableStateOf("")
    }
    //Lista Filtrata
    var listaFiltrata: SnapshotStateList<FornitoreModel>


    // Blue header holding the search field.
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each search writes textSearch. The change recomposes this function, which rebuilds
            // the filtered list from the new text.
            SearchTextComponent(
                value = textSearch,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = {
                    textSearch.value = it
                }
            )
        }
    }

    // Blue band with rounded bottom corners that closes the header under the search field.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )

    //Se la lista dei fornitori è vuota visualizzo un alert per dirlo.
    if (listaFornitori.size == 0) {
        // Shown only when there are no suppliers at all. A search that matches nothing still takes
        // the else branch and draws an empty list.
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodatifornitori),
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
            textAlign = TextAlign.Center
        )
    } else {
        // The filtering runs inside the LazyColumn content block, so it runs again whenever that
        // block runs, on each new search text or list.
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            //filtro
            listaFiltrata = listaFornitori
            // With no search text, the full sorted list is shown as it is, without copying.
            if (textSearch.value.isNotEmpty()) {
                // The query is lowercased and trimmed, for example " Rossi " becomes "rossi" and
                // matches a supplier named "Rossi Srl".
                val textToSearch = textSearch.value.lowercase(Locale.getDefault()).trim()
                listaFiltrata = mutableStateListOf()
                for (fornitoreModel in listaFornitori) {
                    // A supplier matches if any of category, company name, mobile number or notes
                    // contains the query. A null field gives null, and because of == true it
                    // counts as no match.
                    if (fornitoreModel.categoriaFornitore?.lowercase(Locale.getDefault())?.contains(textToSearch) == true ||
                        fornitoreModel.nomeAziendaFornitore?.lowercase(Locale.getDefault())?.contains(textToSearch) == true ||
                        fornitoreModel.cellulareFornitore?.lowercase(Locale.getDefault())?.contains(textToSearch) == true ||
                        fornitoreModel.noteFornitore?.lowercase(Locale.getDefault())?.contains(textToSearch) == true
                    ) {
                        // Matches are added in the order of the sorted source list, so the
                        // filtered rows stay in alphabetical order.
                        listaFiltrata.add(fornitoreModel)
                    }
                }

            }

            // Rows are keyed by id_fornitore, so every shown supplier needs a non-null id: a null
            // one throws at the !!. Lazy list keys must also be unique, so two shown suppliers
            // must not share an id.
            items(
                listaFiltrata.size,
                key = { index ->
                    listaFiltrata[index].id_fornitore!!
                }
            ) { index ->
                FornitoriItemContent(
                    listaFiltrata, listaFiltrata, context, model, coroutineScope, firebaseAuth,
                    navController, scaffoldState, firebaseFirestore, showLoading
                )(this, index)
            }
        }


    }
}



@Preview(showBackground = true)
@Composable
fun FornitoriScreenPreview() {
    // The theme wraps empty content, so the preview renders nothing from the screen itself.
    EBeautyTheme(darkTheme = false) {

    }
}
