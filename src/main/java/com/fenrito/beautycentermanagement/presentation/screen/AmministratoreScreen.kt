/*
 * Shows the administrator area, where a PIN and a set of disabled sections are kept in Firestore
 * under utenti/{uid}/amministratore/{uid}. On entry the screen asks the view model for the admin
 * record and watches getAmministratoreLiveData. A non-empty result opens the STEP2_MENU page; an
 * empty one opens STEP1_NEW_PIN to create a PIN. From the menu the user can edit sections
 * (STEP3_LIST_SECTION) after biometric or PIN checks, change the PIN, or delete it. The pages
 * share the view model's adminModel, the top-level lists nomiDisabilitati and listaSezioni, and
 * the private action flag, and the toolbar Done button writes the edited list back through
 * saveSections.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.BiometricPromptComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.ChipsAmministratoreComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.PinViewDoubleComponent
import com.fenrito.beautycentermanagement.presentation.components.PinViewSingleComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.biometricPrompt
import com.fenrito.beautycentermanagement.presentation.components.promptInfo
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.row_size
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.GsonUtils
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records which flow started biometric authentication, either "EDIT_SECTION" or "DELETE_PIN". It
 * must be set before biometricPrompt.authenticate is called, because the BiometricPromptComponent
 * callbacks read it to decide what to do on success or error. It is top-level, so it survives
 * recomposition and keeps its last value between flows.
 */
private var action: String? = null

/**
 * Names of disabled sections in the form returned by getValoreAdminPermission, not the labels
 * shown on the chips. It is filled from the comma-separated listaDisabilitati on load, toggled by
 * the chips on STEP3, and joined back into a string by saveSections. It is a plain ArrayList
 * rather than Compose state, so changing it does not by itself trigger recomposition.
 */
var nomiDisabilitati: ArrayList<String> = ArrayList()
/**
 * Display labels of the sections, one per Enums.AdminPermission entry in enum order, rebuilt by
 * createList each time the screen composes.
 */
var listaSezioni: ArrayList<String> = ArrayList()

/**
 * Entry point of the administrator screen. It drives the page shown through navigationState and
 * keeps showLoading in step with the view model's response.
 */
