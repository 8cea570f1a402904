/*
 * Lets the user create or edit a buono record and save it in Firestore under the signed-in user's
 * own collection. On each composition the screen copies the mode and the selected buono from
 * MainViewModel into file-level variables. ContentPageBuonoOperazioni fills the view model's four
 * text states once per visit and binds them to input fields. The Done action runs controlli, which
 * checks name and price, fills the buono, writes it to Firestore and goes back to the "buoni"
 * route when the write succeeds. Leaving by back, or by the top-bar back or Apps actions, resets
 * the view model's selection, with an optional confirmation dialog on the back paths.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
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
 * Copied from viewModel.modeOnlyCompose on every composition; "NEW" and "EDIT" are the only values
 * the code branches on, and any other value leaves the fields unfilled and shows no snackbar after
 * a save.
 */
private var mode: String? = null

/**
 * In EDIT mode this is the same object as viewModel.buonoSelezionato, so controlli's field writes
 * change the view model's selection directly; in NEW mode controlli replaces it with a fresh
 * BuonoModel instead.
 */
private var buono: BuonoModel? = null

/**
 * Set once the form fields have been filled for the current visit to the screen.
 */
private var campiCaricati = false

/**
 * Reads mode and buono again from the view model at each recomposition, so the file-level
 * variables always follow the current selection before any child composable or action uses them.
 */
@Composable
fun BuonoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {

    // Overwritten on every composition of this screen, so it holds this value while the screen is
    // shown.
    Constants.TAG = "BuonoOperazioni"
    mode = viewModel.modeOnlyCompose
    buono = viewModel.buonoSelezionato
    // remember runs its lambda only when this call first enters composition, so the flag is
    // cleared once per visit and not on each recomposition; that lets ContentPageBuonoOperazioni
    // fill the fields exactly once.
    remember { campiCaricati = false }

    // Variabili impostazioni
    var showdialog by remember { mutableStateOf(false) }
    // Kept as a MutableState instead of a delegated var because controlli receives it and sets it
    // from the Firestore callbacks, outside this composable.
    val showLoading = remember { mutableStateOf(false) }

    // Keyboard controller
    val keyboardController = LocalSoftwareKeyboardController.current

    // Impostazioni
    val managerImpostazioni = remember { PreferencesManager(context) }
    // Read on each composition, and true when the key was never saved, so by default leaving the
    // screen asks for confirmation.
    val checkConferme = managerImpostazioni.getDataBoolean("check_conferme", true)

    // Backhandler per conferma uscita
    BackHandler {
        // With confirmations off, the edit is dropped at once: the selection is replaced by an
        // empty BuonoModel and the screen leaves.
        if (checkConferme) showdialog = true
        else {
            viewModel.buonoSelezionato = BuonoModel()
            // popBackStack returns false when no "buoni" entry is on the back stack; only then is
            // "buoni" navigated to as a new destination.
            if (!navController.popBackStack("buoni", false)) navController.navigate("buoni")
        }
    }

    // Componente scaffold per inserimento
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.buoni),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = {
            if (checkConferme) showdialog = true
            else {
                // Same exit path as the system back handler, so both back routes behave alike.
                viewModel.buonoSelezionato = BuonoModel()
                if (!navController.popBackStack("buoni", false)) navController.navigate("buoni")
            }
        },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    controlli(
                        keyboardController = keyboardController,
                        showLoading = showLoading,
                        viewModel,
                        firebaseAuth = firebaseAuth,
                        firebaseFirestore = firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController = navController,
                        context
                    )
                }),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    viewModel.buonoSelezionato = BuonoModel()
                    onClickBack()
                }),
        )) {

        // Progress Bar
        if (showLoading.value) LoadingComponent(true)
        else ContentPageBuonoOperazioni(model = viewModel)
    }


    // Alert dialog
    if (showdialog) {
        // Only the second callback leaves the screen, resetting the selection and going back to
        // "buoni"; the first and third only close the dialog.
        AlertDialogComponent(
            stringResource(id = R.string.annulla),
            stringResource(id = R.string.annulla_testo_inserimento),
            stringResource(id = R.string.si),
            stringResource(id = R.string.no),
            true,
            true,
            { showdialog = false },
            {
                showdialog = false
                viewModel.buonoSelezionato = BuonoModel()
                if (!navController.popBackStack("buoni", false)) navController.navigate("buoni")
            },
            { showdialog = false })
    }
}

/**
 * Draws a blue background with rounded bottom corners, then a scrolling column of four fields
 * bound directly to the view model's MutableStates, so typed text lives in the view model and
 * controlli reads it from there.
 */
