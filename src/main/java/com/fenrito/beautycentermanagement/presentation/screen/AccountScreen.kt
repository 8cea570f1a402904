package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope

/**
 * Account page: loads the informazioni through viewModel and shows ContentPageAccount once loading
 * ends. With a null viewModel nothing is loaded and the content gets a default InformazioneModel.
 */
@Composable
fun AccountScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel?,
    onClickBack:(()->Unit)
) {
    // Runs on every recomposition, not once per entry.
    Constants.TAG = "Account"

    // ******* fb
    val firebaseUser: FirebaseUser? = firebaseAuth.currentUser
    // reload() is asynchronous and not awaited, so firebaseUser here still holds the cached
    // profile.
    firebaseUser?.reload()

    // ******* State/s
    val alertDialogHelpState = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // ******* model/s
    var informazioni=InformazioneModel()

    // ******* load data
    val informazioniState = viewModel?.getInformazioniLiveData?.observeAsState()
    // The constant key starts this once per entry into composition; recompositions do not refetch.
    LaunchedEffect(true, block = {
        showLoading.value = true
        viewModel?.getInformazioni()
    })
    // if loading data
    when (val resultStateInformazione = informazioniState?.value){
        is State.Success -> {
            showLoading.value = false
            // informazioni is a plain local, rebuilt as a default model on each recomposition, so
            // it only holds data while the state stays Success.
            informazioni=resultStateInformazione.data
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            // Covers a null value: no viewModel, or LiveData not emitted yet.
            showLoading.value = false
        }
    }

    // ******* handle intercetto bottone back del device
    BackHandler {
        // The device back button and the top bar navigate icon share this callback.
        onClickBack()
    }

    // ******* scaffold
    ScaffoldComponent(scaffoldState = scaffoldState,
        textTopBar = stringResource(id = R.string.account),
        topBar = true,
        onClickNavigate = {
            onClickBack()
        },
        onLongClickNavigate = { },
        listActionsTopBar = listOf(ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            onClick = {
                alertDialogHelpState.value=true
            })
        ),
        content = {
            if (showLoading.value){
                LoadingComponent(visibleLoading = true)
            }
            else {
                // showLoading is shared so the content can switch this screen to the loader.
                ContentPageAccount(
                    navController = navController,
                    context = context,
                    firebaseFirestore = firebaseFirestore,
                    firebaseAuth=firebaseAuth,
                    scaffoldState=scaffoldState,
                    coroutineScope=coroutineScope,
                    showLoading=showLoading,
                    keyboardController=keyboardController,
                    informazioni=informazioni)
            }
        })

    // Alert dialog help
    if (alertDialogHelpState.value) {
        // Both buttons only close the dialog.
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_account_descr),
            labelConfirmButton = stringResource(id = R.string.okricordo),
            labelDismissButton = "",
            showButtonCancel = true,
            showIcon = false,
            confirmOnClick = {
                alertDialogHelpState.value = false
            },
            dismissOnClick = {
                alertDialogHelpState.value = false
            },
            icon = { },
        )
    }
}
