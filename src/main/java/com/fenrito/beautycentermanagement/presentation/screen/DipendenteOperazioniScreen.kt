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

var newImg = false

private lateinit var sessoDropDown: List<String>

private var dipendente = DipendenteModel()

private var mode = "NEW"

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
    Constants.TAG = "DipendenteOperazioni"
    // These file-level values are overwritten from the view model on every recomposition, so they
    // always hold the values from the last composition.
    mode = viewModel.modeOnlyCompose
    dipendente = viewModel.dipendenteSelezionato
    var help by remember { mutableStateOf(false) }
    var checkConferma by remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val controller = LocalSoftwareKeyboardController.current
    val preferencesManager = remember { PreferencesManager(context) }
    val conferme = preferencesManager.getDataBoolean("check_conferme", true)
    val launcher = rememberLauncherForActivityResult(contract = CropImageContract()) {
        // A cancelled or failed crop yields Uri.EMPTY and an empty path instead of null, so the
        // view model always receives a value.
        viewModel.uriContent = it.uriContent ?: Uri.EMPTY
        viewModel.uriFilePath = it.getUriFilePath(context) ?: ""
        // uriContent is assigned just above with a non-null fallback, which is why the non-null
        // assertion here does not throw for a missing crop result.
        viewModel.getImage(viewModel.uriContent!!)
    }

    DisposableEffect(key1 = true) {
        onDispose { }
    }

    BackHandler {
        // With confirmations enabled (the default when the preference is unset), back only opens
        // the dialog below, and leaving happens from there.
        if (conferme) checkConferma = true
        else {
            viewModel.resetGetImageOnlyCompose()
            // The flag is cleared before navigating, so a later entry without it set returns to
            // the list.
            if (Constants.fromDashboardDipendente) {
                Constants.fromDashboardDipendente = false
                navController.navigate("dipendenteDashboard")
            } else {
                // Going back to the list clears the selected employee, while returning to the
                // dashboard keeps it.
                viewModel.dipendenteSelezionato = DipendenteModel()
                navController.navigate("dipendenti")
            }
        }
    }
    ScaffoldComponent(
        scaffoldState,
        stringResource(R.string.dipendente),
        true,
        false,
        back = {
            viewModel.resetGetImageOnlyCompose()
            if (Constants.fromDashboardDipendente) {
                Constants.fromDashboardDipendente = false
                navController.navigate("dipendenteDashboard")
            } else {
                viewModel.dipendenteSelezionato = DipendenteModel()
                navController.navigate("dipendenti")
            }
        },
        { },
        listAzioniTopBar = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Done,
                clickAction = {
                    if (mode != "VIEW") {
                        // In "VIEW" mode the Done action does nothing, so controlli runs only for
                        // editable modes.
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
                clickAction = { help = true }
            ),
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                clickAction = {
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
    // Both buttons only close the help dialog.
    if (help) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            description = stringResource(R.string.guida_dipendenti_descr),
            textCTB = stringResource(R.string.okricordo),
            textNO = "",
            isNO = true,
            isCheck = false,
            onClickOK = {
                help = false
            },
            onClickNO = {
                help = false
            },
            onCheked = {
            }
        )
    }
    // onClickOK only closes the dialog and keeps the screen open, while onClickNO resets the
    // picked image and navigates away, to the dashboard or the list depending on
    // fromDashboardDipendente.
    if (checkConferma) {
        AlertDialogComponent(
            title = stringResource(R.string.annulla),
            description = stringResource(R.string.annulla_testo_inserimento),
            textCTB = stringResource(R.string.si),
            textNO = stringResource(R.string.no),
            isNO = true,
            isCheck = true,
            onClickOK = {
                checkConferma = false
            },
            onClickNO = {
                checkConferma = false
                viewModel.resetGetImageOnlyCompose()
                if (Constants.fromDashboardDipendente) {
                    Constants.fromDashboardDipendente = false
                    navController.navigate("dipendenteDashboard")
                } else {
                    navController.navigate("dipendenti")
                }
            },
            onCheked = {
                checkConferma = false
            }
        )
    }
}
