/*
 * Creates or edits a reminder stored in Firestore at utenti/{uid}/promemorie/{id}. On every
 * composition the screen copies the mode and the selected reminder from MainViewModel into two
 * file-level variables. The form fills five view-model states once, then binds its inputs to them.
 * The Done action runs controlli, which checks the title, builds the model, writes it with set(),
 * shows a snackbar and goes back to the "promemorie" route. Back paths may ask for confirmation
 * first, based on a stored preference, and they reset the selected reminder. The priority colour
 * is picked in a View-based AlertDialog whose radio buttons write a priority name string into the
 * view model.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.RadioButton
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.color_yellow
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_large
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared by the screen, the content and controlli. It is compared only with "NEW" and "EDIT", and
 * any other value seeds no fields and shows no result snackbar. It is rewritten from
 * viewModel.modeOnlyCompose on each composition of the screen.
 */
private var MODE: String? = null
/**
 * In EDIT this holds the same object as viewModel.promemoriaSelezionato, so the field writes in
 * controlli change that object directly. In NEW, controlli replaces it with a fresh model.
 * controlli needs it to be non-null before the write.
 */
private var PROMEMORIA: PromemoriaModel? = null

@Composable
fun PromemoriaOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit,
) {
    // This global tag is reassigned on every composition of this screen.
    Constants.TAG = "PromemoriaOperazioni"
    // These run on every recomposition. A NEW model built in controlli is therefore replaced by
    // the view-model value at the next recomposition, but by then set() has already received it.
    MODE = viewModel.modeOnlyCompose
    PROMEMORIA = viewModel.promemoriaSelezionato
    // Drives the confirmation dialog at the end of this function.
    var alertDialogCheckConferma = remember { mutableStateOf(false) }
    // True from submission until a Firestore callback runs. It swaps the form for LoadingComponent
    // and makes controlli return early, so a second tap on Done sends nothing.
    var mShowLoading: MutableState<Boolean> = remember { mutableStateOf(false) }
    // False means the form fields have not yet been seeded. It is remembered here, not in the
    // content, so it survives the content leaving composition during loading.
    val refreshView = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the manager is not rebuilt on every recomposition.
    val preferencesManager = remember { PreferencesManager(context) }
    // Defaults to true when the key is missing, so leaving the form asks for confirmation unless
    // the preference was turned off.
    val conferma_annullamento =
        preferencesManager.getDataBoolean("check_conferme", true)

    // Back button and swipe-back gesture (handler disabled)
    BackHandler(enabled = false) {
        if (conferma_annullamento) {
            alertDialogCheckConferma.value = true
        } else {
            viewModel.promemoriaSelezionato = PromemoriaModel()
            // popBackStack returns false when "promemorie" is not on the back stack, and only then
            // is the route navigated to fresh.
            if (!navController.popBackStack("promemorie", false)) navController.navigate("promemorie")
        }
    }

    // The Apps action clears the selection and calls onClickBack directly, skipping the
    // confirmation dialog that the back icon may show.
    ScaffoldComponent(state = scaffoldState,
        text = stringResource(id = R.string.promemoria),

        backVisible = true,
        floatingButtonVisible = false,

        onClickBack = {
            if (conferma_annullamento) {
                // This only opens the dialog. Resetting the selection and navigating happen in its
                // positive button.
                alertDialogCheckConferma.value = true
            } else {
                // Replacing the selection with an empty model keeps a later visit from seeing this
                // reminder.
                viewModel.promemoriaSelezionato = PromemoriaModel()
                if (!navController.popBackStack("promemorie", false)) navController.navigate("promemorie")
            }
        },
        onClickFloatingButton = { },

        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    controlli(
                        keyboardController,
                        mShowLoading,
                        viewModel,
                        firebaseAuth,
                        firebaseFirestore,
                        coroutineScope,
                        scaffoldState,
                        navController,
                        context
                    )
                }),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    viewModel.promemoriaSelezionato = PromemoriaModel()
                    onClickBack()
                })
        )) {
        // While loading, ContentPagePromemoriaOperazioni leaves composition. refreshView is
        // remembered here, so if the form comes back the fields are not seeded again.
        if (mShowLoading.value == true) {
            // Shown while the Firestore write is in progress; mShowLoading returns to false in
            // either callback.
            LoadingComponent( true)
        } else {
            // Receives the screen-level refreshView so the fields are seeded only once per visit.
            ContentPagePromemoriaOperazioni(
                viewModel = viewModel,
                context = context,
                fragmentActivity = fragmentActivity,
                refreshView = refreshView
            )
        }
    }

    // Every button and an outside tap clear the flag, so the dialog disappears on any choice.
    if (alertDialogCheckConferma.value) {
        // The strings are read here in composable scope because stringResource cannot be called
        // inside the click lambdas.
        val annulla = stringResource(id = R.string.annulla)
        val annulla_testo_inserimento = stringResource(id = R.string.annulla_testo_inserimento)
        val currentSi = stringResource(id = R.string.si)
        val currentNo = stringResource(id = R.string.no)

        // Only the positive button throws away the input: it clears the selection and goes back.
        // "No" and an outside tap just close the dialog.
        AlertDialogComponent(
            title = annulla,
            text = annulla_testo_inserimento,
            buttonPositiveText = currentSi,
            buttonNegativeText = currentNo,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = {
                alertDialogCheckConferma.value = false
            },
            onClickButtonPositive = {
                alertDialogCheckConferma.value = false
                viewModel.promemoriaSelezionato = PromemoriaModel()
                if (!navController.popBackStack("promemorie", false)) navController.navigate("promemorie")
            },
            onClickButtonNegative = {
                alertDialogCheckConferma.value = false
            }
        )
    }
}

