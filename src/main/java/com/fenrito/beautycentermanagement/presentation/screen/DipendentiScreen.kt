/*
 * Shows the employee list: it requests all employees once, watches the view model's LiveData
 * state, and shows a loading indicator until data arrives, then a searchable, sortable list.
 * DipendentiScreen owns the loading and help-dialog flags and the top-bar actions, and passes the
 * employees to ContentPageDipendenti. ContentPageDipendenti keeps the search text and filters and
 * sorts the list on every recomposition before drawing rows. A file-level sort choice, written by
 * a platform single-choice dialog, is read during that sort. Before navigating, the floating
 * button and each row write the chosen employee and a mode string into the view model for the next
 * screen to read.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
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
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListDipendenteComponent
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

/**
 * Sort choice shared by every DipendentiScreen for the life of the process: 0 sorts by name, 1 by
 * surname. It is Compose state, so writing it recomposes the list.
 */
private var checkboxSelected by mutableIntStateOf(0)

/**
 * Top-level screen: starts the load, turns the observed state into the loading flag and list, and
 * wires the back button, top-bar actions and help dialog.
 */
@Composable
fun DipendentiScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Assigned on every recomposition, so the shared tag reads "Dipendenti" while this screen is
    // composed.
    Constants.TAG = "Dipendenti"

    //FLAGS
    val alertDialogHelpState = remember { mutableStateOf(value = false) }
    val isLoading = remember { mutableStateOf(value = false) }

    // Not remembered, so each recomposition starts with an empty list that holds only what the
    // Success branch below adds in that same pass.
    val listaDipendenti = mutableStateListOf<DipendenteModel>()

    //GET DIPENDENTI
    val dipendentiState = viewModel?.getListaDipendentiLiveData?.observeAsState()?.value
    // The constant key makes this run once, when the screen enters composition. It runs after that
    // first composition, so it sets loading back to true after the else branch below cleared it
    // for the not-yet-loaded null state.
    LaunchedEffect(key1 = true) {
        isLoading.value = true
        viewModel?.getAllDipendenti()
    }
    // A null state, from no LiveData value yet or a null view model, falls to else and hides the
    // loader. Failed also hides it, leaving an empty list.
    when (dipendentiState) {
        is State.Success -> {
            isLoading.value = false
            // Entries are sorted by name, case-insensitively, with a null name treated as "". For
            // example, names "bea", "Anna" and null end up ordered null, "Anna", "bea".
            listaDipendenti.addAll(elements = (dipendentiState as State.Success).data)
            //SORT BY NOME
            listaDipendenti.sortWith(
                compareBy(String.CASE_INSENSITIVE_ORDER) { it.nomeDipendente ?: "" }
            )
        }

        is State.Failed -> {
            isLoading.value = false
        }

        is State.Loading -> {
            isLoading.value = true
        }

        else -> {
            isLoading.value = false
        }
    }

    // ON BACK CLICK
    BackHandler(
        onBack = {
            onClickBack()
        }
    )

    //LISTA ICONE TOP APP BAR SCAFFOLD COMPONENT
    val listIcons = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.FormatLineSpacing,
            onClickAction = {
                //SORT DIALOG SINGLE CHOICE
                val choiceItems = arrayOf<CharSequence>(
                    context.getString(R.string.nome),
                    context.getString(R.string.cognome)
                )
                val dialog = AlertDialog.Builder(context)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.ordina)
                dialog.setSingleChoiceItems(choiceItems, checkboxSelected) { dialoginterface, i ->
                    when (i) {
                        // Both branches store the list view's checked position, which equals i.
                        // Writing this Compose state recomposes the list, which re-sorts by the
                        // new choice. The dialog cannot be cancelled, so only the neutral button
                        // closes it.
                        0 -> {
                            checkboxSelected =
                                (dialoginterface as AlertDialog).listView.checkedItemPosition
                        }

                        // Same as the 0 branch; any other index leaves the choice unchanged.
                        1 -> {
                            checkboxSelected =
                                (dialoginterface as AlertDialog).listView.checkedItemPosition
                        }
                    }
                }.setNeutralButton(
                    context.getString(
                        R.string.okricordo
                    )
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }.show()
            }
        ),
        ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            onClickAction = {
                alertDialogHelpState.value = true
            }
        )
    )

    //SCAFFOLD
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.dipendenti),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            onClickBack()
        },
        onClickFloatingButton = {
            viewModel?.dipendenteSelezionato = DipendenteModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate("dipendenteOperazioni")
        },
        actions = listIcons,
        content = {
            if (isLoading.value) {
                // While loading, this replaces the whole content, search field included.
                LoadingComponent(true)
            } else {
                // Receives the freshly built list, which it may sort in place.
                ContentPageDipendenti(
                    listaDipendenti = listaDipendenti,
                    navController = navController,
                    firebaseAuth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    viewModel = viewModel
                )
            }
        }
    )

    // The help dialog stays shown until a tap outside or the positive button clears the flag. The
    // negative button is hidden and given empty text.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_dipendenti_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickButtonNegative = { }
        )
    }
}

