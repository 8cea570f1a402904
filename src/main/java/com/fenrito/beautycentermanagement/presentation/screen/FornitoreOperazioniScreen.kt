/*
 * Shows the add, edit and view form for a supplier record and saves it to Firestore.
 * FornitoreOperazioniScreen runs on every recomposition and copies the mode and selected record
 * from MainViewModel into file-level variables. ContentPageFornitoreOperazioni fills the view
 * model's MutableState fields from that record once per visit and binds them to the input boxes.
 * The Done action calls controlli, which reads those same fields, validates them, copies them into
 * the record and writes it under the signed-in user's document. The screen, the form and controlli
 * coordinate only through the file-level variables and the view model's field states, so those
 * must be set before the form or controlli read them.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Record being shown or edited, shared by all three functions in this file. It is reassigned from
 * viewModel.fornitoreSelezionato on each recomposition of the screen. That is the same object
 * reference, so in EDIT mode controlli writes user input directly into the view model's selected
 * record. In NEW mode controlli replaces it with a fresh instance instead.
 */
private var fornitore: FornitoreModel = FornitoreModel()
/**
 * Screen mode, compared as plain strings against "NEW", "EDIT" and "VIEW". It is refreshed from
 * viewModel.modeOnlyCompose on each recomposition. The Firestore listeners in controlli read it
 * when they fire, so the message they pick follows the value at that moment.
 */
private var mode = "NEW"
/**
 * Set once per visit by FornitoreOperazioniScreen and cleared after ContentPageFornitoreOperazioni
 * loads the form fields.
 */
private var caricaCampi = true

/**
 * Top-level screen: it wires back handling, the Done and Apps actions and the cancel dialog around
 * the form. While a save is running, it swaps the form for a loading indicator.
 */