@Composable
fun AmministratoreScreen(navController: NavController,
                         context: Context,
                         scaffoldState: ScaffoldState,
                         coroutineScope: CoroutineScope,
                         firebaseAuth: FirebaseAuth,
                         firebaseFirestore: FirebaseFirestore,
                         model: MainViewModel?,
                         fragmentActivity: FragmentActivity,
                         onClickBack: () -> Unit) {

    // This runs on every recomposition, so Constants.TAG keeps this value while the screen is
    // displayed.
    Constants.TAG = "Amministratore"

    // Called from the composable body, so listaSezioni is replaced with a fresh list on each
    // recomposition; nomiDisabilitati is not touched here.
    createList(context)

    val showHelp = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    // When model is null, response and responseState are null, the when below takes its else
    // branch, and navigationState stays "", which shows the STEP1 form.
    val response = model?.getAmministratoreLiveData?.observeAsState()
    val responseState = response?.value

    // Holds "", STEP1_NEW_PIN, STEP2_MENU or STEP3_LIST_SECTION; "" is the value before any
    // response arrives and falls into the else branch of the page dispatch.
    val navigationState = remember { mutableStateOf("") }

    // Keyed on a constant, so the request is made once each time the screen enters composition.
    // The spinner is switched on first so it covers the gap until a State arrives.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAmministratore()
    }

    // The lambda of DisposableEffect must end in a DisposableEffectResult, so the called function
    // supplies the dispose behaviour for when the screen leaves composition.
    DisposableEffect(true) {
        AmministratoreScreenDisposableEffect()
    }

    // The branches assign showLoading during composition; Loading shows the spinner, and Success,
    // Failed and any other value hide it.
    when (responseState) {
        is State.Loading -> showLoading.value = true

        is State.Success -> {
            showLoading.value = false

            // Keyed on the Success object, so the parsing runs once per new result and not on
            // every recomposition. nomiDisabilitati is cleared first so entries from an earlier
            // result do not remain.
            LaunchedEffect(responseState) {
            val result = responseState.data
            nomiDisabilitati = ArrayList()
            if (result.isNotEmpty()) {

                // Only the first element of the result is used as the admin record.
                model?.adminModel = result[0]

                // The stored string is split on commas and duplicates are skipped, e.g. "A,B,A"
                // becomes [A, B]. The isNotEmpty check keeps an empty string from adding a single
                // "" entry, because splitting "" gives one empty element.
                var disabled = model?.adminModel?.listaDisabilitati!!
                if (disabled.isNotEmpty()) {
                    val text = disabled.split(",").toTypedArray()
                    for (t in text) {
                        if (!nomiDisabilitati.contains(t)) nomiDisabilitati.add(t)
                    }
                } else
                    nomiDisabilitati = ArrayList()

                GsonUtils.convertToJson(model?.adminModel)
                // A record exists, so a PIN is already set and the menu is shown.
                navigationState.value = "STEP2_MENU"
            } else {
                // No record, so the user must first create a PIN.
                navigationState.value = "STEP1_NEW_PIN"
            }
            }
        }

        is State.Failed -> showLoading.value = false

        else -> {
            showLoading.value = false
        }

    }

    //gestione BACK
    val backFlow = {
        if (navigationState.value == "STEP1_NEW_PIN" || navigationState.value == "STEP2_MENU")
            onClickBack()
        else
            navigationState.value = "STEP2_MENU"
    }
    // The system back button uses the same lambda as the toolbar arrow. From STEP1 or STEP2 it
    // leaves the screen; from any other value, such as STEP3_LIST_SECTION, it returns to the menu
    // without saving the chip changes.
    BackHandler(enabled = true, onBack = backFlow)

    var title = stringResource(id = R.string.amministratore)
    var actions = listOf(
        ActionsTopAppBar(Icons.Default.Done) {
            // Saving is accepted only on the menu or the section list; on STEP1 the Done icon does
            // nothing, since that page has its own save button. On the menu it writes the current
            // nomiDisabilitati unchanged.
            if (navigationState.value == "STEP2_MENU" || navigationState.value == "STEP3_LIST_SECTION") saveSections(
                context,
                firebaseAuth,
                firebaseFirestore,
                navigationState,
                model,
                coroutineScope,
                scaffoldState,
                showLoading,
            )
        },

        ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) {
            // Opens the help dialog drawn at the end of this composable.
            showHelp.value = true
        })

    ScaffoldComponent(
        state = scaffoldState,
        text = title,
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = backFlow,
        onClickFloatingButton = {},
        actions = actions
    ) {

        when {

            // While loading, the spinner replaces the page. The page composables leave
            // composition, so their remembered fields and dialog flags start fresh when they come
            // back.
            showLoading.value -> {
                LoadingComponent(show = true)
            }

            else -> {
                // Any value other than the three named steps, including the initial "", shows the
                // PIN creation form.
                when (navigationState.value) {

                    "STEP1_NEW_PIN" -> ContentPageAmministratoreStep1(
                        context,
                        firebaseFirestore,
                        firebaseAuth,
                        scaffoldState,
                        coroutineScope,
                        showLoading,
                        navigationState,
                        model,
                    )

                    "STEP2_MENU" -> ContentPageAmministratoreStep2(
                        context,
                        firebaseFirestore,
                        firebaseAuth,
                        scaffoldState,
                        coroutineScope,
                        showLoading,
                        navigationState,
                        model,
                        fragmentActivity,
                        onClickBack
                    )

                    "STEP3_LIST_SECTION"-> {
                        ContentPageAmministratoreStep3(context)
                    }

                    else -> ContentPageAmministratoreStep1(
                        context,
                        firebaseFirestore,
                        firebaseAuth,
                        scaffoldState,
                        coroutineScope,
                        showLoading,
                        navigationState,
                        model,
                    )
                }
            }
        }

    }

    // The help dialog shows only the positive button; tapping outside or OK closes it.
    if (showHelp.value) {
        val dialogTitle = stringResource(id = R.string.help)
        val dialogText = stringResource(id = R.string.guida_amministratore_descr)
        val dialogOk = stringResource(id = R.string.okricordo)

        AlertDialogComponent(
            title = dialogTitle,
            text = dialogText,
            buttonPositiveText = dialogOk,
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { showHelp.value = false },
            onClickButtonPositive = { showHelp.value = false },
            onClickButtonNegative = { }
        )
    }

}

/**
 * PIN creation form. Checks run in this order: both fields filled, fields equal, length four,
 * numeric. Only when all pass does it build a new AdminModel and write it to Firestore, which
 * moves the screen to STEP2_MENU.
 */
