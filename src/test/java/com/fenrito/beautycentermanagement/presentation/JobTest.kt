package com.fenrito.beautycentermanagement.presentation

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.online
import com.fenrito.beautycentermanagement.settled
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.Constants
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import java.io.File
import java.util.UUID

/**
 * What every job test does: a signed-in or signed-out user on the stubs' Auth, the app started from
 * the manifest's launcher intent, and the screen read and driven through Compose.
 */
abstract class JobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val auth = FirebaseAuth.getInstance()
    protected val scenarios = ArrayList<ActivityScenario<*>>()

    /** Each test has its own app and files dir: FileProvider's roots and FirebaseApp's context would keep the first's. */
    @Before
    fun host() {
        online()
        auth.signOut()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        FirebaseApp.clearInstancesForTest()
        // A fresh start's process-wide flag: a client dashboard of an earlier job may have left it set.
        Constants.fromDashboardCliente = false
        // What the manifest's Picasso provider does when the app starts (Robolectric starts no provider).
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Picasso.setSingletonInstance(Picasso.Builder(app).build())
    }

    @After
    fun close() = scenarios.forEach { it.close() }

    protected fun account(signedIn: Boolean): String {
        val email = "u${UUID.randomUUID()}@test.example"
        auth.createUserWithEmailAndPassword(email, "secret1").done()
        if (!signedIn) auth.signOut()
        return email
    }

    protected fun s(id: Int) = app.getString(id)

    protected fun <T> Task<T>.done(): T = settled { await() }

    /** The signed-in user's document, under which the app keeps its data. */
    protected fun userDoc(): DocumentReference =
        FirebaseFirestore.getInstance().collection("utenti").document(auth.currentUser!!.uid)

    protected fun <A : Activity> launch(intent: Intent) = ActivityScenario.launch<A>(intent).also {
        scenarios += it
        compose.waitForIdle()
    }

    protected fun launcher() = launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    protected fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Launcher, then on to MainActivity as a signed-in user does. */
    protected fun home() {
        launcher().close() // it finished itself; closed, its login screen leaves the windows as on a device
        val next = started()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        launch<MainActivity>(next)
    }

    /** A PDF viewer on the device, so the app hands its PDFs over. */
    protected fun pdfViewer() = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW).setType("application/pdf"),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })

    /** The text of page [page] of the PDF [file]. */
    protected fun pdf(file: File, page: Int = 1): String = PdfTextExtractor.getTextFromPage(PdfReader(file.path), page)

    /** Lets the app run: to idle, or by frames once a test drives the clock by hand. */
    protected fun settle() {
        if (compose.mainClock.autoAdvance) compose.waitForIdle()
        else repeat(8) { compose.mainClock.advanceTimeByFrame(); shadowOf(Looper.getMainLooper()).idle() }
    }

    protected fun fab() = compose.onNodeWithContentDescription("Floating Button").performClick().also { settle() }

    /** The [i]th action of the top bar (the back arrow comes first). */
    protected fun action(i: Int) =
        compose.onAllNodesWithContentDescription(s(R.string.empty))[i + 1].performClick().also { settle() }

    /** Confirms the delete dialog, whose "si" is its negative button. */
    protected fun confirmDelete() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
    }

    protected fun gone(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    protected fun top(text: String) = compose.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot.top

    /** Forms may sit behind a loader until their lists arrive, so these wait for their node first. */
    protected fun type(label: String, text: String) {
        val field = hasSetTextAction() and hasText(label)
        compose.waitUntil(5_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performScrollTo().performTextInput(text)
    }

    protected fun click(text: String) {
        shows(text)
        compose.onNodeWithText(text).performScrollTo().performClick()
        compose.waitForIdle()
    }

    protected fun shows(text: String, substring: Boolean = false) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
}
