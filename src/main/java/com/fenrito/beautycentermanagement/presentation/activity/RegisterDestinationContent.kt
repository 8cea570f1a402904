/*
 * Shows the registration destination and runs the sign-up flow behind its button. When the user
 * submits, the handler checks both consent flags and the fields. It then chains asynchronous
 * steps: register the account, send the verification email, update the profile, then call
 * setInformazioni. Each step starts only from the success callback of the one before, and every
 * failure stops the chain with a snackbar. The showLoading flag, set before the chain, is cleared
 * on every branch where the chain ends; the last success shows a snackbar, navigates to login and
 * signs the user out.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.screen.RegisterScreen
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds state and helpers owned by the caller; invoke only reads or writes them and is composed
 * each time this navigation destination is shown.
 */
internal class RegisterDestinationContent(
    private val context: Context,
    private val alertDialogExitState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val showLoading: MutableState<Boolean>,
    private val loginComponent: LoginComponent,
    private val scaffoldState: ScaffoldState?
) {
    
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        stackEntry: NavBackStackEntry
    ) {
        // Sets the shared tag before it is read on the next line, so the forced non-null there
        // cannot fail.
        Constants.TAG = "Registrazione"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // Keyed on the state object, so the same lambda is reused across recompositions unless a
        // different MutableState is passed in.
        val alertDialogExit: () -> Unit = remember(alertDialogExitState) {
            { alertDialogExitState.value = true }
        }
        // Intercepts system back while this destination is composed and raises the exit-dialog
        // flag instead of popping the back stack.
        BackHandler(onBack = alertDialogExit)
        val onClickRegistrati: (String, String, Boolean, Boolean) -> Unit = { email, password, permessoImmagini, consensoPolicy ->
            keyboardController?.hide()
            if (permessoImmagini && consensoPolicy) {
                val emailTrimmed = email.trim { it <= ' ' }
                // A blank email such as "   " trims to empty and lands here, so no request is
                // made.
                if (emailTrimmed.isEmpty() || password.isEmpty()) {
                    coroutineScope.launch {
                        ShowFieldsRequiredSnackbar(scaffoldState, context)()
                    }
                } else {
                    // Raised once here; each terminal branch below clears it before or alongside
                    // its snackbar.
                    showLoading.value = true
                    loginComponent.register(emailTrimmed, password, context) { task ->
                        if (task.isSuccessful) {
                            // The chain continues only after register reported success.
                            val currentUser = loginComponent.mAuth!!.currentUser!!
                            currentUser.sendEmailVerification().addOnCompleteListener { task2 ->
                                if (task2.isSuccessful) {
                                    val user = FirebaseAuth.getInstance().currentUser!!
                                    val nome = ""
                                    val profileUpdates: UserProfileChangeRequest = UserProfileChangeRequest.Builder().setDisplayName(nome).build()
                                    user.updateProfile(profileUpdates).addOnCompleteListener { task4 ->
                                        if (task4.isSuccessful) {
                                            // Runs only after registration, the verification email
                                            // and the profile update have all succeeded.
                                            loginComponent.setInformazioni { task5 ->
                                                if (task5.isSuccessful) {
                                                    showLoading.value = false
                                                    coroutineScope.launch {
                                                        ShowRegistrationSuccessSnackbar(scaffoldState, context)()
                                                    }
                                                    // launch returns at once, so signOut on the next
                                                    // line runs without waiting for the navigation
                                                    // coroutine.
                                                    loginComponent.lifecycleScope.launch {
                                                        NavigateToLogin(navController)()
                                                    }
                                                    loginComponent.mAuth!!.signOut()
                                                } else {
                                                    showLoading.value = false
                                                    coroutineScope.launch {
                                                        ShowInsertionErrorSnackbar(scaffoldState, context)()
                                                    }
                                                }
                                            }
                                        } else {
                                            showLoading.value = false
                                            // showLoading is already cleared, so a null
                                            // localizedMessage ends the flow with no message
                                            // shown.
                                            task4.exception!!.let { exception ->
                                                exception.localizedMessage?.let {
                                                    coroutineScope.launch {
                                                        ShowTextSnackbar(scaffoldState, it.toString())()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    showLoading.value = false
                                    // The verification email failed after the account was created;
                                    // the error text is shown and the chain stops.
                                    task2.exception!!.let { exception ->
                                        exception.localizedMessage?.let {
                                            coroutineScope.launch {
                                                showSnackbarMessage(scaffoldState, it.toString())
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            showLoading.value = false
                            task.exception!!.let { exception ->
                                exception.localizedMessage?.let {
                                    coroutineScope.launch {
                                        // With a null scaffoldState the safe calls skip the
                                        // snackbar, so a failed registration shows nothing.
                                        scaffoldState?.snackbarHostState?.showSnackbar("${it}")
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when either consent flag is false, whatever the field contents; the
                // submit is refused with the required-fields message.
                coroutineScope.launch {
                    scaffoldState?.snackbarHostState?.showSnackbar(context.getString(R.string.campi_obbligatori))
                }
            }
        }
        // The screen receives the submit handler and a callback that opens the contact action
        // through loginComponent.
        RegisterScreen(navController, context, onClickRegistrati) { loginComponent.contactUs(context) }
    }
}