@Composable
private fun ContentPageAmministratoreStep1(
    context: Context,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    showLoading: MutableState<Boolean>,
    navigationState: MutableState<String>,
    viewModel: MainViewModel?,

    ) {
    // Both values are remembered inside this page, so they reset whenever the page leaves
    // composition, for example while the spinner is shown.
    val pin = remember { mutableStateOf("") }
    val confirmPin = remember { mutableStateOf("") }

    // Blue band with rounded bottom corners; the same band is drawn by each step page.
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue, shape = RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )

    Box(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Column {

            TextViewMediumComponent(
                text = stringResource(id = R.string.admin_descr),
                modifier = Modifier.padding(margin_large)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = margin_large,
                        end = margin_large,
                        bottom = margin_large
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                InputTextComponent(
                    state = pin,
                    label = stringResource(id = R.string.pin),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                    modifier = Modifier
                        .padding(bottom = margin_normal)
                        .width(inputfield_width)
                )

                InputTextComponent(
                    state = confirmPin,
                    label = stringResource(id = R.string.reinserisci_pin),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    modifier = Modifier
                        .padding(bottom = margin_large)
                        .width(inputfield_width)
                )

                ButtonComponent(
                    text = stringResource(id = R.string.salva),
                    modifier = Modifier.padding(top = margin_normal, bottom = margin_large)
                ) {
                    //bottone salva
                    if (pin.value != "" && confirmPin.value != "") {
                        when {
                            // The mismatch check comes before format checks, e.g. "1234" and
                            // "1243" report errmatchpin even though both are valid PINs.
                            pin.value != confirmPin.value -> {
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(
                                            R.string.errmatchpin
                                        )
                                    )
                                }
                            }

                            // Requires exactly four characters, e.g. "123" or "12345" report
                            // errpin.
                            pin.value.length != 4 || confirmPin.value.length != 4 -> {
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(
                                            R.string.errpin
                                        )
                                    )
                                }
                            }

                            // Catches four-character values that are not numeric, e.g. "12a4"
                            // entered twice passes the match and length checks but fails here with
                            // errpin.
                            !CommonMethod.isNumeric(pin.value) || !CommonMethod.isNumeric(
                                confirmPin.value
                            ) -> {
                                coroutineScope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(
                                            R.string.errpin
                                        )
                                    )
                                }
                            }

                            else -> {
                                // A new AdminModel replaces any previous one in the view model.
                                // Its id is the signed-in uid, it is marked with pinPresente "1",
                                // and both lists start empty, so a new PIN begins with no disabled
                                // sections.
                                viewModel?.adminModel = AdminModel()
                                viewModel?.adminModel?.id_amministratore = firebaseAuth.currentUser?.uid!!
                                viewModel?.adminModel?.pin = pin.value
                                viewModel?.adminModel?.pinPresente = "1"
                                viewModel?.adminModel?.listaAbilitati = ""
                                viewModel?.adminModel?.listaDisabilitati = ""

                                // With no connection, the internet-absent dialog is shown and
                                // nothing is written. The login state is checked again, and a
                                // signed-out user is sent to LoginComponent instead of saving.
                                if (CommonMethod.getInternetConnection(context)) {
                                    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
                                    if (!Constants.isLOGGED) {
                                        context.startActivity(
                                            Intent(
                                                context,
                                                LoginComponent::class.java
                                            )
                                        )
                                    } else {
                                        showLoading.value = true

                                        // The document id is id_amministratore, which was set to
                                        // the uid above, so the record lives at
                                        // utenti/{uid}/amministratore/{uid}. set replaces the
                                        // whole document.
                                        firebaseFirestore.collection("utenti")
                                            .document(firebaseAuth.currentUser?.uid!!)
                                            .collection("amministratore")
                                            .document(viewModel?.adminModel?.id_amministratore!!)
                                            .set(viewModel?.adminModel!!)
                                            .addOnSuccessListener {
                                                // The spinner is cleared in both listeners, so the
                                                // page is shown again whether the write succeeds or
                                                // fails.
                                                showLoading.value = false
                                                //save
                                                navigationState.value = "STEP2_MENU"
                                                coroutineScope.launch {
                                                    scaffoldState.snackbarHostState.showSnackbar(
                                                        context.getString(
                                                            R.string.saved
                                                        )
                                                    )
                                                }

                                            }
                                            .addOnFailureListener {
                                                showLoading.value = false
                                                //errore
                                                coroutineScope.launch {
                                                    scaffoldState.snackbarHostState.showSnackbar(
                                                        context.getString(
                                                            R.string.err
                                                        )
                                                    )
                                                }
                                            }
                                    }
                                } else CommonMethod.showDialogInternetAbsent(
                                    context as AppCompatActivity,
                                    context
                                )
                            }
                        }
                    } else
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(
                                    R.string.errpinvuoto
                                )
                            )
                        }
                }
            }
        }
    }
}