// ####################################CONTENT PAGE PROMEMORIA OPERAZIONI

@Composable
private fun ContentPagePromemoriaOperazioni(
    viewModel: MainViewModel,
    context: Context,
    fragmentActivity: FragmentActivity,
    refreshView: MutableState<Boolean>
) {

    // Init value view
    if (MODE == "NEW" && !refreshView.value) {
        // NEW empties the four text fields and sets the priority to the WHITE name, which the
        // swatch draws as white.
        viewModel.titolo_promemoria.value = ""
        viewModel.categoria_promemoria.value = ""
        viewModel.scadenza_promemoria.value = ""
        viewModel.descrizione_promemoria.value = ""
        viewModel.priorita_promemoria.value = Enums.Priority.WHITE.toString()
    } else if (MODE == "EDIT" && !refreshView.value) {
        // EDIT copies the selected reminder into the states. A null model or null field falls back
        // to an empty string, or to WHITE for priority.
        viewModel.titolo_promemoria.value = PROMEMORIA?.titolo_promemoria ?: ""
        viewModel.categoria_promemoria.value = PROMEMORIA?.categoria_promemoria ?: ""
        viewModel.scadenza_promemoria.value = PROMEMORIA?.scadenza_promemoria ?: ""
        viewModel.descrizione_promemoria.value = PROMEMORIA?.descrizione_promemoria ?: ""
        viewModel.priorita_promemoria.value =
            PROMEMORIA?.priorita_promemoria ?: Enums.Priority.WHITE.toString()
    }
    // Set after the seeding so that later recompositions, such as one per keystroke, do not
    // overwrite what the user typed.
    refreshView.value = true

    // A blue strip with rounded bottom corners, with its height taken from
    // background_height_radius.
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue, RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )
    // verticalScroll with a remembered state keeps every row reachable when the form is taller
    // than the space available.
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        // Rows stack top to bottom: title, then date and category, then description, then
        // priority.
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Row Titolo Promemoria
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        PaddingValues(start = margin_normal, top = margin_normal, end = margin_normal)
                    ), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
                ) {
                    // Bound to viewModel.titolo_promemoria. This is the only field controlli
                    // requires to be non-empty.
                    InputTextComponent(
                        state = viewModel.titolo_promemoria,
                        label = stringResource(id = R.string.titolo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(PaddingValues(margin_small))
                    )
                }
            }

            // Row Data - Categoria Promemoria
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This box and its sibling each take weight 0.5, so the date and category split
                // the row evenly.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The date string is stored exactly as the component delivers it, and that
                    // same string is what controlli writes to Firestore.
                    CalendarFieldWithDatePickerDialogComponent(
                        value = viewModel.scadenza_promemoria,
                        label = stringResource(id = R.string.scadenza),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        onDateSelected = { selectedDate ->
                            viewModel.scadenza_promemoria.value = selectedDate
                        }
                    )
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Free-text category; it may be left empty.
                    InputTextComponent(
                        state = viewModel.categoria_promemoria,
                        label = stringResource(id = R.string.categoria),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }

            // Row Descrizione Promemoria
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
                ) {
                    // ImeAction.Default, unlike the Next used on the other text fields.
                    InputTextComponent(
                        state = viewModel.descrizione_promemoria,
                        label = stringResource(id = R.string.descrizione),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(PaddingValues(margin_small))
                    )
                }
            }

            // Row Priorità Promemoria
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .padding(start = margin_large, top = margin_medium, end = margin_large),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.TopStart
                ) {
                    // Label on the left half; the colour swatch is on the right half.
                    TextViewMediumComponent(
                        text = stringResource(id = R.string.priorita)
                    )
                }
                Box(
                    Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.TopEnd
                ) {
                    // The literal names are compared with the strings that selectColor writes
                    // through Enums.Priority.X.toString(). For example "RED" gives color_red,
                    // while an empty or unknown value gives white.
                    val color: Color = when (viewModel.priorita_promemoria.value) {
                        "ORANGE" -> {
                            color_orange
                        }

                        "YELLOW" -> {
                            color_yellow
                        }

                        "RED" -> {
                            color_red
                        }

                        "GREEN" -> {
                            color_green
                        }

                        "WHITE" -> {
                            Color.White
                        }

                        else -> {
                            Color.White
                        }
                    }
                    // A circular swatch in the current priority colour. Because it reads the
                    // state, it redraws as soon as the dialog's OK writes a new value.
                    Box(modifier = Modifier
                        .size(icon_size_large)
                        .background(color, CircleShape)
                        .clickable {
                            // Opens the dialog and returns at once; any change reaches the view
                            // model later from the OK button.
                            selectColor(
                                context,
                                fragmentActivity,
                                viewModel
                            )
                            // This is set as soon as the picker opens, before OK or Cancel,
                            // because builder.show() returns at once. The flag is never reset
                            // while this screen stays in composition.
                            refreshView.value = true
                        })
                }
            }
        }
    }
}

