/*
 * Builds the form screen that creates, edits or shows one employee record, and saves it to
 * Firestore with an optional profile image in Cloud Storage. DipendenteOperazioniScreen copies the
 * mode and the selected employee from MainViewModel into file-level variables on every
 * composition, then hosts the scaffold, the back handling and the dialogs.
 * ContentPageDipendenteOperazioni fills or clears the view model's form states, rebuilds the sex
 * dropdown list, and handles image cropping and the download of an existing image. The Done action
 * calls controlli, which validates the form, writes the document and then calls upload, which
 * navigates back. The file-level flags newImg and downloadFailed, together with mode and
 * dipendente, are shared by these functions and are reset when the screen leaves composition.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.canhub.cropper.CropImageContract
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.image_radius
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_upload_size
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_minus
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import androidx.compose.ui.platform.SoftwareKeyboardController
import java.util.UUID
import kotlinx.coroutines.launch
import android.util.Log
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Observer
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme


/**
 * Set to true once a cropped image reaches the observer in ContentPageDipendenteOperazioni. From
 * then on the form stops reloading its fields from the stored record, so fields the user changed
 * are not overwritten. The DisposableEffect in the screen sets it back to false when the screen is
 * disposed.
 */
private var newImg = false

/**
 * Becomes true after a profile-image download fails. Without it, the image state stays empty after
 * a failure, and each new composition of the content page would start another download. The
 * screen's onDispose resets it.
 */
private var downloadFailed = false

/**
 * Rebuilt on every composition of the content page. Its first entry is the current sex value when
 * one is known, followed by the entries of the string array resource. The dropdown shows element 0
 * as its selection.
 */
private var sessoDropDown: MutableList<String>? = null

/**
 * The record the form reads from and writes to. It is copied from the view model on each
 * composition of the screen. controlli replaces it with a fresh object in NEW mode. download and
 * upload take the employee id from it to build the storage path.
 */
private var dipendente: DipendenteModel? = DipendenteModel()

/**
 * Compared in this file against the literals "NEW", "EDIT" and "VIEW". In VIEW mode every input is
 * disabled and the Done action does nothing.
 */
private var mode = "NEW"

/**
 * Screen entry point. It wires the scaffold's back, Done, help and Apps actions to navigation and
 * saving, and shows a loading view in place of the form while showLoading is true.
 */
