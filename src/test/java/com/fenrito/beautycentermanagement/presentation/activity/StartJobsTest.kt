/*
 * Runs the app's entry flows end to end under Robolectric, on top of the Firebase stubs and
 * per-test reset that JobTest provides. Each test first decides the Auth state, by making an
 * account signed in or out or by leaving none. It then starts the launcher activity and drives the
 * Compose screens by their localized labels. Results are checked three ways: on screen, in the
 * Firestore documents under the user's document, or by the next activity Robolectric recorded. The
 * admin and birthday tests seed Firestore and shared preferences before the app starts, because
 * the app reads them while it launches.
 */
package com.fenrito.beautycentermanagement.presentation.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.lifecycle.ViewModelProvider
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/** The start jobs, each through the real app from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartJobsTest : JobTest() {
    @Test
    fun signedInUserGoesStraightToHomeWhoseTileOpensItsSection() {
        // Signed in before launch, so the launcher forwards straight to MainActivity, which home()
        // asserts.
        account(signedIn = true)
        home()
        shows(s(R.string.home))
        shows(s(R.string.clienti))
        // The new account has no trattamenti, so opening that tile shows the section's empty-list
        // text.
        click(s(R.string.trattamenti))
        shows(s(R.string.nodatitrattamenti))
    }

    @Test
    fun logIn() {
        // The account exists but is signed out, so the launcher stays on its login form.
        val email = account(signedIn = false)
        launcher()
        // Submitting with both fields empty must stop at the required-fields message, before any
        // sign-in attempt.
        click(s(R.string.account_accedi).uppercase())
        shows(s(R.string.fields_required))
        type(s(R.string.account_hint_email), email)
        type(s(R.string.account_hint_password), "wrong12")
        click(s(R.string.account_accedi).uppercase())
        // The wrong password's error text from Auth is matched as a substring, because it is shown
        // inside longer text.
        shows("The password is invalid", substring = true)
        // A failed sign-in must start no activity.
        assertEquals(null, started())
        compose.onNode(hasSetTextAction() and hasText(s(R.string.account_hint_password))).performScrollTo()
        // performTextInput appends, so the password field is cleared first; otherwise the next
        // input would read "wrong12secret1".
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        type(s(R.string.account_hint_password), "secret1")
        click(s(R.string.account_accedi).uppercase())
        // A correct sign-in leaves this email as the current user and hands off to MainActivity.
        assertEquals(email, auth.currentUser!!.email)
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun registerStoresTheInformazioniDocument() {
        // A fresh address that no account uses yet.
        val email = "n${UUID.randomUUID()}@test.example"
        launcher()
        click(s(R.string.register).uppercase())
        type(s(R.string.account_hint_email), email)
        type(s(R.string.account_hint_password), "secret1")
        // Ticks the first two toggleable nodes of the form before submitting.
        compose.onAllNodes(isToggleable()).apply { get(0).performClick(); get(1).performClick() }
        click(s(R.string.register).uppercase())
        shows(s(R.string.registrazione_successo))
        shows(s(R.string.testo_account_login))
        // After registering, the app shows the login text and leaves nobody signed in, so the test
        // signs in itself to read the stored data.
        assertEquals(null, auth.currentUser)
        auth.signInWithEmailAndPassword(email, "secret1").done()
        val docs = userDoc().collection("informazioni").get().done().toObjects(InformazioneModel::class.java)
        // Registration must write exactly one informazioni document, with devMode false and a
        // registration timestamp.
        assertEquals(1, docs.size)
        assertEquals(false, docs[0].devMode)
        assertNotNull(docs[0].timestampRegistrazione)
    }

    @Test
    fun resetPassword() {
        val email = account(signedIn = false)
        launcher()
        // The first tap opens the reset form from login; the second, carrying the same label,
        // submits it with the email still empty.
        click(s(R.string.reset_pwd).uppercase())
        click(s(R.string.reset_pwd).uppercase())
        shows(s(R.string.fields_required))
        type(s(R.string.account_hint_email), email)
        click(s(R.string.reset_pwd).uppercase())
        shows(s(R.string.pwdreset))
        shows(s(R.string.testo_account_login))
    }

    @Test
    fun lockedSectionAsksForThePin() {
        account(signedIn = true)
        // The admin document locks the CLIENTI section behind PIN 1234.
        userDoc().collection("amministratore").document("a1")
            .set(AdminModel(id_amministratore = "a1", pin = "1234", listaDisabilitati = "CLIENTI")).done()
        home()
        shows(s(R.string.clienti))
        // Tapping before the view model has loaded this admin document would open the section
        // unlocked, so the test waits for its id to arrive.
        scenarios.last().onActivity { activity ->
            val viewModel = ViewModelProvider(activity as MainActivity)[MainViewModel::class.java]
            compose.waitUntil(5_000) { viewModel.adminModel.id_amministratore == "a1" }
        }
        click(s(R.string.clienti))
        // The locked section opens the PIN popup instead of the client list.
        shows(s(R.string.admin_titolo_popup_inserisci))
    }

    @Test
    fun birthdayTodayPostsTheNotification() {
        account(signedIn = true)
        userDoc().collection("clienti").document("c1")
            .set(ClienteModel(id_cliente = "c1", nome = "Anna", data_nasc = CommonMethod.getDDMM() + "/1990")).done()
        // Notifications are switched on in the app's preferences before launch, because the check
        // happens while the app starts.
        app.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).edit().putBoolean("check_notifiche", true).commit()
        home()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        compose.waitUntil(5_000) { notifications.getNotification(1) != null }
        // The text is the count of today's birthdays, 1 here, followed by the localized phrase.
        assertEquals("1 " + s(R.string.notifica_compleanno_oggi),
            shadowOf(notifications.getNotification(1)).contentText)
    }

    @Test
    fun mainComponentShowsHomeAndARouteOpensItsSection() {
        account(signedIn = true)
        // The launcher runs first; MainComponent is then opened directly by its intent.
        launcher()
        launch<MainComponent>(Intent(app, MainComponent::class.java))
        shows(s(R.string.home))
        click(s(R.string.spese))
        // The Clienti tile disappearing shows that the tap has left home for the spese section.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(s(R.string.clienti)).fetchSemanticsNodes().isEmpty() }
        shows(s(R.string.spese))
        launch<StartComponent>(Intent(app, StartComponent::class.java))
        // With an account still signed in, StartComponent hands off to LoginComponent, as the
        // recorded start shows.
        assertEquals(LoginComponent::class.java.name, started()!!.component!!.className)
    }
}
