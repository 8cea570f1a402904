package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun deleteUser(
    context: Context,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    password: String,
    callback: () -> Unit
) {
    if (TextUtils.isEmpty(password)) {
        // showSnackbar suspends, so it runs in the coroutine scope and this function returns at
        // once.
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required)) }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            // The flag is refreshed from the current user, so a signed-out session goes to login
            // instead of reaching the non-null assertions below.
            Constants.isLOGGED = (FirebaseAuth.getInstance().currentUser != null)

            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                showLoading.value = true
                val user = FirebaseAuth.getInstance().currentUser!!
                // Assumes an email/password account; the credential is built from this address.
                val email = user.email!!
                val credential = EmailAuthProvider
                    .getCredential(email, password )
                // Reauthenticating with the stored email and the typed password confirms the
                // password before the account is changed.
                user.reauthenticate(credential)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            var informazioneModel: InformazioneModel? = null

                            // This shadows the reauthentication task; from here on, task is the
                            // Firestore query.
                            val task: Task<QuerySnapshot> = firebaseFirestore
                                .collection("utenti")
                                .document(firebaseAuth.currentUser?.uid!!)
                                .collection("informazioni")
                                .get()

                            // The account is not removed: its info document is flagged as disabled
                            task.addOnSuccessListener { queryDocumentSnapshots ->
                                for (i in queryDocumentSnapshots) {
                                    // Only the last document in the result is kept; the write
                                    // below expects at least one document and uses its id_info.
                                    informazioneModel = i.toObject(InformazioneModel::class.java)
                                }
                                // The flag is written back into the same document by set, which
                                // replaces its fields with this model.
                                informazioneModel?.disabledAccount = true
                                firebaseFirestore
                                    .collection("utenti")
                                    .document(firebaseAuth.currentUser?.uid!!)
                                    .collection("informazioni")
                                    .document(informazioneModel?.id_info!!)
                                    .set(informazioneModel!!)
                                    .addOnSuccessListener {
                                        // Loading is cleared before callback, which runs only once
                                        // the write succeeds.
                                        showLoading.value = false
                                        callback()
                                    }.addOnFailureListener {
                                        showLoading.value = false
                                        coroutineScope.launch {
                                            notifyDeleteFailed(
                                                scaffoldState,
                                                context
                                            )
                                        }
                                    }
                            }
                        } else {
                            showLoading.value = false
                            coroutineScope.launch {
                                notifyReauthFailed(
                                    scaffoldState,
                                    context
                                )
                            }
                        }

                    }
            }
        } else {
            // The context must be an AppCompatActivity, or this cast throws.
            CommonMethod.showDialogInternetAbsent(
                context
                        as AppCompatActivity,
                context
            )
        }

    }
}

private fun updateEmail(
    context: Context,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    email: String,
    password: String,
    callback: () -> Unit
) {
    // Both fields are required; if either is empty, a snackbar is shown and no network call is
    // made.
    if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
        coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required)) }
    } else {

        if (CommonMethod.getInternetConnection(context)) {
            Constants.isLOGGED = (FirebaseAuth.getInstance().currentUser != null)

            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                showLoading.value = true

                val user = FirebaseAuth.getInstance().currentUser
                val credential = EmailAuthProvider
                    .getCredential(user?.email!!, password)
                user!!.reauthenticate(credential)
                    .addOnSuccessListener {
                        // verifyBeforeUpdateEmail only sends a verification link to the new
                        // address; the sign-in email changes once the link is followed.
                        user.verifyBeforeUpdateEmail(email).addOnCompleteListener { task1 ->
                            if (task1.isSuccessful) {
                                showLoading.value = false
                                coroutineScope.launch {
                                    notifyEmailUpdated(scaffoldState,context)
                                }
                                // Called when the link is sent, not when the email has actually
                                // changed.
                                callback()
                            } else {
                                showLoading.value = false
                                coroutineScope.launch { notifyEmailUpdateFailed(scaffoldState, context) }
                            }

                        }
                    }.addOnFailureListener {
                        showLoading.value = false
                        // Any reauthentication failure, such as a wrong password, ends here and
                        // skips the email update.
                        coroutineScope.launch { notifyReauthFailed(scaffoldState, context) }
                    }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                context
                        as AppCompatActivity, context
            )
        }
    }

}