/**
 * Menu page with three rows: edit sections, change PIN, remove PIN. Editing sections and removing
 * the PIN are confirmed by biometrics when available, otherwise by a PIN dialog. Changing the PIN
 * always uses the two-field PIN dialog. Each dialog is shown while its own boolean flag is true.
 */
@SuppressLint("MutableCollectionMutableState", "UnrememberedMutableState")
@Composable
private fun ContentPageAmministratoreStep2(
    context: Context,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    showLoading: MutableState<Boolean>,
    navigationState: MutableState<String>,
    viewModel: MainViewModel?,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // Remembered so the same PreferencesManager is reused across recompositions; the biometric
    // preference is read at click time.
    val preferencesManager = remember { PreferencesManager(context) }

    // Confirmation dialog shown before the PIN is removed.
    var showDeleteState = remember { mutableStateOf(false) }
    // PIN dialog used to confirm removal when biometrics are not used or fail.
    var showDeletePinState = remember { mutableStateOf(false) }
    // PIN dialog used to unlock the section list when biometrics are not used or fail.
    var showInsertPinState = remember { mutableStateOf(false) }
    // Two-field dialog for entering the old and new PIN.
    var showEditPinState = remember { mutableStateOf(false) }


    // Old and new PIN entries shared by all three PIN dialogs. Every row click clears them, so a
    // dialog never opens with text from an earlier one.
    var pinValueOld = remember { mutableStateOf("") }
    var pinValueNew = remember { mutableStateOf("") }


    // Callbacks for biometric authentication; they read action to decide whether to open the
    // section list or delete the admin document.
    BiometricPromptComponent(fragmentActivity, onSuccess = {
        if (action == "EDIT_SECTION") navigationState.value = "STEP3_LIST_SECTION"
        else if (action == "DELETE_PIN") {
            showLoading.value = true
            // The id is reset to the current uid so the delete targets the same document path the
            // other writes use.
            viewModel?.adminModel?.id_amministratore = firebaseAuth.currentUser?.uid!!
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("amministratore")
                .document(viewModel?.adminModel?.id_amministratore!!)
                .delete()
                .addOnSuccessListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.deleted
                            )
                        )
                    }
                    // After a successful delete the screen is left, because no PIN remains to
                    // guard the menu.
                    onClickBack()
                }
                .addOnFailureListener {
                    showLoading.value = false
                    //errore
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.err
                            )
                        )
                    }
                }
        }
    }, onError = { errorCode ->
        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
            pinValueOld.value = ""
            pinValueNew.value = ""
            //se l'impronta non è supportata, richiediamo il pin
            if (action == "EDIT_SECTION") showInsertPinState.value = true
            else if (action == "DELETE_PIN") showDeletePinState.value = true
        }
    })

    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue, shape = RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )

    Box(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Column {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        //modifica sezioni
                        pinValueOld.value = ""
                        pinValueNew.value = ""
                        // Biometrics are used only when both Constants.biometricSuccess and the
                        // stored "check_impronta" preference are true; otherwise the PIN dialog
                        // opens directly.
                        val isBiometricSupported = preferencesManager.getDataBoolean("check_impronta", false)
                        if (Constants.biometricSuccess && isBiometricSupported) {
                            // Set before authenticate so the success callback opens
                            // STEP3_LIST_SECTION.
                            action = "EDIT_SECTION"
                            biometricPrompt.authenticate(promptInfo)
                        } else {
                            showInsertPinState.value = true
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextViewMediumComponent(
                    text = stringResource(id = R.string.modifica_sezioni),
                    modifier = Modifier.padding(horizontal = margin_large)
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(id = R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        //modifica pin
                        pinValueOld.value = ""
                        pinValueNew.value = ""
                        // Changing the PIN always goes through the old and new PIN dialog, with no
                        // biometric step.
                        showEditPinState.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextViewMediumComponent(
                    text = stringResource(id = R.string.modifica_pin),
                    modifier = Modifier.padding(horizontal = margin_large)
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(id = R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            DividerComponent()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(row_size)
                    .clickable {
                        //elimina pin
                        pinValueOld.value = ""
                        pinValueNew.value = ""
                        // Removal first asks for confirmation; the biometric or PIN check follows
                        // from the dialog's positive button.
                        showDeleteState.value = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextViewMediumComponent(
                    text = stringResource(id = R.string.rimuovi_pin),
                    modifier = Modifier.padding(horizontal = margin_large)
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = stringResource(id = R.string.empty),
                    modifier = Modifier.padding(end = margin_large),
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            DividerComponent()
        }
    }

    //eliminazione pin
    if (showDeleteState.value) {
        val dialogTitle = stringResource(id = R.string.admin_titolo_popup_elimina)
        val dialogText = stringResource(id = R.string.admin_testo_popup_elimina)
        val dialogOk = stringResource(id = R.string.admin_ok_popup_elimina)
        val dialogAnnulla = stringResource(id = R.string.admin_ok_popup_annulla_modifica)

        // The positive button closes this dialog and then chooses biometrics or the PIN dialog,
        // using the same rule as the edit row.
        AlertDialogComponent(
            title = dialogTitle,
            text = dialogText,
            buttonPositiveText = dialogOk,
            buttonNegativeText = dialogAnnulla,
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showDeleteState.value = false },
            onClickButtonPositive = {
                showDeleteState.value = false

                //richiesta biometria
                val isBiometricSupported = preferencesManager.getDataBoolean("check_impronta", false)

                if (Constants.biometricSuccess && isBiometricSupported) {
                    action = "DELETE_PIN"
                    biometricPrompt.authenticate(promptInfo)
                } else {
                    showDeletePinState.value = true
                }
            },
            onClickButtonNegative = {
                showDeleteState.value = false
            }
        )
    }

    // Removal confirmed by PIN. The entry must equal adminModel.pin; if adminModel is null the
    // comparison with null fails and errpinwrong is shown.
    if (showDeletePinState.value) {

        PinViewSingleComponent(
            title = stringResource(id = R.string.pin),
            text = stringResource(id = R.string.admin_titolo_popup_inserisci),
            buttonPositiveText = stringResource(id = R.string.admin_ok_popup_elimina),
            buttonNegativeText = stringResource(id = R.string.annulla),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showDeletePinState.value = false },
            onClickButtonPositive = {
                showDeletePinState.value = false

                if (pinValueOld.value == viewModel?.adminModel?.pin) {
                    showLoading.value = true
                    // Same delete path as the biometric flow; on success the screen is left and
                    // the deleted message is shown.
                    viewModel?.adminModel?.id_amministratore = firebaseAuth.currentUser?.uid!!
                    firebaseFirestore.collection("utenti")
                        .document(firebaseAuth.currentUser?.uid!!)
                        .collection("amministratore")
                        .document(viewModel?.adminModel?.id_amministratore!!)
                        .delete()
                        .addOnSuccessListener {
                            showLoading.value = false
                            onClickBack()
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    context.getString(
                                        R.string.deleted
                                    )
                                )
                            }
                        }
                        .addOnFailureListener {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                    context.getString(
                                        R.string.err
                                    )
                                )
                            }
                        }
                } else {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.errpinwrong
                            )
                        )
                    }
                }


            },
            onClickButtonNegative = {
                showDeletePinState.value = false
            },
            pinText = pinValueOld.value,
            onPinTextChange = { newPin ->
                pinValueOld.value = newPin // Aggiorna il valore del PIN
            }
        )
    }

    // Unlocks the section list when the entered PIN equals the stored one; otherwise errpinwrong
    // is shown and the menu stays.
    if (showInsertPinState.value) {

        PinViewSingleComponent(
            title = stringResource(id = R.string.pin),
            text = stringResource(id = R.string.admin_titolo_popup_inserisci),
            buttonPositiveText = stringResource(id = R.string.prosegui),
            buttonNegativeText = stringResource(id = R.string.annulla),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showInsertPinState.value = false },
            onClickButtonPositive = {
                showInsertPinState.value = false

                if (pinValueOld.value == viewModel?.adminModel?.pin) {
                    navigationState.value = "STEP3_LIST_SECTION"
                } else {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.errpinwrong
                            )
                        )
                    }
                }
            },
            onClickButtonNegative = {
                showInsertPinState.value = false
            },
            pinText = pinValueOld.value,
            onPinTextChange = { newPin ->
                pinValueOld.value = newPin // Aggiorna il valore del PIN
            }
        )
    }

    // Change of PIN. The old entry must equal the stored PIN, and the new entry passes if
    // isNotBlank, e.g. "  " is rejected with errpinvuoto. The updated model is then written with
    // the same connectivity and login checks as PIN creation.
    if (showEditPinState.value) {
        PinViewDoubleComponent(
            title = stringResource(id = R.string.admin_titolo_popup_modifica),
            text1 = stringResource(id = R.string.admin_testo_popup_vecchio),
            text2 = stringResource(id = R.string.admin_testo_popup_nuovo),
            buttonPositiveText = stringResource(id = R.string.prosegui),
            buttonNegativeText = stringResource(id = R.string.annulla),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = { showEditPinState.value = false },
            onClickButtonPositive = {

                showEditPinState.value = false

                if (pinValueOld.value == viewModel?.adminModel?.pin) {

                    if (pinValueNew.value.isNotBlank()) {
                        viewModel?.adminModel?.id_amministratore = firebaseAuth.currentUser?.uid!!
                        viewModel?.adminModel?.pin = pinValueNew.value
                        viewModel?.adminModel?.pinPresente = "1"
                        viewModel?.adminModel?.listaAbilitati = viewModel?.adminModel?.listaAbilitati
                        viewModel?.adminModel?.listaDisabilitati = viewModel?.adminModel?.listaDisabilitati


                        if (CommonMethod.getInternetConnection(context)) {
                            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
                            if (!Constants.isLOGGED) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        LoginComponent::class.java
                                    )
                                )
                            } else {
                                showLoading.value = true

                                firebaseFirestore.collection("utenti")
                                    .document(firebaseAuth.currentUser?.uid!!)
                                    .collection("amministratore")
                                    .document(viewModel?.adminModel?.id_amministratore!!)
                                    .set(viewModel?.adminModel!!)
                                    .addOnSuccessListener {
                                        // On success the menu is shown again; the new PIN is
                                        // already in adminModel, so later checks compare against
                                        // it.
                                        showLoading.value = false
                                        //save
                                        navigationState.value = "STEP2_MENU"
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState.showSnackbar(
                                                context.getString(
                                                    R.string.saved
                                                )
                                            )
                                        }

                                    }
                                    .addOnFailureListener {
                                        showLoading.value = false
                                        //errore
                                        coroutineScope.launch {
                                            scaffoldState.snackbarHostState.showSnackbar(
                                                context.getString(
                                                    R.string.err
                                                )
                                            )
                                        }
                                    }
                            }

                        } else {
                            CommonMethod.showDialogInternetAbsent(
                                context as AppCompatActivity,
                                context
                            )
                        }

                    } else {
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(
                                context.getString(
                                    R.string.errpinvuoto
                                )
                            )
                        }
                    }

                } else {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.errpinwrong
                            )
                        )
                    }
                }
            },
            onClickButtonNegative = {
                showEditPinState.value = false
            },
            pinText1 = pinValueOld.value,
            pinText2 = pinValueNew.value,
            onPinTextChange1 = { newPin -> pinValueOld.value = newPin },
            onPinTextChange2 = { newPin -> pinValueNew.value = newPin }
        )
    }

}