@Composable
private fun ContentPageBuonoOperazioni(model: MainViewModel) {

    // This block writes the fields once per visit to the screen, so they keep their values when
    // the form reappears after the loading indicator hides. NEW empties them; EDIT copies them
    // back from buono.
    if(!campiCaricati && mode == "NEW") {
        model.valorenomebuono.value = ""
        model.valoreprezzobuono.value = ""
        model.valorenotebuono.value = ""
        model.valorecodicebuono.value = ""
    } else if(!campiCaricati && mode == "EDIT") {
        // Each stored value is turned into text with a string template, and a null field, or a
        // null buono, gives an empty field.
        model.valorenomebuono.value = "${buono?.nome_buono ?: ""}"
        model.valoreprezzobuono.value = "${buono?.prezzo_buono ?: ""}"
        model.valorenotebuono.value = "${buono?.note_buono ?: ""}"
        model.valorecodicebuono.value = "${buono?.codice_buono ?: ""}"
    }
    // Set even when mode is neither "NEW" nor "EDIT", so later recompositions never overwrite what
    // the user has typed.
    campiCaricati = true

    // Variabili
    val scrollState = rememberScrollState()

    // Sfondo
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            ))
    // The scroll state is remembered, so the scroll position survives recompositions while the
    // form stays composed.
    Box(modifier = Modifier.verticalScroll(scrollState)) {
        Column {

            // Row nome
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, top = margin_normal, end = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    InputTextComponent(
                        state = model.valorenomebuono,
                        label = stringResource(id = R.string.nome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }

            // Row prezzo e codice
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, end = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Price and code share the row through equal 0.5 weights, each taking half of the
                // width left after padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The decimal keyboard only guides input; the text itself is checked only for
                    // being empty, and is turned into a number later by
                    // CommonMethod.calcolaDecimali.
                    InputTextComponent(
                        state = model.valoreprezzobuono,
                        label = stringResource(id = R.string.prezzo_obb),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorecodicebuono,
                        label = stringResource(id = R.string.codice),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }

            // Row note
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, end = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The last field is multi-line with the default IME action, so Enter can add a
                    // new line.
                    InputTextComponent(
                        state = model.valorenotebuono,
                        label = stringResource(id = R.string.note),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier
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
 * Called from the Done action. It checks the name, then the price, shows one error snackbar for
 * the first empty one and stops there; otherwise it shows the loading indicator, fills buono and
 * saves it.
 */
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    model: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {
    // Nascondo la tastiera
    keyboardController?.hide()

    // Variabili dati
    val valorenome = model.valorenomebuono.value
    val valoreprezzo = model.valoreprezzobuono.value
    val valorenote = model.valorenotebuono.value
    val valorecodice = model.valorecodicebuono.value

    // Only an exactly empty string fails, so a name made only of spaces passes this check.
    if (valorenome != "" && !valorenome.equals(null)) {
        // Likewise the price is only checked for being empty; its content is passed on to
        // calcolaDecimali unchanged.
        if (valoreprezzo != "" && !valoreprezzo.equals(null)) {

            // A save is already in progress
            if (showLoading.value) return

            // Attivo la progress bar
            showLoading.value = true

            // Istanzio il modello
            if (mode == "NEW") {
                // A new random UUID string becomes both the model id and the Firestore document
                // id, so each NEW save that reaches this point writes a new document; after a
                // failed save, trying again makes another new id.
                buono = BuonoModel()
                buono!!.id_buono = UUID.randomUUID().toString()
            }
            if (mode == "EDIT") {
                // The id is left as it was loaded, so the write below targets and replaces the
                // existing document.
                buono!!.id_buono = buono!!.id_buono
            }

            // Compilo i dati
            buono!!.nome_buono = valorenome
            // The stored price is whatever calcolaDecimali returns for the typed text, not the raw
            // string.
            buono!!.prezzo_buono = CommonMethod.calcolaDecimali(valoreprezzo)
            buono!!.note_buono = valorenote
            // The filled model is then written with set, which replaces the whole document at
            // utenti/uid/buoni/id_buono; currentUser and id_buono are forced with !!, so a null
            // user or id throws here.
            buono!!.codice_buono = valorecodice

            // Inserisco a db
            firebaseFirestore
                .collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("buoni")
                .document(buono!!.id_buono!!)
                .set(buono!!).addOnSuccessListener {

                    // Nascondo la progress bar
                    showLoading.value = false


                    // Visualizzo snackbar di successo
                    if (mode == "NEW") {
                        // showSnackbar suspends, so it is launched in the given scope; the
                        // navigation after this block runs at once and does not wait for the
                        // snackbar.
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(R.string.inserimento_testo)
                            )
                        }
                    } else if (mode == "EDIT") {
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(R.string.aggiornamento_testo)
                            )
                        }
                    }
                    // Torno indietro
                    if (!navController.popBackStack("buoni", false)) navController.navigate("buoni")
                }.addOnFailureListener {

                    // Nascondo la progress bar
                    showLoading.value = false

                    // Visualizzo snackbar di errore
                    if (mode == "NEW") {
                        // On failure the loading indicator hides and the form comes back with the
                        // typed values, because campiCaricati is still true; the user stays on the
                        // screen and can try again.
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(R.string.errore_inserimento)
                            )
                        }
                    } else if (mode == "EDIT") {
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(R.string.errore_modifica)
                            )
                        }
                    }
                }
        } else {
            // Shown when the name is filled but the price is empty.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.errorePrezzo)
                )
            }
        }
    } else {
        // An empty name stops the save before the price is looked at, so only this error appears
        // even when both fields are empty.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.erroreNome)
            )
        }
    }
}

/**
 * Renders only the theme with empty content, since the screen needs a NavController, Firebase
 * objects and a view model.
 */
@Preview
@Composable
fun BuonoOperazioniScreenPreview() {
    EBeautyTheme(false) {
    }
}
