/*
 * Shows the list of shifts (TurnoModel) and lets the user search it, create a shift, edit one or
 * delete one from Firestore. TurniScreen asks the view model to load all shifts once and observes
 * the resulting LiveData state. On every recomposition it rebuilds a list narrowed to the employee
 * selected in the view model, sorts it and passes it to ContentPageTurni. ContentPageTurni draws
 * the search bar, applies the text filter and opens the action dialogs for each row. The
 * showLoading flag is shared by both functions and swaps the list for a spinner while the view
 * model loads or a delete runs.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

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
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListTurnoComponent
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
import kotlinx.coroutines.launch

/**
 * Holder for the selected employee. TurniScreen overwrites it from the view model on each
 * composition, and the filter loop reads it right after that.
 */
private var dipendente: DipendenteModel? = null

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TurniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    onClickBack: () -> Unit,
) {
    // Runs on every recomposition, not only the first.
    Constants.TAG = "Turni"

    // A null model leaves dipendente null, and the filter below then keeps every shift.
    dipendente = model?.dipendenteSelezionato

    val alertDialogHelpState = remember { mutableStateOf(false) }

    val showLoading = remember { mutableStateOf(false) }
    // This list is not remembered, so each recomposition starts from an empty list and refills it
    // from the current state; earlier passes never leave duplicates behind.
    val listaTurni = mutableStateListOf<TurnoModel>()

    // With a null model both values are null, the when below takes its else branch, and the list
    // stays empty.
    val listaTurniState = model?.getListaTurniLiveData?.observeAsState()
    val stateListTurni = listaTurniState?.value

    // The key true never changes, so this first load runs only once per entry into composition.
    // Later reloads come from the explicit getAllTurni call after a successful delete.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllTurni()
    }

    // Every branch sets showLoading: Loading shows the spinner, and every other state, including
    // null, hides it.
    when (stateListTurni) {
        is State.Success -> {
            showLoading.value = false

            // With no employee name (null or ""), every shift is kept. A shift with no external
            // employee id matches on the full name string, so nome "N" and cognome "C" match
            // dipendenteTurno "N C". A shift with an external id matches only on id_dipendente,
            // even when its name matches.
            stateListTurni.data.forEach {
                if (dipendente?.nomeDipendente.isNullOrEmpty()) {
                    listaTurni.add(it)
                } else  if(it.id_dipendente_esterno_turno.isNullOrEmpty()){
                    if (it.dipendenteTurno == dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente) {
                        listaTurni.add(it)
                    }
                } else {
                    if(it.id_dipendente_esterno_turno == dipendente?.id_dipendente){
                        listaTurni.add(it)
                    }
                }
            }

            // Sorts case-insensitively by employee name, and null names count as "". For example,
            // "bea", "Anna" and null sort to null, "Anna", "bea".
            listaTurni.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { o -> o.dipendenteTurno ?: "" })
        }

        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> showLoading.value = true

        else -> {
            showLoading.value = false
        }
    }

    // System back runs the same logic as the top bar back button below, so keep the two in step.
    // The selected shift is always reset to an empty TurnoModel. If the screen was opened from the
    // employee dashboard, the flag is cleared so it applies only once. popBackStack with inclusive
    // false then returns to the dashboard, and if the dashboard is not on the back stack, navigate
    // creates it.
    BackHandler {
        if (Constants.fromDashboardDipendente) {
            Constants.fromDashboardDipendente = false
            model?.turnoSelezionato = TurnoModel()
            if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
        } else {
            model?.turnoSelezionato = TurnoModel()
            onClickBack()
        }
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.turni),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            if (Constants.fromDashboardDipendente) {
                // Same steps as the BackHandler above.
                Constants.fromDashboardDipendente = false
                model?.turnoSelezionato = TurnoModel()
                if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
            } else {
                model?.turnoSelezionato = TurnoModel()
                onClickBack()
            }
        },
        onClickFloatingButton = {
            model?.turnoSelezionato = TurnoModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("turnoOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(icon = Icons.AutoMirrored.Filled.HelpOutline) {
                alertDialogHelpState.value = true
            },
        )
    ) {
        when {
            // While loading, ContentPageTurni leaves composition, so its remembered search text is
            // discarded and the search field comes back empty.
            showLoading.value -> LoadingComponent(true)
            else -> {
                ContentPageTurni(listaTurni, navController, context, scaffoldState, coroutineScope, firebaseAuth, firebaseFirestore, model,showLoading)
            }
        }
    }

    // The dialog stays up while the flag is true. Tapping outside and the positive button both
    // clear the flag, and the negative button is hidden.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_turni_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false},
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickButtonNegative = {}
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContentPageTurni(
    listaTurni: SnapshotStateList<TurnoModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>
) {
    // The search text lives only as long as this content stays composed.
    val textSearchState = remember { mutableStateOf("") }
    // Assigned inside the LazyColumn content lambda before it is first read.
    var filteredItems: SnapshotStateList<TurnoModel>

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
            // Search Field bar
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),
                onSearch = { textSearchState.value = it }
            )
        }
    }

    // Card Background
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )

    // This check uses the unfiltered list. A search with no hits therefore shows an empty column,
    // not this message.
    if (listaTurni.size == 0) {
        TextViewMediumComponent(
            text = stringResource(R.string.nodatiturni),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
        )
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Starts from the full list and is replaced by a filtered copy only when the search
            // text is non-empty.
            filteredItems = listaTurni
            val searchText = textSearchState.value
            // Any non-empty text filters, even spaces. "  " trims to "" and then matches every
            // shift. When a search is active, a null dipendenteTurno, negozioTurno or noteTurno
            // counts as "".
            if (searchText.isNotEmpty()) {
                // The text is lowercased with the default locale, then trimmed, and matched as a
                // substring. For example, " Centro " becomes "centro" and matches a negozioTurno
                // of "Via Centro".
                val searchedText = searchText.lowercase(Locale.getDefault()).trim()
                filteredItems = listaTurni.filter {
                    (it.dipendenteTurno ?: "").lowercase(Locale.getDefault())
                        .contains(searchedText) ||
                            (it.negozioTurno ?: "").lowercase(Locale.getDefault())
                                .contains(searchedText)
                            || (it.noteTurno ?: "").lowercase(Locale.getDefault())
                        .contains(searchedText)
                }.toMutableStateList()
            }

            // Row keys come from id_turno, so every shown shift needs a non-null id, because !!
            // throws on null. The ids must also be unique within the list, because LazyColumn
            // rejects duplicate keys.
            items(
                items = filteredItems,
                key = { filteredItem -> filteredItem.id_turno!! }
            ) { filteredItem ->
                ItemListTurnoComponent(turno = filteredItem,
                    last = filteredItem == filteredItems.last(),
                    onTap = {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

                        builder.setTitle(filteredItem.dipendenteTurno)

                        builder.setItems(R.array.common_action) { _, position ->
                            model?.turnoSelezionato = filteredItem

                            // Positions follow the order of R.array.common_action: 0 edits and 1
                            // deletes. turnoSelezionato was already set above for any position
                            // chosen.
                            when (position) {
                                0 -> {
                                    // The same route serves both editing and creating. Here the
                                    // mode is "EDIT" with the tapped shift, while the floating
                                    // button sets "NEW" with an empty TurnoModel.
                                    model?.modeOnlyCompose = "EDIT"
                                    navController.navigate("turnoOperazioni")
                                }
                                1 -> {
                                    val dialog = AlertDialog.Builder(context).create()
                                    // A tap outside does not close the dialog, so only one of the
                                    // two buttons can.
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setTitle(context.getString(R.string.elimina))
                                    dialog.setMessage(context.getString(R.string.elimina_testo))

                                    // The roles are swapped here: the positive button shows "no"
                                    // and only dismisses, while the negative button shows "si" and
                                    // runs the delete.
                                    dialog.setButton(
                                        DialogInterface.BUTTON_POSITIVE,
                                        context.getString(R.string.no)
                                    ) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                    }

                                    dialog.setButton(
                                        DialogInterface.BUTTON_NEGATIVE,
                                        context.getString(R.string.si)
                                    ) { _: DialogInterface, _: Int ->
                                        showLoading.value = true

                                        // Deletes the document utenti/{current
                                        // uid}/turni/{id_turno}. A null user or a null id throws
                                        // at !! before any request is sent. The spinner was set
                                        // just before this, so the list stays hidden until one of
                                        // the listeners runs.
                                        firebaseFirestore
                                            .collection("utenti")
                                            .document(firebaseAuth.currentUser?.uid!!)
                                            .collection("turni")
                                            .document(filteredItem.id_turno!!)
                                            .delete()
                                            .addOnSuccessListener {
                                                // On success the code hides the spinner, shows a
                                                // snackbar through the passed coroutine scope and
                                                // reloads. The Loading and Success states from that
                                                // reload then drive the spinner and rebuild
                                                // listaTurni in TurniScreen.
                                                showLoading.value = false

                                                coroutineScope.launch {
                                                    scaffoldState.snackbarHostState.showSnackbar(
                                                        context.getString(R.string.eliminazione_testo))
                                                }

                                                model?.getAllTurni()
                                            }
                                            .addOnFailureListener {
                                                // On failure the code only clears the spinner and
                                                // shows an error snackbar. Nothing is reloaded, so
                                                // the list still shows the shift.
                                                showLoading.value = false

                                                coroutineScope.launch {
                                                    scaffoldState.snackbarHostState.showSnackbar(
                                                        context.getString(R.string.errore_elimina))
                                                }
                                            }
                                    }

                                    dialog.show()
                                }
                            }
                        }
                        builder.show()
                    })
            }

        }
    }
}


@OptIn(ExperimentalMaterialApi::class)
@Composable
@Preview
fun TurniScreenPreview() {
    // The preview renders the theme with empty content, so no part of the screen appears in it.
    EBeautyTheme {

    }
}
