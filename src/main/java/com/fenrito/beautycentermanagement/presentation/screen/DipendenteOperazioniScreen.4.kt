package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// azzero l'utente, ma se sto vedendo la view da un utente già prima esistente, verrà nuovamente impostato
private var dipendente: DipendenteModel? = DipendenteModel()

// se sono in modalità di aggiunta, nelle edit_text compaiono dei suggerimenti
// se sono in modalità di modifica, nelle edit_text compaiono i dati dell'utente che si sta visualizzado
private var mode = "NEW"

/**
 * Ends the save flow: it uploads the image only when one was picked, then every branch hides the
 * loading state, shows the snackbar for the current mode, resets the picked image and navigates
 * away. It requires a signed-in user and a dipendente with an id, or the !! calls throw.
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
        val file = viewModel.uriContent!!
        // putFile writes to a fixed path per dipendente, so a new image replaces the old one and
        // each dipendente keeps one profile image.
        val upload = storeRef.putFile(file)

        // se non è riuscito l'aggiornamento dell'immagine del compose, riabilito le edit_text
        upload.addOnFailureListener {
            Log.e("PROFILE IMAGE UPLOAD", "There is a problem, profile image not uploaded")

            showLoading.value = false

            // The failure branch shows the same message as success, because the data change stands
            // even when only the image fails. A mode other than NEW or EDIT shows no snackbar.
            if (mode == "NEW"){
                // showSnackbar suspends, so it needs a coroutine and cannot be called straight
                // from the listener.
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

            // The flag is used once: it is cleared before navigating, so the next save returns to
            // the list unless it is set again.
            if(Constants.fromDashboardDipendente){
                Constants.fromDashboardDipendente = false
                navController.navigate("dipendenteDashboard")
            }else {
                navController.navigate("dipendenti")
            }
        }

        // se l'aggiornamento è stato eseguito con successo
        upload.addOnSuccessListener { _ ->
            Log.e("PROFILE IMAGE UPLOAD", "Profile image uploaded correctly")

            showLoading.value = false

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

            if(Constants.fromDashboardDipendente){
                Constants.fromDashboardDipendente = false
                navController.navigate("dipendenteDashboard")
            }else {
                navController.navigate("dipendenti")
            }

        }
    }else{
        // confermo la modifica ed abilito le edit_text
        showLoading.value = false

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

        if(Constants.fromDashboardDipendente){
            Constants.fromDashboardDipendente = false
            navController.navigate("dipendenteDashboard")
        }else {
            navController.navigate("dipendenti")
        }
    }
}




/**
 * Reads the same path that upload writes to. Both listeners clear showLoading, so the loading
 * state never stays on.
 */
private fun download(
    firebaseStorage: FirebaseStorage,
    firebaseAuth:FirebaseAuth,
    showLoading: MutableState<Boolean>,
    callbackSuccess:(Uri)-> Unit,
    callbackError:()-> Unit
){
    showLoading.value = true

    // eseguo il download dell'immagine del profilo
    val storageRef = firebaseStorage.reference.child("immagini/${firebaseAuth.currentUser!!.uid}/dipendenti/${dipendente!!.id_dipendente!!}/profilo")
    // se riesco a scaricare l'immagine la vado a mostrare
    storageRef.downloadUrl.addOnSuccessListener{ uri->
        // download riuscito, riabilito i button/edit_text
        showLoading.value = false
        Log.e("PROFILE IMAGE DOWNLOAD", "Profile image download correctly")
        callbackSuccess(uri!!)
    }.addOnFailureListener{ _ ->
        // download non riuscito, riabilito i button/edit_text
        showLoading.value = false
        Log.e("PROFILE IMAGE DOWNLOAD", "There is a problem, profile image not downloaded")
        // A dipendente with no uploaded image also ends up here, because downloadUrl fails when
        // nothing exists at that path.
        callbackError()
    }
}

@Preview
@Composable
fun DipendenteOperazioniScreenPreview(){
    EBeautyTheme {

    }
}
