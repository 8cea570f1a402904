package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.DialogInterface
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

internal class DeleteConfirmClickListener(
    private val firebaseAuth: FirebaseAuth,
    private val firebaseStorage: FirebaseStorage,
    private val firebaseFirestore: FirebaseFirestore,
    private val viewModel: MainViewModel?,
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The profile image is deleted only when dipendenteDashboard has an imageUri. That call is not
        // awaited, so the document delete below starts regardless of its outcome.
        if(dipendenteDashboard?.imageUri != null) {
            deleteProfileImage(firebaseAuth, firebaseStorage)
        }
        // Path is utenti/{uid}/dipendenti/{id_dipendente}. The !! operators throw
        // NullPointerException when there is no signed-in user, or when dipendenteDashboard or its id is
        // null. Success navigates and confirms; failure only shows the error snackbar.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!)
            .collection("dipendenti").document(
                dipendenteDashboard?.id_dipendente!!)
            .delete()
            .addOnSuccessListener(
                NavigateAndSnackbar(
                    viewModel,
                    navController,
                    scope,
                    scaffoldState,
                    context
                )
            )
            .addOnFailureListener(
                DeleteFailureListener(
                    scope,
                    scaffoldState,
                    context
                )
            )
    }
}
