package com.fenrito.beautycentermanagement.presentation.fragment

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.hideLoader
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.showLoader
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class ClienteOperazioniFragment: Hilt_ClienteOperazioniFragment() {
    private var mode: String? = null
    private var cliente: ClienteModel? = ClienteModel()
    private var storageRef: StorageReference? = FirebaseStorage.getInstance().reference
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()
    private var snackbar: Snackbar? = null

    private fun upload() {
        var uploadTask: UploadTask? = null
        // With no picked file, the save is reported as complete without any upload.
        if(Constants.uriFilePath != null) {
            // The fixed name "profilo" under the user and client folders gives one profile image
            // per client, and download() reads the same path, so a new upload replaces the earlier
            // image.
            val imageRef = storageRef?.child("immagini/${mAuth?.currentUser?.uid!!}/clienti/${cliente?.id_cliente!!}/profilo")
            uploadTask = imageRef?.putFile(Constants.uriContent!!)

            uploadTask?.addOnFailureListener {
                // The dashboard flag is one-shot: it is cleared before navigating, so later saves
                // return to the client list unless it is set again.
                if(Constants.fromDashboardCliente) {
                    Constants.fromDashboardCliente = false
                    goToFragment(ClienteDashboardFragment())
                } else {
                    goToFragment(ClientiFragment())
                }
                // Only "NEW" and "EDIT" get a message; any other mode navigates silently.
                if (mode == "NEW") {
                    snackbar?.setText(R.string.errore_inserimento_img)?.show()
                } else if (mode == "EDIT") {
                    snackbar?.setText(R.string.errore_modifica_img)?.show()
                }
                hideLoader(requireActivity() as AppCompatActivity)
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }?.addOnSuccessListener {
                if(Constants.fromDashboardCliente) {
                    Constants.fromDashboardCliente = false
                    goToFragment(ClienteDashboardFragment())
                } else {
                    goToFragment(ClientiFragment())
                }
                if (mode == "NEW") {
                    snackbar!!.setText(R.string.inserimento_testo).show()
                } else if (mode == "EDIT") {
                    snackbar!!.setText(R.string.aggiornamento_testo).show()
                }
                hideLoader(requireActivity() as AppCompatActivity)
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }
        } else {
            if(Constants.fromDashboardCliente) {
                Constants.fromDashboardCliente = false
                goToFragment(ClienteDashboardFragment())
            } else {
                goToFragment(ClientiFragment())
            }
            if (mode == "NEW") {
                snackbar!!.setText(R.string.inserimento_testo).show()
            } else if (mode == "EDIT") {
                snackbar!!.setText(R.string.aggiornamento_testo).show()
            }
            hideLoader(requireActivity() as AppCompatActivity)
            viewModel.resetInsertCustomer()
        }
    }

    fun download(
        callbackSuccess: (Uri) -> Unit,
        callbackError: () -> Unit
    ) {
        // Both download listeners hide this loader, so it closes whether the URL lookup succeeds
        // or fails.
        showLoader(getActivity() as AppCompatActivity?, requireContext())
        storageRef?.child("immagini/${mAuth?.currentUser?.uid!!}/clienti/${cliente!!.id_cliente!!}/profilo")?.downloadUrl?.addOnSuccessListener {img ->
            hideLoader(requireActivity() as AppCompatActivity)
            // A null URL is handled like a failed lookup.
            img?.let {
                callbackSuccess(it)
            } ?: callbackError()
        }?.addOnFailureListener { err ->
            hideLoader(requireActivity() as AppCompatActivity)
            callbackError()
        }
    }

    private fun showDatePicker(data: MutableState<String>) {
        // Initialize a material date picker
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .build()
        // The picker's own toString() serves as the fragment tag.
        datePicker.show(parentFragmentManager, datePicker.toString())

        // Handles positive button click
        datePicker.addOnPositiveButtonClickListener {

            // Format the date
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // The picker returns the selected day in epoch milliseconds; it is shown as
            // day/month/four-digit year.
            data.value = sdf.format(Date(it))
        }
    }

    @Composable
    fun ClienteOperazioniScreenPreview() {
        EBeautyTheme {
            ClienteOperazioniScreen()
        }
    }
}
