package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kept at file level, so the record and the mode outlive a single call. controlli reads both to
 * decide whether to create a new id and which failure message to show.
 */
private var dipendente: DipendenteModel? = DipendenteModel()
/**
 * Only "NEW" and "EDIT" are acted on. Any other value mints no id and shows no failure message.
 */
private var mode = "NEW"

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
        keyboardController?.hide()
        // Form values are read once here, so edits made while the save is running do not affect
        // this record.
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
            // showSnackbar suspends, hence the launch. The checks run in order and only the first
            // failing field is reported.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.nomevuoto)
                )
            }
        }
        // Controllo cognome vuoto
        else if(cognome.trim().isEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cognomevuoto)
                )
            }
        }
        // Controllo data di assunzione
        else if(dataAssunzione == "" || dataAssunzione.equals(null)) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.dataassunzionevuota)
                )
            }
        }
        // Controllo data di nascita
        else if(dataNascita == "" || dataNascita.equals(null)) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.datanascitavuota)
                )
            }
        }
        // Controllo cellulare vuoto
        else if(cellulare.trim().isEmpty()) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.cellvuoto)
                )
            }
        }
        // Controllo email se riempita
        else if(email.length > 0 && (!email.contains("@") || !email.contains("."))) {
            // Email is optional, so an empty value passes. Only the presence of both characters is
            // checked, so "a.b@c" passes and "nome@dominio" is rejected.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.emailerrata)
                )
            }
        }
        // Se ho superato tutti i controlli, procedo.
        else {

            // Cleared here only in the failure listener. The success path hands showLoading to
            // upload.
            showLoading.value = true

            // Identificativo del dipendente
            if(mode == "NEW") {
                // A new record always replaces the held one, so the id exists before the storage
                // path and document id below use it.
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
                // The path is built from the signed-in uid and the employee id. The !! throws if
                // no user is signed in.
                fullPath = "gs://salon-app.example/immagini/${firebaseAuth.currentUser?.uid!!}/dipendenti/${ dipendente!!.id_dipendente!! }/profilo"
            else
                fullPath = dipendente?.imageUri

            // Inserisco i dati all'interno dell'oggetto
            dipendente?.nomeDipendente = nome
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
            // Set only on insert, so an edit keeps the original insertion time.
            if(mode == "NEW") dipendente?.timestampInserimento = timestamp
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
                        // The image upload only starts after the Firestore write succeeds, so a
                        // failed write uploads nothing.
                        showLoading.value = false
                        // mode is read when the listener fires, not when the save started.
                        if(mode == "NEW") {
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(R.string.datidipendenteinseritomale)
                                )
                            }
                        }
                        else if(mode == "EDIT") {
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(
                                        context.getString(R.string.datidipendentemodificatimale)
                                )
                            }
                        }
                    }
        }
}