/**
 * Draws the blue search header and a rounded strip under it. It then shows either an empty-data
 * message or the filtered, sorted rows.
 */
@Composable
private fun ContentPageDipendenti(
    listaDipendenti: SnapshotStateList<DipendenteModel>,
    navController: NavController,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel?,
) {
    //FLAGS
    val textSearchState = remember { mutableStateOf(value = "") }

    // This header box holds only the search field, aligned to the top start.
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(
                color = color_blue,
            ), contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each new search string is written to the remembered state, which recomposes this
            // function and re-runs the filter below.
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = { newString ->
                    textSearchState.value = newString
                },
            )
        }
    }

    // A second blue box whose rounded bottom corners close off the header visually.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue, shape = RoundedCornerShape(
                    bottomStart = card_radius, bottomEnd = card_radius
                )
            )
    )

    // Only the full list is checked here. A search with no matches shows an empty list, not this
    // message.
    if (listaDipendenti.size == 0) {
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodatidipendenti),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    } else {
        // Filtering and sorting run inside the LazyColumn content lambda, so they repeat each time
        // that lambda runs.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // With no query, this is the same list object that was passed in, so the sort below
            // reorders the caller's list in place.
            var listToShow = listaDipendenti
            // The query is lowercased with the default locale and trimmed of leading and trailing
            // characters up to ' ', which covers spaces and control characters. For example, " Ros
            // " becomes "ros" and matches surname "Rossi".
            if (textSearchState.value.isNotEmpty()) {
                // FILTRO LISTA DIPENDENTI
                val textQueryFiltered = textSearchState.value.lowercase(
                    locale = Locale.getDefault()
                ).trim { it <= ' ' }
                // A new list is built on each pass, so sorting it does not touch the list passed
                // in.
                val listFiltered = mutableStateListOf<DipendenteModel>()
                // An employee matches if name, surname, mobile or email contains the query. A
                // null field never matches.
                listaDipendenti.forEach { dipendente ->
                    if (dipendente.nomeDipendente?.lowercase(locale = Locale.getDefault())
                            ?.contains(other = textQueryFiltered) == true ||
                        dipendente.cognomeDipendente?.lowercase(locale = Locale.getDefault())
                            ?.contains(other = textQueryFiltered) == true ||
                        dipendente.cellulareDipendente?.lowercase(locale = Locale.getDefault())
                            ?.contains(other = textQueryFiltered) == true ||
                        dipendente.emailDipendente?.lowercase(locale = Locale.getDefault())
                            ?.contains(other = textQueryFiltered) == true
                    ) {
                        listFiltered.add(element = dipendente)
                    }
                }
                // From here on, only the matching employees are sorted and shown.
                listToShow = listFiltered
            }
            //SORT LISTA
            if (checkboxSelected == 0) {
                listToShow.sortWith(
                    compareBy(String.CASE_INSENSITIVE_ORDER) { it.nomeDipendente ?: "" }
                )
            } else {
                listToShow.sortWith(
                    compareBy(String.CASE_INSENSITIVE_ORDER) { it.cognomeDipendente ?: "" }
                )
            }

            // LazyColumn keys must be unique among the items, so every employee shown needs a
            // distinct id_dipendente.
            items(
                items = listToShow,
                key = { dipendente -> dipendente.id_dipendente as Any }
            ) { dipendente ->
                val isLastItem = dipendente == listToShow.last()
                // A row tap stores that employee with mode "EDIT" and opens the dashboard. The
                // floating button instead stores a blank model with mode "NEW" and opens the
                // operations route.
                ItemListDipendenteComponent(
                    dipendente = dipendente,
                    firebaseAuth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    hasBottomButton = isLastItem,
                    onItemClick = {
                        //EDIT DIPENDENTE
                        viewModel?.dipendenteSelezionato = dipendente
                        viewModel?.modeOnlyCompose = "EDIT"
                        navController.navigate("dipendenteDashboard")
                    }
                )
            }
        }
    }
}

/**
 * The preview draws only the theme, with no screen content inside.
 */
@Preview
@Composable
fun DipendentiScreenPreview() {
    EBeautyTheme {
    }
}
