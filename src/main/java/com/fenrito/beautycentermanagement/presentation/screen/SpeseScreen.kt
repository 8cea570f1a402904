/*
 * Shows the user's expenses as a list that can be searched and sorted, and lets the user open an
 * expense for editing or delete it from Firestore. SpeseScreen asks MainViewModel for every
 * expense once and observes its LiveData. On success it sorts the expenses newest payment first
 * and passes them to ContentPageSpese. ContentPageSpese filters a copy by the search text and
 * re-sorts it by the file-level checkboxSelected index, which the sort dialog sets. Adding and
 * editing both set spesaSelezionata and modeOnlyCompose on the view model before navigating to
 * "spesaOperazioni", and a delete calls getAllSpese again.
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
import androidx.compose.material.icons.filled.FormatLineSpacing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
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
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemListSpesaComponent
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
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Index of the chosen sort order, matching the dialog items: 0 is payment date, 1 is ascending
 * price, any other value is descending price. As file-level state it is shared by every
 * SpeseScreen and keeps its value across navigation; changing it re-sorts the list.
 */
private var checkboxSelected by mutableIntStateOf(0)

/**
 * All parameters pass straight through to ContentPageSpese. When viewModel is null, nothing is
 * loaded, observableSpese stays null and the else branch keeps the loading flag off.
 */
@Composable
fun SpeseScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    onClickBack: () -> Unit
){

    // Assigned again on every recomposition of this screen, so the shared tag is overwritten each
    // time.
    Constants.TAG = "Spese"

    // Remembered so the flag survives recompositions. It is handed to ContentPageSpese, whose
    // delete flow sets it too, and while it is true the whole content is replaced by
    // LoadingComponent.
    val showLoading = remember {
        mutableStateOf(false)
    }
    val alertDialogHelpState = remember { mutableStateOf(false) }
    // Not remembered: each composition builds a fresh empty list and refills it from the current
    // Success result. Entries therefore never pile up across recompositions, and the list is empty
    // whenever the latest state is not Success.
    val listaSpese = mutableStateListOf<SpesaModel>()
    // Each new value posted to this LiveData recomposes the function and goes through the when
    // below.
    val observableSpese = viewModel?.getListaSpeseLiveData?.observeAsState()

    // The constant key runs this once each time the screen enters composition, not on
    // recompositions. The data reaches the screen only through the observed LiveData.
    LaunchedEffect(key1 = true){
        showLoading.value = true
        viewModel?.getAllSpese()
    }

    // Evaluated on every composition with the latest state. A null value, before anything has been
    // posted or with no view model, falls to else.
    when(val result = observableSpese?.value){
        is State.Loading ->{
            showLoading.value = true
        }
        is State.Success ->{
            showLoading.value = false
            // Both !! throw if Success carries null data or a null element.
            // Sorted on a plain list before adding: sorting the state list in place would write what
            // this composition has just read, and recompose it without end.
            val ordinate = result.data!!.map { spesa -> spesa!! }.toMutableList()

            // sort
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Sorts ascending by parsed payment date. The pattern is fixed at day/month/four-digit
            // year, so a date string of any other shape makes parse throw during composition.
            ordinate.sortWith { data1, data2 ->
                simpleDateFormat.parse(data1.dataPagamentoSpesa)
                    .compareTo(simpleDateFormat.parse(data2.dataPagamentoSpesa))
            }
            // Reversing the ascending sort puts the latest payment first. Expenses with equal
            // dates end up in the reverse of their incoming order.
            ordinate.reverse()
            listaSpese.addAll(ordinate)
        }
        is State.Failed ->{
            showLoading.value = false
        }
        else ->{
            showLoading.value = false
        }
    }

    // specifies what should happen when user press back
    BackHandler {
        // Resets the selection to an empty SpesaModel before leaving, the same as the top bar back
        // arrow below.
        viewModel?.spesaSelezionata = SpesaModel()
        onClickBack.invoke()
    }

    // set title and actions of topbar
    val formatBar = listOf(
        ActionsTopAppBar(icon = Icons.Default.FormatLineSpacing, onClickAction = {
            val singleChoiceItems = arrayOf<CharSequence>(
                context.getString(R.string.data_pagamento),
                context.getString(R.string.prezzo_crescente),
                context.getString(R.string.prezzo_decrescente)
            )
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.ordina)
                .setSingleChoiceItems(singleChoiceItems, checkboxSelected,
                    DialogInterface.OnClickListener { dialog, which ->
                        val selectedPosition = (dialog as AlertDialog).listView
                        .checkedItemPosition
                        // The choice is stored on tap, with no confirm step, and the list re-sorts.
                        checkboxSelected = selectedPosition
                    })
                .setNeutralButton(context.getText(R.string.okricordo), DialogInterface.OnClickListener {
                        // The neutral button only closes the dialog, because the item listener has
                        // already saved the choice. With setCancelable(false), this button is the
                        // only way to close it.
                        dialog, which -> dialog.dismiss()
                }).show()
        }),
        ActionsTopAppBar(icon = Icons.AutoMirrored.Filled.HelpOutline, onClickAction = {
            alertDialogHelpState.value = true
        })
    )

    // set topbar
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.spese),
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            viewModel?.spesaSelezionata = SpesaModel()
            onClickBack.invoke()
        },
        onClickFloatingButton = {
            viewModel?.spesaSelezionata = SpesaModel()
            viewModel?.modeOnlyCompose = "NEW"
            navController.navigate(route = "spesaOperazioni")
        },
        formatBar
    ) {

        // spese data
        if (showLoading.value) LoadingComponent(true) else ContentPageSpese(
            listaSpese, navController, context, scaffoldState, coroutineScope
            , firebaseAuth, firebaseFirestore, viewModel, showLoading)

    }

    // alert dialog guida spese
    if (alertDialogHelpState.value){
        // Only the positive button is visible, so the empty negative text and the no-op handler
        // are never used. Tapping outside or tapping the button both close the dialog by clearing
        // alertDialogHelpState.
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_spese_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {

            })
    }


}

