/*
 * Shows the rewards list (PremioModel) with a text search, a sort choice and navigation to create
 * a reward or go back. LaunchedEffect asks MainViewModel once for all rewards, observeAsState
 * turns its LiveData into responsePremi, and the State type decides showLoading and fills
 * listaPremi. ContentPagePremi then filters and sorts a copy of that list and hands each row to
 * PremiItemsContent. Across screens and visits it shares the file-level checkboxSelected,
 * Constants.TAG and Constants.fromDashboardCliente, plus premioSelezionato and modeOnlyCompose on
 * the ViewModel, which must be set before navigating away.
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
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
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
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PremioModel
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
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Sort choice shared by the dialog and ContentPagePremi: 0 name, 1 value, 2 points to remove, any
 * other value points needed. It lives at file level, so it survives leaving the screen. It is
 * Compose state, so a new value recomposes the list.
 */
private var checkboxSelected by mutableIntStateOf(0)

/**
 * Entry point of the screen: it loads the rewards, maps the response state to a spinner or the
 * list, and wires the sort dialog, the help dialog, back handling and the floating button.
 */
@Composable
fun PremiScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Writes the global Constants.TAG on every recomposition, so it names this screen as long as
    // it is shown.
    Constants.TAG = "Premi"
    // Remembered, and also passed down through ContentPagePremi to the rows, so a row can turn the
    // spinner on or off for the whole screen.
    val showLoading = remember { mutableStateOf(value = false) }
    val alertDialogHelpState = remember { mutableStateOf(value = false) }

    // Ricevo la lista di premi dal ViewModel.
    val listaPremi = mutableStateListOf<PremioModel>()
    // Null before the LiveData first emits, and always null when viewModel is null, as in the
    // preview; both cases fall to the else branch below.
    val responsePremi = viewModel?.getListaPremiLiveData?.observeAsState()?.value
    // Recupero la lista di premi.
    LaunchedEffect(key1 = true) {
        // Key true runs the block once each time the screen enters composition, so the request is
        // not repeated on recomposition; the spinner is raised before the call so it shows until a
        // State arrives.
        showLoading.value = true
        viewModel?.getAllPremi()
    }
    // Controllo il ritorno della lista di premi.
    when (responsePremi) {
        is State.Success -> {
            showLoading.value = false
            // listaPremi is not remembered, so it starts empty on each recomposition and addAll
            // never piles up duplicates.
            // Plain String.compareTo is case-sensitive, so "Zeta" sorts before "anello". A null
            // nome_premio throws here. Sorted before adding: sorting the state list in place would
            // write what this composition has just read, and recompose it without end.
            listaPremi.addAll(responsePremi.data.sortedWith { item1, item2 -> item1.nome_premio!!.compareTo(item2.nome_premio!!) })
        }

        is State.Failed -> {
            // On failure the list stays empty, so ContentPagePremi shows the no-data message
            // instead of an error.
            showLoading.value = false
        }

        is State.Loading -> {
            showLoading.value = true
        }

        else -> {
            // Covers a null response, so an absent ViewModel or a missing first emission leaves
            // the spinner hidden rather than stuck.
            showLoading.value = false
        }
    }
    // region BackHandler
    BackHandler(onBack = {
        navigateBack(viewModel = viewModel, navController = navController, onClickBack = onClickBack)
    })
    // endregion

    // region ScaffoldComponent
    val titlePage = stringResource(id = R.string.premi)
    // Two toolbar actions: the first opens a single-choice sort dialog, the second raises the help
    // dialog flag. The dialog is rebuilt on each click and preselects checkboxSelected, and its
    // item order (name, value, points to remove, points needed) must match the indexes 0 to 3 that
    // ContentPagePremi sorts by.
    val actionsTopAppBars = listOf<ActionsTopAppBar>(
        ActionsTopAppBar(
            icon = Icons.Default.FormatLineSpacing,
            onClickAction = {
                var items =
                    arrayOf<CharSequence>(
                        context.getString(R.string.nome_premio),
                        context.getString(R.string.valore),
                        context.getString(R.string.punti_fedelta_rimuovere),
                        context.getString(R.string.punti_fedelta_necessari),
                    )

                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)
                builder.setTitle(R.string.ordina)
                builder.setSingleChoiceItems(items, checkboxSelected) { dialog, item ->
                    when (item) {
                        // The item index equals the checked position, so all four branches store
                        // the same value. The dialog cannot be cancelled.
                        0 -> {
                            checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                        }

                        1 -> {
                            checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                        }

                        2 -> {
                            checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                        }

                        3 -> {
                            checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                        }
                    }
                }.setNeutralButton(
                    context.getText(R.string.okricordo)
                ) { dialog, which ->
                    dialog.dismiss()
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
    // Both back and the floating button go through the helpers below, so every exit resets
    // premioSelezionato before leaving.
    ScaffoldComponent(
        state = scaffoldState,
        text = titlePage,
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            navigateBackFromTopBar(
                viewModel = viewModel,
                navController = navController,
                onClickBack = onClickBack
            )
        },
        onClickFloatingButton = {
            openNewPremio(viewModel = viewModel, navController = navController)
        },
        actions = actionsTopAppBars
    ) {
        // While loading, ContentPagePremi leaves the composition, so its remembered search text is
        // lost and starts empty when the list returns.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {
            ContentPagePremi(
                listaPremi = listaPremi,
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                viewModel = viewModel,
                showLoading = showLoading
            )
        }
    }
    // endregion

    // Alert Dialog
    if (alertDialogHelpState.value) {
        val showDialogTitle = stringResource(id = R.string.help)
        val showDialogBody = stringResource(id = R.string.guida_premi_descr)
        val showDialogButtonOk = stringResource(id = R.string.okricordo)
        // The negative button is hidden, so its empty label and the empty callback below are never
        // used; the dialog closes by the positive button or by a click outside.
        val showDialogButtonCancel = ""
        AlertDialogComponent(
            title = showDialogTitle,
            text = showDialogBody,
            buttonPositiveText = showDialogButtonOk,
            buttonNegativeText = showDialogButtonCancel,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {
            }
        )
    }
}

