/*
 * Builds the screen that creates or edits one shop: its address and contact fields, its profile
 * image and the opening hours for each of the seven weekdays. NegozioOperazioniScreen sets up the
 * top bar, back handling, dialogs and an image-crop launcher, and hosts
 * ContentPageNegozioOperazioni. ContentPageNegozioOperazioni clears or fills the MainViewModel
 * form states and binds them to input fields and to seven DayDetails blocks. On save, controlli
 * copies those states into the file-level datiNegozio and writes it to Firestore; on success,
 * upload stores a newly picked image in Firebase Storage and goes back to the "negozi" route. The
 * file-level mode, newImgNegozio and datiNegozio are shared by every function here, and one
 * showLoading state drives the loader and blocks a second save while one is running.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.canhub.cropper.CropImageContract
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_upload_size
import com.fenrito.beautycentermanagement.presentation.theme.image_radius
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.SwitchComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod
import java.util.UUID
import kotlinx.coroutines.launch
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme

/**
 * The working mode, copied from viewModel.modeOnlyCompose on every composition of the screen. Code
 * here acts only on "NEW" and "EDIT": any other value skips both the reset and the load of the
 * form, and no success or error snackbar is shown for it.
 */
private var mode: String = "NEW"
/**
 * Set to true by the image LiveData observer once a cropped image has been applied. While it is
 * true, the remember block in ContentPageNegozioOperazioni neither clears nor reloads the form, so
 * a picked image and the typed fields survive. This file only ever sets it to true; because it is
 * internal, other code in the module can also write it.
 */
internal var newImgNegozio = false
/**
 * The shop record being edited. It is reassigned from viewModel.negozioSelezionato on each
 * composition, replaced by a fresh model in NEW mode when saving, and filled field by field by
 * controlli before being sent to Firestore. upload and download build their storage paths from its
 * id_negozio, so that id must be set before either of them runs.
 */
private var datiNegozio: NegozioModel = NegozioModel()

@Composable
fun NegozioOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    viewModel: MainViewModel,
    onClickBack: () -> Unit,
) {
    // Writes the shared tag on every composition, so whichever screen composed last owns
    // Constants.TAG.
    Constants.TAG = "NegozioOperazioni"
    // Re-read on each recomposition, so a later change to modeOnlyCompose or negozioSelezionato in
    // the view model reaches the form code and the save code.
    mode = viewModel.modeOnlyCompose
    datiNegozio = viewModel.negozioSelezionato
    // Controls the help dialog drawn at the end of this function.
    var alertDialogHelpState = remember { mutableStateOf(false) }
    // Set when leaving needs confirmation; it shows the discard dialog instead of navigating away
    // at once.
    var alertDialogCheckConferma = remember { mutableStateOf(false) }
    // A single loader flag, remembered here and passed down to the content, controlli and
    // download. All three turn it on and off.
    var showLoading = remember { mutableStateOf(false) }

    // This can be null when no keyboard controller is present; controlli hides the keyboard
    // through a safe call.
    val controller = LocalSoftwareKeyboardController.current

    // Remembered so the preferences helper is built once and not on every recomposition.
    val manager = remember { PreferencesManager(context) }
    // When the preference is missing it defaults to true, so by default every exit asks for
    // confirmation. When it is false, the back press and the navigation icon discard the form and
    // leave straight away.
    val dataBoolean = manager.getDataBoolean("check_conferme", true)

    // Stores the cropped image in the view model and loads it
    val launcher =
        rememberLauncherForActivityResult(CropImageContract()) { result ->
            val uriContent = result.uriContent
            // A cancelled crop yields a null uri; Uri.EMPTY is stored instead, and the path stays
            // null so the cancelled pick is not treated as a new image.
            viewModel.uriContent = uriContent ?: Uri.EMPTY
            // upload and the LiveData observer both test this path for null to decide whether a
            // new image exists.
            viewModel.uriFilePath = result.getUriFilePath(context)
            // getImage is handed the value stored just above. Its result comes back through
            // getImageLiveData, which the observer in ContentPageNegozioOperazioni reads.
            viewModel.getImage(viewModel.uriContent!!)
        }

    // Because the key is constant, the effect starts once when the screen enters composition, and
    // its result is disposed only when the screen leaves composition.
    DisposableEffect(true) {
        NegozioOperazioniDisposeEffect()
    }

    // This handler intercepts the system back press and runs the same exit logic as the top
    // bar's navigation icon.
    BackHandler(true) {
        // With confirmations on, the back press only opens the discard dialog. Clearing and
        // navigation then happen in that dialog's confirm callback.
        if (dataBoolean) alertDialogCheckConferma.value = true
        else {
            // The selected shop and the image state are cleared before navigating, so the next
            // time the form opens in NEW mode it does not start from the old record or a stale
            // picked image.
            viewModel.negozioSelezionato = NegozioModel()
            viewModel.resetGetImageOnlyCompose()
            // popBackStack returns false when "negozi" is not on the back stack. In that case the
            // route is pushed with navigate, so the user always ends on the list.
            if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
        }
    }

    // The title comes from resources. The lambda after the two flags is the navigation-icon
    // handler, and the list passed last holds the three action buttons.
    ScaffoldComponent(
        scaffoldState,
        stringResource(id = R.string.datinegozio),
        true,
        false,
        {
            // Same exit rule as the BackHandler: ask first when confirmations are on, otherwise
            // clear the selection and the image, then return to "negozi".
            if (dataBoolean) alertDialogCheckConferma.value = true
            else {
                viewModel.negozioSelezionato = NegozioModel()
                viewModel.resetGetImageOnlyCompose()
                if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
            }
        },
        {},
        listOf(
            ActionsTopAppBar(Icons.Default.Done) {
                // The Done action runs validation and the save chain. Passing the shared
                // showLoading lets controlli ignore taps while a save is in progress.
                controlli(
                    keyboardController = controller,
                    viewModel = viewModel,
                    showLoading = showLoading,
                    coroutineScope = coroutineScope,
                    scaffoldState = scaffoldState,
                    context = context,
                    firebaseFirestore = firebaseFirestore,
                    firebaseAuth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    navController = navController,
                )
            },
            ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) {
                // Only opens the help dialog; nothing in the form changes.
                alertDialogHelpState.value = true
            },
            ActionsTopAppBar(Icons.Default.Apps) {
                // Unlike the other exits, this action asks for no confirmation and does not call
                // resetGetImageOnlyCompose; it clears the selection and hands navigation to the
                // caller.
                viewModel.negozioSelezionato = NegozioModel()
                onClickBack()
            },
        )
    ) {
        // showLoading is shared with controlli and the content, so either can show the loader
        // over the page.
        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                // The launcher is passed down so that tapping the image area opens the cropper,
                // whose result is handled by the callback defined above.
                ContentPageNegozioOperazioni(
                    auth = firebaseAuth,
                    firebaseStorage = firebaseStorage,
                    mainViewModelState = viewModel,
                    showLoading = showLoading,
                    launcherImageContent = launcher,
                )
            }
            // Drawn after the Column inside the same Box, so the loader sits on top of the form
            // while any save or download is running.
            if (showLoading.value) LoadingComponent(true)
        }
    }

    // Both button callbacks and the dismiss callback only close the dialog. The empty label and
    // the false flag leave a single acknowledge button.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            stringResource(id = R.string.help),
            stringResource(id = R.string.guida_datinegozio_descr),
            stringResource(id = R.string.okricordo),
            "",
            true,
            false,
            { alertDialogHelpState.value = false },
            { alertDialogHelpState.value = false },
        ) {}
    }

    // One callback only closes the dialog. The other discards the form the same way the direct
    // exits do: it clears the selection and image state and then returns to "negozi".
    if (alertDialogCheckConferma.value) {
        AlertDialogComponent(
            stringResource(id = R.string.annulla),
            stringResource(id = R.string.annulla_testo_inserimento),
            stringResource(id = R.string.si),
            stringResource(id = R.string.no),
            true,
            true,
            { alertDialogCheckConferma.value = false },
            {
                alertDialogCheckConferma.value = false
                viewModel.negozioSelezionato = NegozioModel()
                viewModel.resetGetImageOnlyCompose()
                if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
            },
        ) { alertDialogCheckConferma.value = false }
    }
}




