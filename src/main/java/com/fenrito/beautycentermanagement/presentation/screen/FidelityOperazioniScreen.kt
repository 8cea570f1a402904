/*
 * A Compose screen for editing one client's fidelity card: its code, its points and its notes.
 * Each composition copies the selected client and card from MainViewModel into the file-level
 * cliente and fidelity variables. On first entry it also seeds the view model's three text states,
 * which ContentPageFidelityOperazioni binds to input fields. The Done action runs controlli, which
 * reads those states back into the card model, writes it to Firestore and returns to the
 * "fidelity" route. controlli reads the file-level variables directly, so the screen must have
 * composed before it runs.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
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
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Selected client and fidelity card, refreshed from the view model on each composition
private var cliente: ClienteModel? = null
/**
 * controlli reads and changes this card in place; when its id_fidelity is null, controlli swaps it
 * for a new FidelityModel with a random UUID.
 */
private var fidelity: FidelityModel? = null

@Composable
fun FidelityOperazioniScreen(navController: NavController,
                             context: Context,
                             scaffoldState: ScaffoldState,
                             coroutineScope: CoroutineScope,
                             firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore,
                             viewModel: MainViewModel,
                             onClickBack: () -> Unit,
) {
    // This runs again on every recomposition, not just once.
    Constants.TAG = "FidelityOperazioni"
    // These are reassigned on every composition, so controlli always works with the selection the
    // view model holds right now.
    fidelity = viewModel.fidelitySelezionata
    cliente = viewModel.clienteSelezionato
    // The prompt is read here because stringResource is composable and cannot be called inside the
    // remember calculation block below.
    val codicePrompt = stringResource(R.string.aggiungi_codice_fidelity)
    // The fields are assigned from cliente and fidelity once, when this screen enters composition.
    // A null or empty card number puts the localized add-code prompt into the field as its value.
    remember {
        // This value comes from the client's tessera_fidelity, not the card's codice_fidelity.
        // When it holds the prompt text, controlli turns it back into "" before saving.
        viewModel.codiceFidelity.value = if (cliente?.tessera_fidelity.isNullOrEmpty()) {
            codicePrompt
        } else {
            cliente?.tessera_fidelity ?: ""
        }
        // A client without a card starts at "0" points and empty notes.
        viewModel.puntiFidelity.value = fidelity?.punti_fidelity ?: "0"
        viewModel.noteFidelity.value = fidelity?.note_fidelity ?: ""
    }
    val showDialog = remember { mutableStateOf(false)}
    val showLoading = remember { mutableStateOf(false)}
    val keyboardController = LocalSoftwareKeyboardController.current
    val manager = remember { PreferencesManager(context) }
    // This defaults to true when the preference has never been stored, so confirmation is on
    // unless the user has turned it off.
    val checkConferme =manager.getDataBoolean("check_conferme", true)
    // The system back button and the top bar back arrow share this lambda, so both follow the same
    // confirmation rule.
    val onClickBackFunction = {
        if (checkConferme) {
            showDialog.value = true
        } else {
            viewModel.fidelitySelezionata = FidelityModel()
            viewModel.clienteSelezionato = ClienteModel()
            // popBackStack with inclusive=false goes back to the existing "fidelity" entry. If
            // that entry is not on the stack it returns false, and the route is navigated to fresh
            // instead.
            if (!navController.popBackStack("fidelity", false)) navController.navigate("fidelity")
        }
    }
    // This catches the system back gesture, so the confirmation dialog can appear before the
    // screen leaves.
    BackHandler {
        onClickBackFunction()
    }
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.fidelity),
        backVisible = true,
        onClickBack = { onClickBackFunction() },
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Filled.Done,
                onClickAction = { controlli(keyboardController, showLoading,viewModel,firebaseAuth,firebaseFirestore,coroutineScope,scaffoldState,navController,context) }),
            ActionsTopAppBar(
                icon = Icons.Filled.Apps,
                onClickAction = { viewModel.fidelitySelezionata = FidelityModel()
                    viewModel.clienteSelezionato =ClienteModel()
                    onClickBack()})
        )
    ) {
        // While a save is in progress, the loading indicator replaces the form. This keeps the
        // fields from being edited mid-write.
        if (showLoading.value) {
            LoadingComponent(showLoading.value)
        } else {
            ContentPageFidelityOperazioni(viewModel)
        }
    }
    if (showDialog.value) {
        // The positive button does the same reset and navigation as the no-confirmation branch of
        // onClickBackFunction. The negative button and a tap outside only close the dialog.
        AlertDialogComponent(
            title = stringResource(id = R.string.annulla),
            text = stringResource(id = R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(id = R.string.si),
            buttonNegativeText = stringResource(id = R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showDialog.value = false },
            onClickButtonPositive = {
                showDialog.value = false
                viewModel.fidelitySelezionata = FidelityModel()
                viewModel.clienteSelezionato = ClienteModel()
                if (!navController.popBackStack("fidelity", false)) navController.navigate("fidelity")
            },
            onClickButtonNegative = { showDialog.value = false }
        )
    }
}

