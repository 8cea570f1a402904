/*
 * Renders the reset-password destination: it records the screen for analytics, turns back presses
 * into the exit dialog, and gives ResetPwdScreen a callback that checks the email and calls
 * component.resetPassword. The callback sets showLoading to true before the request, and every
 * completion path sets it back to false. Each result is then reported through the caller's
 * scaffold snackbar, and success also navigates to "login".
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.screen.ResetPwdScreen
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetPwdNavContent(
    private val context: Context,
    private val alertDialogExitState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val showLoading: MutableState<Boolean>,
    private val component: LoginComponent,
    private val scaffoldState: ScaffoldState?
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Constants.TAG is a shared global that is rewritten on every composition, and the
        // analytics call on the next line reads it back with !!, which holds only because of this
        // assignment.
        Constants.TAG = "ResetPwd"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        val onBackButtonPress = {
            alertDialogExitState.value = true
        }
        // Back does not pop the stack here; it only sets the shared flag that shows the exit
        // dialog.
        BackHandler(onBack = onBackButtonPress)

        val onResetPassWordClickLogin: (String) -> Unit = { email ->
            keyboardController?.hide()
            if (email.trim { it <= ' ' }.isEmpty()) {
                coroutineScope.launch {
                    ShowFieldsRequiredSnackbar(scaffoldState, context)()
                }
            } else {
                // Loading stays visible until the completion callback runs.
                showLoading.value = true

                component.resetPassword(email.trim { it <= ' ' }, context) { message ->
                    if (message.isSuccessful) {
                        showLoading.value = false

                        coroutineScope.launch {
                            scaffoldState?.snackbarHostState?.showSnackbar(
                                context.getString(
                                    R.string.pwdreset
                                )
                            )
                        }

                        // This runs in its own launch, apart from the snackbar launch, so
                        // navigation does not wait for showSnackbar, which suspends until the
                        // snackbar is dismissed.
                        component.lifecycleScope.launch {
                            navController.navigate("login")
                        }

                    } else {
                        showLoading.value = false
                        // The !! expects a failed result to carry an exception, and when
                        // localizedMessage is null no snackbar is shown.
                        message.exception!!.localizedMessage?.let {
                            coroutineScope.launch {
                                scaffoldState?.snackbarHostState?.showSnackbar(
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }

        ResetPwdScreen(
            controller = navController,
            onResetPwd = onResetPassWordClickLogin,
            onContactUs = { component.contactUs(context) }
        )

    }

}