/**
 * Shop create/edit form whose state lives in mainViewModelState. The reset/load block below is
 * wrapped in remember, so it runs once when the form enters composition and, while newImg is
 * false, writes over the view model values.
 */
@Composable
private fun ContentPageNegozioOperazioni(
    auth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    mainViewModelState: MainViewModel,
    showLoading: MutableState<Boolean>,
    launcherImageContent: ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult>,
) {

    /**
     * IMAGINE NEGOZIO
     */
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is registered again if the owner changes.
    // onDispose removes it, so the observers never pile up across compositions.
    DisposableEffect(lifecycleOwner) {
        val liveData = mainViewModelState.getImageLiveData
        // Accepts Any? because this code uses only the value's string form and whether it is null.
        val observer = Observer<Any?> {
        // Both conditions must hold. A value that arrives while uriFilePath is null, for example
        // after a cancelled crop left the path null, is ignored, and the current image stays as it
        // is.
        if (it != null && mainViewModelState.uriFilePath != null) {
            // The string form goes into imageNegozio, which the image box below shows with
            // AsyncImage and which decides whether the download branch runs.
            mainViewModelState.imageNegozio.value = it.toString()
            newImgNegozio = true
        }
        }
        // LiveData hands a newly active observer its latest value, so a value left over from an
        // earlier pick is delivered here as well. The uriFilePath test above decides whether it is
        // applied.
        liveData.observe(lifecycleOwner, observer)
        onDispose { liveData.removeObserver(observer) }
    }

    // Ripulisco i dati se sono in modalità nuovo
    remember<Unit> {
    // The form is cleared only in NEW mode and only while no image has just been picked.
    // Otherwise, coming back from the cropper in a fresh composition would wipe what the user had
    // typed.
    if (mode == "NEW" && !newImgNegozio) {
        mainViewModelState.nomeNegozio.value = ""
        // The image state is cleared too, so a new shop starts with the camera placeholder and no
        // download is triggered.
        mainViewModelState.imageNegozio.value = ""
        mainViewModelState.indirizzoNegozio.value = ""
        mainViewModelState.numeroNegozio.value = ""
        mainViewModelState.capNegozio.value = ""
        mainViewModelState.cittaNegozio.value = ""
        mainViewModelState.provinciaNegozio.value = ""
        mainViewModelState.telefonoNegozio.value = ""
        mainViewModelState.cellulareNegozio.value = ""
        mainViewModelState.emailNegozio.value = ""
        mainViewModelState.faxNegozio.value = ""
        mainViewModelState.sitoWebNegozio.value = ""
        // All switches start off, which disables every time field in DayDetails until the user
        // marks a day as open.
        mainViewModelState.switchNegozioLuAperto.value = false
        mainViewModelState.switchNegozioLuContinuato.value = false
        mainViewModelState.switchNegozioMaAperto.value = false
        mainViewModelState.switchNegozioMaContinuato.value = false
        mainViewModelState.switchNegozioMeAperto.value = false
        mainViewModelState.switchNegozioMeContinuato.value = false
        mainViewModelState.switchNegozioGiAperto.value = false
        mainViewModelState.switchNegozioGiContinuato.value = false
        mainViewModelState.switchNegozioVeAperto.value = false
        mainViewModelState.switchNegozioVeContinuato.value = false
        mainViewModelState.switchNegozioSaAperto.value = false
        mainViewModelState.switchNegozioSaContinuato.value = false
        mainViewModelState.switchNegozioDoAperto.value = false
        mainViewModelState.switchNegozioDoContinuato.value = false
        // Times start as empty strings rather than null, matching the String states that the time
        // pickers edit.
        mainViewModelState.orarioNegozioLuMattDalle.value = ""
        mainViewModelState.orarioNegozioLuMattAlle.value = ""
        mainViewModelState.orarioNegozioLuPomDalle.value = ""
        mainViewModelState.orarioNegozioLuPomAlle.value = ""
        mainViewModelState.orarioNegozioMaMattDalle.value = ""
        mainViewModelState.orarioNegozioMaMattAlle.value = ""
        mainViewModelState.orarioNegozioMaPomDalle.value = ""
        mainViewModelState.orarioNegozioMaPomAlle.value = ""
        mainViewModelState.orarioNegozioMeMattDalle.value = ""
        mainViewModelState.orarioNegozioMeMattAlle.value = ""
        mainViewModelState.orarioNegozioMePomDalle.value = ""
        mainViewModelState.orarioNegozioMePomAlle.value = ""
        mainViewModelState.orarioNegozioGiMattDalle.value = ""
        mainViewModelState.orarioNegozioGiMattAlle.value = ""
        mainViewModelState.orarioNegozioGiPomDalle.value = ""
        mainViewModelState.orarioNegozioGiPomAlle.value = ""
        mainViewModelState.orarioNegozioVeMattDalle.value = ""
        mainViewModelState.orarioNegozioVeMattAlle.value = ""
        mainViewModelState.orarioNegozioVePomDalle.value = ""
        mainViewModelState.orarioNegozioVePomAlle.value = ""
        mainViewModelState.orarioNegozioSaMattDalle.value = ""
        mainViewModelState.orarioNegozioSaMattAlle.value = ""
        mainViewModelState.orarioNegozioSaPomDalle.value = ""
        mainViewModelState.orarioNegozioSaPomAlle.value = ""
        mainViewModelState.orarioNegozioDoMattDalle.value = ""
        mainViewModelState.orarioNegozioDoMattAlle.value = ""
        mainViewModelState.orarioNegozioDoPomDalle.value = ""
        mainViewModelState.orarioNegozioDoPomAlle.value = ""

    } else {

        // EDIT mode loads the stored record into the form, unless a new image was just picked, in
        // which case the values already in the view model are kept.
        if (mode == "EDIT" && !newImgNegozio) {

            // Null fields in the record become empty strings, and null flags become false. For
            // example, a record with nome_negozio null shows an empty name field, and saving
            // without typing a name then stops at the required-name check.
            mainViewModelState.nomeNegozio.value = datiNegozio.nome_negozio ?: ""
            mainViewModelState.indirizzoNegozio.value = datiNegozio.indirizzo_negozio ?: ""
            mainViewModelState.numeroNegozio.value = datiNegozio.numero_negozio ?: ""
            mainViewModelState.capNegozio.value = datiNegozio.cap_negozio ?: ""
            mainViewModelState.cittaNegozio.value = datiNegozio.citta_negozio ?: ""
            mainViewModelState.provinciaNegozio.value = datiNegozio.provincia_negozio ?: ""
            mainViewModelState.telefonoNegozio.value = datiNegozio.telefono_fisso_negozio ?: ""
            mainViewModelState.cellulareNegozio.value = datiNegozio.telefono_mobile_negozio ?: ""
            mainViewModelState.emailNegozio.value = datiNegozio.email_negozio ?: ""
            mainViewModelState.faxNegozio.value = datiNegozio.fax_negozio ?: ""
            mainViewModelState.sitoWebNegozio.value = datiNegozio.sito_web_negozio ?: ""

            /**
             * Recupero gli orari settimanali di apertura per ogni giorno
             */
            mainViewModelState.switchNegozioLuAperto.value = datiNegozio.isOpenLun ?: false
            mainViewModelState.switchNegozioLuContinuato.value =
                datiNegozio.isContinuatoLun ?: false

            mainViewModelState.switchNegozioMaAperto.value = datiNegozio.isOpenMar ?: false
            mainViewModelState.switchNegozioMaContinuato.value =
                datiNegozio.isContinuatoMar ?: false

            mainViewModelState.switchNegozioMeAperto.value = datiNegozio.isOpenMer ?: false
            mainViewModelState.switchNegozioMeContinuato.value =
                datiNegozio.isContinuatoMer ?: false

            mainViewModelState.switchNegozioGiAperto.value = datiNegozio.isOpenGio ?: false
            mainViewModelState.switchNegozioGiContinuato.value =
                datiNegozio.isContinuatoGio ?: false

            mainViewModelState.switchNegozioVeAperto.value = datiNegozio.isOpenVen ?: false
            mainViewModelState.switchNegozioVeContinuato.value =
                datiNegozio.isContinuatoVen ?: false

            mainViewModelState.switchNegozioSaAperto.value = datiNegozio.isOpenSab ?: false
            mainViewModelState.switchNegozioSaContinuato.value =
                datiNegozio.isContinuatoSab ?: false

            mainViewModelState.switchNegozioDoAperto.value = datiNegozio.isOpenDom ?: false
            mainViewModelState.switchNegozioDoContinuato.value =
                datiNegozio.isContinuatoDom ?: false

            // Stored time strings are copied as they are, with no parsing, so whatever format was
            // saved is what the time fields receive.
            mainViewModelState.orarioNegozioLuMattDalle.value = datiNegozio.lunediDalleAM ?: ""
            mainViewModelState.orarioNegozioLuMattAlle.value = datiNegozio.lunediAlleAM ?: ""
            mainViewModelState.orarioNegozioLuPomDalle.value = datiNegozio.lunediDallePM ?: ""
            mainViewModelState.orarioNegozioLuPomAlle.value = datiNegozio.lunediAllePM ?: ""

            mainViewModelState.orarioNegozioMaMattDalle.value = datiNegozio.martediDalleAM ?: ""
            mainViewModelState.orarioNegozioMaMattAlle.value = datiNegozio.martediAlleAM ?: ""
            mainViewModelState.orarioNegozioMaPomDalle.value = datiNegozio.martediDallePM ?: ""
            mainViewModelState.orarioNegozioMaPomAlle.value = datiNegozio.martediAllePM ?: ""

            mainViewModelState.orarioNegozioMeMattDalle.value = datiNegozio.mercolediDalleAM ?: ""
            mainViewModelState.orarioNegozioMeMattAlle.value = datiNegozio.mercolediAlleAM ?: ""
            mainViewModelState.orarioNegozioMePomDalle.value = datiNegozio.mercolediDallePM ?: ""
            mainViewModelState.orarioNegozioMePomAlle.value = datiNegozio.mercolediAllePM ?: ""

            mainViewModelState.orarioNegozioGiMattDalle.value = datiNegozio.giovediDalleAM ?: ""
            mainViewModelState.orarioNegozioGiMattAlle.value = datiNegozio.giovediAlleAM ?: ""
            mainViewModelState.orarioNegozioGiPomDalle.value = datiNegozio.giovediDallePM ?: ""
            mainViewModelState.orarioNegozioGiPomAlle.value = datiNegozio.giovediAllePM ?: ""

            mainViewModelState.orarioNegozioVeMattDalle.value = datiNegozio.venerdiDalleAM ?: ""
            mainViewModelState.orarioNegozioVeMattAlle.value = datiNegozio.venerdiAlleAM ?: ""
            mainViewModelState.orarioNegozioVePomDalle.value = datiNegozio.venerdiDallePM ?: ""
            mainViewModelState.orarioNegozioVePomAlle.value = datiNegozio.venerdiAllePM ?: ""

            mainViewModelState.orarioNegozioSaMattDalle.value = datiNegozio.sabatoDalleAM ?: ""
            mainViewModelState.orarioNegozioSaMattAlle.value = datiNegozio.sabatoAlleAM ?: ""
            mainViewModelState.orarioNegozioSaPomDalle.value = datiNegozio.sabatoDallePM ?: ""
            mainViewModelState.orarioNegozioSaPomAlle.value = datiNegozio.sabatoAllePM ?: ""

            mainViewModelState.orarioNegozioDoMattDalle.value = datiNegozio.domenicaDalleAM ?: ""
            mainViewModelState.orarioNegozioDoMattAlle.value = datiNegozio.domenicaAlleAM ?: ""
            mainViewModelState.orarioNegozioDoPomDalle.value = datiNegozio.domenicaDallePM ?: ""
            mainViewModelState.orarioNegozioDoPomAlle.value =
                datiNegozio.domenicaAllePM ?: ""

        }

    }
    }

    // height comes before fillMaxSize, so only the width stretches. The band stays
    // background_height_radius tall, with rounded bottom corners. In the caller's Column it is
    // laid out before the scrolling form.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue, shape = RoundedCornerShape(
                    bottomEnd = card_radius, bottomStart = card_radius
                )
            )
    )

    // The whole form, including the image, fields and the seven day blocks, scrolls as one column.
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            /**
             * IMMAGINE NEGOZIO
             */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Tapping the image area starts a new pick and crop; its result goes through the
                // launcher callback and then the LiveData observer above.
                Box(
                    modifier = Modifier.clickable {
                        // Keeps the view model's selection pointing at the record on screen, since
                        // the screen reassigns datiNegozio from negozioSelezionato on every
                        // recomposition.
                        mainViewModelState.negozioSelezionato = datiNegozio

                        // Both URI values are cleared before launching, so only the new crop
                        // result can set them. A cancelled crop then leaves uriFilePath null, and
                        // no upload happens.
                        mainViewModelState.uriFilePath = null
                        mainViewModelState.uriContent = null

                        // The camera is excluded as a source, guidelines are shown, and the crop
                        // box keeps a fixed aspect ratio.
                        val cropOptions = CropImageOptions(
                            imageSourceIncludeCamera = false,
                            guidelines = CropImageView.Guidelines.ON,
                            autoZoomEnabled = true,
                            fixAspectRatio = true
                        )
                        // No source uri is passed, so choosing the source is left to the crop
                        // library with the options above.
                        val contractOptions = CropImageContractOptions(null, cropOptions)
                        launcherImageContent.launch(contractOptions)


                    },
                    contentAlignment = Alignment.TopStart
                ) {

                    // An existing record with an image reference, but nothing shown yet, triggers
                    // one download-URL fetch. Once imageNegozio becomes non-empty, this branch
                    // leaves composition.
                    if (datiNegozio.imageUri != null && mainViewModelState.imageNegozio.value.length == 0) {
                        // On failure imageNegozio goes back to empty and the branch stays
                        // composed, but the constant key keeps the effect from running again, so
                        // the camera placeholder remains.
                        LaunchedEffect(true) {
                            // The path is built from datiNegozio.id_negozio and the current user,
                            // not from the stored imageUri. The fetch also turns the shared loader
                            // on and off.
                            download(
                                firebaseStorage = firebaseStorage,
                                firebaseAuth = auth,
                                showLoading = showLoading,
                                callbackSuccess = {
                                    mainViewModelState.imageNegozio.value = it.toString()
                                },
                                callbackError = {
                                    mainViewModelState.imageNegozio.value = ""
                                }
                            )
                        }
                    }

                    // An empty string means there is no image, so the camera drawable is shown as
                    // a button. Any other value is loaded as an image model.
                    if (mainViewModelState.imageNegozio.value.length == 0) {
                        Image(
                            painter = painterResource(id = R.drawable.fotocamera),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                        )
                    } else {
                        // The same camera drawable serves as placeholder and error image, so a URL
                        // that fails to load still looks like the pick button.
                        AsyncImage(
                            model = mainViewModelState.imageNegozio.value,
                            placeholder = painterResource(R.drawable.fotocamera),
                            error = painterResource(R.drawable.fotocamera),
                            contentDescription = null,
                            modifier = Modifier
                                .height(img_profile_upload_size)
                                .width(img_profile_upload_size)
                                .clip(RoundedCornerShape(image_radius)),
                        )
                    }

                }

            }
            /**
             * FINE RIQUADRO IMMAGINE NEGOZIO
             */

            /**
             * DATI NEGOZIO - INIZIO PARTE INPUT TEXT
             */
            // Nome negozio / indirizzo
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Each row splits its width into two boxes of weight 0.5, giving two equal
                // columns.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // Each field edits its view model state directly. Nothing is copied into the
                    // record until controlli reads these states at save time.
                    InputTextComponent(
                        state = mainViewModelState.nomeNegozio,
                        label = stringResource(R.string.nome_negozio),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = mainViewModelState.indirizzoNegozio,
                        label = stringResource(R.string.indirizzo),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // Indirizzo NUM./CAP
            Row(
                modifier = Modifier
                    .fillMaxWidth()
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
                        state = mainViewModelState.numeroNegozio,
                        label = stringResource(R.string.numero),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The number keyboard only changes the keyboard shown; the value is still kept
                    // and saved as a string.
                    InputTextComponent(
                        state = mainViewModelState.capNegozio,
                        label = stringResource(R.string.cap),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // CITTA / PROVINCIA
            Row(
                modifier = Modifier
                    .fillMaxWidth()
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
                        state = mainViewModelState.cittaNegozio,
                        label = stringResource(R.string.citta),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = mainViewModelState.provinciaNegozio,
                        label = stringResource(R.string.provincia),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // RECAPITI TELEFONICI
            Row(
                modifier = Modifier
                    .fillMaxWidth()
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
                        state = mainViewModelState.telefonoNegozio,
                        label = stringResource(R.string.telefono),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = mainViewModelState.cellulareNegozio,
                        label = stringResource(R.string.cellulare),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // FAX / EMAIL
            Row(
                modifier = Modifier
                    .fillMaxWidth()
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
                        state = mainViewModelState.faxNegozio,
                        label = stringResource(R.string.fax),
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        state = mainViewModelState.emailNegozio,
                        label = stringResource(R.string.email),
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

            }

            // SITO WEB
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = margin_normal, end = margin_normal, bottom = margin_large),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The last field uses the Done IME action; every other field uses Next.
                    InputTextComponent(
                        state = mainViewModelState.sitoWebNegozio,
                        label = stringResource(R.string.sitoweb),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                        modifier = Modifier.padding(margin_small)
                    )
                }
                // The empty box fills the second half of the row, so the website field keeps the
                // same half width as the fields above.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                }

            }

            /**
             * DATI NEGOZIO - FINE PARTE INPUT TEXT
             */

            /**
             * CHIUSURA SETTIMANALE
             */

            //LU
            DayDetails(
                giorno = stringResource(R.string.lunedi_esteso),
                switchAperto = mainViewModelState.switchNegozioLuAperto,
                switchContinuato = mainViewModelState.switchNegozioLuContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioLuMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioLuMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioLuPomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioLuPomAlle
            )

            //MA
            DayDetails(
                giorno = stringResource(R.string.martedi_esteso),
                switchAperto = mainViewModelState.switchNegozioMaAperto,
                switchContinuato = mainViewModelState.switchNegozioMaContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioMaMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioMaMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioMaPomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioMaPomAlle
            )

            //ME
            DayDetails(
                giorno = stringResource(R.string.mercoledi_esteso),
                switchAperto = mainViewModelState.switchNegozioMeAperto,
                switchContinuato = mainViewModelState.switchNegozioMeContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioMeMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioMeMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioMePomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioMePomAlle
            )

            //GI
            DayDetails(
                giorno = stringResource(R.string.giovedi_esteso),
                switchAperto = mainViewModelState.switchNegozioGiAperto,
                switchContinuato = mainViewModelState.switchNegozioGiContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioGiMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioGiMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioGiPomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioGiPomAlle
            )

            //VE
            DayDetails(
                giorno = stringResource(R.string.venerdi_esteso),
                switchAperto = mainViewModelState.switchNegozioVeAperto,
                switchContinuato = mainViewModelState.switchNegozioVeContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioVeMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioVeMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioVePomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioVePomAlle
            )

            //SA
            DayDetails(
                giorno = stringResource(R.string.sabato_esteso),
                switchAperto = mainViewModelState.switchNegozioSaAperto,
                switchContinuato = mainViewModelState.switchNegozioSaContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioSaMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioSaMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioSaPomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioSaPomAlle
            )

            //DO
            DayDetails(
                giorno = stringResource(R.string.domenica_esteso),
                switchAperto = mainViewModelState.switchNegozioDoAperto,
                switchContinuato = mainViewModelState.switchNegozioDoContinuato,
                orarioMattDalle = mainViewModelState.orarioNegozioDoMattDalle,
                orarioMattAlle = mainViewModelState.orarioNegozioDoMattAlle,
                orarioPomDalle = mainViewModelState.orarioNegozioDoPomDalle,
                orarioPomAlle = mainViewModelState.orarioNegozioDoPomAlle
            )

        }
    }

}