/**
 * Shows the card code and points side by side, the notes below them and a button that zeroes the
 * points. All fields read and write the view model's MutableStates directly.
 */
@Composable
private fun ContentPageFidelityOperazioni(
    viewModel: MainViewModel
) {

    // The height modifier comes first and fixes the height, so fillMaxSize only widens this
    // rounded blue header to the full width.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )

    val scrollState = rememberScrollState()
    // The form scrolls on its own, so it is still reachable when the keyboard covers part of the
    // screen.
    Box(
        modifier = Modifier
            .verticalScroll(state = scrollState)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(start = margin_normal, top = margin_normal, end = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each of the two boxes gets weight 0.5, so the code and points fields split the
                // row equally.
                Box(modifier = Modifier.fillMaxWidth()
                    .weight(0.5f)
                ) {
                    // singleLine is false, so a long card code wraps instead of scrolling
                    // sideways.
                    InputTextComponent(
                        state = viewModel.codiceFidelity,
                        label = stringResource(id = R.string.numero_fidelity),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(PaddingValues(margin_small)),
                        singleLine = false
                    )
                }
                Box(modifier = Modifier.fillMaxWidth()
                    .weight(0.5f)
                ) {
                    // The Number keyboard only limits what the user can easily type. The value
                    // stays a String and is saved as written, with no parsing.
                    InputTextComponent(
                        state = viewModel.puntiFidelity,
                        label = stringResource(id = R.string.punti_fedelta),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(PaddingValues(margin_small))
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()
                ) {
                    InputTextComponent(
                        state = viewModel.noteFidelity,
                        label = stringResource(id = R.string.notefidelity),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(PaddingValues(margin_small))
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.Center, modifier = Modifier
                    .fillMaxWidth()
                ) {
                    ButtonComponent(
                        text = stringResource(id = R.string.azzera_punti),
                        modifier = Modifier.padding(top=margin_normal,bottom=margin_normal)
                    ) {
                        // This only changes the text state. The zero reaches Firestore only when
                        // the user confirms with Done.
                        viewModel.puntiFidelity.value = "0"
                    }
                }
            }
        }
    }
}

/**
 * Saves the edited card to Firestore and reports the result in a snackbar. The showLoading flag is
 * set before the write starts and cleared in both callbacks, and it blocks a second submission
 * while the first is pending.
 */
private fun controlli(keyboardController: SoftwareKeyboardController?,
                      showLoading: MutableState<Boolean>,
                      viewModel: MainViewModel,
                      firebaseAuth: FirebaseAuth,
                      firebaseFirestore: FirebaseFirestore,
                      coroutineScope: CoroutineScope,
                      scaffoldState: ScaffoldState,
                      navController: NavController,
                      context: Context) {

    // A second tap while a write is pending returns here, so it cannot start a duplicate set.
    if (showLoading.value) return
    keyboardController?.hide()
    showLoading.value = true

    val puntifidelity = viewModel.puntiFidelity.value
    val notefidelity = viewModel.noteFidelity.value
    // If the field still shows the add-code prompt, for example when the user never edited it, the
    // card code is saved as "" rather than as the prompt text.
    val codicefidelity = viewModel.codiceFidelity.value.let {
        if (it == context.getString(R.string.aggiungi_codice_fidelity)) "" else it
    }

        // A card without an id is new and gets a random UUID, which also names its Firestore
        // document. A card that already has an id keeps it, so the write below overwrites the same
        // document.
        if (fidelity!!.id_fidelity == null){
            fidelity = FidelityModel()
            fidelity!!.id_fidelity = UUID.randomUUID().toString()
        } else {
            fidelity!!.id_fidelity = fidelity!!.id_fidelity
        }
        // This links the card to the client through the client's id_cliente, which is read from
        // the file-level cliente set during composition.
        fidelity!!.id_cliente_esterno_fidelity = cliente!!.id_cliente
        fidelity!!.punti_fidelity = puntifidelity
        fidelity!!.note_fidelity = notefidelity
        fidelity!!.codice_fidelity = codicefidelity

        // The document path is utenti/{current user uid}/fidelity/{card id}. set without merge
        // options replaces the whole document with the fields of the model.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!)
            .collection("fidelity")
            .document(fidelity!!.id_fidelity!!)
            .set(fidelity!!)
            .addOnSuccessListener {
                // Loading is cleared first so the form can show again. The snackbar runs in a
                // coroutine because showSnackbar is a suspend function.
                showLoading.value = false
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
                }
                // After a successful write the screen returns to the "fidelity" route. The view
                // model selections are not cleared on this path.
                if (!navController.popBackStack("fidelity", false)) navController.navigate("fidelity")
            }
            .addOnFailureListener {
                // On failure the screen stays open with the entered values kept, so the user can
                // retry with Done.
                showLoading.value = false
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.errore_inserimento))
                }
            }
}

/**
 * The preview renders only the empty theme, with no screen content inside it.
 */
@Composable
@Preview(showBackground = true)
fun FidelityOperazioniScreenPreview(){
    EBeautyTheme {
    }
}