@SuppressLint("StringFormatMatches")
@Composable
fun FornitoreOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {
    // Overwritten on every recomposition, so whichever screen composed last owns this shared tag
    // value.
    Constants.TAG = "FornitoreOperazioni"
    mode = viewModel.modeOnlyCompose
    fornitore = viewModel.fornitoreSelezionato
    // Controls visibility of the discard-changes dialog. It is remembered so that it survives
    // recompositions while the dialog is shown.
    val openDialogCustom = remember { mutableStateOf(false) }
    // True from the moment controlli starts the Firestore write until a success or failure
    // listener fires. It hides the form and blocks a second Done press.
    val showLoading = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the preferences wrapper is built once per composition of the screen rather
    // than on each recomposition.
    val manager = remember { PreferencesManager(context) }
    // The form fields are loaded once per visit to this screen, not on every recomposition.
    remember { caricaCampi = true }
    // User preference, defaulting to true when the key is absent. When true, leaving through back
    // asks for confirmation first. When false, the screen exits immediately and discards the form.
    val annulla = manager.getDataBoolean("check_conferme", true)

    // Handles the system back gesture with the same logic as the top bar's back arrow, so both
    // exits behave alike.
    BackHandler {
        if (annulla) {
            openDialogCustom.value = true
        } else {
            // Clearing the selection before leaving means the next visit in NEW mode starts from
            // an empty model rather than the old record.
            viewModel.fornitoreSelezionato = FornitoreModel()
            // popBackStack with inclusive false returns to the existing "fornitori" destination
            // and leaves it on top. If that route is not in the back stack, the call returns false
            // and the route is pushed fresh instead.
            if (!navController.popBackStack("fornitori", false)) navController.navigate("fornitori")
        }
    }
    // The scaffold receives the same back logic as BackHandler. Its content lambda chooses between
    // the loading indicator and the form.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.fornitori),
        backVisible = true,
        onClickBack = {
            if (annulla) {
                openDialogCustom.value = true
            } else {
                viewModel.fornitoreSelezionato = FornitoreModel()
                if (!navController.popBackStack("fornitori", false)) navController.navigate("fornitori")
            }
        },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Filled.Done,
                onClickAction = {
                    if (mode != "VIEW" && !showLoading.value) {
                        // Validation, the model update and the Firestore write all happen in
                        // controlli. It receives every dependency explicitly because it is a
                        // plain, non-composable function.
                        controlli(
                            keyboardController = keyboardController,
                            showLoading = showLoading,
                            viewModel = viewModel,
                            firebaseAuth = firebaseAuth,
                            firebaseFirestore = firebaseFirestore,
                            coroutineScope = coroutineScope,
                            scaffoldState = scaffoldState,
                            navController = navController,
                            context = context
                        )
                    }
                }
            ),
            ActionsTopAppBar(
                icon = Icons.Filled.Apps,
                onClickAction = {
                    viewModel.fornitoreSelezionato = FornitoreModel()
                    onClickBack()
                }
            )
        )
    ) {
        //Controllo se mostrare l'indicatore di progresso
        if (showLoading.value) {
            // While loading, the form is not composed at all. The field states keep their values,
            // so a failed save returns to the same input.
            LoadingComponent(true)
        } else {
            //Contenuto della pagina
            ContentPageFornitoreOperazioni(model = viewModel)
        }
    }

    // Only the positive button discards the form and navigates. Tapping outside or pressing the
    // negative button just closes the dialog and leaves the fields untouched.
    if (openDialogCustom.value) {
        AlertDialogComponent(
            title = stringResource(R.string.annulla),
            text = stringResource(R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(R.string.si),
            buttonNegativeText = stringResource(R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { openDialogCustom.value = false },
            onClickButtonPositive = {
                openDialogCustom.value = false
                viewModel.fornitoreSelezionato = FornitoreModel()
                if (!navController.popBackStack("fornitori", false)) navController.navigate("fornitori")
            },
            onClickButtonNegative = { openDialogCustom.value = false }
        )
    }
}

/**
 * The form body. Each input is bound directly to a MutableState held in the view model, so typing
 * updates the view model and controlli later reads the current text from there. Every field is
 * disabled in VIEW mode.
 */
@Composable
private fun ContentPageFornitoreOperazioni(model: MainViewModel) {
    // This runs once per visit to the screen and overwrites the view model fields. In
    // NEW mode they are blanked. In EDIT and VIEW they are reloaded from fornitore.
    if (caricaCampi && mode == "NEW") {
        // NEW mode starts with all eighteen fields empty, including any text left over from a
        // previous visit.
        model.valorenomeazienda.value = ""
        model.valorepartitaiva.value = ""
        model.valorenome.value = ""
        model.valorecognome.value = ""
        model.valorecategoria.value = ""
        model.valorenote.value = ""
        model.valoreindirizzo.value = ""
        model.valorenumero.value = ""
        model.valorecap.value = ""
        model.valorecitta.value = ""
        model.valoreprovincia.value = ""
        model.valoretelefono.value = ""
        model.valorefax.value = ""
        model.valorecellulare.value = ""
        model.valorecellulare2.value = ""
        model.valoreemail.value = ""
        model.valorebanca.value = ""
        model.valoreiban.value = ""
    } else if (caricaCampi && (mode == "EDIT" || mode == "VIEW")) {
        // Null properties on the stored record become empty strings here. For example, if
        // faxFornitore is null and the user saves in EDIT mode, controlli writes "" for the fax
        // rather than null.
        model.valorenomeazienda.value = fornitore.nomeAziendaFornitore ?: ""
        model.valorepartitaiva.value = fornitore.partitaIvaFornitore ?: ""
        model.valorenome.value = fornitore.nomeFornitore ?: ""
        model.valorecognome.value = fornitore.cognomeFornitore ?: ""
        model.valorecategoria.value = fornitore.categoriaFornitore ?: ""
        model.valorenote.value = fornitore.noteFornitore ?: ""
        model.valoreindirizzo.value = fornitore.indirizzoFornitore ?: ""
        model.valorenumero.value = fornitore.numeroFornitore ?: ""
        model.valorecap.value = fornitore.capFornitore ?: ""
        model.valorecitta.value = fornitore.cittaFornitore ?: ""
        model.valoreprovincia.value = fornitore.provinciaFornitore ?: ""
        model.valoretelefono.value = fornitore.telefonoFornitore ?: ""
        model.valorefax.value = fornitore.faxFornitore ?: ""
        model.valorecellulare.value = fornitore.cellulareFornitore ?: ""
        model.valorecellulare2.value = fornitore.cellulare2Fornitore ?: ""
        model.valoreemail.value = fornitore.emailFornitore ?: ""
        model.valorebanca.value = fornitore.bancaFornitore ?: ""
        model.valoreiban.value = fornitore.ibanFornitore ?: ""
    }
    // Cleared whatever the mode was, so later recompositions, such as those caused by typing, no
    // longer overwrite what the user has entered. The screen sets it back to true only on the next
    // visit.
    caricaCampi = false

    // Coloured band with rounded bottom corners. The height modifier comes before fillMaxSize, so
    // its fixed height wins and fillMaxSize only stretches it to full width.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )
    //Contenuto scorrevole, così resta raggiungibile quando appare la tastiera
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        //Contenuto della pagina
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first row is the only one with top padding. The rows below it use horizontal
            // padding only.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = margin_normal,
                        top = margin_normal,
                        end = margin_normal

                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row holds two boxes with weight 0.5f, so each field takes half the row's
                // width after padding.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Company name. controlli rejects the save when this field is empty.
                    InputTextComponent(
                        state = model.valorenomeazienda,
                        label = stringResource(R.string.nome_azienda_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // VAT number field. It is stored as typed and not validated.
                    InputTextComponent(
                        state = model.valorepartitaiva,
                        label = stringResource(R.string.partitaiva_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorenome,
                        label = stringResource(R.string.nome_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorecognome,
                        label = stringResource(R.string.cognome_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The rows do not follow the order of the record's properties. Category and
                    // bank share a row, and the IBAN row comes before the address.
                    InputTextComponent(
                        state = model.valorecategoria,
                        label = stringResource(R.string.categoria),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorebanca,
                        label = stringResource(R.string.banca_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }

            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // IBAN. It is stored as typed, with no format check in controlli.
                    InputTextComponent(
                        state = model.valoreiban,
                        label = stringResource(R.string.iban_fornitore),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valoreindirizzo,
                        label = stringResource(R.string.indirizzo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorenumero,
                        label = stringResource(R.string.numero),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Requests a numeric keyboard for the postal code, but controlli still treats
                    // the value as plain text and does not validate it.
                    InputTextComponent(
                        state = model.valorecap,
                        label = stringResource(R.string.cap),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valorecitta,
                        label = stringResource(R.string.citta),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = model.valoreprovincia,
                        label = stringResource(R.string.provincia),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Mobile number. This is the second required field checked by controlli, after
                    // the company name.
                    InputTextComponent(
                        state = model.valorecellulare,
                        label = stringResource(R.string.cellulare_obb),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Second mobile number. It is optional and saved even when empty.
                    InputTextComponent(
                        state = model.valorecellulare2,
                        label = stringResource(R.string.cellulare2),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Landline number. It is optional and not validated.
                    InputTextComponent(
                        state = model.valoretelefono,
                        label = stringResource(R.string.telefono),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Email. If it is non-empty, controlli requires it to contain both "@" and a
                    // "."; an empty value passes.
                    InputTextComponent(
                        state = model.valoreemail,
                        label = stringResource(R.string.email),
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Fax. It uses a text keyboard, unlike the phone-type fields above.
                    InputTextComponent(
                        state = model.valorefax,
                        label = stringResource(R.string.fax),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW"
                    )
                }
                // Empty placeholder that keeps the fax field at half width, consistent with the
                // other rows.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                }
            }
            // The last row gets a large bottom margin, so the notes field can scroll clear of the
            // bottom edge.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        PaddingValues(
                            start = margin_normal,
                            end = margin_normal,
                            bottom = margin_large
                        )
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the notes field take the whole row, unlike the half-width pairs
                // above.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The only field using ImeAction.Default instead of Next, since no field
                    // follows it in the form.
                    InputTextComponent(
                        state = model.valorenote,
                        label = stringResource(R.string.note_hint),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier.padding(margin_small),
                        enabled = mode != "VIEW",
                        isError = false
                    )
                }
            }
        }
    }
}

/**
 * Runs when Done is pressed. It validates the form and shows at most one snackbar for the first
 * failing check. If all checks pass, it writes the record to Firestore and reports the outcome
 * once the write completes.
 */
@SuppressLint("StringFormatMatches")
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {
    // Hides the keyboard first so that it does not cover the snackbar or the loading indicator.
    keyboardController?.hide()
    // Snapshot of every field taken at the moment Done is pressed. Later edits do not affect this
    // save.
    val nomeazienda = viewModel.valorenomeazienda.value
    val partitaiva = viewModel.valorepartitaiva.value
    val nome = viewModel.valorenome.value
    val cognome = viewModel.valorecognome.value
    val categoria = viewModel.valorecategoria.value
    val note = viewModel.valorenote.value
    val indirizzo = viewModel.valoreindirizzo.value
    val numero = viewModel.valorenumero.value
    val cap = viewModel.valorecap.value
    val citta = viewModel.valorecitta.value
    val provincia = viewModel.valoreprovincia.value
    val telefono = viewModel.valoretelefono.value
    val fax = viewModel.valorefax.value
    val cellulare = viewModel.valorecellulare.value
    val cellulare2 = viewModel.valorecellulare2.value
    val email = viewModel.valoreemail.value
    val banca = viewModel.valorebanca.value
    val iban = viewModel.valoreiban.value
    // The checks run in order: company name, then mobile number, then email. Only the first
    // failing check shows its message, so an empty name with an empty mobile reports just the
    // name.
    if (nomeazienda == "" || nomeazienda.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = context.getString(R.string.nomevuoto)
            )
        }
    } else if (cellulare == "" || cellulare.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = context.getString(R.string.cellvuoto)
            )
        }
    } else if (email.isNotEmpty() && (!email.contains("@") || !email.contains("."))) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = context.getString(R.string.emailerrata)
            )
        }
    } else {
        // In NEW mode the shared record is replaced with a new instance under a random UUID.
        // viewModel.fornitoreSelezionato keeps pointing at its previous object.
        if (mode == "NEW") {
            fornitore = FornitoreModel()
            fornitore.id_fornitore = UUID.randomUUID().toString()
        }
        if (mode == "EDIT") {
            fornitore.id_fornitore = fornitore.id_fornitore
        }
        // All eighteen fields are copied from the snapshot. Empty inputs are stored as empty
        // strings, not null.
        fornitore.nomeAziendaFornitore = nomeazienda
        fornitore.partitaIvaFornitore = partitaiva
        fornitore.nomeFornitore = nome
        fornitore.cognomeFornitore = cognome
        fornitore.categoriaFornitore = categoria
        fornitore.noteFornitore = note
        fornitore.indirizzoFornitore = indirizzo
        fornitore.numeroFornitore = numero
        fornitore.capFornitore = cap
        fornitore.cittaFornitore = citta
        fornitore.provinciaFornitore = provincia
        fornitore.telefonoFornitore = telefono
        fornitore.faxFornitore = fax
        fornitore.cellulareFornitore = cellulare
        fornitore.cellulare2Fornitore = cellulare2
        fornitore.emailFornitore = email
        fornitore.bancaFornitore = banca
        fornitore.ibanFornitore = iban

        // Set before the asynchronous write starts. This immediately swaps the form for the
        // loading indicator and blocks another Done press until a listener resets it.
        showLoading.value = true
        // The document path is utenti/{uid}/fornitori/{id_fornitore}. Firestore set without merge
        // options replaces the whole document, so NEW and EDIT both go through this call. In EDIT
        // mode it overwrites the existing document with the same id.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!)
            .collection("fornitori")
            .document(fornitore.id_fornitore!!)
            .set(fornitore)
            .addOnSuccessListener {
                // Loading is reset first so that the screen can recompose normally before
                // navigation.
                showLoading.value = false
                // The message depends on the mode at callback time. No other mode reaches this
                // point, because Done is ignored in VIEW mode.
                if (mode == "NEW") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.fornitore_salvato)
                        )
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.fornitore_modificato)
                        )
                    }
                }
                // After a successful save, the screen returns to the supplier list using the same
                // pop-or-navigate rule as the back paths.
                if (!navController.popBackStack("fornitori", false)) navController.navigate("fornitori")
            }.addOnFailureListener {
                // On failure the screen stays open and the form comes back with the user's input.
                // Pressing Done again retries the whole save, reusing the same record and id.
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.errore_salvataggio)
                        )
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.errore_modifica)
                        )
                    }
                }
            }
    }
}

/**
 * Preview that renders only the theme wrapper with empty content. The screen itself needs a
 * NavController, Firebase instances and a view model, none of which are supplied here.
 */
@SuppressLint("UnrememberedMutableState")
@Preview(showBackground = true)
@Composable
fun FornitoreOperazioniScreenPreview() {
    EBeautyTheme {
    }
}
