/*
 * Shows a list of invoices (FatturaModel) that can be searched and sorted, and lets the user start
 * a new invoice, edit one or delete one. FattureScreen asks MainViewModel for all invoices once
 * and turns the LiveData State into a loading flag. It sorts a successful result so the newest
 * payment comes first and hands it to ContentPageFatture. ContentPageFatture filters that list by
 * its search text, then re-sorts it by the file-level checkboxSelected, which the top-bar sort
 * dialog writes. Before opening the "fatturaOperazioni" route the code sets
 * model.fatturaSelezionata and modeOnlyCompose. A successful Firestore delete calls getAllFatture
 * again, so the list reloads through the same LiveData path.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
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
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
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
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListFatturaComponent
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
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sort choice shared by every FattureScreen for the life of the process: 0 sorts by payment date
 * with the newest first, 1 by amount ascending, 2 by amount descending. It is Compose state, so a
 * new value recomposes the list.
 */
private var checkboxSelected by mutableIntStateOf(0)


/**
 * Entry composable for the invoice list. context builds the Android dialogs and strings, and
 * scaffoldState with coroutineScope shows snackbars. firebaseAuth and firebaseFirestore are used
 * only for the delete flow in ContentPageFatture. model may be null, as in the preview; every use
 * of it here and below goes through ?., so a null model leaves the list empty. onClickBack runs
 * only after the selected invoice has been cleared.
 */
@Composable
fun FattureScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {

    Constants.TAG = "Fatture"


    // Switches the scaffold body between LoadingComponent and the list; it is also passed down so
    // the delete callbacks can clear it.
    val showLoading = remember {
        mutableStateOf(false)
    }

    // True while the help AlertDialogComponent at the end of this function is shown.
    val showHelpDialog = remember {
        mutableStateOf(false)
    }

    /**
     * STATES AND EVENTS HANDLING
     */
    //====================================================================================================
    var listaFatture = mutableStateListOf<FatturaModel>()

    // Null when model is null; otherwise the latest State posted by the view model, which the when
    // below turns into the loading flag and the list contents.
    val listaFattureState = model?.getListaFattureLiveData?.observeAsState()
    // The constant key runs this once when the screen enters composition, not on each
    // recomposition; the flag is raised before the request so the spinner shows until a State
    // arrives.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllFatture()
    }
    // Each branch settles showLoading, but only Success fills listaFatture; a null value (no
    // model, or nothing posted yet) is handled like a failure.
    when (val state = listaFattureState?.value) {
        is State.Failed -> {
            showLoading.value = false
        }

        is State.Loading -> {
            showLoading.value = true
        }

        is State.Success -> {
            showLoading.value = false
            // Sorted on a plain list before adding: sorting the state list in place would write what
            // this composition has just read, and recompose it without end.
            val ordinate = state.data.toMutableList()
            // Payment dates must be strings in day/month/year form; parse throws on any other
            // shape.
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            // Sorts ascending by parsed payment date; the reverse that follows puts the newest
            // first, so an invoice paid in March ends up above one paid in January of the same
            // year, matching sort choice 0.
            ordinate.sortWith { o1, o2 ->
                sdf.parse(o1.dataPagamentoFattura).compareTo(sdf.parse(o2.dataPagamentoFattura))
            }
            ordinate.reverse()
            // Fills the list given to ContentPageFatture, which still filters and re-sorts its own
            // copy.
            listaFatture.addAll(ordinate)
        }

        else -> {
            showLoading.value = false
        }
    }


    /**
     * ACTIONS
     */
    //====================================================================================================



    BackHandler(true) {
        // Replaces the selection with an empty FatturaModel before leaving, as the toolbar back
        // arrow also does, so no earlier pick stays in the view model.
        model?.fatturaSelezionata = FatturaModel()
        onClickBack()
    }

    /**
     * VIEWS
     */
    //====================================================================================================

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.fatture),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            model?.fatturaSelezionata = FatturaModel()
            onClickBack()
        },
        onClickFloatingButton = {

            model?.fatturaSelezionata = FatturaModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("fatturaOperazioni")
        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.FormatLineSpacing,
                onClickAction = {
                    val options: Array<CharSequence> = arrayOf(
                        context.getString(R.string.data_pagamento),
                        context.getString(R.string.prezzo_crescente),
                        context.getString(R.string.prezzo_decrescente)
                    )

                    // Creating dialogue
                    AlertDialog.Builder(context).setCancelable(false)
                        .setTitle(R.string.ordina)
                        .setSingleChoiceItems(options, checkboxSelected) { dialog, i ->
                            if (i in 0..2) {
                                // Stores the position checked in the dialog's list view, within
                                // the three options. Because checkboxSelected is Compose state,
                                // the new value reaches ContentPageFatture's sort on its next
                                // pass. The dialog is not cancelable, so it stays open until its
                                // neutral button is pressed.
                                checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                            }
                        }
                        .setNeutralButton(context.getText(R.string.okricordo)) { dialog, _ ->
                            dialog.dismiss()
                        }.show()
                }),
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    showHelpDialog.value = true
                }
            ))
    ) {
        // While loading, ContentPageFatture leaves composition, so its remembered search text
        // starts empty again when the list returns.
        if (showLoading.value) {
            LoadingComponent(true)
        } else {

            // Gets the Firebase handles, snackbar state and loading flag because it runs the
            // delete flow itself.
            ContentPageFatture(
                listaFatture = listaFatture,
                navController = navController,
                context = context,
                scaffoldState = scaffoldState,
                coroutineScope = coroutineScope,
                firebaseAuth = firebaseAuth,
                firebaseFirestore = firebaseFirestore,
                model = model,
                showLoading = showLoading
            )
        }
    }




    // Help text with one visible button; a tap outside and the button both close it by clearing
    // showHelpDialog.
    if (showHelpDialog.value) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_fatture_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                showHelpDialog.value = false
            },
            onClickButtonPositive = {
                showHelpDialog.value = false

            },
            onClickButtonNegative = {

            }
        )
    }



}

