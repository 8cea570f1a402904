/*
 * Provides the Compose screen where a treatment is created or edited, depending on the view
 * model's mode, "NEW" or "EDIT". TrattamentoOperazioniScreen copies the mode and the selected
 * treatment into file-level variables on each composition. It then builds the scaffold with a save
 * action and an exit action, and shows a confirmation dialog on back.
 * ContentPageTrattamentoOperazioni loads the view model's six text states once per visit and draws
 * the form bound to them. controlli reads those states and checks the required fields. It then
 * fills the treatment, writes it to Firestore under the signed-in user's "trattamenti"
 * subcollection, and returns to the "trattamenti" route. Because controlli and the content read
 * the file-level mode and trattamento, they rely on TrattamentoOperazioniScreen having composed
 * first.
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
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
 * Copied from viewModel.modeOnlyCompose on every composition. Only "NEW" and "EDIT" are acted on
 * when loading fields, assigning the id and picking the result snackbar.
 */
private var mode: String? = null
/**
 * Holds the same object reference as viewModel.trattamentoSelezionato, since Kotlin assignment
 * does not copy. In "EDIT", controlli's field writes therefore change that view-model object
 * directly. In "NEW", controlli replaces it with a fresh TrattamentoModel before writing.
 */
private var trattamento: TrattamentoModel? = null
// Set once ContentPageTrattamentoOperazioni has filled the fields; cleared on each entry into
// TrattamentoOperazioniScreen.
private var campiCaricati = false

/**
 * Entry composable for the route. It wires back navigation, the confirmation dialog, the save
 * action and the loading state around the form content.
 */
@Composable
fun TrattamentoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit,
) {

    //region OPZIONI ==================================================================================================
    Constants.TAG = "TrattamentoOperazioni"

    // Both values are re-read on every recomposition, so the file-level copies always follow the
    // current view model state.
    mode = viewModel.modeOnlyCompose
    trattamento = viewModel.trattamentoSelezionato
    // remember runs its lambda only the first time this call site enters composition. The flag is
    // therefore reset once per visit rather than on every recomposition, which would reload the
    // fields over the user's typing.
    remember { campiCaricati = false }
    //endregion ===================================================================================================

    //region CONFERME ===================================================================================================

    val stateCheckConferma = remember { mutableStateOf(false) }
    // When true, the form is swapped for a loading indicator. controlli also checks it to ignore a
    // second save while a write is pending.
    val showLoading = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one PreferencesManager per visit instead of creating one on every
    // recomposition.
    val preferencesManager = remember { PreferencesManager(context) }

    // Defaults to true when the preference has never been stored, so the discard dialog is shown
    // unless it was switched off.
    val checkConferma =
        preferencesManager.getDataBoolean("check_conferme", true)

    // Intercepts the system back gesture with the same rule as the toolbar back button: ask first
    // when confirmations are on, otherwise leave at once.
    BackHandler {
        if (checkConferma)
            stateCheckConferma.value = true
        else {
            // Resetting the selection to an empty model means the next visit does not start from
            // the treatment just viewed.
            viewModel.trattamentoSelezionato = TrattamentoModel()
            // popBackStack with inclusive false returns to an existing "trattamenti" entry. If
            // none is on the back stack it returns false, and navigate pushes a new one instead.
            if (!navController.popBackStack("trattamenti", false)) navController.navigate("trattamenti")
        }
    }

    //endregion ===================================================================================================

    //region LISTENERS ==================================================================================================

    ScaffoldComponent(
        state = scaffoldState,
        stringResource(R.string.trattamenti),
        true,
        false,
        onClickBack = {
            if (checkConferma) {
                // Only opens the dialog; leaving happens in its positive button.
                stateCheckConferma.value = true
            } else {
                viewModel.trattamentoSelezionato = TrattamentoModel()
                // Same return path as the BackHandler branch.
                if (!navController.popBackStack("trattamenti", false)) navController.navigate("trattamenti")
            }
        },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    controlli(
                        keyboardController,
                        showLoading,
                        viewModel,
                        firebaseAuth,
                        firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController,
                        context
                    )
                }
            ),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    viewModel.trattamentoSelezionato = TrattamentoModel()
                    onClickBack()
                }
            )
        ),
        content = {
            if (showLoading.value) {
                // While saving, ContentPageTrattamentoOperazioni leaves composition. campiCaricati
                // is what stops its field loading from running again when the form returns.
                LoadingComponent(true)
            } else {
                // Form content reads its values from the view model's text states, so they persist
                // while it is hidden.
                ContentPageTrattamentoOperazioni(viewModel)
            }
        })

    //endregion ===================================================================================================

    //region ALERT APPLICAZIONE ==================================================================================================

    if (stateCheckConferma.value) {
        // Discard confirmation. The positive button clears the selection and returns to the list;
        // the negative button and a tap outside just close the dialog, keeping the typed values.
        AlertDialogComponent(
            stringResource(R.string.annulla),
            stringResource(R.string.annulla_testo_inserimento),
            stringResource(R.string.si),
            stringResource(R.string.no),
            true,
            true,
            onClickOutside = {
                stateCheckConferma.value = false
            },
            onClickButtonPositive = {
                stateCheckConferma.value = false
                viewModel.trattamentoSelezionato = TrattamentoModel()
                if (!navController.popBackStack("trattamenti", false)) navController.navigate("trattamenti")
            },
            onClickButtonNegative = {
                stateCheckConferma.value = false
            })
    }

    //endregion ===================================================================================================

}

