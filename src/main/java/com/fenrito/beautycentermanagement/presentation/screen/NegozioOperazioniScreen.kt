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

/**
 * These file-level values are overwritten from the view model on every recomposition, so they hold
 * the latest screen state rather than anything kept between visits.
 */
private var mode: String = "NEW"
internal var newImg = false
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
    // Set on every recomposition, so the tag stays this screen's name while it is shown.
    Constants.TAG = "NegozioOperazioni"
    mode = viewModel.modeOnlyCompose
    datiNegozio = viewModel.negozioSelezionato
    var alertDialogHelpState = remember { mutableStateOf(false) }
    var alertDialogCheckConferma = remember { mutableStateOf(false) }
    var showLoading = remember { mutableStateOf(false) }

    val controller = LocalSoftwareKeyboardController.current

    val manager = remember { PreferencesManager(context) }
    // When "check_conferme" has never been stored it defaults to true, so leaving the screen asks
    // for confirmation.
    val dataBoolean = manager.getDataBoolean("check_conferme", true)

    // Stores the cropped image in the view model and loads it
    val launcher =
        rememberLauncherForActivityResult(CropImageContract()) { result ->
            val uriContent = result.uriContent
            // A cancelled crop yields a null uri; Uri.EMPTY and an empty path are stored instead
            // so the view model never receives null.
            viewModel.uriContent = uriContent ?: Uri.EMPTY
            viewModel.uriFilePath = result.getUriFilePath(context) ?: ""
            viewModel.getImage(viewModel.uriContent!!)
        }

    DisposableEffect(true) {
        onDispose { }
    }

    // With enabled set to false this handler does not intercept the system back press; the top
    // bar's navigation icon carries the same exit logic.
    BackHandler(false) {
        if (dataBoolean) alertDialogCheckConferma.value = true
        else {
            viewModel.negozioSelezionato = NegozioModel()
            viewModel.resetGetImageOnlyCompose()
            navController.navigate("negozi")
        }
    }

    ScaffoldComponent(
        scaffoldState,
        stringResource(id = R.string.datinegozio),
        true,
        false,
        {
            // Leaving clears the selected shop and the image before going to "negozi", so the next
            // open starts empty.
            if (dataBoolean) alertDialogCheckConferma.value = true
            else {
                viewModel.negozioSelezionato = NegozioModel()
                viewModel.resetGetImageOnlyCompose()
                navController.navigate("negozi")
            }
        },
        {},
        listOf(
            ActionsTopAppBar(Icons.Default.Done) {
                controlli(
                    controller = controller,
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
                alertDialogHelpState.value = true
            },
            ActionsTopAppBar(Icons.Default.Apps) {
                // This action clears only the selected shop and leaves through onClickBack; the
                // image state is not reset here.
                viewModel.negozioSelezionato = NegozioModel()
                onClickBack()
            },
        )
    ) {
        // showLoading is shared with controlli and the content, so either can swap the page for
        // the loader.
        if (showLoading.value) LoadingComponent(true)
        else ContentPageNegozioOperazioni(
            firebaseAuth = firebaseAuth,
            firebaseStorage = firebaseStorage,
            viewModel = viewModel,
            showLoading = showLoading,
            launcher = launcher,
        )
    }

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

    // Only the second callback discards the data and navigates; the others just close the dialog.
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
                navController.navigate("negozi")
            },
        ) { alertDialogCheckConferma.value = false }
    }
}
