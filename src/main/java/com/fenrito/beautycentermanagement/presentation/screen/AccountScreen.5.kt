package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Aggiornamento della password
private fun updatePwd(
    context: Context, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    oldPassword: String, newPassword: String, callback: () -> Unit
) {
    // TextUtils.isEmpty is true for null or zero length, so a whitespace-only password passes this
    // check. Empty input stops here with no network call.
    if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
        // showSnackbar is a suspend function, so it must be launched from the composition's scope.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            // The login flag is recomputed from the live Firebase session on every call. If the
            // user is signed out, the login screen opens instead of prompting for a password.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                showLoading.value = true
                // The non-null assertions rely on the session check above. The account must also
                // have an email, or the next line throws.
                val user = FirebaseAuth.getInstance().currentUser!!
                val email = user.email!!
                val authCredential = EmailAuthProvider.getCredential(email, oldPassword)
                // Re-authenticate with the old password before changing it
                user.reauthenticate(authCredential).addOnSuccessListener {
                    // updatePassword runs only after reauthentication succeeds. A wrong old
                    // password ends in the failure listener below, so the password is never
                    // changed on that path.
                    user.updatePassword(newPassword).addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Loading is cleared on every outcome before the snackbar, so the
                            // spinner cannot stay visible.
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.password_updated))
                            }
                            // The callback runs only when the password update itself succeeds.
                            callback()
                        } else {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.error_generic))
                            }
                        }
                    }
                }.addOnFailureListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.wrong_password))
                    }
                }
            }
        } else {
            // The context must be an AppCompatActivity, or this cast throws ClassCastException.
            CommonMethod.showDialogInternetAbsent(
                context as AppCompatActivity, context
            )
        }
    }
}

// Invia email di verifica
private fun sendVerificationEmail(
    context: Context, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState,
    showLoading: MutableState<Boolean>, keyboardController: SoftwareKeyboardController?,
    password: String, callback: () -> Unit
) {
    if (TextUtils.isEmpty(password)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.field_required))
        }
    } else {
        if (CommonMethod.getInternetConnection(context)) {
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            if (!Constants.isLOGGED) {
                context.startActivity(Intent(context, LoginComponent::class.java))
            } else {
                keyboardController?.hide()
                showLoading.value = true
                val user = FirebaseAuth.getInstance().currentUser
                val email = user?.email!!
                val authCredential = EmailAuthProvider.getCredential(email, password)
                // Reauthenticating first confirms the password before a verification email is
                // sent.
                user!!.reauthenticate(authCredential).addOnSuccessListener {
                    user.sendEmailVerification().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            showLoading.value = false
                            coroutineScope.launch {
                                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.verification_email_sent))
                            }
                            callback()
                        } else {
                            showLoading.value = false
                            coroutineScope.launch {
                                // This shows Firebase's own exception text rather than a localized
                                // string.
                                scaffoldState.snackbarHostState.showSnackbar(task.exception?.message.toString())
                            }
                        }
                    }
                }.addOnFailureListener {
                    showLoading.value = false
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.wrong_password))
                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                context as AppCompatActivity, context
            )
        }
    }
}

@Preview
@Composable
fun AccountScreenPreview() {
    EBeautyTheme {
        AccountScreen(
            rememberNavController(),
            LocalContext.current,
            rememberScaffoldState(),
            rememberCoroutineScope(),
            FirebaseAuth.getInstance(),
            FirebaseFirestore.getInstance(),
            null
        ) { }
    }
}
