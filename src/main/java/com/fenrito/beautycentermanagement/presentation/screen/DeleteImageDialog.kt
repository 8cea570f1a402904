/*
 * Shows a confirmation dialog before a shop's image is removed. The button labelled R.string.si
 * passes every constructor dependency to DeleteConfirmListener, which does the removal, and the
 * other button is handled by DismissDialogListener.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import androidx.compose.runtime.MutableState

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

/**
 * Invocato per richiedere la cancellazione dell'immagine
 * */
internal class DeleteImageDialog(
    private val context: Context,
    private val showLoading: MutableState<Boolean>,
    private val filteredItem: NegozioModel,
    private val firebaseStorage: FirebaseStorage,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel
): Function0<Unit> {
    override fun invoke() {
        //Mostro un dialog per chiedere conferma di rimozione dell'immagine
        val builder = AlertDialog.Builder(context)

        val dialog: AlertDialog = builder.create()
        dialog.apply {
            // Touching outside does not close the dialog, so the user has to pick a button.
            setCanceledOnTouchOutside(false)
            setTitle(context.getString(R.string.elimina))
            setMessage(context.getString(R.string.elimina_foto))

            setButton(
                DialogInterface.BUTTON_POSITIVE, context.getString(R.string.no),
                DismissDialogListener
            )

            // A new DeleteConfirmListener is built for each dialog, so it acts on the filteredItem
            // this dialog was created for.
            setButton(
                DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.si),
                DeleteConfirmListener(
                    context,
                    showLoading,
                    filteredItem,
                    firebaseStorage,
                    firebaseAuth,
                    firebaseFirestore,
                    viewModel
                )
            )
        }
        // The title, message and buttons are set before show(), and each invoke builds and shows a
        // new dialog.
        dialog.show()
    }
}
