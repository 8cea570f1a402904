/*
 * Runs when the user confirms removing a shop's image. If there is a connection and a signed-in
 * user, it turns on the loading flag and deletes the stored image if there is one. It then clears
 * the model's imageUri and saves the whole model to Firestore, whose success and failure callbacks
 * handle the loading flag afterwards.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants

internal class DeleteConfirmListener(
    private val context: Context,
    private val showLoading: MutableState<Boolean>,
    private val filteredItem: NegozioModel,
    private val firebaseStorage: FirebaseStorage,
    private val firebaseAuth: FirebaseAuth,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (CommonMethod.getInternetConnection(context)) {
            // The login state is re-read on each click from the FirebaseAuth singleton, not from
            // the injected firebaseAuth.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser!= null

            if (!Constants.isLOGGED) {
                val intent = Intent(context, LoginComponent::class.java)
                context.startActivity(intent)
            } else {
                showLoading.value = true
                // deleteImage runs before imageUri is cleared, so it still receives the item with
                // its uri.
                if (filteredItem.imageUri!= null) {
                    deleteImage(filteredItem, firebaseStorage, firebaseAuth)
                }
                filteredItem.imageUri = null
                // set replaces the document at utenti/{uid}/negozi/{id_negozio} with the mutated
                // model. Each !! throws NullPointerException if the uid or the shop id is null.
                firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
                    .collection("negozi").document(filteredItem.id_negozio!!).set(filteredItem)
                    .addOnSuccessListener(HideLoadingAndRefreshListener(showLoading, viewModel)::invoke)
                    .addOnFailureListener(HideLoadingOnFailureListener(showLoading))
            }
        } else {
            // The cast throws ClassCastException unless context is an AppCompatActivity.
            CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)
        }
    }
}