/**
 * Draws the form and, on first composition per visit, seeds the six text states from the mode. For
 * example, "EDIT" with a null trattamento gives six empty fields.
 */
@Composable
private fun ContentPageTrattamentoOperazioni(model: MainViewModel) {

    // These assignments run once per visit to the screen, so the fields keep their values when the
    // form reappears after the loading indicator hides.
    if (!campiCaricati && mode == "NEW") {
        // New treatment: all six fields start empty, discarding whatever an earlier visit left in
        // the view model.
        model.valorenometrattamento.value = ""
        model.valoreprezzotrattamento.value = ""
        model.valorenotetrattamento.value = ""
        model.valorecodicetrattamento.value = ""
        model.valorefidelitytrattamento.value = ""
        model.valoreduratatrattamento.value = ""
    } else if (!campiCaricati && mode == "EDIT") {
        // Each missing property falls back to an empty string, as does a null trattamento.
        model.valorenometrattamento.value = trattamento?.nome_trattamento ?: ""
        model.valoreprezzotrattamento.value = trattamento?.prezzo_trattamento ?: ""
        model.valorenotetrattamento.value = trattamento?.note_trattamento ?: ""
        model.valorecodicetrattamento.value = trattamento?.codice_trattamento ?: ""
        model.valorefidelitytrattamento.value = trattamento?.fidelity_points_trattamento ?: ""
        model.valoreduratatrattamento.value = trattamento?.durata_trattamento ?: ""
    }
    // Set whatever the mode is, so any value other than "NEW" or "EDIT" keeps the existing field
    // contents for the rest of the visit.
    campiCaricati = true

    // Blue band drawn behind the form with rounded bottom corners. It is declared before the
    // scrolling Box so it sits underneath.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    0.dp,
                    0.dp,
                    card_radius,
                    card_radius
                )
            )
    )

    // Scrolls the whole form vertically so the multi-line note field and the rows above it stay
    // reachable on small screens.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = margin_normal,
                        top = margin_normal,
                        end = margin_normal
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    InputTextComponent(
                        model.valorenometrattamento,
                        stringResource(R.string.nome_obb),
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
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 0.5 on each of the two boxes splits the row into equal halves.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),

                    contentAlignment = Alignment.Center
                ) {
                    // Duration uses a numeric keyboard, but the value is stored as typed text.
                    InputTextComponent(
                        model.valoreduratatrattamento,
                        stringResource(R.string.durata_trattamento),
                        KeyboardType.Number,
                        ImeAction.Next,
                        Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Decimal keyboard for price; the text is normalised by
                    // CommonMethod.calcolaDecimali only when saving.
                    InputTextComponent(
                        model.valoreprezzotrattamento,
                        stringResource(R.string.prezzo_obb),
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
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Fidelity points may be left empty; controlli then stores "0".
                    InputTextComponent(
                        model.valorefidelitytrattamento,
                        stringResource(R.string.punti_fedelta),
                        KeyboardType.Number,
                        ImeAction.Next,
                        Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),

                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        model.valorecodicetrattamento,
                        stringResource(R.string.codice),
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
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The note field is the only multi-line input and uses ImeAction.Default,
                    // since it is the last field in the form.
                    InputTextComponent(
                        model.valorenotetrattamento,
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
 * Checks name, then price, then duration, in that order. The first empty one shows its snackbar
 * and nothing is saved. Only when all three are present is the treatment built and written, with
 * the loading state held until Firestore answers.
 */
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context,
) {
    // A save is already in progress
    if (showLoading.value) return

    keyboardController?.hide()

    val nomeTrattamento = viewModel.valorenometrattamento.value
    val prezzoTrattamento = viewModel.valoreprezzotrattamento.value
    val duarataTrattamento = viewModel.valoreduratatrattamento.value
    val fidelityPointsTrattamento = viewModel.valorefidelitytrattamento.value
    val codiceTrattamento = viewModel.valorecodicetrattamento.value
    val noteTrattamento = viewModel.valorenotetrattamento.value

    // Only an exactly empty string fails; text made only of spaces passes the check.
    if (nomeTrattamento == "" || nomeTrattamento.equals(null)) {
        //region CONTROLLO NOME OBBLIGATORIO ==================================================================================================

        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.erroreNome)
            )
        }

        //endregion ===================================================================================================
    } else {
        if (prezzoTrattamento == "" || prezzoTrattamento.equals(null)) {
            //region CONTROLLO PREZZO OBBLIGATORIO ==================================================================================================

            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.errorePrezzo)
                )
            }

            //endregion ===================================================================================================
        } else {
            if (duarataTrattamento == "" || duarataTrattamento.equals(null)) {
                //region CONTROLLO DURATA TRATTAMENTO OBBLIGATORIO ==================================================================================================

                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        context.getString(R.string.erroreDurata)
                    )
                }

                //endregion ===================================================================================================
            } else {

                // A new treatment gets a random UUID string, which also becomes its Firestore
                // document id.
                if (mode.equals("NEW")) {
                    trattamento = TrattamentoModel()
                    trattamento!!.id_trattamento = UUID.randomUUID().toString()
                }
                if (mode.equals("EDIT")) {
                    trattamento!!.id_trattamento = trattamento!!.id_trattamento
                }

                trattamento!!.nome_trattamento = nomeTrattamento

                //region PREZZO DECIMALI ==================================================================================================

                val prezzoDecimali = CommonMethod.calcolaDecimali(prezzoTrattamento)
                // Price is stored in the form CommonMethod.calcolaDecimali returns, not as the raw
                // typed text.
                trattamento!!.prezzo_trattamento = prezzoDecimali

                //endregion ===================================================================================================

                //region DURATA ==================================================================================================

                trattamento!!.durata_trattamento = duarataTrattamento

                //endregion ===================================================================================================

                //region FEDELITY POINTS ==================================================================================================

                if (fidelityPointsTrattamento.length > 0) {
                    trattamento!!.fidelity_points_trattamento = fidelityPointsTrattamento
                } else {
                    trattamento!!.fidelity_points_trattamento = "0"
                }

                //endregion ===================================================================================================

                //region CODICE TRATTAMENTO ==================================================================================================

                trattamento!!.codice_trattamento = codiceTrattamento

                //endregion ===================================================================================================

                //region NOTE ==================================================================================================

                trattamento!!.note_trattamento = noteTrattamento

                //endregion ===================================================================================================

                showLoading.value = true
                // The document path is utenti/{uid}/trattamenti/{id_trattamento}. set replaces any
                // document already at that path, so "EDIT" overwrites the stored treatment and
                // "NEW" creates one. The `!!` on currentUser throws if no user is signed in.
                firebaseFirestore
                    .collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("trattamenti")
                    .document(trattamento!!.id_trattamento!!)
                    .set(trattamento!!)
                    .addOnSuccessListener {
                        // QUERY eseguita con successo
                        showLoading.value = false
                        // The file-level mode is read when the callback runs, and selects the
                        // inserted or updated message.
                        if (mode.equals("NEW")) {
                            coroutineScope.launch {
                                showInserimentoSnackbar(scaffoldState, context)
                            }
                        } else if (mode.equals("EDIT")) {
                            coroutineScope.launch {
                                showAggiornamentoSnackbar(scaffoldState, context)
                            }
                        }
                        // After a successful write, returns to the treatment list by the same
                        // pop-or-navigate rule used elsewhere. The snackbar runs on the caller's
                        // scope and scaffold.
                        if (!navController.popBackStack("trattamenti", false)) navController.navigate("trattamenti")

                    }
                    .addOnFailureListener {
                        // si è verificato un errore
                        showLoading.value = false
                        // On failure the loading flag is cleared and the screen stays. Because
                        // campiCaricati is already true, the form reappears with the typed values
                        // so the save can be retried.
                        if (mode == "NEW") {
                            coroutineScope.launch {
                                showErroreInserimentoSnackbar(scaffoldState, context)
                            }
                        } else if (mode == "EDIT") {
                            coroutineScope.launch {
                                showErroreModificaSnackbar(scaffoldState, context)
                            }
                        }
                    }
            }
        }
    }
}

//region PREVIEW ==================================================================================================

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun TrattamentoOperazioniScreenPreview() {
    // Preview renders only the theme with empty content, since the screen needs a NavController,
    // Firebase instances and a view model.
    EBeautyTheme {
    }
}

//endregion ===================================================================================================
