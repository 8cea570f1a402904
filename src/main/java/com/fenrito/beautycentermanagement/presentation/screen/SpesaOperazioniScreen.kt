/*
 * Provides a Compose screen that creates or edits one expense record and saves it to Firestore.
 * SpesaOperazioniScreen copies the mode and the selected expense from MainViewModel into
 * file-level variables on every composition. ContentPageSpesaOperazioni and controlli read those
 * variables, so they must run after that copy. ContentPageSpesaOperazioni fills the view model's
 * field states from them and binds them to the inputs. The Done action calls controlli, which
 * validates those same states, builds the SpesaModel, writes it under the current user, shows a
 * snackbar and navigates back to the "spese" route.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mode copied from viewModel.modeOnlyCompose; this code only reacts to "NEW" and "EDIT", and any
 * other value skips both field filling and model creation.
 */
private var mode: String? = null
/**
 * Expense being edited, taken from viewModel.spesaSelezionata; in NEW mode controlli replaces it
 * with a freshly created model just before saving.
 */
private var spesa: SpesaModel? = null
// Set once ContentPageSpesaOperazioni has emptied the fields for a NEW expense; cleared on each
// entry into SpesaOperazioniScreen.
private var campiNuoviAzzerati = false
@OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun SpesaOperazioniScreen (
        navController: NavController,
        context: Context,
        scaffoldState: ScaffoldState,
        coroutineScope: CoroutineScope,
        firebaseAuth: FirebaseAuth,
        firebaseFirestore: FirebaseFirestore,
        viewModel: MainViewModel,
        onClickBack: () -> Unit
    ) {

        // Assigns a shared global tag each time this screen composes, overwriting whatever another
        // screen set.
        Constants.TAG = "SpesaOperazioni"

        // Refreshed on every recomposition so the file-level copies follow the view model;
        // ContentPageSpesaOperazioni and controlli read these copies, not the view model.
        mode = viewModel.modeOnlyCompose
        spesa = viewModel.spesaSelezionata
        // remember runs its block only when this call site first enters composition, so the flag
        // is reset once per visit and not on every recomposition, which would otherwise wipe NEW
        // input.
        remember { campiNuoviAzzerati = false }

        val shouldShowDialogNoInsertSave = remember { mutableStateOf(false) }
        val showcircleprogress = remember { mutableStateOf(false) }
        val keyboardController = LocalSoftwareKeyboardController.current
        val preferencesDataStore: PreferencesManager = remember { PreferencesManager(context) }
        // Defaults to true, so leaving the screen asks for confirmation unless the
        // "check_conferme" preference has been turned off.
        val valore: Boolean = preferencesDataStore.getDataBoolean("check_conferme", true)
        // Same logic as the top bar's navigation callback: either open the discard dialog or clear
        // the selection and leave.
        BackHandler {
            if(valore) {
                shouldShowDialogNoInsertSave.value = true
            } else {
                viewModel.spesaSelezionata = SpesaModel()
                // popBackStack returns false when no "spese" entry is on the back stack, in which
                // case the route is navigated to instead; the selection is cleared first so the
                // next visit starts empty.
                if (!navController.popBackStack("spese", false)) navController.navigate("spese")
            }
        }
        ScaffoldComponent(
            scaffoldState, stringResource( id = R.string.spese),true,
            false,
            {
                if (valore) {
                    shouldShowDialogNoInsertSave.value = true
                } else {
                    viewModel.spesaSelezionata = SpesaModel()
                    if (!navController.popBackStack("spese", false)) navController.navigate("spese")
                }
            },
            { },
            listOf(
                ActionsTopAppBar(
                    Icons.Default.Done) {
                    // Done action: validates the fields and, if they pass, saves them.
                    controlli(
                        keyboardController,
                        showcircleprogress,
                        viewModel,
                        firebaseAuth,
                        firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController,
                        context
                    )
                },
                ActionsTopAppBar(
                    Icons.Default.Apps) {
                    // Unlike back navigation, this action leaves without the confirmation dialog,
                    // after clearing the selected expense.
                    viewModel.spesaSelezionata = SpesaModel()
                    onClickBack()
                }
            )
        )
        {
            // While a save is in flight the form is replaced by the loader, so
            // ContentPageSpesaOperazioni is not composed and cannot refill the fields.
            if(showcircleprogress.value) {
                LoadingComponent(true)
            }
            else {
                ContentPageSpesaOperazioni(viewModel)
            }
        }

        // Of the three callbacks, only the second discards: it clears the selection and returns to
        // "spese"; the other two only close the dialog.
        if(shouldShowDialogNoInsertSave.value) {
            AlertDialogComponent(stringResource( id = R.string.annulla),
                stringResource( id = R.string.annulla_testo_inserimento),
                stringResource( id = R.string.si),
                stringResource( id = R.string.no),
                true,
                true,
                {
                    shouldShowDialogNoInsertSave.value = false
                },
                {
                    shouldShowDialogNoInsertSave.value = false
                    viewModel.spesaSelezionata = SpesaModel()
                    if (!navController.popBackStack("spese", false)) navController.navigate("spese")
                },
                {
                    shouldShowDialogNoInsertSave.value = false
                })
        }

    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun ContentPageSpesaOperazioni(shared_vmci: MainViewModel) {

        // NEW empties every field once per visit. EDIT copies them from spesa, with null values
        // shown as "". Any other mode leaves the view-model fields untouched.
        if (mode == "NEW" && !campiNuoviAzzerati) {
            // Set before the fields are emptied so that later recompositions skip this branch and
            // keep what the user types.
            campiNuoviAzzerati = true
            shared_vmci.nomeSpesa.value=""
            shared_vmci.categoriaSpesa.value = ""
            shared_vmci.dataPagamentoSpesa.value=""
            shared_vmci.importoSpesa.value=""
            shared_vmci.noteSpesa.value=""
        } else if (mode == "EDIT") {
            shared_vmci.nomeSpesa.value= spesa?.nomeSpesa ?: ""
            shared_vmci.categoriaSpesa.value = spesa?.categoriaSpesa ?: ""
            shared_vmci.dataPagamentoSpesa.value=spesa?.dataPagamentoSpesa ?: ""
            shared_vmci.importoSpesa.value= spesa?.importoSpesa ?: ""
            shared_vmci.noteSpesa.value=spesa?.noteSpesa ?:""
        }

        // Decorative coloured header with rounded bottom corners, sized by
        // background_height_radius.
        Box(modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            ))
        // The form scrolls vertically so all rows stay reachable on small screens or with the
        // keyboard open.
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            margin_normal,
                            margin_normal,
                            margin_normal,
                            0.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        InputTextComponent(
                            shared_vmci.nomeSpesa,
                            stringResource(R.string.nome),
                            KeyboardType.Text,
                            ImeAction.Next,
                            Modifier.padding(margin_small)
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            margin_normal,
                            0.dp,
                            margin_normal,
                            0.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        InputTextComponent(
                            shared_vmci.categoriaSpesa,
                            stringResource(R.string.categoria),
                            KeyboardType.Text,
                            ImeAction.Next,
                            Modifier.padding(margin_small)
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            margin_normal,
                            0.dp,
                            margin_normal,
                            0.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(0.5f) on both boxes splits the row evenly between the date picker and
                    // the amount field.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The picker's callback writes the chosen date back into the same state it
                        // displays.
                        CalendarFieldWithDatePickerDialogComponent(
                            value=shared_vmci.dataPagamentoSpesa,
                            stringResource(R.string.data_pagamento),
                            Modifier
                                .padding(margin_small)
                                .width(inputfield_width)
                        ) { shared_vmci.dataPagamentoSpesa.value=it }
                    }

                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Decimal keyboard only; the value is still stored as text and is passed
                        // through CommonMethod.calcolaDecimali at save time.
                        InputTextComponent(
                            shared_vmci.importoSpesa,
                            stringResource(R.string.importo),
                            KeyboardType.Decimal,
                            ImeAction.Next,
                            Modifier.padding(margin_small)
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            margin_normal,
                            0.dp,
                            margin_normal,
                            0.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // Notes are the only multi-line field, with ImeAction.Default instead of
                        // Next.
                        InputTextComponent(
                            shared_vmci.noteSpesa,
                            stringResource(R.string.note),
                            KeyboardType.Text,
                            ImeAction.Default,
                            Modifier
                                .wrapContentHeight()
                                .padding(margin_small),
                            singleLine = false
                        )
                    }
                }
            }
        }
    }