/**
 * Section list page. It shows one chip per entry of listaSezioni, selected when its stored name is
 * in nomiDisabilitati. Tapping a chip toggles that name in memory only; the toolbar Done button
 * persists the list through saveSections.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ContentPageAmministratoreStep3(
    context: Context,

    ) {

    // Toggled after each chip change to force recomposition, since nomiDisabilitati is not
    // observable state.
    var sectionChips = remember { mutableStateOf(false) }

    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue, shape = RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )

    Box(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Column {

            TextViewMediumComponent(
                text = stringResource(id = R.string.admin_sezioni_bloccate),
                modifier = Modifier.padding(margin_large)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = margin_large
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Reading sectionChips.value as the key subscribes this scope to that state, so
                // each flip recomposes the chips and they re-read nomiDisabilitati.
                LaunchedEffect(sectionChips.value) { }
                FlowRow(
                    modifier = Modifier.padding(
                        start = margin_large,
                        end = margin_large,
                        bottom = margin_large
                    ),
                    horizontalArrangement = Arrangement.spacedBy(margin_normal),
                    verticalArrangement = Arrangement.spacedBy(margin_normal)
                )
                {
                    (0..listaSezioni.size - 1).forEach { i ->

                        val item = listaSezioni[i]
                        // The chip shows the label, while membership uses the value mapped from
                        // it, which matches the names stored in listaDisabilitati.
                        val nome = CommonMethod.getValoreAdminPermission(context, item)

                        ChipsAmministratoreComponent(
                            selected = nomiDisabilitati.contains(nome),
                            text = item,
                            onChecked = {
                                if (nomiDisabilitati.contains(nome)) nomiDisabilitati.remove(nome)
                                else nomiDisabilitati.add(nome)

                                // Forza il ricalcolo degli stati per eseguire la ricomposizione delle chips
                                sectionChips.value = !sectionChips.value
                            })
                    }
                }
            }
        }
    }
}

/**
 * Joins nomiDisabilitati into a comma-separated string and writes the whole adminModel to the same
 * Firestore document. On success it returns to STEP2_MENU; failure, no connection or a signed-out
 * user leave the page where it is.
 */