@Composable
fun DipendenteOperazioniScreen(
    navController: NavController,
    context: android.content.Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
) {
    // Runs on every composition, so the shared tag is set to this screen's name while the screen
    // is shown.
    Constants.TAG = "DipendenteOperazioni"
    // These two assignments rerun on each recomposition, so the file-level copies follow the view
    // model. controlli, upload and download read these copies later, from listener callbacks,
    // rather than reading the view model.
    mode = viewModel.modeOnlyCompose
    dipendente = viewModel.dipendenteSelezionato
    // help and checkConferma are local delegated states. showLoading is kept as a MutableState
    // object because it is handed to controlli, upload and download, which toggle it from Firebase
    // callbacks.
    var help by remember { mutableStateOf(false) }
    var checkConferma by remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val controller = LocalSoftwareKeyboardController.current
    val preferencesManager = remember { PreferencesManager(context) }
    // Defaults to true when the preference has never been saved. While it is true, the system back
    // press asks for confirmation instead of leaving at once.
    val conferme = preferencesManager.getDataBoolean("check_conferme", true)
    // The crop result is stored in the view model and passed to getImage. The converted value
    // comes back through getImageLiveData, which the content page observes.
    val launcher = rememberLauncherForActivityResult(contract = CropImageContract()) {
        // A cancelled or failed crop yields Uri.EMPTY and a null path, so the view model always
        // receives a content value.
        viewModel.uriContent = it.uriContent ?: Uri.EMPTY
        // May be null. controlli and upload treat a null path as "no new image": the stored
        // imageUri is kept and no upload takes place.
        viewModel.uriFilePath = it.getUriFilePath(context)
        // The non-null assertion holds because the line above has just assigned either the crop
        // URI or Uri.EMPTY.
        viewModel.getImage(viewModel.uriContent!!)
    }

    // The constant key means the effect is set up once each time the screen enters composition.
    // Clearing both flags on dispose lets the next visit reload the fields from the selected
    // record and try the image download again.
    DisposableEffect(key1 = true) {
        onDispose {
            newImg = false
            downloadFailed = false
        }
    }

    // With confirmations enabled, back only opens the cancel dialog below. Otherwise it leaves at
    // once, by the same route choice as the top bar's back arrow.
    BackHandler {
        if (conferme) checkConferma = true
        else {
            viewModel.resetGetImageOnlyCompose()
            if (Constants.fromDashboardDipendente) {
                Constants.fromDashboardDipendente = false
                // popBackStack with inclusive false returns to an existing dashboard entry. When
                // that route is not on the back stack it returns false, and a new dashboard
                // destination is pushed instead.
                if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
            } else {
                // The selection is replaced with an empty model before returning to the list, so
                // the next entry into this screen does not carry the old record.
                viewModel.dipendenteSelezionato = DipendenteModel()
                if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
            }
        }
    }
    // The back arrow and the back handler share the same exit logic: reset the image state in the
    // view model, then return to the dashboard or to the employee list depending on
    // Constants.fromDashboardDipendente.
    ScaffoldComponent(
        scaffoldState,
        stringResource(R.string.dipendente),
        true,
        false,
        onClickBack = {
            viewModel.resetGetImageOnlyCompose()
            if (Constants.fromDashboardDipendente) {
                // The flag is cleared before navigating, so later exits from this screen go to the
                // list unless the flag is set again.
                Constants.fromDashboardDipendente = false
                if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
            } else {
                // Same reset of the selection as in the back handler, done before returning to the
                // employee list.
                viewModel.dipendenteSelezionato = DipendenteModel()
                if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
            }
        },
        { },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                onClickAction = {
                    if (mode != "VIEW" && !showLoading.value) {
                        // Reached only outside VIEW mode and while no save is running. controlli
                        // sets showLoading to true right after validation passes, so repeated taps
                        // during a save are ignored.
                        controlli(
                            controller,
                            viewModel,
                            showLoading,
                            coroutineScope,
                            scaffoldState,
                            context,
                            firebaseFirestore,
                            firebaseAuth,
                            firebaseStorage,
                            navController
                        )
                    }
                }
            ),
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = { help = true }
            ),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    Constants.fromDashboardDipendente = false
                    viewModel.dipendenteSelezionato = DipendenteModel()
                    onClickBack()
                }
            )
        ),
        content = {
            if (showLoading.value) LoadingComponent(true)
            else ContentPageDipendenteOperazioni(firebaseAuth, firebaseStorage, viewModel, showLoading, launcher)
        }
    )
    // Help dialog with only the positive button. The negative button is hidden and has empty text
    // and an empty handler. Tapping outside the dialog also closes it.
    if (help) {
        // All dialog texts come from string resources, so the wording can be changed without
        // touching this code.
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_dipendenti_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                help = false
            },
            onClickButtonPositive = {
                help = false
            },
            onClickButtonNegative = {
            }
        )
    }
    // Shown only when the back handler runs with confirmations enabled. "No" or a tap outside just
    // closes the dialog and keeps the form. "Yes" closes it and leaves the screen.
    if (checkConferma) {
        // The positive branch clears the view model's image state before navigating, as the other
        // exit paths do.
        AlertDialogComponent(
            title = stringResource(R.string.annulla),
            text = stringResource(R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(R.string.si),
            buttonNegativeText = stringResource(R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = {
                checkConferma = false
            },
            onClickButtonPositive = {
                checkConferma = false
                viewModel.resetGetImageOnlyCompose()
                if (Constants.fromDashboardDipendente) {
                    // Clears the dashboard flag before returning, so the next exit is not sent to
                    // the dashboard.
                    Constants.fromDashboardDipendente = false
                    // Same pop-or-navigate pattern as the other exits: it goes back to an existing
                    // dashboard entry, or pushes a new one if none is on the stack.
                    if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
                } else {
                    // The list route is popped to if it is on the stack; otherwise it is navigated
                    // to.
                    if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
                }
            },
            onClickButtonNegative = {
                checkConferma = false
            }
        )
    }
}

/**
 * Draws the form body. It seeds the view model's text states from mode and dipendente, observes
 * crop results, starts the existing-image download, and binds every input to a view model state.
 * It is composed only while showLoading is false.
 */
@Composable
private fun ContentPageDipendenteOperazioni(
    auth: FirebaseAuth,
    storage: FirebaseStorage,
    model: MainViewModel,
    showLoading: MutableState<Boolean>,
    launcherCaptureImg: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>
) {
    // The observer is registered against the current lifecycle owner. DisposableEffect keyed on
    // that owner removes it when the owner changes or the page leaves composition, so observers do
    // not pile up.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = Observer<Any?> {
            // A value is accepted only while uriFilePath is set. The image click clears that path
            // before opening the picker, and the crop result handler sets it again, so a value
            // arriving without a crop file path is ignored.
            if (it != null && model.uriFilePath != null) {
                model.imageDipendente.value = it.toString()
                // Marks that a new image is present, so the field-seeding blocks below are skipped
                // and the picked image is not cleared in NEW mode.
                newImg = true
            }
        }
        model.getImageLiveData.observe(lifecycleOwner, observer)
        // Detaching here pairs with the observe call above, so the observer stops receiving values
        // once this effect ends.
        onDispose { model.getImageLiveData.removeObserver(observer) }
    }
    // Becomes true after the first dropdown pick. It lives only while this page stays composed, so
    // it starts at false again whenever the page re-enters composition, for example after the
    // loading view.
    val recompose = remember { mutableStateOf(false) }
    // The seeding blocks run on every composition while both newImg and recompose are false. In
    // NEW mode they write empty strings, including the image; in EDIT or VIEW mode they copy the
    // record. Once either flag is true, the states keep what the user entered.
    if (mode == "NEW" && !newImg && !recompose.value) {
        // Only the NEW branch clears the image. EDIT and VIEW leave imageDipendente for the
        // download below to fill.
        model.imageDipendente.value = ""

        model.nomeDipendente.value = ""
        model.cognomeDipendente.value = ""
        model.sessoDipendente.value = ""
        model.dataNascDipendente.value = ""
        model.nazioneNascDipendente.value = ""
        model.luogoNascDipendente.value = ""
        model.indirizzoDipendente.value = ""
        model.numeroDipendente.value = ""
        model.capDipendente.value = ""
        model.cittaDipendente.value = ""
        model.provinciaDipendente.value = ""
        model.dataAssunzioneDipendente.value = ""
        model.telefonoDipendente.value = ""
        model.cellulareDipendente.value = ""
        model.cellulare2Dipendente.value = ""
        model.emailDipendente.value = ""
        model.noteDipendente.value = ""

        model.ruoloDipendente.value = ""
        model.contrattoDipendente.value = ""
        model.livelloDipendente.value = ""
        model.stipendioMensileLordoDipendente.value = ""
        model.stipendioMensileNettoDipendente.value = ""
        model.mensilitaDipendente.value = ""
    } else if ((mode == "EDIT" || mode == "VIEW") && !newImg && !recompose.value) {

        // Null fields in the record become empty strings. For example, a record whose
        // nomeDipendente is null shows an empty Nome field instead of the text "null".
        model.nomeDipendente.value = dipendente?.nomeDipendente ?: ""
        model.cognomeDipendente.value = dipendente?.cognomeDipendente ?: ""
        model.sessoDipendente.value = dipendente?.sessoDipendente ?: ""
        model.dataNascDipendente.value = dipendente?.dataNascDipendente ?: ""
        model.nazioneNascDipendente.value = dipendente?.nazioneNascDipendente ?: ""
        model.luogoNascDipendente.value = dipendente?.luogoNascDipendente ?: ""

        model.indirizzoDipendente.value = dipendente?.indirizzoDipendente ?: ""
        model.numeroDipendente.value = dipendente?.numeroDipendente ?: ""
        model.capDipendente.value = dipendente?.capDipendente ?: ""
        model.cittaDipendente.value = dipendente?.cittaDipendente ?: ""
        model.provinciaDipendente.value = dipendente?.provinciaDipendente ?: ""
        model.dataAssunzioneDipendente.value = dipendente?.dataAssunzioneDipendente ?: ""

        model.telefonoDipendente.value = dipendente?.telefonoDipendente ?: ""
        model.cellulareDipendente.value = dipendente?.cellulareDipendente ?: ""
        model.cellulare2Dipendente.value = dipendente?.cellulare2Dipendente ?: ""
        model.emailDipendente.value = dipendente?.emailDipendente ?: ""
        model.noteDipendente.value = dipendente?.noteDipendente ?: ""

        model.ruoloDipendente.value = dipendente?.ruoloDipendente ?: ""
        model.contrattoDipendente.value = dipendente?.contrattoDipendente ?: ""
        model.livelloDipendente.value = dipendente?.livelloDipendente ?: ""
        // The salary fields of the record are named stipendioMensileLordo and
        // stipendioMensileNetto, while the view model states carry the Dipendente suffix.
        model.stipendioMensileLordoDipendente.value = dipendente?.stipendioMensileLordo ?: ""
        model.stipendioMensileNettoDipendente.value = dipendente?.stipendioMensileNetto ?: ""
        model.mensilitaDipendente.value = dipendente?.mensilitaDipendente ?: ""
    }

    // List-building rule: the current value goes first, then the array entries. Example: editing a
    // record with stored value S before any pick gives [S, array entries...]. After a pick,
    // recompose is true and the first entry is the picked value instead. In NEW mode before any
    // pick, the list holds only the array entries.
    sessoDropDown = ArrayList()
    if (mode == "EDIT" || mode == "VIEW") {
        val sex = dipendente?.sessoDipendente
        if (!sex.isNullOrEmpty()) if (!recompose.value) {
            (sessoDropDown as ArrayList<String>).add(sex)
        }
    }
    // Picking "---" clears the view model value, so this line adds nothing and the list falls back
    // to the array entries alone.
    if ((recompose.value || newImg) && model.sessoDipendente.value.isNotEmpty()) (sessoDropDown as ArrayList<String>).add(
        model.sessoDipendente.value
    )
    stringArrayResource(R.array.array_sesso_v2).toMutableList().forEach {
        sessoDropDown?.add(it)
    }

    // Fixed-height coloured band with rounded bottom corners, drawn as a separate sibling of the
    // scrolling Box. It does not scroll with the form.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
            )
    )
    // The whole form scrolls vertically. The scroll state is remembered, so it survives
    // recompositions of this page.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        // One Column holds the image row and every field row, laid out two inputs per row except
        // the notes row.
        Column(modifier = Modifier) {
            // Img
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(margin_medium)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the image opens the picker and then the cropper. The tap does nothing in
                // VIEW mode.
                Box(
                    modifier = Modifier
                        .clickable {
                            // Stores the current record back into the view model and clears both
                            // image fields before launching. A cancelled crop therefore leaves
                            // uriFilePath null, and nothing is uploaded.
                            if (mode != "VIEW") {
                                model.dipendenteSelezionato = dipendente as DipendenteModel
                                model.uriFilePath = null
                                model.uriContent = null
                                // start picker to get image for cropping and then use the image in cropping activity
                                launcherCaptureImg.launch(
                                    CropImageContractOptions(
                                        null, CropImageOptions(
                                            imageSourceIncludeCamera = false,
                                            guidelines = CropImageView.Guidelines.ON,
                                            autoZoomEnabled = true,
                                            fixAspectRatio = true
                                        )
                                    )
                                )
                            }
                        }
                ) {
                    // The download starts only when the record has an imageUri, nothing is shown
                    // yet, and no earlier attempt failed. download sets showLoading to true, which
                    // removes this page from composition. When it completes, the page is composed
                    // again with the URL already set, so this branch is not re-entered.
                    if (dipendente?.imageUri != null) if (model.imageDipendente.value.isEmpty() && !downloadFailed) {
                        // The key true runs the effect once per entry of this branch into
                        // composition, not on every recomposition.
                        LaunchedEffect(true) {
                            download(storage, auth, showLoading, {
                                model.imageDipendente.value = it.toString()
                            }, {
                                // Marks the failure before clearing the image. This keeps the page
                                // from starting another download when it is composed again with an
                                // empty image.
                                downloadFailed = true
                                model.imageDipendente.value = ""
                            })
                        }
                    }
                    // An empty image state shows the camera drawable as a tap target. Any other
                    // value is handed to Coil as the model to load.
                    if (model.imageDipendente.value.isEmpty()) {
                        val painter =
                            painterResource(id = R.drawable.fotocamera)
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                        )
                    } else {
                        // The value is either the download URL from Cloud Storage or the string
                        // form of what getImageLiveData emitted. The camera drawable is shown
                        // while loading and on error.
                        AsyncImage(model = model.imageDipendente.value,
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                                .clip(RoundedCornerShape(image_radius)),
                            error = painterResource(id = R.drawable.fotocamera),
                            placeholder = painterResource(id = R.drawable.fotocamera)
                        )
                    }
                }
            }
            // Nome Cognome
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The inputs write straight into the view model states passed as state.
                    // controlli reads those same states, so nothing else has to copy the form
                    // values. Nome must not be blank.
                    InputTextComponent( // Nome
                        state = model.nomeDipendente,
                        label = stringResource(R.string.nome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(PaddingValues(margin_small)),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Cognome is the second blank check in controlli.
                    InputTextComponent( // Cognome
                        state = model.cognomeDipendente,
                        label = stringResource(R.string.cognome_obb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }
            // Sesso & Data Assunzione
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Element 0 is used as the displayed selection, and it is the current value
                    // whenever one was put first while building the list.
                    val dropDownMenuSesso = sessoDropDown!!.toList()
                    // Created anew on every composition without remember, so the displayed
                    // selection always comes from the freshly built list.
                    val index =
                        mutableStateOf(sessoDropDown!!.toList()[0])
                    DropDownDialogComponent( // Sesso
                        dropDownMenuSesso,
                        index,
                        stringResource(R.string.sesso),
                        Modifier.padding(
                            start = margin_small, top = margin_minus, end = margin_small
                        ),
                        false,
                        (mode != "VIEW"),
                        false,
                        false
                    ) { selectedIndex: Int ->
                        val item: String = sessoDropDown!!.toList()[selectedIndex]
                        // Any entry other than the literal "---" is stored as is. "---" clears the
                        // value.
                        if (item != "---") {
                            model.sessoDipendente.value = item
                        } else {
                            model.sessoDipendente.value = ""
                        }
                        // Setting the flag recomposes the page, which rebuilds the list with the
                        // picked value first. It also stops the seeding blocks from overwriting
                        // the form.
                        recompose.value = true
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The picked date is written into the same state the field displays. controlli
                    // rejects an empty string here.
                    CalendarFieldWithDatePickerDialogComponent( // Data Assunzione
                        value = model.dataAssunzioneDipendente,
                        label = stringResource(R.string.dataassunzione),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        enabled = (mode != "VIEW")
                    ) {
                        // The date arrives already formatted as a string and is stored unchanged.
                        model.dataAssunzioneDipendente.value = it
                    }
                }

            }

            // Data Nascita & Nazione Nascita
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The birth date is required in the same way as the hiring date: an empty
                    // string stops the save.
                    CalendarFieldWithDatePickerDialogComponent( // Data Nascita
                        value = model.dataNascDipendente,
                        label = stringResource(R.string.datanascita),
                        modifier = Modifier
                            .padding(margin_small)
                            .width(inputfield_width),
                        enabled = (mode != "VIEW")
                    ) {
                        // The picked value replaces the birth date state as given.
                        model.dataNascDipendente.value = it
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional free text, saved without checks.
                    InputTextComponent( // Nazione Nascita
                        state = model.nazioneNascDipendente,
                        label = stringResource(R.string.nazionenascita),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Luogo Nascita & Indirizzo
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional. No check is applied before saving.
                    InputTextComponent( // Luogo Nascita
                        state = model.luogoNascDipendente,
                        label = stringResource(R.string.luogonascita),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional, saved as typed.
                    InputTextComponent( // Indirizzo
                        state = model.indirizzoDipendente,
                        label = stringResource(R.string.indirizzo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // N° & Cap
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Uses a text keyboard, so the house number may contain letters.
                    InputTextComponent( // Numero
                        state = model.numeroDipendente,
                        label = stringResource(R.string.numero),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // KeyboardType.Number only changes the input method. The value is still stored
                    // and saved as an unchecked string.
                    InputTextComponent( // Cap
                        state = model.capDipendente,
                        label = stringResource(R.string.cap),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Città & Provincia
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional, saved without checks.
                    InputTextComponent( // Citta
                        state = model.cittaDipendente,
                        label = stringResource(R.string.citta),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional, saved without checks.
                    InputTextComponent( // Provincia
                        state = model.provinciaDipendente,
                        label = stringResource(R.string.provincia),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Cellulare & Cellulare2
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Cellulare is required: controlli rejects it when it is blank after trimming.
                    InputTextComponent( // Cellulare
                        state = model.cellulareDipendente,
                        label = stringResource(R.string.cellulare_obb),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // The second mobile number is optional and is saved as typed.
                    InputTextComponent( // Cellulare2
                        state = model.cellulare2Dipendente,
                        label = stringResource(R.string.cellulare2),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Telefono & Email
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional. The Phone keyboard does not validate the format.
                    InputTextComponent( // Telefono
                        state = model.telefonoDipendente,
                        label = stringResource(R.string.telefono),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Email is optional. A non-empty value must contain both "@" and "." to pass
                    // controlli.
                    InputTextComponent( // Email
                        state = model.emailDipendente,
                        label = stringResource(R.string.email),
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Ruolo & Contratto
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional. Role, contract, level, months and salaries are never validated.
                    InputTextComponent( // Ruolo
                        state = model.ruoloDipendente,
                        label = stringResource(R.string.ruolo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Optional, saved unchanged.
                    InputTextComponent( // Contratto
                        state = model.contrattoDipendente,
                        label = stringResource(R.string.contratto),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Livello contrattuale & Mensilità
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Entered with a number keyboard but saved as a string, with no range check.
                    InputTextComponent( // Livello Contrattuale
                        state = model.livelloDipendente,
                        label = stringResource(R.string.livellocontrattuale),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Saved as a string. No numeric conversion happens anywhere in this file.
                    InputTextComponent( // Mensilità
                        state = model.mensilitaDipendente,
                        label = stringResource(R.string.mensilita),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Stipendio Mesile
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(PaddingValues(horizontal = margin_normal)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // A Decimal keyboard is used for the net salary. The text is saved without
                    // parsing.
                    InputTextComponent( // Stipendio mensile netto
                        state = model.stipendioMensileNettoDipendente,
                        label = stringResource(R.string.stipendiomensilenetto),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // Same as the net salary: decimal keyboard, saved as an unparsed string.
                    InputTextComponent( // Stipendio mensile lordo
                        state = model.stipendioMensileLordoDipendente,
                        label = stringResource(R.string.stipendiomensilelordo),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW")
                    )
                }
            }

            // Note
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        PaddingValues(start = margin_normal, end = margin_normal, bottom = margin_large)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center
                ) {
                    // The only input with ImeAction.Default, since it is the last field. The
                    // bottom padding of its row keeps it clear of the end of the scroll.
                    InputTextComponent( // Note
                        state = model.noteDipendente,
                        label = stringResource(R.string.note_hint),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default,
                        modifier = Modifier.padding(margin_small),
                        enabled = (mode != "VIEW"),
                        readOnly = false
                    )
                }
            }
        }
    }
}

// Checks the employee form fields, reports the first invalid one through a snackbar,
// and otherwise saves the employee record to Firestore.
private fun controlli(
    keyboardController: SoftwareKeyboardController?,
    viewModel: MainViewModel,
    showLoading: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    context: Context,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    navController: NavController
) {
        // Hides the keyboard first, so it is down before a snackbar or the loading view appears.
        keyboardController?.hide()
        // Every form value is read once into locals, so the checks and the saved object use the
        // same snapshot.
        val nome = viewModel.nomeDipendente.value
        val cognome = viewModel.cognomeDipendente.value
        val sesso = viewModel.sessoDipendente.value
        val dataAssunzione = viewModel.dataAssunzioneDipendente.value
        val dataNascita = viewModel.dataNascDipendente.value
        val nazioneNascita = viewModel.nazioneNascDipendente.value
        val luogoNascita = viewModel.luogoNascDipendente.value
        val indirizzo = viewModel.indirizzoDipendente.value
        val numero = viewModel.numeroDipendente.value
        val cap = viewModel.capDipendente.value
        val citta = viewModel.cittaDipendente.value
        val provincia = viewModel.provinciaDipendente.value
        val telefono = viewModel.telefonoDipendente.value
        val cellulare = viewModel.cellulareDipendente.value
        val cellulare2 = viewModel.cellulare2Dipendente.value
        val email = viewModel.emailDipendente.value
        val note = viewModel.noteDipendente.value
        val ruolo = viewModel.ruoloDipendente.value
        val livello = viewModel.livelloDipendente.value
        val mensilita = viewModel.mensilitaDipendente.value
        val contratto = viewModel.contrattoDipendente.value
        val stipendioMensileNetto = viewModel.stipendioMensileNettoDipendente.value
        val stipendioMensileLordo = viewModel.stipendioMensileLordoDipendente.value

        // Controllo nome vuoto
        if(nome.trim().isEmpty()) {
            // The checks run in a fixed order and only the first failure is reported. Example:
            // with Nome blank and Cellulare blank, only the empty-name message is shown. Nome,
            // Cognome and Cellulare are trimmed, so a value of only spaces counts as empty.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.nomevuoto)
                )
            }
        }
        // Controllo cognome vuoto
        else if(cognome.trim().isEmpty()) {
            // Reached only when Nome passed. Each message is shown from a coroutine because
            // showSnackbar suspends.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cognomevuoto)
                )
            }
        }
        // Controllo data di assunzione
        else if(dataAssunzione == "" || dataAssunzione.equals(null)) {
            // The date states are compared against the empty string, which is the value the
            // seeding code writes for a missing date.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.dataassunzionevuota)
                )
            }
        }
        // Controllo data di nascita
        else if(dataNascita == "" || dataNascita.equals(null)) {
            // Reached only when the name, surname and hiring-date checks passed.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.datanascitavuota)
                )
            }
        }
        // Controllo cellulare vuoto
        else if(cellulare.trim().isEmpty()) {
            // The mobile number is the last required field. The fields after it only have the
            // email format check.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cellvuoto)
                )
            }
        }
        // Controllo email se riempita
        else if(email.length > 0 && (!email.contains("@") || !email.contains("."))) {
            // Example: "a@b" fails because it has no dot, and "x.y@z" passes, since only the
            // presence of each character is tested, not their order.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.emailerrata)
                )
            }
        }
        // Se ho superato tutti i controlli, procedo.
        else {

            // Switches the scaffold content to the loading view. The Done action also ignores taps
            // while this is true, until the Firestore failure listener or upload sets it back to
            // false.
            showLoading.value = true

            // Identificativo del dipendente
            if(mode == "NEW") {
                // A new employee gets a new object with a random UUID as its id. That id becomes
                // the Firestore document id and part of the image path.
                dipendente = DipendenteModel().apply {
                    id_dipendente = UUID.randomUUID().toString()
                }
            }
            if(mode == "EDIT") {
                dipendente?.id_dipendente = dipendente!!.id_dipendente
            }

            // Timestamp del dipendente
            val timestamp = (System.currentTimeMillis() / 1000).toString()

            // Verifico se ho modificato l'immagine profilo in modalità modifica
            val fullPath: String?
            if(viewModel.uriFilePath != null)
                fullPath = "gs://salon-app.example/immagini/${firebaseAuth.currentUser?.uid!!}/dipendenti/${ dipendente!!.id_dipendente!! }/profilo"
            else
                fullPath = dipendente?.imageUri

            // Inserisco i dati all'interno dell'oggetto
            dipendente?.nomeDipendente = nome
            // Each form value overwrites the matching field of the record, so the object sent to
            // Firestore mirrors the form.
            dipendente?.cognomeDipendente = cognome
            dipendente?.sessoDipendente = sesso
            dipendente?.dataAssunzioneDipendente = dataAssunzione
            dipendente?.dataNascDipendente = dataNascita
            dipendente?.nazioneNascDipendente = nazioneNascita
            dipendente?.luogoNascDipendente = luogoNascita
            dipendente?.indirizzoDipendente = indirizzo
            dipendente?.numeroDipendente = numero
            dipendente?.capDipendente = cap
            dipendente?.cittaDipendente = citta
            dipendente?.provinciaDipendente = provincia
            dipendente?.telefonoDipendente = telefono
            dipendente?.cellulareDipendente = cellulare
            dipendente?.cellulare2Dipendente = cellulare2
            dipendente?.emailDipendente = email
            dipendente?.noteDipendente = note
            // The insertion timestamp is set only on creation, so edits keep the original value.
            // It holds whole seconds: for example, 1700000000999 ms becomes "1700000000".
            if(mode == "NEW") dipendente?.timestampInserimento = timestamp
            // Uses the fullPath chosen above: the new storage location when an image was cropped,
            // otherwise the earlier value.
            dipendente?.imageUri = fullPath
            dipendente?.ruoloDipendente = ruolo
            dipendente?.contrattoDipendente = contratto
            dipendente?.livelloDipendente = livello
            dipendente?.mensilitaDipendente = mensilita
            dipendente?.stipendioMensileNetto = stipendioMensileNetto
            dipendente?.stipendioMensileLordo = stipendioMensileLordo

            // Carico l'oggetto all'interno del DB Firebase
            firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!).collection("dipendenti").document( dipendente!!.id_dipendente!! )
                    .set(dipendente!!)
                    .addOnSuccessListener {
                        // Carico l'immagine sul servizio Cloud Storage di Firebase
                        upload(firebaseStorage, firebaseAuth, context, coroutineScope, scaffoldState, navController, showLoading, viewModel)
                    }
                    .addOnFailureListener {
                        // The set call writes the whole object to utenti/{uid}/dipendenti/{id},
                        // replacing any existing document. upload runs only after that write
                        // succeeds. On failure the loading view is cleared and the form stays
                        // open, so the user can retry.
                        showLoading.value = false
                        // The message depends on the mode. VIEW never reaches this point, because
                        // the Done action ignores VIEW mode.
                        if(mode == "NEW") {
                            // The failure message for a new record.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(R.string.datidipendenteinseritomale)
                                )
                            }
                        }
                        else if(mode == "EDIT") {
                            // The failure message for an edited record.
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(R.string.datidipendentemodificatimale)
                                )
                            }
                        }
                    }
        }
}