/**
 * Validation and save run in a fixed order: in-flight guard, keyboard hide, field snapshot,
 * required checks, then the Firestore write. Category, amount and date are required and are
 * checked in that order; only the first failing one is reported. Name and notes may be empty.
 * Example: category "---" with amount and date filled passes all three empty checks, then falls to
 * the final else and shows the category error.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun controlli(
        keyboardController: SoftwareKeyboardController?,
        showcircleprogress: MutableState<Boolean>,
        mainViewModel: MainViewModel,
        auth: FirebaseAuth,
        firestoredb: FirebaseFirestore,
        co_scopeDC: CoroutineScope,
        srcfd: ScaffoldState,
        acnav: NavController,
        packageContext: Context
    ) {
        // Ignores repeated taps while a save is pending, since showcircleprogress stays true until
        // a listener clears it.
        if (showcircleprogress.value) return

        keyboardController?.hide()

        // Values are read once here, so edits made after the tap do not affect this save.
        val nome: String = mainViewModel.nomeSpesa.value
        val categoria: String = mainViewModel.categoriaSpesa.value
        val importo: String = mainViewModel.importoSpesa.value
        val note: String = mainViewModel.noteSpesa.value
        val dataPagamento: String = mainViewModel.dataPagamentoSpesa.value

        // Each failure only shows a snackbar and leaves the form as it is, without changing
        // showcircleprogress.
        if(categoria.isEmpty()) {
            co_scopeDC.launch {
                srcfd.snackbarHostState.showSnackbar(packageContext.getString(R.string.erroreCategoria))
            }
        }
        else if(importo.isEmpty()) {
            co_scopeDC.launch {
                srcfd.snackbarHostState.showSnackbar(packageContext.getString(R.string.erroreImporto))
            }
        }
        else if(dataPagamento.isEmpty()) {
            co_scopeDC.launch {
                srcfd.snackbarHostState.showSnackbar(packageContext.getString(R.string.erroreData))
            }
        }
        // "---" is the placeholder category and is rejected below
        else if(categoria!="---") {

            // Set before the asynchronous write so the guard at the top rejects a second tap.
            showcircleprogress.value = true

            // NEW builds a new model with a random UUID as its document id. EDIT keeps the
            // selected model and its id, so the write below replaces that existing document.
            if (mode == "NEW" )
                spesa = SpesaModel().apply {
                    this.id_spesa = UUID.randomUUID().toString()
                }

            if (mode == "EDIT" )
                spesa?.id_spesa = spesa?.id_spesa

             // The safe calls do nothing if spesa is null. That can only happen outside NEW mode,
             // and the write below then fails on its !!.
             spesa?.nomeSpesa = nome
             spesa?.categoriaSpesa = categoria
             spesa?.dataPagamentoSpesa = dataPagamento
             spesa?.importoSpesa = CommonMethod.calcolaDecimali(importo)
             spesa?.noteSpesa = note
             // Seconds since the epoch as a string. For example, 12345678 ms gives "12345". Only
             // NEW stores it, so an edited expense keeps its original timestamp.
             val longDate = (System.currentTimeMillis()/1000).toString()
             if (mode == "NEW" )
                spesa?.timestampPagamentoSpesa = longDate

            // The document path is utenti/{uid}/spese/{id_spesa}. This needs a signed-in user,
            // because the !! on uid throws otherwise. set without merge options replaces the whole
            // document with the model's fields.
            firestoredb
                .collection("utenti")
                .document(auth.currentUser?.uid!!)
                .collection("spese")
                .document(spesa?.id_spesa!!)
                .set(spesa!!).addOnSuccessListener {

                    // On success the loader is cleared, a mode-specific confirmation snackbar is
                    // launched, and the app navigates to "spese". That navigation pushes the route
                    // instead of popping back to it.
                    showcircleprogress.value = false

                    if (mode == "NEW" )
                        co_scopeDC.launch { showInserimentoSnackbar(srcfd, packageContext) }

                    if (mode == "EDIT" )
                        co_scopeDC.launch { showAggiornamentoSnackbar(srcfd, packageContext) }

                    acnav.navigate("spese")

                }.addOnFailureListener {
                    // On failure the loader is cleared and the user stays on the form with their
                    // input, so they can tap Done again.
                    showcircleprogress.value = false

                    if (mode == "NEW" )
                        co_scopeDC.launch { showErroreInserimentoSnackbar(srcfd, packageContext) }

                    if (mode == "EDIT" )
                        co_scopeDC.launch { showErroreModificaSnackbar(srcfd, packageContext) }

                }
        }
        else {
            // Reached only when the category is the "---" placeholder; it reuses the
            // empty-category message.
            co_scopeDC.launch {
                srcfd.snackbarHostState.showSnackbar(packageContext.getString(R.string.erroreCategoria))
            }
        }

}

/**
 * Preview renders only the light theme with empty content, so none of the screen itself appears.
 */
@OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun SpesaOperazioniScreenPreview() {
        EBeautyTheme(false) {
        }
    }