private fun saveSections(context: Context,
                         firebaseAuth: FirebaseAuth,
                         firebaseFirestore: FirebaseFirestore,
                         navigationState: MutableState<String>,
                         viewModel: MainViewModel?,
                         coroutineScope: CoroutineScope,
                         scaffoldState: ScaffoldState,
                         showLoading: MutableState<Boolean>){
    var disabled = ""
    (0..nomiDisabilitati.size - 1).forEach { i ->

        disabled = disabled + nomiDisabilitati[i]
        // A comma goes only between entries, e.g. [A, B, C] gives "A,B,C", a single [A] gives "A",
        // and an empty list gives "", which the loader reads back as no disabled sections.
        if (i < nomiDisabilitati.size - 1) disabled = "$disabled,"
    }

    viewModel?.adminModel?.id_amministratore = firebaseAuth.currentUser?.uid!!
    viewModel?.adminModel?.pin = viewModel?.adminModel?.pin
    // pinPresente is set to "1" on every save, and the existing PIN and listaAbilitati are written
    // back together with the new list.
    viewModel?.adminModel?.pinPresente = "1"
    viewModel?.adminModel?.listaDisabilitati = disabled

    if (CommonMethod.getInternetConnection(context)) {
        Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
        if (!Constants.isLOGGED) {
            context.startActivity(
                Intent(
                    context,
                    LoginComponent::class.java
                )
            )
        } else {
            showLoading.value = true

            // Same path as the other writes: utenti/{uid}/amministratore/{id_amministratore}, with
            // set replacing the document.
            firebaseFirestore.collection("utenti")
                .document(firebaseAuth.currentUser?.uid!!)
                .collection("amministratore")
                .document(viewModel?.adminModel?.id_amministratore!!)
                .set(viewModel?.adminModel!!)
                .addOnSuccessListener {
                    showLoading.value = false
                    //save
                    navigationState.value = "STEP2_MENU"
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.saved
                            )
                        )
                    }

                }
                .addOnFailureListener {
                    showLoading.value = false
                    //errore
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(
                                R.string.err
                            )
                        )
                    }
                }
        }

    } else {
        CommonMethod.showDialogInternetAbsent(
            context as AppCompatActivity,
            context
        )
    }
}

/**
 * Builds one label per Enums.AdminPermission entry, in the order values() returns them. The list
 * is recreated first so repeated calls do not add duplicates.
 */
private fun createList(context: Context) {

    listaSezioni = arrayListOf()

    (0..Enums.AdminPermission.values().size - 1).forEach { i ->
        val element = CommonMethod.getLabelAdminPermission(
            context,
            Enums.AdminPermission.values()[i].name
        )
        // Each label comes from getLabelAdminPermission, called with the context and the enum
        // constant's name.
        listaSezioni.add(element)
    }

}

/**
 * Preview that renders only the app theme with no content.
 */
@Preview
@Composable
fun AmministratoreScreenPreview() {
    EBeautyTheme {
    }
}