// Lays out the opening and closing hours of one day: the open switches, the
// morning and afternoon time fields, and their labels.
@Composable
private fun DayDetails(
    giorno: String,
    switchAperto: MutableState<Boolean>,
    switchContinuato: MutableState<Boolean>,
    orarioMattDalle: MutableState<String>,
    orarioMattAlle: MutableState<String>,
    orarioPomDalle: MutableState<String>,
    orarioPomAlle: MutableState<String>
) {
    // Every day block starts with a divider and a spacer, so the seven blocks are visually
    // separated.
    DividerComponent()

    Spacer(Modifier.height(margin_medium))

    // Header weights add up to 1.0 (0.2 + 0.2 + 0.15 + 0.3 + 0.15), so the day name, the labels
    // and the two switches share the full width in those proportions.
    Row(     //General Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(text = giorno, weight = FontWeight.Bold)
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {    //"Aperto"
            TextViewSmallComponent(
                text = stringResource(id = R.string.aperto),
                modifier = Modifier.padding(start = margin_normal)
            )
        }

        Box(       //Switch for open store
            modifier = Modifier.fillMaxWidth().weight(0.15f)
        ) {
            // Any change reported through onCheckedChange is written straight into the view model
            // state. This re-enables or disables the time fields below on the next recomposition.
            SwitchComponent(
                checked = switchAperto.value,
                onCheckedChange = { switchAperto.value = it },
                isReadOnly = true
            )
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.3f)) {
            TextViewSmallComponent(
                text = stringResource(id = R.string.orario_continuato),
                modifier = Modifier.padding(start = margin_normal)
            )
        }

        Box(       //Switch for continuous hours
            modifier = Modifier.fillMaxWidth().weight(0.15f)
        ) {
            // The continuous-hours switch only affects which time fields are enabled; the values
            // already typed in the other fields are kept.
            SwitchComponent(
                checked = switchContinuato.value,
                onCheckedChange = { switchContinuato.value = it },
                isReadOnly = true
            )
        }
    }

    // The morning row weights are 0.2 + 0.15 + 0.25 + 0.15 + 0.25 = 1.0; the afternoon row uses
    // the same split.
    Row(     //morning Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = 0.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(text = stringResource(id = R.string.mattina))
        }

        Box(  //"Dalle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(id = R.string.dalle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            // The morning start time is editable whenever the day is open, whether or not the
            // hours are continuous.
            TimeFieldWithTimePickerDialogComponent(
                value = orarioMattDalle,
                enabled = switchAperto.value,
                onTimeSelected = { orarioMattDalle.value = it }
            )
        }

        Box(  //"Alle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(id = R.string.alle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            // With continuous hours the day runs from the morning start to the afternoon end, so
            // the two middle fields are disabled. For example, with open on and continuous on,
            // MattDalle and PomAlle are enabled and MattAlle and PomDalle are not. Disabled fields
            // keep their values, and controlli still saves them.
            TimeFieldWithTimePickerDialogComponent(
                value = orarioMattAlle,
                enabled = switchAperto.value && !switchContinuato.value,
                onTimeSelected = { orarioMattAlle.value = it }
            )
        }
    }

    // Only the afternoon row has bottom padding, which leaves space before the next day's divider.
    Row(     //afternoon Row for one Day
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = margin_large,
                top = 0.dp,
                end = margin_medium,
                bottom = margin_large
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.fillMaxWidth().weight(0.2f)) {
            TextViewSmallComponent(
                text = stringResource(id = R.string.pomeriggio)
            )
        }
        Box(  //"Dalle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(id = R.string.dalle))
        }

        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            TimeFieldWithTimePickerDialogComponent(
                value = orarioPomDalle,
                enabled = switchAperto.value && !switchContinuato.value,
                onTimeSelected = { orarioPomDalle.value = it }
            )
        }

        Box(  //"Alle"
            modifier = Modifier.fillMaxWidth().weight(0.15f),
            contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(id = R.string.alle))
        }
        // Like the morning start, the afternoon end depends only on the open switch, because it
        // closes the day in both split and continuous mode.
        Box(modifier = Modifier.fillMaxWidth().weight(0.25f)) {      //"Ora Picker"
            TimeFieldWithTimePickerDialogComponent(
                value = orarioPomAlle,
                enabled = switchAperto.value,
                onTimeSelected = { orarioPomAlle.value = it }
            )
        }
    }
}



