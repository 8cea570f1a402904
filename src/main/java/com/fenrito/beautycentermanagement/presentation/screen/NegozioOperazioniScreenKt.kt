package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.data.SessionManager
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-level state shared by every call. Only "NEW" and "EDIT" choose a snackbar message; any
 * other value shows none but still navigates.
 */
private var mode = "NEW"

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
    viewModel.uriFilePath?.let {
        // Path is immagini/<uid>/negozi/<id_negozio>/profilo and must match download(). The !!
        // throws if no user is signed in or id_negozio is null.
        val fileRef: StorageReference =
            firebaseStorage.reference.child(
                "immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" +
                        datiNegozio.id_negozio!! + "/profilo"
            )
        // Requires uriContent to be non-null whenever uriFilePath is set; the !! throws otherwise.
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
                // Reset happens on every exit path, before leaving for "negozi".
                viewModel.resetGetImageOnlyCompose()
                navController.navigate("negozi")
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
                navController.navigate("negozi")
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
        navController.navigate("negozi")
    }
}

/**
 * Fetches the download URL of the profile image stored by upload().
 */
private fun download(
    firebaseStorage: FirebaseStorage,
    firebaseAuth: FirebaseAuth,
    showLoading: MutableState<Boolean>,
    callbackSuccess: (Uri) -> Unit,
    callbackError: () -> Unit
) {
    // Loading is shown before the request and cleared by whichever listener fires. The callbacks
    // run after that.
    showLoading.value = true
    firebaseStorage.reference
        .child(
            "immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" +
                    datiNegozio.id_negozio!! + "/profilo"
        )
        .downloadUrl
        .addOnSuccessListener {
            showLoading.value = false
            callbackSuccess(it)
        }
        .addOnFailureListener {
            showLoading.value = false
            callbackError()
        }
}

@Preview
@Composable
fun NegozioOperazioniScreenPreview() {
    EBeautyTheme {
        NegozioOperazioniScreen(
            navController = rememberNavController(),
            scaffoldState = rememberScaffoldState(),
            coroutineScope = rememberCoroutineScope(),
            viewModel = viewModel(),
            sessionManager = SessionManager(rememberCoroutineScope())
        )
    }
}