/**
 * Draws the blue header with the search field, then the list body. Each pass builds a filtered and
 * sorted copy of listaFatture from its own search text and the shared sort choice. It also handles
 * each row's edit and delete actions, and clears showLoading only from the Firestore delete
 * callbacks.
 */
@Composable
private fun ContentPageFatture(
    listaFatture: SnapshotStateList<FatturaModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>
) {


    // Search text set through SearchTextComponent's onSearch; an empty string means no filtering.
    val textSearchState = remember { mutableStateOf("") }


    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color = color_blue)
    ) {

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SearchTextComponent(
                textSearchState,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal), onSearch = {
                    textSearchState.value = it
                })

        }
    }

    // Second blue strip, with its bottom corners rounded by card_radius.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )

    // The empty message checks only the unfiltered list, so a search that matches nothing shows an
    // empty LazyColumn instead.
    if (listaFatture.size == 0) {
        TextViewMediumComponent(
            stringResource(R.string.nodatifatture),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // With no search text a copy of listaFatture, so the sorting below does not write the
            // list this composition reads.
            var listaFattureTmp = listaFatture.toMutableStateList()

            // A non-empty query keeps only the invoices whose supplier, amount, payment date or
            // note contains it, comparing in lower case after trimming the query. For example "
            // CREMA " matches a supplier "Crema viso". A query of only spaces trims to "" and
            // matches every invoice.
            if (textSearchState.value.isNotEmpty()) {
                listaFattureTmp = mutableStateListOf<FatturaModel>()


                listaFatture.forEach {
                    if (it.fornitoreFattura?.lowercase(Locale.getDefault())?.contains(
                            textSearchState.value.lowercase(Locale.getDefault()).trim()
                        )!! ||
                        it.importoFattura?.lowercase(Locale.getDefault())?.contains(
                            textSearchState.value.lowercase(Locale.getDefault()).trim()
                        )!! ||
                        it.dataPagamentoFattura?.lowercase(Locale.getDefault())?.contains(
                            textSearchState.value.lowercase(Locale.getDefault()).trim()
                        )!! ||
                        it.noteFattura?.lowercase(Locale.getDefault())?.contains(
                            textSearchState.value.lowercase(Locale.getDefault()).trim()
                        )!!
                    ) {
                        listaFattureTmp.add(it)
                    }
                }
            }




            // Re-sorts on every pass by the shared choice: 0 puts the newest payment date first, 1
            // sorts by amount ascending, and any other value sorts by amount descending.
            when (checkboxSelected) {
                0 -> {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                    listaFattureTmp.sortWith { o1, o2 ->
                        sdf.parse(o1?.dataPagamentoFattura)
                            .compareTo(sdf.parse(o2?.dataPagamentoFattura))
                    }
                    // Reversing the ascending date order gives newest first, the same order
                    // FattureScreen produced.
                    listaFattureTmp.reverse()
                }

                1 -> {
                    // Compares by the difference of the numbers CommonMethod.extractInt returns
                    // for the two amount strings. If these are 30 and 12 the result is 18, so the
                    // first invoice goes after the second.
                    listaFattureTmp.sortWith { o1, o2 ->


                        CommonMethod.extractInt(
                            o1?.importoFattura
                        ) - CommonMethod.extractInt(
                            o2?.importoFattura
                        )
                    }

                }

                else -> {


                    // Same comparison as choice 1; the reverse below then puts the invoice with 30
                    // above the one with 12.
                    listaFattureTmp.sortWith { o1, o2 ->


                        CommonMethod.extractInt(
                            o1?.importoFattura
                        ) - CommonMethod.extractInt(
                            o2?.importoFattura
                        )
                    }

                    listaFattureTmp.reverse()
                }
            }


            // Rows are keyed by id_fattura, so each shown invoice needs a non-null id that is
            // distinct within the list, as LazyColumn keys must be. isLastItem compares each row
            // with the final element of the sorted copy.
            items(listaFattureTmp, key = { it?.id_fattura!! }) { fattura ->
                ItemListFatturaComponent(
                    fattura = fattura,
                    isLastItem = fattura == listaFattureTmp.last(),
                    context = context,
                    onClick = {
                        val filterAlertDialog =
                            AlertDialog.Builder(context).setTitle(fattura.fornitoreFattura).setItems(
                                R.array.common_action
                            ) { _, which ->
                                model?.fatturaSelezionata = fattura
                                
                                // Any choice first stores the tapped invoice as the selection.
                                // Index 0 of common_action opens it for editing, index 1 asks to
                                // delete it, and other indices do nothing more.
                                when (which) {
                                    0 -> {
                                        // Counterpart of the "NEW" mode set by the floating
                                        // button; both open the same fatturaOperazioni route.
                                        model?.modeOnlyCompose = "EDIT"
                                        navController.navigate("fatturaOperazioni")

                                    }

                                    1 -> {

                                        // Creating dialogue
                                        val dialogue =
                                            AlertDialog.Builder(context).create()
                                        // The confirmation closes only through its buttons, not by
                                        // a tap outside.
                                        dialogue.setCanceledOnTouchOutside(false)
                                        dialogue.setTitle(context.getString(R.string.elimina))
                                        dialogue.setMessage(context.getString(R.string.elimina_testo))
                                        // The positive slot carries the "no" label and only
                                        // dismisses; the deletion is on the negative slot with the
                                        // "si" label.
                                        dialogue.setButton(
                                            DialogInterface.BUTTON_POSITIVE, context.getString(R.string.no)
                                        ) { el, _ ->

                                            el.dismiss()
                                        }

                                        // Deletes utenti/{current uid}/fatture/{id_fattura}; the
                                        // !! calls require a signed-in user and a non-null id.
                                        // Both callbacks clear the loading flag and report through
                                        // the snackbar, launched on coroutineScope because
                                        // showSnackbar suspends.
                                        dialogue.setButton(
                                            DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.si)) { _, _ ->


                                            firebaseFirestore
                                                .collection("utenti")
                                                .document(firebaseAuth.currentUser?.uid!!)
                                                .collection("fatture").document(fattura.id_fattura!!).delete()
                                                .addOnSuccessListener {
                                                    showLoading.value = false
                                                    coroutineScope.launch {
                                                        scaffoldState.snackbarHostState.showSnackbar(
                                                            context.getString(R.string.eliminazione_testo)
                                                        )
                                                    }
                                                    // Refetches instead of removing the row locally, so
                                                    // the deleted invoice disappears through the same
                                                    // LiveData path that FattureScreen observes.
                                                    model?.getAllFatture()


                                                }.addOnFailureListener {
                                                    // On failure the list stays as it was and nothing is
                                                    // refetched.
                                                    showLoading.value = false
                                                    coroutineScope.launch {
                                                        scaffoldState.snackbarHostState.showSnackbar(
                                                            context.getString(R.string.errore_elimina)
                                                        )
                                                    }

                                                }
                                        }
                                        dialogue.show()


                                    }
                                }
                            }


                        filterAlertDialog.show()
                    }
                )
            }
        }
    }
}

/**
 * Preview with a null model: no LiveData is observed and getAllFatture is never called, so no
 * invoices are loaded.
 */
@Preview
@Composable
fun FattureScreenPreview(){
    EBeautyTheme {
        val sampleContext = LocalContext.current
        FattureScreen(
            navController = rememberNavController(),
            context = sampleContext,
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope(),
            firebaseAuth = FirebaseAuth.getInstance(),
            firebaseFirestore = FirebaseFirestore.getInstance(),
            onClickBack = {},
            model = null

        )
    }
}