// show all spese
@Composable
private fun ContentPageSpese(
    listaSpese: SnapshotStateList<SpesaModel>,
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    showLoading: MutableState<Boolean>
){

    // Remembered inside this composable, so the search text resets whenever ContentPageSpese
    // leaves composition, for example while the loading view replaces it.
    val textSearchState = remember { mutableStateOf("") }
    // Assigned inside the LazyColumn content block each time that block runs. It holds either the
    // filtered list or a full copy, never listaSpese itself.
    var searchedItem: SnapshotStateList<SpesaModel>

    // header box with the search bar
    Box(
        modifier = Modifier
            .height(background_height_medium)
            .fillMaxSize()
            .background(color = color_blue),
        contentAlignment = Alignment.TopStart
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){

            // search bar section
            SearchTextComponent(
                value = textSearchState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin_normal),                onSearch = {
                    textSearchState.value = it
                }
            )

        }
    }

    // A second blue strip under the header, with only its bottom corners rounded by card_radius.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )

    // show a message when there are no spese
    if (listaSpese.size == 0){
        // The check reads the full list, not the search result. A search with no matches therefore
        // shows an empty list instead of this message.
        TextViewMediumComponent(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large),
            text = stringResource(id = R.string.nodatispese),
            textAlign = TextAlign.Center
        )
    }
    else{
        // create list of spese
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ){

            // items
            searchedItem =
                if (textSearchState.value.isNotEmpty()){
                    // Lower-cased with the default locale and trimmed of leading and trailing
                    // characters up to space, which covers spaces and control characters. For
                    // example, "  Luce " becomes "luce".
                    val targetName = textSearchState.value.lowercase(Locale.getDefault()).trim { it <= ' ' }
                    // A new list on every pass, so sorting it below leaves listaSpese in its
                    // incoming order.
                    val filteredList = mutableStateListOf<SpesaModel>()
                    // Substring match on any of four text fields; thanks to ||, a later field is
                    // read only when the earlier ones did not match, and a null field counts as "".
                    listaSpese.forEach { spesa ->
                        // keep the spesa if any of its fields matches the targetName
                        if ((spesa.categoriaSpesa ?: "").lowercase(Locale.getDefault()).contains(targetName)
                            || (spesa.importoSpesa ?: "").lowercase(Locale.getDefault()).contains(targetName)
                            || (spesa.dataPagamentoSpesa ?: "").lowercase(Locale.getDefault()).contains(targetName)
                            || (spesa.noteSpesa ?: "").lowercase(Locale.getDefault()).contains(targetName)){
                            filteredList.add(spesa)
                        }
                    }
                    filteredList
                }else{
                    // A copy too, so the sort below does not write listaSpese, which this
                    // composition reads.
                    listaSpese.toMutableStateList()
                }
            // condition check for sorting
            when(checkboxSelected){

                // The newest-first date order is applied again here because this branch also runs
                // on the filtered list. The !! throws on a null payment date, and parse throws on
                // a badly shaped one.
                0 -> {
                    // data di pagamento
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    searchedItem.sortWith { data1, data2 ->
                        simpleDateFormat.parse(data1.dataPagamentoSpesa!!)
                            .compareTo(simpleDateFormat.parse(data2.dataPagamentoSpesa!!))
                    }
                    searchedItem.reverse()
                }
                // The comparator returns the difference of the two extractInt results. For
                // example, results 30 and 120 give -90, so the first expense goes ahead and
                // cheaper items come first.
                1 -> {
                    // prezzo crescente
                    searchedItem.sortWith { s1, s2 ->
                        val s1Match = CommonMethod.extractInt(s1?.importoSpesa)
                        val s2Match = CommonMethod.extractInt(s2?.importoSpesa)
                        s1Match-s2Match
                    }
                }
                else -> {
                    // prezzo decrescente
                    searchedItem.sortWith { s1, s2 ->
                        val s1Match = CommonMethod.extractInt(s1?.importoSpesa)
                        val s2Match = CommonMethod.extractInt(s2?.importoSpesa)
                        s1Match-s2Match
                    }
                    // Descending price is the ascending comparison followed by a reverse, so
                    // expenses with equal amounts appear in the reverse of their ascending order.
                    searchedItem.reverse()
                }

            }

            // id_spesa is the key, so each id must be non-null (the !! throws otherwise) and
            // unique within the list, since LazyColumn rejects a repeated key. Stable keys keep
            // each row's state tied to its expense when the order changes.
            items(
                items = searchedItem,
                key = {
                    it.id_spesa!!
                }
            ){spesa ->
                ItemListSpesaComponent(spesa, searchedItem.last() == spesa, context, onClick = {
                    // Display an alert dialog with the edit and delete actions
                    AlertDialog.Builder(context).apply {
                        setTitle(spesa.categoriaSpesa)
                        // Indices follow R.array.common_action: 0 edits and 1 asks for
                        // confirmation before deleting. The tapped spesa is stored on the view
                        // model first in both cases, and any other index does only that.
                        setItems(R.array.common_action) { _, which ->
                            viewModel?.spesaSelezionata = spesa
                            if (which == 0) {
                                // edit
                                viewModel?.modeOnlyCompose = "EDIT"
                                // This is the same route the floating button uses; the "EDIT" mode
                                // set just before is the only difference.
                                navController.navigate(route = "spesaOperazioni")
                            } else if (which == 1) {
                                // delete
                                val alertDialog = AlertDialog.Builder(context).create().apply {
                                    // Touching outside does not close this dialog, so one of its
                                    // two buttons must be pressed.
                                    setCanceledOnTouchOutside(false)
                                    setTitle(context.getString(R.string.elimina))
                                    setMessage(context.getString(R.string.elimina_testo))
                                    // The positive slot carries the "no" label and only dismisses.
                                    // Deletion is wired to the negative slot, which carries the
                                    // "si" label.
                                    setButton(
                                        AlertDialog.BUTTON_POSITIVE,
                                        context.getString(R.string.no)
                                    ) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    setButton(
                                        AlertDialog.BUTTON_NEGATIVE,
                                        context.getString(R.string.si)
                                    ) { _, _ ->
                                        showLoading.value = true
                                        // The document path is utenti/{uid}/spese/{id_spesa}. The
                                        // !! on uid throws when no user is signed in, before any
                                        // request is sent.
                                        val documentReferenceSpesa =
                                            firebaseFirestore.collection("utenti").document(
                                                firebaseAuth.currentUser?.uid!!
                                            ).collection("spese").document(spesa.id_spesa!!)
                                        // delete returns a Task, and the two listeners below run
                                        // when it completes. Each listener clears the showLoading
                                        // flag set at the start of this handler.
                                        val task = documentReferenceSpesa.delete()
                                        task.addOnSuccessListener {
                                            showLoading.value = false
                                            // showSnackbar suspends while the message is shown, so
                                            // it is launched on the passed coroutineScope from
                                            // this non-suspending callback.
                                            coroutineScope.launch {
                                                scaffoldState.snackbarHostState.showSnackbar(
                                                    context.getString(
                                                        R.string.eliminazione_testo
                                                    ))
                                            }
                                            // Requests the list again so the observed state can
                                            // replace the shown expenses.
                                            viewModel?.getAllSpese()
                                        }
                                        // On failure the shown list stays as it was, and only an
                                        // error snackbar appears.
                                        task.addOnFailureListener{
                                            showLoading.value = false
                                            coroutineScope.launch {
                                                scaffoldState.snackbarHostState.showSnackbar(
                                                    context.getString(
                                                        R.string.errore_elimina
                                                    ))
                                            }
                                        }
                                    }
                                }
                                alertDialog.show()
                            }
                        }
                    }.apply {
                        // Calls show on the builder, which creates and displays the action dialog
                        // in one step.
                        show()
                    }
                })
            }
        }
    }

}

/**
 * The theme has empty content here, so the preview renders no screen elements.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun SpeseScreenPreview(){
    EBeautyTheme {

    }
}
