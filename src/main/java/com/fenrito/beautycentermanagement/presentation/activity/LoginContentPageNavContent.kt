/*
 * Renders the login destination and handles its form submission, with all state and dependencies
 * passed in through the constructor. Each composition sets the analytics tag, sends back presses
 * to the exit-dialog flag, and wires LoginScreen to submitLoginForm and to
 * loginComponent.contactUs. A submit with empty fields shows a snackbar. Otherwise it raises the
 * caller-owned showLoading flag until loginComponent.login calls back, then either opens
 * MainActivity or shows the error message.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.presentation.screen.LoginScreen
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginContentPageNavContent(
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
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This runs every time the composable body executes, not once per visit, so the shared tag
        // and the analytics call repeat on each recomposition.
        Constants.TAG = "Login"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // While this destination is composed, a back press only sets the exit-dialog flag; it
        // neither pops the back stack nor closes the screen.
        BackHandler {
            alertDialogExitState.value = true
        }

        LoginScreen(
            controller = navController,
            onLogin = { email, password ->
                submitLoginForm(
                    keyboardController = keyboardController,
                    coroutineScope = coroutineScope,
                    showLoading = showLoading,
                    loginComponent = loginComponent,
                    context = context,
                    scaffoldState = scaffoldState,
                    email = email,
                    password = password
                )
            },
            onContactUs = {
                loginComponent.contactUs(context = context)
            })
    }

    /**
     * The email is trimmed before use, so a whitespace-only email counts as empty and its surrounding
     * spaces are never sent to login; the password is used exactly as entered.
     */
    private fun submitLoginForm(
        keyboardController: SoftwareKeyboardController?,
        coroutineScope: CoroutineScope,
        showLoading: MutableState<Boolean>,
        loginComponent: LoginComponent,
        context: Context,
        scaffoldState: ScaffoldState?,
        email: String,
        password: String
    ) {
        keyboardController?.hide()
        val trimmedEmail = email.trim()
        // For example, an email of "  " trims to "", so the required-fields snackbar shows, while
        // a password of " " is not empty and passes.
        if (trimmedEmail.isEmpty() || password.isEmpty()) {
            // Showing a snackbar suspends, so it runs in the supplied scope instead of blocking
            // the click callback.
            coroutineScope.launch {
                ShowFieldsRequiredSnackbar(
                    scaffoldState = scaffoldState,
                    context = context
                )()
            }
        } else {
            // The indicator stays on until the login callback runs, and both branches below clear
            // it first.
            showLoading.value = true
            loginComponent.login(
                email = trimmedEmail,
                password = password,
                context = context
            ) { task ->
                if (task.isSuccessful) {
                    showLoading.value = false
                    // loginComponent serves as the Context for the Intent, and finish() is called
                    // only after startActivity has been issued.
                    val intent = Intent(loginComponent, MainActivity::class.java)
                    loginComponent.startActivity(intent)
                    loginComponent.finish()
                } else {
                    showLoading.value = false
                    val error = task.exception!!.localizedMessage
                    // A failure that has no localized message shows no snackbar; the only visible
                    // change is that the loading indicator disappears.
                    if (error != null) {
                        coroutineScope.launch {
                            ShowMessageSnackbar(
                                scaffoldState = scaffoldState,
                                message = error
                            )()
                        }
                    }
                }
            }
        }
    }
}