/**
 * Validates the form and starts the save chain. It reads every view model form state, copies the
 * values into datiNegozio and, when online and logged in, writes the document to Firestore; upload
 * then stores the image and navigates. Each failure or stop point turns showLoading off and
 * reports through a snackbar, a dialog or the login screen.
 */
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
    // A save already in progress has the loader on, so a second tap on Done does nothing instead
    // of starting a second write.
    if (showLoading.value) return

    //l'hide e' perche' nel caso la tastiera fosse a schermo quando si preme lo switch
    //nel salvataggio mi rimane a schermo
    keyboardController?.hide()
    // Every value is read once here, before any asynchronous work, so the record is built from one
    // consistent snapshot of the form.
    val nome_negozio: String? = viewModel.nomeNegozio.value
    val indirizzo_negozio: String? = viewModel.indirizzoNegozio.value
    val numero_negozio: String? = viewModel.numeroNegozio.value
    val cap_negozio: String? = viewModel.capNegozio.value
    val citta_negozio: String? = viewModel.cittaNegozio.value
    val provincia_negozio: String? = viewModel.provinciaNegozio.value
    val telefono_fisso_negozio: String? = viewModel.telefonoNegozio.value
    val telefono_mobile_negozio: String? = viewModel.cellulareNegozio.value
    val email_negozio: String? = viewModel.emailNegozio.value
    val fax_negozio: String? = viewModel.faxNegozio.value
    val sito_web_negozio: String? = viewModel.sitoWebNegozio.value
    val open_lun: Boolean? = viewModel.switchNegozioLuAperto.value
    val continuato_lun: Boolean? = viewModel.switchNegozioLuContinuato.value
    val lunedi_dalle_am: String? = viewModel.orarioNegozioLuMattDalle.value
    val lunedi_alle_am: String? = viewModel.orarioNegozioLuMattAlle.value

    val lunedi_dalle_pm: String? = viewModel.orarioNegozioLuPomDalle.value
    val lunedi_alle_pm: String? = viewModel.orarioNegozioLuPomAlle.value

    val open_mar: Boolean? = viewModel.switchNegozioMaAperto.value
    val continuato_mar: Boolean? = viewModel.switchNegozioMaContinuato.value
    val martedi_dalle_am: String? = viewModel.orarioNegozioMaMattDalle.value
    val martedi_alle_am: String? = viewModel.orarioNegozioMaMattAlle.value
    val martedi_dalle_pm: String? = viewModel.orarioNegozioMaPomDalle.value
    val martedi_alle_pm: String? = viewModel.orarioNegozioMaPomAlle.value

    val open_mer: Boolean? = viewModel.switchNegozioMeAperto.value
    val continuato_mer: Boolean? = viewModel.switchNegozioMeContinuato.value
    val mercoledi_dalle_am: String? = viewModel.orarioNegozioMeMattDalle.value
    val mercoledi_alle_am: String? = viewModel.orarioNegozioMeMattAlle.value
    val mercoledi_dalle_pm: String? = viewModel.orarioNegozioMePomDalle.value
    val mercoledi_alle_pm: String? = viewModel.orarioNegozioMePomAlle.value

    val open_gio: Boolean? = viewModel.switchNegozioGiAperto.value
    val continuato_gio: Boolean? = viewModel.switchNegozioGiContinuato.value
    val giovedi_dalle_am: String? = viewModel.orarioNegozioGiMattDalle.value
    val giovedi_alle_am: String? = viewModel.orarioNegozioGiMattAlle.value
    val giovedi_dalle_pm: String? = viewModel.orarioNegozioGiPomDalle.value
    val giovedi_alle_pm: String? = viewModel.orarioNegozioGiPomAlle.value

    val open_ven: Boolean? = viewModel.switchNegozioVeAperto.value
    val continuato_ven: Boolean? = viewModel.switchNegozioVeContinuato.value
    val venerdi_dalle_am: String? = viewModel.orarioNegozioVeMattDalle.value
    val venerdi_alle_am: String? = viewModel.orarioNegozioVeMattAlle.value
    val venerdi_dalle_pm: String? = viewModel.orarioNegozioVePomDalle.value
    val venerdi_alle_pm: String? = viewModel.orarioNegozioVePomAlle.value

    val open_sab: Boolean? = viewModel.switchNegozioSaAperto.value
    val continuato_sab: Boolean? = viewModel.switchNegozioSaContinuato.value
    val sabato_dalle_am: String? = viewModel.orarioNegozioSaMattDalle.value
    val sabato_alle_am: String? = viewModel.orarioNegozioSaMattAlle.value
    val sabato_dalle_pm: String? = viewModel.orarioNegozioSaPomDalle.value
    val sabato_alle_pm: String? = viewModel.orarioNegozioSaPomAlle.value

    val open_dom: Boolean? = viewModel.switchNegozioDoAperto.value
    val continuato_dom: Boolean? = viewModel.switchNegozioDoContinuato.value
    val domenica_dalle_am: String? = viewModel.orarioNegozioDoMattDalle.value
    val domenica_alle_am: String? = viewModel.orarioNegozioDoMattAlle.value
    val domenica_dalle_pm: String? = viewModel.orarioNegozioDoPomDalle.value
    val domenica_alle_pm: String? = viewModel.orarioNegozioDoPomAlle.value

    // Only a null or empty name is rejected. A name made only of spaces passes this check and is
    // saved.
    if(nome_negozio != null && nome_negozio != "") {

        // The loader turns on before any network work. Each path below, including the login
        // redirect, the offline dialog and every outcome of the write and of upload, turns it off
        // again.
        showLoading.value = true

        // A new shop gets a fresh model and a random UUID as id_negozio. This id becomes both the
        // Firestore document id and part of the Storage path that upload and download use.
        if (mode == "NEW") {
            datiNegozio = NegozioModel()
            val id_negozio = UUID.randomUUID().toString()
            datiNegozio.id_negozio = id_negozio
        }

        //se vuole cambiare foto del negozio si dovrebbe eliminare la precedente

        if (mode == "EDIT"){
            val id_negozio = datiNegozio.id_negozio
            if (id_negozio != null) {
                datiNegozio.id_negozio = id_negozio
            }
        }

        // Whole seconds since the epoch, as a string. For example, 1234567 ms gives "1234". It is
        // stored only for new shops, so an edit keeps the original insertion time.
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        val imageUri: String?
            if (viewModel.uriFilePath != null) {
                imageUri = "gs://storage-bucket.example/immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" + datiNegozio.id_negozio!! + "/profilo"
            }else{
                imageUri = datiNegozio.imageUri
            }

        // The values snapshotted above are written into the shared record, replacing whatever it
        // held for these fields.
        datiNegozio.nome_negozio = nome_negozio
        datiNegozio.indirizzo_negozio = indirizzo_negozio
        datiNegozio.numero_negozio = numero_negozio
        datiNegozio.cap_negozio = cap_negozio
        datiNegozio.citta_negozio = citta_negozio
        datiNegozio.provincia_negozio = provincia_negozio
        datiNegozio.telefono_fisso_negozio = telefono_fisso_negozio
        datiNegozio.telefono_mobile_negozio = telefono_mobile_negozio
        datiNegozio.email_negozio = email_negozio
        datiNegozio.imageUri = imageUri
        datiNegozio.fax_negozio = fax_negozio
        datiNegozio.sito_web_negozio = sito_web_negozio

        // Only new shops receive an insertion timestamp.
        if (mode == "NEW") {
            datiNegozio.timestampInserimento = timestamp
        }

        // The open and continuous flags and all four times are saved for every day, including
        // values in fields that were disabled on screen.
        datiNegozio.isOpenLun = open_lun
        datiNegozio.isContinuatoLun = continuato_lun
        datiNegozio.lunediDalleAM = lunedi_dalle_am
        datiNegozio.lunediAlleAM = lunedi_alle_am
        datiNegozio.lunediDallePM = lunedi_dalle_pm
        datiNegozio.lunediAllePM = lunedi_alle_pm


        datiNegozio.isOpenMar = open_mar
        datiNegozio.isContinuatoMar = continuato_mar
        datiNegozio.martediDalleAM = martedi_dalle_am
        datiNegozio.martediAlleAM = martedi_alle_am
        datiNegozio.martediDallePM = martedi_dalle_pm
        datiNegozio.martediAllePM = martedi_alle_pm


        datiNegozio.isOpenMer = open_mer
        datiNegozio.isContinuatoMer = continuato_mer
        datiNegozio.mercolediDalleAM = mercoledi_dalle_am
        datiNegozio.mercolediAlleAM = mercoledi_alle_am
        datiNegozio.mercolediDallePM = mercoledi_dalle_pm
        datiNegozio.mercolediAllePM = mercoledi_alle_pm


        datiNegozio.isOpenGio = open_gio
        datiNegozio.isContinuatoGio = continuato_gio
        datiNegozio.giovediDalleAM = giovedi_dalle_am
        datiNegozio.giovediAlleAM = giovedi_alle_am
        datiNegozio.giovediDallePM = giovedi_dalle_pm
        datiNegozio.giovediAllePM = giovedi_alle_pm


        datiNegozio.isOpenVen = open_ven
        datiNegozio.isContinuatoVen = continuato_ven
        datiNegozio.venerdiDalleAM = venerdi_dalle_am
        datiNegozio.venerdiAlleAM = venerdi_alle_am
        datiNegozio.venerdiDallePM = venerdi_dalle_pm
        datiNegozio.venerdiAllePM = venerdi_alle_pm


        datiNegozio.isOpenSab = open_sab
        datiNegozio.isContinuatoSab = continuato_sab
        datiNegozio.sabatoDalleAM = sabato_dalle_am
        datiNegozio.sabatoAlleAM = sabato_alle_am
        datiNegozio.sabatoDallePM = sabato_dalle_pm
        datiNegozio.sabatoAllePM = sabato_alle_pm


        datiNegozio.isOpenDom = open_dom
        datiNegozio.isContinuatoDom = continuato_dom
        datiNegozio.domenicaDalleAM = domenica_dalle_am
        datiNegozio.domenicaAlleAM = domenica_alle_am
        datiNegozio.domenicaDallePM = domenica_dalle_pm
        datiNegozio.domenicaAllePM = domenica_alle_pm

        // The connectivity check comes before the login check, so when offline the user only sees
        // the connection dialog.
        if (CommonMethod.getInternetConnection(context)) {

            // The global login flag is refreshed from the default FirebaseAuth instance right
            // before the write.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null

            // Without a signed-in user nothing is written: the loader is turned off and the login
            // activity is started.
            if (!Constants.isLOGGED) {
                showLoading.value = false
                val intent = Intent(context, LoginComponent::class.java)
                context.startActivity(intent)
            } else {

                // The document lives at utenti/{uid}/negozi/{id_negozio}. Firestore set without
                // merge options replaces the whole document with the fields of datiNegozio.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("negozi")
                    .document(datiNegozio.id_negozio!!)
                    .set(datiNegozio)
                    .addOnSuccessListener {
                        // The image is uploaded only after the document write succeeds, so a
                        // failed write never leaves an uploaded image behind it.
                        upload(
                            firebaseStorage,
                            firebaseAuth,
                            context,
                            coroutineScope,
                            scaffoldState,
                            navController,
                            showLoading,
                            viewModel,
                        )
                    }
                    .addOnFailureListener {
                        // On a failed write the user stays on the form with the entered values.
                        // The message depends on the mode, and for any other mode no snackbar is
                        // shown.
                        showLoading.value = false
                        if(mode == "NEW") {
                            coroutineScope.launch {
                                // showSnackbar suspends, so it runs in a coroutine launched on the
                                // screen's scope.
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.salvataggio_nuovo_negozio_errore))
                            }
                        }else if (mode == "EDIT") {
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.salvataggio_modifica_negozio_errore))

                            }
                        }
                    }
            }
        } else {
            showLoading.value = false
            // The cast requires the context passed to the screen to be an AppCompatActivity.
            CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)
        }
    } else {//se il titolo negozio non e' inserito
        // A missing name never turns the loader on, so only the snackbar is needed here.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nome_negozio_obbligatorio))
        }
    }
}



