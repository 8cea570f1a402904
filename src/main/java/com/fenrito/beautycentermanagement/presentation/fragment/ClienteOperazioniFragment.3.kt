package com.fenrito.beautycentermanagement.presentation.fragment

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import android.view.inputmethod.InputMethodManager
import java.util.UUID

@AndroidEntryPoint(Fragment::class)
class ClienteOperazioniFragment : Hilt_ClienteOperazioniFragment() {

    private var snackbar: Snackbar? = null

    private var mode: String? = null

    private var newImg = false
    private var cliente: ClienteModel? = ClienteModel()

    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()

    /**
     * Sets up both observers. A returned image is shown and flagged as new only while
     * Constants.uriFilePath is set, so a result without a chosen file leaves the image as it is.
     */
    private fun attachObserves(image: MutableState<String>) {
        viewModel.getImageLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (Constants.uriFilePath != null) {
                    image.value = it.toString()
                    newImg = true
                }
            }
        }

        viewModel.insertClientiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // On success upload() runs and the loader is not hidden here.
                    upload()
                }
                is State.Failed -> {

                    // Only "NEW" and "EDIT" get an error message; any other mode just hides the
                    // loader.
                    if (mode == "NEW")
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    else if (mode == "EDIT")
                        snackbar!!.setText(R.string.errore_modifica).show()

                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)

                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }
    }

    /**
     * Checks run in order (name, surname, mobile, email) and only the first failure is shown.
     * Whitespace-only values count as empty.
     */
    private fun controlli() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view?.windowToken, 0
        )

        val nome = viewModel.nomeCliente.value
        val cognome = viewModel.cognomeCliente.value
        val sesso = viewModel.sessoCliente.value
        val professione = viewModel.professioneCliente.value
        val dataNasc = viewModel.dataNascitaCliente.value
        val nazioneNasc = viewModel.nazioneNascitaCliente.value
        val luogoNasc = viewModel.luogoNascitaCliente.value
        val indirizzo = viewModel.indirizzoCliente.value
        val numero = viewModel.numeroCliente.value
        val cap = viewModel.capCliente.value
        val citta = viewModel.cittaCliente.value
        val provincia = viewModel.provinciaCliente.value
        val telefono = viewModel.telefonoCliente.value
        val cellulare = viewModel.cellulareCliente.value
        val cellulare2 = viewModel.cellulare2Cliente.value
        val email = viewModel.emailCliente.value
        val codiceCliente = viewModel.codiceCliente.value
        val tesseraFidelity = viewModel.fidelityCliente.value
        val note = viewModel.noteCliente.value

        if (nome.trim().isEmpty()) {
            snackbar!!.setText(R.string.nomevuoto).show()
        } else if (cognome.trim().isEmpty()) {
            snackbar!!.setText(R.string.cognomevuoto).show()
        } else if (cellulare.trim().isEmpty()) {
            snackbar!!.setText(R.string.cellvuoto).show()
        } else if (email.isNotEmpty() && !(email.contains("@") && email.contains("."))) {
            snackbar!!.setText(R.string.emailerrata).show()
        } else {

            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())

            // A new client always starts from a fresh model with a random UUID. This must happen
            // before the image path below, which embeds id_cliente.
            if (mode == "NEW") {
                cliente = ClienteModel()
                cliente!!.id_cliente = UUID.randomUUID().toString()
            }
            if (mode == "EDIT") {
                if (cliente != null) {
                    cliente!!.id_cliente = cliente!!.id_cliente
                }
            }

            // Epoch seconds as text, e.g. 1700000000123 ms becomes "1700000000".
            val currentDate: String =
                (System.currentTimeMillis() / 1000L).toString()

            // A newly chosen file gets a path built from the user uid and client id; otherwise the
            // stored imageUri is kept.
            var uriFile: String?
            if (Constants.uriFilePath != null) {
                // Storage path of the client's profile image
                uriFile = try {
                    "gs://storage-bucket.example/immagini/${mAuth?.currentUser?.uid}/clienti/${cliente?.id_cliente}/profilo"
                } catch (e: Exception) {
                    null
                }
            } else
                uriFile = cliente?.imageUri


            cliente?.nome = nome
            cliente?.cognome = cognome
            cliente?.sesso = sesso
            cliente?.professione = professione
            cliente?.data_nasc = dataNasc
            cliente?.nazione_nasc = nazioneNasc
            cliente?.luogo_nasc = luogoNasc
            cliente?.indirizzo = indirizzo
            cliente?.numero = numero
            cliente?.cap = cap
            cliente?.citta = citta
            cliente?.provincia = provincia
            cliente?.telefono = telefono
            cliente?.cellulare = cellulare
            cliente?.cellulare2 = cellulare2
            cliente?.email = email
            cliente?.note = note

            cliente?.codice_cliente = codiceCliente
            cliente?.tessera_fidelity = tesseraFidelity


            // Only new clients get an insertion timestamp, so edits keep the original one.
            if (mode == "NEW") {
                cliente?.timestamp_inserimento = currentDate
            }

            cliente?.imageUri = uriFile


            if (CommonMethod.getInternetConnection(requireContext())) {
                // When not logged in, nothing is saved.
                if (Constants.isLOGGED)
                    cliente?.let { viewModel.insertCliente(it) }
                else
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            } else {
                CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
            }

        }

        // Runs on every path, including right after insertCliente is called.
        CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
    }
}