/**
 * Runs after the record is saved. With a crop file path it uploads uriContent to the profile path
 * under the user's uid and the employee id, overwriting any earlier image. Every branch then
 * clears loading, shows the same inserted or updated message, resets the view model's image state,
 * and leaves the screen.
 */
private fun upload(
    firebaseStorage:FirebaseStorage,
    firebaseAuth:FirebaseAuth,
    context:Context,
    coroutineScope: CoroutineScope,
    scaffoldState:ScaffoldState,
    navController: NavController,
    showLoading: MutableState<Boolean>,
    viewModel:MainViewModel
){
    // devo effettuare quindi l'aggiornamento dell'immagine (se non esistente la creo, sennò la aggiorno)
    // verifico che l'uri esiste. Se non esiste, non ci sono roblemi, viene fatta comunque la modifica senza la foto
    if(viewModel.uriFilePath != null){
        // ho l'uri quindi effettuo l'aggiornamento (se esiste la sovrascrivo, sennò la aggiungo)
        val storeRef = firebaseStorage.reference.child("immagini/${firebaseAuth.currentUser!!.uid}/dipendenti/${dipendente!!.id_dipendente!!}/profilo")
        // uriContent was set together with uriFilePath by the crop result handler, so it is
        // present whenever the path is.
        val file = viewModel.uriContent!!
        // putFile returns an upload task. The failure and success listeners attached below each
        // finish the flow on their own.
        val upload = storeRef.putFile(file)

        // se non è riuscito l'aggiornamento dell'immagine del compose, riabilito le edit_text
        upload.addOnFailureListener {
            // The record is already stored at this point, so a failed image upload is only logged.
            // The user still gets the normal confirmation and leaves the screen.
            Log.e("PROFILE IMAGE UPLOAD", "There is a problem, profile image not uploaded")

            // Loading is cleared before navigating, so the shared state does not stay true.
            showLoading.value = false

            // The same message resources are used as on success, chosen by mode.
            if (mode == "NEW"){
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
                }

            }else if (mode == "EDIT"){
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
                }
            }

            // reset Uri
            viewModel.resetGetImageOnlyCompose()

            // Same exit as the other paths: the dashboard when the flag is set, otherwise the
            // employee list.
            if(Constants.fromDashboardDipendente){
                Constants.fromDashboardDipendente = false
                if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
            }else {
                if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
            }
        }

        // se l'aggiornamento è stato eseguito con successo
        upload.addOnSuccessListener { _ ->
            Log.e("PROFILE IMAGE UPLOAD", "Profile image uploaded correctly")

            // Successful upload: loading is cleared, then the same confirmation and exit as the
            // other branches follow.
            showLoading.value = false

            // The message is chosen by the file-level mode, read when the listener runs.
            if (mode == "NEW"){
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
                }
            }else if (mode == "EDIT"){
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
                }
            }

            // reset Uri
            viewModel.resetGetImageOnlyCompose()

            // The dashboard flag is cleared before leaving, as on every other exit.
            if(Constants.fromDashboardDipendente){
                Constants.fromDashboardDipendente = false
                if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
            }else {
                if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
            }

        }
    }else{
        // confermo la modifica ed abilito le edit_text
        showLoading.value = false

        // No new image was chosen. The already saved record is confirmed without touching Cloud
        // Storage.
        if (mode == "NEW"){
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.inserimento_testo))
            }

        }else if (mode == "EDIT"){
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.aggiornamento_testo))
            }

        }

        // reset Uri
        viewModel.resetGetImageOnlyCompose()

        // Same route choice as the upload listeners, so all three outcomes leave the screen the
        // same way.
        if(Constants.fromDashboardDipendente){
            Constants.fromDashboardDipendente = false
            if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
        }else {
            if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
        }
    }
}




