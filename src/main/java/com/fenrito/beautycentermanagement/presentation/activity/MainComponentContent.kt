package com.fenrito.beautycentermanagement.presentation.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldEmptyComponent
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import java.util.Locale

// Defines the content of the MainActivity
@SuppressLint("SourceLockedOrientationActivity", "UnrememberedMutableState")
internal class MainComponentContent(private val component: MainComponent) {
    // Main function that sets up the content of the MainActivity
    @Composable
    operator fun invoke() {
        // Checks internet connection, goes forward if it exists
        if (CommonMethod.getInternetConnection(component as Context)) {
            // Maintain the device screen awake when Activity is resumed
            component.window.addFlags(FLAG_KEEP_SCREEN_ON)

            // Setting state variables using remember
            val alertDialogExitState = remember { mutableStateOf(false) }
            val alertPermissionReadWriteState = remember { mutableStateOf(false) }
            val navController = rememberNavController()
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()
            val context = LocalContext.current
            // Throws ClassCastException if this content is hosted by anything other than an
            // AppCompatActivity.
            val activity: AppCompatActivity = context as AppCompatActivity

            // Read and write permissions
            val permissionGrantedRequired = remember { mutableStateOf(component.isPermissionGrantedRequired()) }
            // The result is only acted on below API 33; from 33 on, the callback ignores it.
            val permissionLauncherRequired = rememberLauncherForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { results ->
                if ((Build.VERSION.SDK_INT < 33)) {
                    val isGranted = results.isNotEmpty() && results.values.all { it }
                    permissionGrantedRequired.value = isGranted
                    // A refusal opens the popup that offers the app settings page.
                    if(!permissionGrantedRequired.value) {
                        alertPermissionReadWriteState.value = true
                    }
                }
            }

            // On return from the app settings page the permission is checked again.
            val settingsLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                permissionGrantedRequired.value = component.isPermissionGrantedRequired()
                alertPermissionReadWriteState.value = !permissionGrantedRequired.value
            }

            // Set up Firebase Auth, Firestore and Storage
            component.firebaseAuth = FirebaseAuth.getInstance()
            component.firebaseFirestore = FirebaseFirestore.getInstance()
            component.firebaseStorage = FirebaseStorage.getInstance()

            // One-shot set-up: it runs once when this content enters the composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                // Track the activity and the current language using Firebase Analytics
                CommonMethod.setFirebaseAnalytics("MainActivity", "Activity", component as Context)
                // The language code is upper-cased, e.g. "it" becomes "IT".
                CommonMethod.setFirebaseAnalytics(Locale.getDefault().language.uppercase(Locale.getDefault()), "Language", component as Context)

                // Set up Firebase Auth State Listener
                // Fires on every sign-in state change. A signed-in user is handed to
                // switchTagFragment, and a signed-out one is sent to LoginComponent.
                component.firebaseAuthListener = FirebaseAuth.AuthStateListener {
                    Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
                    if (Constants.isLOGGED) {
                        component.switchTagFragment(navController)
                    } else {
                        // User is not logged in, navigate to the LoginComponent component
                        component.startActivity(Intent(component, LoginComponent::class.java))
                        // Finishing removes this activity from the back stack, so Back from the login
                        // screen cannot return here.
                        component.finish()
                    }
                }
                // onStart ran before this first composition, so the listener is attached here.
                component.firebaseAuth?.addAuthStateListener(component.firebaseAuthListener!!)

                // Initialize biometric authentication
                component.initializeFingerprint(context)

                // Check notification
                component.checkNotification(context)

                // Check consent GDPR
                component.checkConsentsPrivacy()

                // Get prices of products in-app
                if (Constants.showAds) {
                    // Billing is only set up while ads are shown.
                    component.setupBillingClient(context)
                }

                // Check interstitial ad to show
                component.checkInterstitial()

                // Check review in-app
                component.checkReview(context)

            }

            // Handle back press to show exit dialog
            BackHandler {
                // Back never closes the activity directly; it only opens the exit dialog.
                alertDialogExitState.value = true
            }

            // The main content of the screen is an empty Scaffold component
            ScaffoldEmptyComponent(
                scaffoldState = scaffoldState,
                content = { paddingValues ->
                    if ((Build.VERSION.SDK_INT < 33)) {
                        // Read and write external storage permission management
                        if (!permissionGrantedRequired.value) {
                            // Launched from an effect, once the launcher is registered, while the
                            // permission is still missing, and only below API 33.
                            LaunchedEffect(Unit) {
                                permissionLauncherRequired.launch(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                )
                            }
                        }
                    }

                    // ContentPage component calling
                    component.ContentPage(
                        paddingValues, scaffoldState, scope, context, navController, component.mainViewModel, activity
                    )
                }
            )

            // Show an exit confirmation dialog when needed
            if (alertDialogExitState.value) {
                val titleE = stringResource(R.string.esci)
                val messageE = stringResource(R.string.esci_testo)
                val yes = stringResource(id = R.string.si)
                val no = stringResource(id = R.string.no)

                // Confirming resets Constants.TAG to "Home" before the activity finishes.
                // Dismissing or refusing only hides the dialog.
                AlertDialogComponent(
                    title = titleE,
                    text = messageE,
                    buttonPositiveText = yes,
                    buttonNegativeText = no,
                    buttonPositiveVisibility = true,
                    buttonNegativeVisibility = true,
                    onClickOutside = { alertDialogExitState.value = false },
                    onClickButtonPositive = {
                        alertDialogExitState.value = false
                        Constants.TAG = "Home"
                        component.finish()
                    },
                    onClickButtonNegative = {
                        alertDialogExitState.value = false
                    }
                )
            }

            // Show read/write permission error popup when needed
            if (alertPermissionReadWriteState.value) {
                var titleE = stringResource(R.string.attenzione)
                var mes = stringResource(R.string.permessi_noabilitati_lettura_scrittura)
                var ok = stringResource(id = R.string.impostazioni)
                var ann = stringResource(id = R.string.ok)

                // Dismissing does nothing, so the popup stays until the permission is granted from
                // this app's details settings page or the activity is closed with the other button.
                AlertDialogComponent(
                    title = titleE,
                    text = mes,
                    buttonPositiveText = ok,
                    buttonNegativeText = ann,
                    buttonPositiveVisibility = true,
                    buttonNegativeVisibility = true,
                    onClickOutside = { },
                    onClickButtonPositive = {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri: Uri = Uri.fromParts("package", component.packageName, null)
                        intent.data = uri
                        settingsLauncher.launch(intent)
                    },
                    onClickButtonNegative = {
                        component.finish()
                    }
                )
            }
        } else {
            // Without a connection, none of the Firebase, billing, ad or review setup runs; only
            // the missing-connection dialog is shown.
            CommonMethod.showDialogInternetAbsent(component as AppCompatActivity, component as Context)
        }
    }
}
