/*
 * Hosts the Compose login flow and exposes the Firebase Auth and Firestore calls that its three
 * navigation destinations (login, register, resetPwd) call back into. Each auth method first
 * checks connectivity, then passes the finished Task to the caller's callback; when offline it
 * shows a dialog and the callback never runs. mAuth is not assigned in this class, so it must be
 * set before login, register or resetPassword, which dereference it with !!. setInformazioni needs
 * a signed-in user, because it writes under that user's document.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint(AppCompatActivity::class)
class LoginComponent : Hilt_LoginComponent() {
    /**
     * Only obtained inside setInformazioni, so it stays null until that method first runs.
     */
    private var dbFirestore: FirebaseFirestore? = null

    /**
     * Holds the record most recently built by setInformazioni; each call replaces it.
     */
    private var informazione: InformazioneModel? = null

    var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    override fun onStart() {
        // CommonMethod.initialLanguage is called with this activity on start, on resume and after
        // every configuration change.
        CommonMethod.initialLanguage(this)
        super.onStart()
    }

    override fun onStop() {
        // The guard keeps the !! dereferences from throwing when either the auth instance or the
        // listener was never set.
        if (mAuth != null && mAuthListener != null) {
            if (mAuth != null) mAuth!!.removeAuthStateListener(mAuthListener!!)
        }
        super.onStop()
    }

    override fun onResume() {
        CommonMethod.initialLanguage(this)
        super.onResume()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing runs after super has written its state, so nothing saved survives; a recreated
        // activity gets an empty bundle in onCreate.
        outState.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CommonMethod.initialLanguage(this)
    }


    /**
     * Permette di inviare una mail al supporto
     */
    fun contactUs(context: Context) {
        // ACTION_SEND with a text/plain type, wrapped in a chooser, lets the user pick any app
        // that can send text.
        val intentMail = Intent(Intent.ACTION_SEND)
        intentMail.type = "text/plain"
        intentMail.putExtra(Intent.EXTRA_EMAIL, Constants.EMAIL)
        intentMail.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.oggetto_email_welcome)
        )
        // The body starts empty; only the recipient and the localized subject are filled in.
        intentMail.putExtra(Intent.EXTRA_TEXT, "")
        startActivity(
            Intent.createChooser(
                intentMail,
                context.getString(R.string.scrivi_con)
            )
        )
    }

    /**
     * Accesso a BeautyCenter Manager
     */
    fun login(
        email: String,
        password: String,
        context: Context,
        func: (Task<AuthResult>) -> Unit
    ) {
        //Controllo se internet è disponibile
        if (CommonMethod.getInternetConnection(context)) {
            // This listener is scoped to the activity, so Play services removes it when the
            // activity stops, and func is then never called.
            mAuth!!.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this@LoginComponent) { task ->
                    func(task)
                }
        } else { //Se internet non è disponibile
            CommonMethod.showDialogInternetAbsent(this, context)
        }
    }

    /**
     * Creazione di un nuovo utente
     */
    fun register(
        email: String,
        password: String,
        context: Context,
        func: (Task<AuthResult>) -> Unit
    ) {
        //Controllo se internet è disponibile
        if (CommonMethod.getInternetConnection(context)) {
            // Same activity-scoped completion as login, so a result that arrives after onStop is
            // dropped.
            mAuth!!.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this@LoginComponent) { task ->
                    func(task)
                }
        } else { //Se internet non è disponibile
            CommonMethod.showDialogInternetAbsent(this, context)
        }
    }

    /**
     * Permette di effettuare il reset della password.
     */
    fun resetPassword(email: String, context: Context, func: (Task<Void>) -> Unit) {
        //Controllo se internet è disponibile
        if (CommonMethod.getInternetConnection(context)) {
            // Unlike login and register, this listener is not tied to the activity, so func runs
            // even if the activity has stopped.
            mAuth!!.sendPasswordResetEmail(email)
                .addOnCompleteListener { task ->
                    func(task)
                }
        } else { //Se internet non è disponibile
            CommonMethod.showDialogInternetAbsent(this, context)
        }
    }

    /**
     * Permette di settare le informazioni dell'account corrente
     */
    fun setInformazioni(func: (Task<Void>) -> Unit) { //Prendo il timestamp attuale
        // Whole seconds since the epoch, truncated: 1700000000999 ms becomes "1700000000".
        val timestamp =
            (System.currentTimeMillis() / 1000).toString()
        informazione = InformazioneModel()
        informazione!!.apply {
            // The same random UUID serves as the id field and, below, as the Firestore document
            // name.
            this.id_info = UUID.randomUUID().toString() //Assegno un id random all'informazione
            this.timestampRegistrazione = timestamp
            this.devMode = false
        }
        dbFirestore = FirebaseFirestore.getInstance()
        // The path is utenti/{uid}/informazioni/{id_info}; the uid!! throws if no user is signed
        // in.
        dbFirestore!!.collection("utenti")
            .document(mAuth?.currentUser?.uid!!)
            .collection("informazioni")
            .document(informazione!!.id_info.toString())
            .set(informazione!!)
            .addOnCompleteListener { task ->
                func(task)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            EBeautyTheme {
                // LoginComponentContent(this) returns a composable lambda, which is invoked right
                // away as the screen content.
                LoginComponentContent(this)()
            }
        }
    }

    @Composable
    fun ContentPage(
        scaffoldState: ScaffoldState?,
        scope: CoroutineScope,
        context: Context,
        navController: NavHostController,
        keyboardController: SoftwareKeyboardController?,
        alertDialogExitState: MutableState<Boolean>
    ) {
        // One remembered flag is shared by all three destinations, so any of them can raise or
        // clear the single loading overlay.
        val showLoading = remember {
            mutableStateOf(false)
        }
        // Route strings here must match the ones the destination contents pass to navigate, or
        // navigation fails.
        NavHost(navController = navController, startDestination = "login") {
            composable("login") {
                LoginContentPageNavContent(
                    context,
                    alertDialogExitState,
                    navController,
                    keyboardController,
                    scope,
                    showLoading,
                    this@LoginComponent,
                    scaffoldState
                )(this, it)
            }
            composable("register") {
                RegisterDestinationContent(
                    context,
                    alertDialogExitState,
                    navController,
                    keyboardController,
                    scope,
                    showLoading,
                    this@LoginComponent,
                    scaffoldState
                )(this, it)
            }
            composable("resetPwd") {
                ResetPwdNavContent(
                    context,
                    alertDialogExitState,
                    navController,
                    keyboardController,
                    scope,
                    showLoading,
                    this@LoginComponent,
                    scaffoldState
                )(this, it)
            }
        }
        // Composed after the NavHost, so the loader draws on top of whichever destination is
        // showing.
        if (showLoading.value) LoadingComponent(show = true)
    }
}
