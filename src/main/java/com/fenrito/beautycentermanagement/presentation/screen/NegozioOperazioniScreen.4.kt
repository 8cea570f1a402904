package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Either "NEW" or "EDIT". It is file-level state, so it carries over between calls, and every
 * branch below reads it.
 */
private var mode = "NEW"

/**
 * Checks the shop name and copies every form field from viewModel into datiNegozio. It then writes
 * the shop to Firestore at utenti/{uid}/negozi/{id_negozio} and calls upload only after that write
 * succeeds.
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

    //l'hide e' perche' nel caso la tastiera fosse a schermo quando si preme lo switch
    //nel salvataggio mi rimane a schermo
    keyboardController?.hide()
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

    // The name is the only required field. A null or empty name shows a snackbar and saves
    // nothing, but a name of only spaces passes.
    if(nome_negozio != null && nome_negozio != "") {

        showLoading.value = true

        // In NEW mode a fresh model and a random UUID are created, so set() below writes a new
        // document instead of overwriting an existing shop.
        if (mode == "NEW") {
            datiNegozio = NegozioModel()
            val id_negozio = UUID.randomUUID().toString()
            datiNegozio.id_negozio = id_negozio
        }

        //se vuole cambiare foto del negozio si dovrebbe eliminare la precedente

        if (mode == "EDIT"){
            // In EDIT mode the existing id is kept, so set() overwrites the same document.
            val id_negozio = datiNegozio.id_negozio
            if (id_negozio != null) {
                datiNegozio.id_negozio = id_negozio
            }
        }

        // The timestamp is in seconds, not milliseconds. For example, 1700000000123 ms becomes
        // "1700000000".
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        // This must run after id_negozio is assigned, because the path contains it.
        val imageUri: String?
            if (viewModel.uriFilePath != null) {
                // A newly picked image always maps to the same ".../profilo" path for this user
                // and shop. A replaced picture therefore lands at the same location. With no new
                // pick, the stored imageUri is kept.
                imageUri = "gs://storage-bucket.example/immagini/" + firebaseAuth.currentUser?.uid!! + "/negozi/" + datiNegozio.id_negozio!! + "/profilo"
            }else{
                imageUri = datiNegozio.imageUri
            }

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

        // The insert time is written only for new shops, so edits keep the original value.
        if (mode == "NEW") {
            datiNegozio.timestampInserimento = timestamp
        }

        // The switch values are copied as they are, including null. Opening hours are stored even
        // for closed days.
        datiNegozio.openLun = open_lun
        datiNegozio.continuatoLun = continuato_lun
        datiNegozio.lunediDalleAM = lunedi_dalle_am
        datiNegozio.lunediAlleAM = lunedi_alle_am
        datiNegozio.lunediDallePM = lunedi_dalle_pm
        datiNegozio.lunediAllePM = lunedi_alle_pm


        datiNegozio.openMar = open_mar
        datiNegozio.continuatoMar = continuato_mar
        datiNegozio.martediDalleAM = martedi_dalle_am
        datiNegozio.martediAlleAM = martedi_alle_am
        datiNegozio.martediDallePM = martedi_dalle_pm
        datiNegozio.martediAllePM = martedi_alle_pm


        datiNegozio.openMer = open_mer
        datiNegozio.continuatoMer = continuato_mer
        datiNegozio.mercolediDalleAM = mercoledi_dalle_am
        datiNegozio.mercolediAlleAM = mercoledi_alle_am
        datiNegozio.mercolediDallePM = mercoledi_dalle_pm
        datiNegozio.mercolediAllePM = mercoledi_alle_pm


        datiNegozio.openGio = open_gio
        datiNegozio.continuatoGio = continuato_gio
        datiNegozio.giovediDalleAM = giovedi_dalle_am
        datiNegozio.giovediAlleAM = giovedi_alle_am
        datiNegozio.giovediDallePM = giovedi_dalle_pm
        datiNegozio.giovediAllePM = giovedi_alle_pm


        datiNegozio.openVen = open_ven
        datiNegozio.continuatoVen = continuato_ven
        datiNegozio.venerdiDalleAM = venerdi_dalle_am
        datiNegozio.venerdiAlleAM = venerdi_alle_am
        datiNegozio.venerdiDallePM = venerdi_dalle_pm
        datiNegozio.venerdiAllePM = venerdi_alle_pm


        datiNegozio.openSab = open_sab
        datiNegozio.continuatoSab = continuato_sab
        datiNegozio.sabatoDalleAM = sabato_dalle_am
        datiNegozio.sabatoAlleAM = sabato_alle_am
        datiNegozio.sabatoDallePM = sabato_dalle_pm
        datiNegozio.sabatoAllePM = sabato_alle_pm


        datiNegozio.openDom = open_dom
        datiNegozio.continuatoDom = continuato_dom
        datiNegozio.domenicaDalleAM = domenica_dalle_am
        datiNegozio.domenicaAlleAM = domenica_alle_am
        datiNegozio.domenicaDallePM = domenica_dalle_pm
        datiNegozio.domenicaAllePM = domenica_alle_pm

        // Nothing is saved offline. The dialog needs the context to be an AppCompatActivity, or
        // the cast fails.
        if (CommonMethod.getInternetConnection(context)) {

            // The login flag is refreshed from FirebaseAuth.getInstance() on every save. When
            // nobody is signed in, the login screen opens and the form data is not written.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null

            if (!Constants.isLOGGED) {
                val intent = Intent(context, LoginComponent::class.java)
                context.startActivity(intent)
            } else {

                // set() without merge options replaces the whole document. Fields no longer
                // present in datiNegozio are dropped on edit.
                firebaseFirestore.collection("utenti")
                    .document(firebaseAuth.currentUser?.uid!!)
                    .collection("negozi")
                    .document(datiNegozio.id_negozio!!)
                    .set(datiNegozio)
                    .addOnSuccessListener {
                        // upload runs only after the document write succeeds. A failed write never
                        // uploads the image.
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
                        // On failure the loader is hidden before the snackbar. The message depends
                        // on mode, so each mode gets its own error text.
                        showLoading.value = false
                        if(mode == "NEW") {
                            coroutineScope.launch {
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
            CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)
        }
    } else {//se il titolo negozio non e' inserito
        // The snackbar is suspending, so it is launched in the coroutine scope instead of being
        // shown directly.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nome_negozio_obbligatorio))
        }
    }
}