// ################################################## Controlli ##################################################
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    mShowLoading: MutableState<Boolean>,
    viewModel: MainViewModel,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    context: Context
) {
    // Ignores taps while a write is already in progress.
    if (mShowLoading.value) return
    // Hides the keyboard so the snackbar or loading view is not covered.
    keyboardController?.hide()
    // The five values are read once, so the model gets one consistent set even if the states
    // change during the write.
    val titolo_promemoria = viewModel.titolo_promemoria.value
    val categoria_promemoria = viewModel.categoria_promemoria.value
    val scadenza_promemoria = viewModel.scadenza_promemoria.value
    val descrizione_promemoria = viewModel.descrizione_promemoria.value
    val priorita_promemoria = viewModel.priorita_promemoria.value
    // Only the title is checked. Category, date and description may be empty strings.
    if (titolo_promemoria.isEmpty()) {
        coroutineScope.launch {
            // showSnackbar is a suspend function, so it runs in a launched coroutine.
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreTitolo))
        }
    } else {
        // Set before the write so the form is replaced by the loading view and later taps are
        // refused at the guard above.
        mShowLoading.value = true
        // #####Preparo i dati da inviare (se il mode è nuovo, devo generare un id univoco per il promemoria)
        if (MODE.equals("NEW")) {
            // A random UUID becomes both the model's id and the Firestore document id, so each NEW
            // save creates a separate document.
            PROMEMORIA = PromemoriaModel().apply {
                this.id_promemoria = UUID.randomUUID().toString()
            }
        }
        if (MODE.equals("EDIT")) {
            // EDIT reuses the id already on the selected model, so set() overwrites that same
            // document.
            PROMEMORIA?.let {
                it.id_promemoria = it.id_promemoria
            }
        }
        // The copies go into the model that is about to be written. In EDIT that model is the view
        // model's selected reminder.
        PROMEMORIA?.titolo_promemoria = titolo_promemoria
        PROMEMORIA?.categoria_promemoria = categoria_promemoria
        PROMEMORIA?.scadenza_promemoria = scadenza_promemoria
        PROMEMORIA?.descrizione_promemoria = descrizione_promemoria
        // The write goes to utenti/{current uid}/promemorie/{id}, and set() replaces the whole
        // document with the model. It needs a signed-in user and a non-null model with an id.
        PROMEMORIA?.priorita_promemoria = priorita_promemoria
        // #####Eseguo la query per aggiungere il promemoria al db
        firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
            .collection("promemorie")
            .document(PROMEMORIA?.id_promemoria!!).set(PROMEMORIA!!).addOnSuccessListener {
                // Firebase Task listeners run on the main thread by default, so the state and
                // navigation can be changed here directly.
                mShowLoading.value = false
                // MODE picks between the insert and update messages; any other mode shows no
                // snackbar but still navigates back.
                if (MODE.equals("NEW")) {
                    coroutineScope.launch {
                        showInserimentoSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                } else if (MODE.equals("EDIT")) {
                    coroutineScope.launch {
                        showAggiornamentoSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                }
                // Navigation happens only on success. On failure the user stays on the form with
                // the input kept.
                if (!navController.popBackStack("promemorie", false)) navController.navigate("promemorie")
            }.addOnFailureListener {
                // Clearing the flag brings the form back and allows another submission.
                mShowLoading.value = false
                // Uses == where the success path uses equals, with the same result for these
                // String comparisons.
                if (MODE == "NEW") {
                    coroutineScope.launch {
                        showErroreInserimentoSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                } else if (MODE == "EDIT") {
                    coroutineScope.launch {
                        showErroreModificaSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                }
            }
    }
}

private fun selectColor(
    context: Context,
    fragmentActivity: FragmentActivity,
    viewModel: MainViewModel
) {
    // Builds a classic Android dialog instead of a Compose one. The layout is inflated from the
    // activity's inflater.
    val builder = AlertDialog.Builder(context)
    val inflater = fragmentActivity.layoutInflater
    // Inflated with no parent because the view is handed to the dialog builder below.
    val dialogLayout = inflater.inflate(R.layout.colori_promemoria_dialog, null, false)
    val radioBtnWhite: RadioButton = dialogLayout.findViewById(R.id.edit_event_white)
    val radioBtnGreen: RadioButton = dialogLayout.findViewById(R.id.edit_event_green)
    val radioBtnYellow: RadioButton = dialogLayout.findViewById(R.id.edit_event_yellow)
    val radioBtnOrange: RadioButton = dialogLayout.findViewById(R.id.edit_event_orange)
    val radioBtnRed: RadioButton = dialogLayout.findViewById(R.id.edit_event_red)

    // White is checked first as the default, then the chain below checks the button that matches
    // the current priority.
    radioBtnWhite.isChecked = true
    // Holds the same priority name strings that the swatch's when expression compares against.
    val colore_selezionato = viewModel.priorita_promemoria.value
    if (colore_selezionato == Enums.Priority.WHITE.toString()) {
        radioBtnWhite.isChecked = true
    } else if (colore_selezionato == Enums.Priority.GREEN.toString()) {
        radioBtnGreen.isChecked = true
    } else if (colore_selezionato == Enums.Priority.YELLOW.toString()) {
        radioBtnYellow.isChecked = true
    } else if (colore_selezionato == Enums.Priority.ORANGE.toString()) {
        radioBtnOrange.isChecked = true
    } else if (colore_selezionato == Enums.Priority.RED.toString()) {
        radioBtnRed.isChecked = true
    } else {
        radioBtnWhite.isChecked = true
    }

    // Cancelling with back or an outside tap writes nothing, so the priority stays as it was.
    builder.setOnCancelListener { }

    builder.setView(dialogLayout)

    // The buttons are tested in the order white, green, yellow, orange, red, and the first checked
    // one wins. For example, if the priority is "RED" and the user taps green then OK, "GREEN" is
    // written and the swatch turns color_green.
    builder.setPositiveButton(context.getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
        val cliccoWhite = radioBtnWhite.isChecked
        val cliccoGreen = radioBtnGreen.isChecked
        val cliccoYellow = radioBtnYellow.isChecked
        val cliccoOrange = radioBtnOrange.isChecked
        val cliccoRed = radioBtnRed.isChecked
        if (cliccoWhite) {
            viewModel.priorita_promemoria.value = Enums.Priority.WHITE.toString()
        } else if (cliccoGreen) {
            viewModel.priorita_promemoria.value = Enums.Priority.GREEN.toString()
        } else if (cliccoYellow) {
            viewModel.priorita_promemoria.value = Enums.Priority.YELLOW.toString()
        } else if (cliccoOrange) {
            viewModel.priorita_promemoria.value = Enums.Priority.ORANGE.toString()
        } else if (cliccoRed) {
            viewModel.priorita_promemoria.value = Enums.Priority.RED.toString()
        } else {
            // Reached only when no button is checked; it falls back to WHITE.
            viewModel.priorita_promemoria.value = Enums.Priority.WHITE.toString()
        }
        dialog.dismiss()
    }
    // Closes the dialog without touching the view model.
    builder.setNegativeButton(context.getString(R.string.annulla)) { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
    }
    // show() returns right away, so the result only arrives through the button callbacks above.
    builder.show()
}


/**
 * The preview renders only the theme with no content, so no screen dependencies are needed.
 */
@Preview
@Composable
fun PromemoriaOperazioniScreenPreview() {
    EBeautyTheme {
    }
}