/**
 * System back. When the flag shows the screen was opened from the client dashboard, it clears the
 * flag first, so a later visit from elsewhere takes the else path. It then pops back to
 * "clienteDashboard", keeping that entry, and navigates to it fresh only if it is not on the back
 * stack. Otherwise it clears the selection and leaves the rest to onClickBack.
 */
private fun navigateBack(
    viewModel: MainViewModel?,
    navController: NavController,
    onClickBack: () -> Unit
) {
    if (Constants.fromDashboardCliente) {
        Constants.fromDashboardCliente = false
        viewModel?.premioSelezionato = PremioModel()
        // Navigo alla home.
        if (!navController.popBackStack("clienteDashboard", false)) navController.navigate("clienteDashboard")
    } else {
        // Torno alle dashboard.
        // Ripulisco il premio selezionato.
        viewModel?.premioSelezionato = PremioModel()
        onClickBack()
    }
}

/**
 * Same steps as navigateBack, so the toolbar arrow and the system back button leave the screen the
 * same way.
 */
private fun navigateBackFromTopBar(
    viewModel: MainViewModel?,
    navController: NavController,
    onClickBack: () -> Unit
) {
    if (Constants.fromDashboardCliente) {
        Constants.fromDashboardCliente = false
        viewModel?.premioSelezionato = PremioModel()
        // Navigo alla home.
        if (!navController.popBackStack("clienteDashboard", false)) navController.navigate("clienteDashboard")
    } else {
        // Torno alle dashboard.
        // Ripulisco il premio selezionato.
        viewModel?.premioSelezionato = PremioModel()
        onClickBack()
    }
}

/**
 * The empty model and the "NEW" mode must be set before navigate, so the "premioOperazioni" screen
 * reads them as a new reward and not a leftover selection.
 */
private fun openNewPremio(viewModel: MainViewModel?, navController: NavController) {
    // Imposto il premio vuoto all'interno del ViewModel.
    viewModel?.premioSelezionato = PremioModel()
    // Imposto la modalità nuovo premio all'interno del ViewModel.
    viewModel?.modeOnlyCompose = "NEW"
    // Apro il premio.
    navController.navigate("premioOperazioni")
}

