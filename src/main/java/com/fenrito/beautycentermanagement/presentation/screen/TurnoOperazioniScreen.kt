package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope

/**
 * File-level state outlives this composable: values stay after leaving the screen and are shared
 * by every instance of it.
 */
private var turno: TurnoModel? = null

private var dipendente: DipendenteModel? = null
private var dipendentiDropDown: List<String>? = null

private var negozio: NegozioModel? = null
private var negoziDropDown: List<String>? = null

private var mode: String? = null

private var listaNegozi = ArrayList<NegozioModel>()
private var listaDipendenti = ArrayList<DipendenteModel>()

@ExperimentalUnitApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@OptIn(ExperimentalFoundationApi::class, ExperimentalAnimationApi::class)
@Composable
fun TurnoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
){
    // Constants.TAG is one global, so whichever screen composed last owns the tag.
    Constants.TAG = "TurnoOperazioni"

    /** Initializing **/
    mode = viewModel.modeOnlyCompose
    // Read on every recomposition, so clearing turnoSelezionato elsewhere means the next entry
    // starts from an empty TurnoModel.
    turno = viewModel.turnoSelezionato

    /** Declarations **/
    // controlli data inserite
    val alertDialogCheckConferma = remember {
        mutableStateOf(false)
    }

    val showLoading = remember {
        mutableStateOf(false)
    }

    // tastiera
    val controller = LocalSoftwareKeyboardController.current

    // Shared Preferences
    val preferencesManager = remember { PreferencesManager(context) }
    // Defaults to true when the key was never saved, so confirmation is on unless turned off.
    val showCheckConferme = preferencesManager.getDataBoolean("check_conferme", true)

    // FireStore
    val getDipendenti by viewModel.getListaDipendentiLiveData.observeAsState()
    val getNegozi by viewModel.getListaNegoziLiveData.observeAsState()

    /** Fetching / Receiving **/
    LaunchedEffect(true){
        showLoading.value = true
        viewModel.getAllDipendenti()
        viewModel.getAllNegozi()
    }

    // Both whens write showLoading and the negozi one runs second, so its state wins: dipendenti
    // Loading with negozi Success leaves loading off.
    when(getDipendenti){
        is State.Success -> {
            showLoading.value = false
            // A fresh list on every recomposition keeps repeated Success states from duplicating
            // entries.
            listaDipendenti = ArrayList()
            (getDipendenti as State.Success<ArrayList<DipendenteModel>>).data!!.forEach { data ->
                listaDipendenti.add(data)
            }
            // ordino normalmente
            listaDipendenti.sortWith { model1, model2 ->
                model1.nomeDipendente!!.compareTo(model2.nomeDipendente!!)
            }
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when(getNegozi){
        is State.Success -> {
            showLoading.value = false
            // Rebuilt from scratch for the same reason as listaDipendenti.
            listaNegozi = ArrayList()
            (getNegozi as State.Success<ArrayList<NegozioModel>>).data!!.forEach { data ->
                listaNegozi.add(data)
            }
            // ordino normalmente
            listaNegozi.sortWith { model1, model2 ->
                model1.nome_negozio!!.compareTo(model2.nome_negozio!!)
            }
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    /** Composables **/
    BackHandler {
        // With confirmation on, back only opens the dialog; leaving happens in onConfirm.
        if(showCheckConferme){
            alertDialogCheckConferma.value = true
        }else{
            // Clearing the selection before navigating keeps the next open from reusing this
            // turno.
            viewModel.turnoSelezionato = TurnoModel()
            navController.navigate("turni")
        }
    }

    ScaffoldComponent(
        scaffoldState = scaffoldState,
        topAppBarTitle = stringResource(id = R.string.turni),
        isTopAppBarVisible = true,
        menuClickFunction = {
            if(showCheckConferme){
                alertDialogCheckConferma.value = true
            }else{
                viewModel.turnoSelezionato = TurnoModel()
                navController.navigate("turni")
            }
        },
        floatingClickFunction = { },
        actionsTopAppBar = listOf(
            ActionsTopAppBar(imageVector = Icons.Default.Done) {
                controlli(controller, showLoading, viewModel, firebaseAuth, firebaseFirestore, coroutineScope, scaffoldState, navController, context)
            },
            ActionsTopAppBar(imageVector = Icons.Default.Apps) {
                // Leaves with no confirmation and also clears the selected dipendente, unlike back
                // and the menu.
                viewModel.turnoSelezionato = TurnoModel()
                viewModel.dipendenteSelezionato = DipendenteModel()
                onClickBack()
            }
        )
    ){
        // While loading, the form is not composed at all.
        if (showLoading.value)
            LoadingComponent(true)
        else
            ContentPageTurnoOperazioni(viewModel)
    }

    // onDismiss and onNo only close the dialog; onConfirm clears the turno and navigates like
    // back.
    if (alertDialogCheckConferma.value){
        AlertDialogComponent(
            title = stringResource(id = R.string.annulla),
            text = stringResource(id = R.string.annulla_testo_inserimento),
            confirmText = stringResource(id = R.string.si),
            dismissText = stringResource(id = R.string.no),
            cancellable = true,
            lightTheme = true,
            onDismiss = {
                alertDialogCheckConferma.value = false
            },
            onConfirm = {
                alertDialogCheckConferma.value = false
                viewModel.turnoSelezionato = TurnoModel()
                navController.navigate("turni")
            },
            onNo = {
                alertDialogCheckConferma.value = false
            }
        )
    }

}