/**
 * Asks Cloud Storage for the download URL of the current employee's profile image, built from the
 * signed-in uid and dipendente's id. It sets showLoading to true for the whole request. The result
 * reaches the caller only through the two callbacks, after loading has been cleared.
 */
private fun download(
    firebaseStorage: FirebaseStorage,
    firebaseAuth:FirebaseAuth,
    showLoading: MutableState<Boolean>,
    callbackSuccess:(Uri)-> Unit,
    callbackError:()-> Unit
){
    // Setting loading here removes the content page from composition until one of the listeners
    // clears it again.
    showLoading.value = true

    // eseguo il download dell'immagine del profilo
    val storageRef = firebaseStorage.reference.child("immagini/${firebaseAuth.currentUser!!.uid}/dipendenti/${dipendente!!.id_dipendente!!}/profilo")
    // se riesco a scaricare l'immagine la vado a mostrare
    storageRef.downloadUrl.addOnSuccessListener{ uri->
        // download riuscito, riabilito i button/edit_text
        showLoading.value = false
        // Loading was cleared just above, so the page comes back before the callback stores the
        // URL.
        Log.e("PROFILE IMAGE DOWNLOAD", "Profile image download correctly")
        // On success the URI is passed on unchanged. The caller stores its string form as the
        // image to show.
        callbackSuccess(uri!!)
    }.addOnFailureListener{ _ ->
        // download non riuscito, riabilito i button/edit_text
        showLoading.value = false
        // On any failure the caller's error callback runs, which marks downloadFailed and clears
        // the image.
        Log.e("PROFILE IMAGE DOWNLOAD", "There is a problem, profile image not downloaded")
        // No error details are passed on, so the caller only knows that the download failed.
        callbackError()
    }
}

/**
 * The preview composes only the theme with empty content, without calling the screen.
 */
@Preview
@Composable
fun DipendenteOperazioniScreenPreview(){
    EBeautyTheme {

    }
}