/**
 * Draws the blue header with the search field and a rounded band under it. Below them comes either
 * the no-data text or the filtered, sorted list, which is rebuilt on each recomposition from
 * listaPremi, textSearch and checkboxSelected.
 */
@Composable
private fun ContentPagePremi(
    listaPremi: SnapshotStateList<PremioModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    showLoading: MutableState<Boolean>,
) {
    // Held here, so the search survives recomposition but not the loading swap in PremiScreen.
    val textSearch = remember { mutableStateOf(value = "") }
    // Background header
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color_blue),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each search callback stores the text, which recomposes this function and refilters
            // the list.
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
    // Decoration only: a blue band with rounded bottom corners, painted under the header.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue, shape = RoundedCornerShape(
                    bottomStart = card_radius, bottomEnd = card_radius
                )
            )
    )
    // The check is on the full list, so a search with no matches shows an empty LazyColumn, not
    // this message.
    if (listaPremi.isEmpty()) {
        TextViewMediumComponent(
            text = stringResource(id = R.string.nodatipremi),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    } else {
        val searchedText = textSearch.value
        // A reward is kept if any listed field contains the search text; for example, a search for
        // "buono" keeps a reward named "Buono sconto" and also one whose code contains "BUONO".
        val filteredItems = if (searchedText.isNotEmpty()) {
            // Both sides use the default locale. trim { it <= ' ' } drops spaces and control
            // characters at both ends, so "  Buono " becomes "buono". A null searched field
            // counts as "".
            val searchedTextLower = searchedText.lowercase(Locale.getDefault()).trim { it <= ' ' }
            listaPremi.filterTo(mutableStateListOf<PremioModel>()) {
                (it.nome_premio ?: "").lowercase(Locale.getDefault()).contains(searchedTextLower) ||
                        (it.scadenza_premio ?: "").lowercase(Locale.getDefault()).contains(searchedTextLower) ||
                        (it.valore_premio ?: "").lowercase(Locale.getDefault()).contains(searchedTextLower) ||
                        (it.codice_premio ?: "").lowercase(Locale.getDefault()).contains(searchedTextLower) ||
                        (it.nome_premio ?: "").lowercase(Locale.getDefault()).contains(searchedTextLower)
            }
        } else {
            // A plain copy, so the sort below does not write the state list this composition reads.
            listaPremi.toMutableList()
        }
        // checkboxSelected is state read here, so a choice in the sort dialog recomposes and
        // resorts. Every branch sorts ascending, and a null in the chosen field throws through !!.
        when (checkboxSelected) {
            0 -> {
                filteredItems.sortWith { item1, item2 -> item1.nome_premio!!.compareTo(item2.nome_premio!!) }
            }

            1 -> {
                // sortBy is stable, so rewards whose fields give the same Int from
                // CommonMethod.extractInt keep the order they had before this sort.
                filteredItems.sortBy { item -> CommonMethod.extractInt(item.valore_premio!!) }
            }

            2 -> {
                filteredItems.sortBy { item -> CommonMethod.extractInt(item.punti_fidelity_da_sottrarre!!) }
            }

            else -> {
                filteredItems.sortBy { item -> CommonMethod.extractInt(item.punti_fidelity_da_raggiungere!!) }
            }
        }

        // Each row is keyed by id_premio: a null id throws, and Compose rejects two rows with the
        // same key.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(count = filteredItems.size, key = { index ->
                filteredItems[index].id_premio!!
            }, itemContent = { index ->
                PremiItemsContent(
                    filteredItems, Ref.ObjectRef<List<PremioModel>>().also { it.element = filteredItems },
                    context, viewModel, navController, showLoading, firebaseFirestore, firebaseAuth,
                    coroutineScope, scaffoldState
                )(this, index)
            })
        }
    }
}

/**
 * With a null viewModel the fetch and the observer do nothing, so the preview shows the header and
 * the no-data text.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun PremiScreenPreview() {
    EBeautyTheme {
        PremiScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope(),
            firebaseAuth = FirebaseAuth.getInstance(),
            firebaseFirestore = FirebaseFirestore.getInstance(),
            viewModel = null,
            onClickBack = {}
        )
    }
}