/**
 * Carica il file del profilo del negozio sullo Storage di Firebase
 */
private fun upload(
    firebaseStorage: FirebaseStorage,
    firebaseAuth: FirebaseAuth,
    context: Context,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    navController: NavController,
    showLoading: MutableState<Boolean>,
    viewModel: MainViewModel
) {
    // A non-null uriFilePath means a new image was picked in this session. Without one, the run
    // branch below finishes at once with no Storage call.
    viewModel.uriFilePath?.let {
        // This relative path matches the one used by download and by the reference string saved in
        // controlli, so the saved record and the file point to the same place.
        val fileRef: StorageReference =
            firebaseStorage.reference.child(
                "immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" +
                        datiNegozio.id_negozio!! + "/profilo"
            )
        // The file is sent from the cropped content URI; uriFilePath only decides whether an
        // upload happens.
        val uploadTask = fileRef.putFile(viewModel.uriContent!!)
        uploadTask
            .addOnFailureListener {
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.inserimento_testo)
                        )
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.aggiornamento_testo)
                        )
                    }
                }
                // The picked image state is reset before leaving, so the next opening of the form
                // does not see the old pick.
                viewModel.resetGetImageOnlyCompose()
                // Same fallback as elsewhere: navigate to "negozi" only if it is not already on
                // the back stack.
                if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
            }
            .addOnSuccessListener {
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.inserimento_testo)
                        )
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.aggiornamento_testo)
                        )
                    }
                }
                viewModel.resetGetImageOnlyCompose()
                if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
            }
    } ?: kotlin.run {
        showLoading.value = false
        if (mode == "NEW") {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(R.string.inserimento_testo)
                )
            }
        } else if (mode == "EDIT") {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    message = context.getString(R.string.aggiornamento_testo)
                )
            }
        }
        viewModel.resetGetImageOnlyCompose()
        if (!navController.popBackStack("negozi", false)) navController.navigate("negozi")
    }
}

