package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.utils.Constants
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The subscription, announcement, settings, support, help, information and camera jobs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsDTest : JobTest() {
    private fun open(tile: Int) {
        account(signedIn = true)
        home()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(s(tile)))
        click(s(tile))
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }

    private fun gone(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun back() = scenarios.last().onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        .also { compose.waitForIdle() }

    @Test
    fun j44SupportAdFailsToLoadOnItsStandIn() {
        open(R.string.sostienici)
        shows(s(R.string.sostienicitesto))
        click(s(R.string.visualizza).uppercase())
        compose.waitUntil(5_000) { ShadowLog.getLogsForTag("adMobReward").any { it.msg == "No fill." } }
        shows(s(R.string.sostienicitesto))
        assertEquals(null, started())
    }

    @Test
    fun j45HelpGuideAndFaq() {
        open(R.string.aiuto)
        click(s(R.string.guida))
        shows(s(R.string.calendario))
        click(s(R.string.calendario))
        shows(s(R.string.guida_calendario_descr))
        click(s(R.string.calendario))
        gone(s(R.string.guida_calendario_descr))
        back()
        click(s(R.string.faq))
        shows(s(R.string.d1))
        val search = compose.onNode(hasSetTextAction() and hasContentDescription(s(R.string.hint_search)))
        search.performTextInput("zzz")
        gone(s(R.string.d1))
        search.performTextClearance()
        search.performTextInput(" DOMANDA 2 ")
        shows(s(R.string.d2))
        gone(s(R.string.d1))
        click(s(R.string.d2))
        shows(s(R.string.r2))
    }

    @Test
    fun j46InformationAndContactEmail() {
        open(R.string.informazioni)
        shows(s(R.string.versione), substring = true)
        shadowOf(app).checkActivities(true)
        click(s(R.string.contattaci))
        shows(s(R.string.informazioni_err_email))
        assertEquals(null, started())
        shadowOf(app).checkActivities(false)
        click(s(R.string.contattaci))
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(Constants.EMAIL, email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun j42AnnouncementsNewestFirstWithTheirChips() {
        val announcements = FirebaseFirestore.getInstance().collection("comunicazioni")
        announcements.document("k1").set(ComunicazioneModel("k1", "Old news", descrizioneEN = "Old text",
            descrizioneIT = "Testo vecchio", dataInserimento = "20/12/2025", status = "DONE", categoria = "INFO")).done()
        announcements.document("k2").set(ComunicazioneModel("k2", "New news", descrizioneEN = "New text",
            dataInserimento = "05/01/2026", status = "FIXED", categoria = "BUG")).done()
        open(R.string.comunicazioni)
        shows("New news")
        listOf("Old text", "New text", "INFO", "BUG", "FIXED").forEach { shows(it) }
        assertEquals(0, compose.onAllNodesWithText("DONE").fetchSemanticsNodes().size)
        assertEquals(0, compose.onAllNodesWithText("Testo vecchio").fetchSemanticsNodes().size)
        fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y
        assertTrue(top("New news") < top("Old news"))
    }
}
