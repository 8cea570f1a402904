/*
 * Robolectric tests for the remaining Home tiles. Each test signs in, opens a tile through open(),
 * and checks the shown text, log lines, started intents, saved preferences or the default Locale.
 * back() drives the activity's back dispatcher, pick() selects from a drop-down, and frames()
 * steps the Compose clock and the main looper together for screens that need both to advance.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.presentation.activity.MainComponent
import com.fenrito.beautycentermanagement.utils.Constants
import com.google.firebase.firestore.FirebaseFirestore
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.util.Locale

/** The subscription, announcement, settings, support, help, information and camera jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsDTest : JobTest() {
    /**
     * Signs in, shows Home, and scrolls the lazy grid until the tile is composed before clicking
     * it.
     */
    private fun open(tile: Int) {
        account(signedIn = true)
        home()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(s(tile)))
        click(s(tile))
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }

    /**
     * Goes through the latest scenario's OnBackPressedDispatcher, on the main thread, so
     * registered back callbacks run.
     */
    private fun back() = scenarios.last().onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        .also { compose.waitForIdle() }

    @Test
    fun supportAdFailsToLoadOnItsStandIn() {
        open(R.string.sostienici)
        shows(s(R.string.sostienicitesto))
        click(s(R.string.visualizza).uppercase())
        // Polls for up to five seconds for the ad-load failure logged under "adMobReward".
        compose.waitUntil(5_000) { ShadowLog.getLogsForTag("adMobReward").any { it.msg == "No fill." } }
        shows(s(R.string.sostienicitesto))
        // A failed load starts no activity, and the support text stays on screen.
        assertEquals(null, started())
    }

    @Test
    fun helpGuideAndFaq() {
        open(R.string.aiuto)
        click(s(R.string.guida))
        shows(s(R.string.calendario))
        click(s(R.string.calendario))
        shows(s(R.string.guida_calendario_descr))
        // A second click on the entry collapses its description again.
        click(s(R.string.calendario))
        gone(s(R.string.guida_calendario_descr))
        back()
        click(s(R.string.faq))
        shows(s(R.string.d1))
        val search = compose.onNode(hasSetTextAction() and hasContentDescription(s(R.string.hint_search)))
        // A query that matches nothing hides the first question.
        search.performTextInput("zzz")
        gone(s(R.string.d1))
        // Cleared first, because performTextInput appends to existing text.
        search.performTextClearance()
        // A padded, upper-case query still finds the second question and hides the first.
        search.performTextInput(" DOMANDA 2 ")
        shows(s(R.string.d2))
        gone(s(R.string.d1))
        click(s(R.string.d2))
        shows(s(R.string.r2))
    }

    @Test
    fun informationAndContactEmail() {
        open(R.string.informazioni)
        shows(s(R.string.versione), substring = true)
        // With checkActivities(true), starting an intent no installed activity resolves throws.
        // The app must then show its email error.
        shadowOf(app).checkActivities(true)
        click(s(R.string.contattaci))
        shows(s(R.string.informazioni_err_email))
        assertEquals(null, started())
        shadowOf(app).checkActivities(false)
        click(s(R.string.contattaci))
        val chooser = started()!!
        // The email intent is wrapped in a chooser. The inner ACTION_SEND carries the addresses
        // from Constants.EMAIL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(Constants.EMAIL, email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun announcementsNewestFirstWithTheirChips() {
        // Announcements are stored in a top-level collection, not under the user's document.
        val announcements = FirebaseFirestore.getInstance().collection("comunicazioni")
        announcements.document("k1").set(ComunicazioneModel("k1", "Old news", descrizioneEN = "Old text",
            descrizioneIT = "Testo vecchio", dataInserimento = "20/12/2025", status = "DONE", categoria = "INFO")).done()
        announcements.document("k2").set(ComunicazioneModel("k2", "New news", descrizioneEN = "New text",
            dataInserimento = "05/01/2026", status = "FIXED", categoria = "BUG")).done()
        open(R.string.comunicazioni)
        shows("New news")
        listOf("Old text", "New text", "INFO", "BUG", "FIXED").forEach { shows(it) }
        // The "DONE" status gets no chip, and the Italian text is not shown, while the English
        // descriptions are.
        assertEquals(0, compose.onAllNodesWithText("DONE").fetchSemanticsNodes().size)
        assertEquals(0, compose.onAllNodesWithText("Testo vecchio").fetchSemanticsNodes().size)
        fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y
        // "05/01/2026" is placed above "20/12/2025", so the order follows the date and not the
        // text, where "20/..." sorts after "05/...".
        assertTrue(top("New news") < top("Old news"))
    }

    @Test
    fun settingsAreSavedWhereTheCodeReadsThem() {
        open(R.string.impostazioni)
        val prefs = app.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        compose.onAllNodes(isToggleable())[0].performClick()
        shows(s(R.string.impostazione_salvata))
        // The first toggle turns confirmations off. Its preference, read with a default of true,
        // becomes false.
        assertEquals(false, prefs.getBoolean("check_conferme", true))
        compose.onAllNodes(isToggleable())[1].performClick()
        // Without the notification permission, enabling is refused with a dialog and the
        // preference stays false.
        shows(s(R.string.permessi_noabilitati_notifiche))
        tap(s(R.string.ok))
        assertEquals(false, prefs.getBoolean("check_notifiche", true))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.onAllNodes(isToggleable())[1].performClick()
        // After the permission is granted, the preference is written asynchronously, so the test
        // polls for up to five seconds.
        compose.waitUntil(5_000) { prefs.getBoolean("check_notifiche", false) }
        pick(1, "Italiano (IT)")
        assertEquals("IT", prefs.getString("check_lingue", ""))
        assertEquals("it", Locale.getDefault().language)
        pick(3, "8")
        pick(2, "10")
        // A start hour of 10 after the end hour of 8 is rejected with an error dialog, and
        // hour_start stays unset.
        assertEquals(s(R.string.errore_ora_inizio), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals("8", prefs.getString("hour_end", ""))
        assertEquals(null, prefs.getString("hour_start", null))
        pick(3, "9")
        assertEquals("9", prefs.getString("hour_end", ""))
        pick(4, "5")
        assertEquals("5", prefs.getString("check_giacenza_prodotto", ""))
    }

    /** Opens the [index]th drop-down of the screen and picks [item]. */
    private fun pick(index: Int, item: String) {
        // Drop-down anchors are the clickable nodes inside a text field that shows the "seleziona"
        // text. index counts them in tree order.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText(s(R.string.seleziona))))[index].performClick()
        compose.waitForIdle()
        click(item)
    }

    @Test
    fun barcodeCameraScreenWithoutACamera() {
        // What the manifest's ML Kit provider does when the app starts (Robolectric starts no provider).
        MlKitContext.initializeIfNeeded(app, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        // The permission is granted, so the only thing missing is the camera feature itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open(R.string.prodotti)
        compose.onNodeWithContentDescription("Floating Button").performClick()
        compose.waitForIdle()
        cameraIcon().performClick()
        // Without the camera feature, the icon shows the no-camera message instead of opening the
        // scanner.
        shows(s(R.string.nocamera))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        cameraIcon().performClick()
        // Waits until Constants.TAG reads "Camera", the sign that the camera screen has been
        // reached.
        frames { Constants.TAG == "Camera" }
        back()
        // Back pops the camera off the stack: the product form shows again.
        frames { compose.onAllNodesWithText(s(R.string.peso)).fetchSemanticsNodes().isNotEmpty() }
        // Returning with back leaves fromCameraProdotti false.
        assertEquals(false, Constants.fromCameraProdotti)
    }

    /** Runs frames, and the main looper between them as a device does, until [done]. */
    private fun frames(done: () -> Boolean) {
        var frames = 0
        while (!done()) {
            // Gives up after 300 frames with an IllegalStateException that reports the count.
            check(++frames < 300) { "not reached after $frames frames" }
            // Each round advances the Compose clock by one frame, then drains the main looper.
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The first action of the product form's top bar: after the back arrow. */
    private fun cameraIcon() = compose.onAllNodes(hasClickAction() and hasContentDescription(""))[1]

    @Test
    fun subscriptionPurchaseOnTheRealPlayBillingLeavesTheUserUnpaid() {
        // An unpaid user sees ads; nothing in the code computes this flag, so the test sets it.
        Constants.showAds = true
        try {
            account(signedIn = true)
            launcher()
            // Takes the intent started by the launcher, so the later started() check sees only new
            // intents.
            started()
            launch<MainComponent>(Intent(app, MainComponent::class.java))
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(s(R.string.abbonamento)))
            click(s(R.string.abbonamento))
            shows(s(R.string.piano_attuale))
            click(s(R.string.abbonamentomensile))
            // Choosing the monthly plan sets Constants.tipoAbbonamento before any purchase
            // happens.
            assertEquals("mensile", Constants.tipoAbbonamento)
            click(s(R.string.acquista_abbonamento).uppercase())
            // The purchase only logs the billing setup start, and no activity is started.
            assertEquals(listOf("start setup"), ShadowLog.getLogsForTag("IN-APP").map { it.msg })
            assertEquals(null, started())
            shows(s(R.string.acquista_abbonamento).uppercase())
        } finally {
            // The static flags outlive the test, so they are reset even when an assertion fails.
            Constants.showAds = false
            Constants.tipoAbbonamento = "annuale"
        }
    }
}
