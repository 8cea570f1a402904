/*
 * Renders the login screen of a LoginComponent activity as a callable composable object. If the
 * internet check passes, it keeps the screen on, initialises Firebase, calls the language and
 * analytics helpers, and passes the scaffold state, coroutine scope, context, navigation
 * controller and keyboard controller to ScaffoldContent. If Firebase already has a signed-in user,
 * it opens MainActivity and finishes this activity. The back key and the exit dialog share one
 * remembered flag: back only raises the dialog, and only its positive button closes the activity.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Intent
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldEmptyComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants

/**
 * Login screen content of LoginComponent.
 */
class LoginComponentContent(private val component: LoginComponent) {

    @Composable
    operator fun invoke() {
        // This check and the setup calls below sit directly in the composable body, so they run
        // again on every recomposition, not just once.
        if (CommonMethod.getInternetConnection(component)) {

            component.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            FirebaseApp.initializeApp(component)
            CommonMethod.initialLanguage(component)
            CommonMethod.setFirebaseAnalytics(
                "LoginActivity", "Activity", component
            )

            // This flag is read by the dialog below and set by BackHandler, by the dialog buttons,
            // and possibly by ScaffoldContent. It survives recomposition but not a configuration
            // change.
            val isShowDialogExit = remember {
                mutableStateOf(false)
            }
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            val keyboardController = LocalSoftwareKeyboardController.current

            component.mAuth = FirebaseAuth.getInstance()

            // The global flag is recomputed from the current Firebase user on every composition.
            Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null

            // An already signed-in user goes straight to the main screen
            if (Constants.isLOGGED) {
                // LaunchedEffect with the key Unit starts the navigation once when it enters
                // composition, not on each recomposition. finish() then removes this screen, so
                // back from MainActivity does not return here.
                LaunchedEffect(Unit) {
                    val intent = Intent(component, MainActivity::class.java)
                    component.startActivity(intent)
                    component.finish()
                }
            }

            BackHandler(
                onBack = {
                    isShowDialogExit.value = true
                },
            )

            ScaffoldEmptyComponent(scaffoldState = scaffoldState) {
                // ScaffoldContent builds a callable object, which is then invoked with the
                // scaffold lambda's parameter.
                ScaffoldContent(
                    component,
                    scaffoldState,
                    scope,
                    context,
                    navController,
                    keyboardController,
                    isShowDialogExit
                )(it)
            }

            if (isShowDialogExit.value) {

                val title = stringResource(id = R.string.esci)
                val text = stringResource(id = R.string.esci_testo)
                val confirm = stringResource(id = R.string.si)
                val dismiss = stringResource(id = R.string.no)

                // A tap outside or the negative button only clears the flag. The positive button
                // also sets Constants.TAG to "Home" before finishing.
                AlertDialogComponent(
                    onClickOutside = {
                        isShowDialogExit.value = false
                    },
                    title = title,
                    text = text,
                    buttonPositiveText = confirm,
                    buttonNegativeText = dismiss,
                    onClickButtonPositive = {
                        isShowDialogExit.value = false
                        Constants.TAG = "Home"
                        component.finish()
                    },
                    onClickButtonNegative = {
                        isShowDialogExit.value = false
                    },
                    buttonPositiveVisibility = true,
                    buttonNegativeVisibility = true
                )
            }
        } else {
            // Offline, only this dialog is shown. The login UI, Firebase setup and back handling
            // are never composed.
            CommonMethod.showDialogInternetAbsent(component, component)
        }
    }
}