/**
 * Asks Storage for the download URL of the current shop's profile image. It turns the shared
 * loader on for the duration and hands the resulting Uri or the failure to the given callbacks.
 * The path uses the signed-in user id and datiNegozio.id_negozio, so both must be set when it
 * runs.
 */
private fun download(
    firebaseStorage: FirebaseStorage,
    firebaseAuth: FirebaseAuth,
    showLoading: MutableState<Boolean>,
    callbackSuccess: (Uri) -> Unit,
    callbackError: () -> Unit
) {
    // The loader turns on before the request; both listeners turn it off before calling back.
    showLoading.value = true
    // The same "immagini/{uid}/negozi/{id}/profilo" path that upload writes to.
    firebaseStorage.reference
        .child(
            "immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" +
                    datiNegozio.id_negozio!! + "/profilo"
        )
        .downloadUrl
        .addOnSuccessListener {
            // The loader is turned off before the callback, so a callback that sets state sees the
            // loader already hidden.
            showLoading.value = false
            callbackSuccess(it)
        }
        .addOnFailureListener {
            showLoading.value = false
            // The failure cause is not passed on; the caller only learns that the fetch failed.
            callbackError()
        }
}

/**
 * The preview renders only the empty theme wrapper, since the screen itself needs Firebase
 * instances and a view model.
 */
@Preview
@Composable
fun NegozioOperazioniScreenPreview() {
    EBeautyTheme {
    }
}
