/*
 * Robolectric UI tests that drive the app's calendar, reminder, fidelity, promotion, treatment,
 * product, document and quote screens the way a user would, then read the signed-in user's store
 * back to check what was saved. Each test calls account(signedIn = true), seeds documents under
 * userDoc() and waits on each write with done(), then opens the screen from home(). The private
 * helpers find nodes by text, semantics role or on-screen position, answer the platform dialogs
 * through Robolectric shadows, and catch the Intent handed to SMS, WhatsApp or a PDF viewer. After
 * manual() stops the clock from advancing on its own, tests wait with see(), onScreen() or
 * handedOver(), which step frames themselves.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.fenrito.beautycentermanagement.screenTexts
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import java.io.File
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onLast
import androidx.lifecycle.ViewModelProvider
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The jobs of the calendar, reminders, documents, fidelity, treatments, promotions, products and quotes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsATest : JobTest() {
    /** The next Intent the app starts, waiting for it by frames. */
    private fun handedOver(): Intent {
        // Polls up to 100 times and runs settle() between tries, so the Intent may be started a
        // few frames after the tap that asks for it.
        repeat(100) { started()?.let { return it }; settle() }
        // On timeout the message carries the texts of the last activity's screen, so a failure
        // shows where the flow stopped instead of only saying that nothing was started.
        error("no Intent started; screen: " + ArrayList<String>().also { l -> scenarios.last().onActivity { l += screenTexts(compose, it) } })
    }

    /** Drives the clock by hand: screens whose lists never let Compose idle. */
    private fun manual() { compose.mainClock.autoAdvance = false }

    /**
     * onNodeWithText needs exactly one node with this text, so a label that appears twice on
     * screen makes the tap fail.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    /**
     * With substring = true a partial match is enough, as for a price that sits inside a longer
     * line.
     */
    private fun see(text: String, substring: Boolean = false) {
        // Each pass moves the main clock by one frame and drains the main looper, so this still
        // works once manual() has turned off auto-advance; the check fails the test after 2000
        // frames without the text.
        var frames = 0
        while (compose.onAllNodesWithText(text, substring).fetchSemanticsNodes(false).isEmpty()) {
            check(++frames < 2000) { "not shown: $text" }
            compose.mainClock.advanceTimeByFrame()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Top-bar icons carry an empty description; 0 is back when the bar shows it. */
    private fun icon(index: Int) {
        // The index counts matching icons in tree order, so adding or removing an icon with this
        // description moves every index that callers use.
        compose.onAllNodesWithContentDescription(s(R.string.empty))[index].performClick()
        settle()
    }

    /**
     * Returns the most recent platform AlertDialog that Robolectric recorded, so it must be called
     * only after the app has shown one.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * Clicks a list row of the dialog by position, then drains the looper so the click listener
     * runs before the Compose frames settle.
     */
    private fun dialogItem(index: Int) {
        shadowOf(dialog()).clickOnItem(index)
        shadowOf(Looper.getMainLooper()).idle()
        settle()
    }

    /**
     * which is one of the AlertDialog.BUTTON_* constants; the list filters use BUTTON_NEUTRAL to
     * apply a choice, and the delete prompts here go ahead on BUTTON_NEGATIVE.
     */
    private fun dialogButton(which: Int) {
        dialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        settle()
    }

    /** Waits for the field [label]: the product form shows a loader until the suppliers arrive from a background thread. */
    private fun field(label: String) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Only editable nodes whose text matches the label are cleared, which keeps a plain caption
     * with the same words out of the match.
     */
    private fun clear(label: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextClearance()

    /** Opens the searchable drop-down labelled [label] and picks [item]. */
    private fun pick(label: String, item: String) {
        // The first click opens the drop-down, and settle() lets its rows appear so that tap() can
        // find the item by its text.
        compose.onNode(hasSetTextAction() and hasText(label)).performClick()
        settle()
        tap(item)
    }

    /**
     * Scrolls the node into view first, for buttons that sit below the visible part of a long
     * form.
     */
    private fun press(text: String) = compose.onNodeWithText(text).performScrollTo().performClick().also { settle() }

    /** The radio button beside [text]. */
    private fun radio(text: String) {
        // Radio buttons carry no text of their own, so the one whose centre is nearest to the
        // label's centre is taken as the button for that label.
        val label = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.center
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).fetchSemanticsNodes()
            .minBy { (it.boundsInRoot.center - label).getDistance() }
            .let { node -> compose.onNode(SemanticsMatcher("radio") { it.id == node.id }).performClick() }
        settle()
    }

    /** Fills the new quote "Viso" for Anna Rossi with two hand creams, and adds them. */
    private fun quoteVisoForAnnaWithTwoHandCreams() {
        // The drop-down items must already exist in the store: callers seed the client and a
        // product with the matching names before calling this.
        pick(s(R.string.clienti), "Anna Rossi")
        type(s(R.string.nome_preventivo), "Viso")
        type(s(R.string.data), "03/06/2026")
        // Choosing the products radio makes the services drop-down list products, so the hand
        // cream can be picked; the quantity 2 at 10.00 each leads to the 20.00 total checked
        // later.
        radio(s(R.string.prodotti))
        pick(s(R.string.servizi), "Crema mani")
        type(s(R.string.quantita), "2")
        press(s(R.string.aggiungi).uppercase())
    }

    /** Asks for the PDF of the quote [name]: the intent handed over to the viewer. */
    private fun quotePdf(name: String): Intent {
        // pdfViewer() must run before the request, or the app shows its no-viewer message and no
        // Intent is started.
        pdfViewer()
        // A long press opens the quote's action dialog, and item 0 is the one that makes the PDF.
        compose.onNodeWithText(name).performTouchInput { longClick() }
        settle()
        dialogItem(0)
        return handedOver()
    }

    /** Deletes the quote [name], confirming. */
    private fun deleteQuote(name: String) {
        // Index 2 of the icons revealed by expanding the row is delete, as the comment on
        // quoteActions says.
        tapNode(quoteActions(name)[2])
        tap(s(R.string.si).uppercase())
        // Twenty settle passes leave time for the delete and its follow-up writes to finish before
        // callers read the store.
        repeat(20) { settle() }
    }

    /** Expands the quote [name]: the icons it adds, top to bottom; the third is delete (the PDF one is still unplaced). */
    private fun quoteActions(name: String): List<Int> {
        // The ids seen before expanding are recorded so that only the icons the expansion adds are
        // returned.
        fun empty() = compose.onAllNodesWithContentDescription(s(R.string.empty)).fetchSemanticsNodes()
        val before = empty().map { it.id }
        // The expand arrow is found by position: the single button without a content description
        // whose vertical span covers the centre of the quote's name; single() fails if two rows
        // overlap that height.
        val y = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.center.y
        val arrow = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes()
            .single { y in it.boundsInRoot.top..it.boundsInRoot.bottom }
        compose.onNode(SemanticsMatcher("arrow") { it.id == arrow.id }).performClick()
        settle()
        // Sorting by top edge turns the new icons into a top-to-bottom list, which is what makes
        // the index in deleteQuote meaningful.
        return empty().filter { it.id !in before }.sortedBy { it.boundsInRoot.top }.map { it.id }
    }

    private fun tapNode(id: Int) = compose.onNode(SemanticsMatcher("node") { it.id == id }).performClick().also { settle() }

    /**
     * iText numbers pages from 1, so the range runs from 1 to numberOfPages, and the pages are
     * joined with line breaks to allow contains() checks across the whole document.
     */
    private fun pdfText(file: File) = PdfReader(file.path).run { (1..numberOfPages).joinToString("\n") { PdfTextExtractor.getTextFromPage(this, it) } }

    @Test
    fun calendarAppointmentsAndReminders() {
        // Two appointments on today's date, at 10:00 and 16:00, let the test check the order of
        // the list and the actions on a single entry.
        account(signedIn = true)
        val oggi = CommonMethod.getDDMMYYYY()
        userDoc().collection("clienti").document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi", sesso = "F", cellulare = "3331234567")).done()
        val appuntamenti = userDoc().collection("appuntamenti")
        appuntamenti.document("a1").set(AppuntamentoModel("a1", "c1", "Anna", "Rossi", "3331234567", oggi, "10:00", "30", "25.00",
            "Manicure", "TR")).done()
        appuntamenti.document("a2").set(AppuntamentoModel("a2", "c1", "Anna", "Rossi", "3331234567", oggi, "16:00", "60", "40.00",
            "Pulizia viso", "TR")).done()
        userDoc().collection("trattamenti").document("t1").set(TrattamentoModel("t1", "Pedicure", "30.00", "45")).done()
        // Reads every appointment back from the store, so each assertion sees the saved state and
        // not what the screen shows.
        fun saved() = appuntamenti.get().done().toObjects(AppuntamentoModel::class.java)
        fun onScreen(text: String) {
            var frames = 0
            // Matches whole texts from screenTexts() for the last activity instead of semantics
            // nodes, so the row title must equal the text exactly.
            while (ArrayList<String>().also { l -> scenarios.last().onActivity { l += screenTexts(compose, it) } }.none { it == text }) {
                check(++frames < 2000) { "not shown: $text" }
                settle()
            }
        }
        fun button(id: Int) {
            // The appointment dialog is a view-based dialog, so its buttons are found by view id
            // rather than through Compose.
            dialog().findViewById<View>(id).performClick()
            settle()
        }
        home()
        // The calendar screen never lets Compose idle, so the clock is stepped by hand from here
        // on.
        manual()
        tap(s(R.string.calendario))
        onScreen("Anna Rossi - Pulizia viso")
        icon(1)
        see("10:00 (30 min)")
        // A smaller top value means higher on screen: the 10:00 entry has to be listed above the
        // 16:00 one.
        assertTrue(top("10:00 (30 min)") < top("16:00 (60 min)"))

        tap("Anna Rossi - Manicure")
        button(R.id.promemoria_sms)
        val sms = handedOver()
        // The SMS Intent targets the client's phone number through its data URI, and the body has
        // to name the appointment time.
        assertEquals("sms:3331234567", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("10:00"))
        tap("Anna Rossi - Manicure")
        button(R.id.promemoria_whatsapp)
        // With no WhatsApp package installed the app shows its message instead of starting an
        // Intent; installing a package info through the shadow package manager then makes the same
        // tap hand over an Intent addressed to that package.
        see(s(R.string.nowhatsapp))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        tap("Anna Rossi - Manicure")
        button(R.id.promemoria_whatsapp)
        val whatsapp = handedOver()
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertTrue(whatsapp.dataString!!.startsWith("https://api.whatsapp.com/send?phone=3331234567"))

        tap("Anna Rossi - Manicure")
        button(R.id.modifica_btn)
        type(s(R.string.note), "Smalto rosso")
        icon(1)
        onScreen("Anna Rossi - Manicure")
        // The note typed in the edit form has to reach the stored record of that same appointment.
        assertEquals("Smalto rosso", saved().single { it.id_appuntamento == "a1" }.note_appuntamento)

        icon(1)
        tap("Anna Rossi - Pulizia viso")
        button(R.id.elimina_btn)
        // Confirming the delete prompt removes the afternoon appointment, which leaves only the
        // morning one in the store.
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf("a1"), saved().map { it.id_appuntamento })

        // Saving an empty form first has to fail with the empty-name message before anything is
        // written.
        fab()
        icon(1)
        see(s(R.string.nomevuoto))
        pick(s(R.string.clienti), "Anna Rossi")
        type(s(R.string.data), oggi)
        type(s(R.string.ora), "12:00")
        pick(s(R.string.servizi), "Pedicure")
        icon(1)
        onScreen("Anna Rossi - Pedicure")
        // The new appointment takes its price, duration and category from the seeded treatment
        // (30.00, 45) rather than from anything typed into the form.
        assertEquals(listOf("c1", oggi, "12:00", "30.00", "45", "TR"), saved().single { it.trattamento_appuntamento == "Pedicure" }.run {
            listOf(id_cliente_esterno_appuntamento, data_appuntamento, ora_appuntamento, prezzo_appuntamento, durata_appuntamento, categoria_appuntamento) })
    }

    @Test
    fun reminders() {
        account(signedIn = true)
        val promemorie = userDoc().collection("promemorie")
        // The empty strings fill the model's remaining constructor arguments.
        promemorie.document("p1").set(PromemoriaModel("p1", "Pagare affitto", "Casa", "", "", "")).done()
        fun saved(id: String) = promemorie.document(id).get().done().toObject(PromemoriaModel::class.java)
        // Opens the filter dialog from icon 1, picks the row at index, and applies it with the
        // neutral button.
        fun filter(index: Int) { icon(1); dialogItem(index); dialogButton(AlertDialog.BUTTON_NEUTRAL) }
        home()
        click(s(R.string.promemoria))
        shows("Pagare affitto")
        fab()
        icon(1)
        // Saving without a title shows the title error, and nothing has to appear in the list yet.
        shows(s(R.string.erroreTitolo))
        type(s(R.string.titolo), "Ordinare creme")
        icon(1)
        shows("Ordinare creme")
        // The new reminder's id is created by the app, so it is read from the store by title
        // before the later edits can address it.
        val id = promemorie.get().done().toObjects(PromemoriaModel::class.java).single { it.titolo_promemoria == "Ordinare creme" }.id_promemoria!!

        click("Ordinare creme")
        // In this dialog row 0 edits, row 1 archives, and row 2 moves the reminder to the deleted
        // ones, as the assertions below show.
        dialogItem(0)
        type(s(R.string.categoria), "Negozio")
        icon(1)
        shows("Ordinare creme")
        assertEquals("Negozio", saved(id)!!.categoria_promemoria)

        click("Pagare affitto")
        dialogItem(1)
        assertEquals(true, saved("p1")!!.promemoria_archiviato)
        // Once archived, the reminder has to leave the default list before the filter is changed.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Pagare affitto").fetchSemanticsNodes().isEmpty() }
        filter(1)
        click("Pagare affitto")
        // In the archived view row 0 restores the reminder, and it then has to leave that view.
        dialogItem(0)
        assertEquals(false, saved("p1")!!.promemoria_archiviato)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Pagare affitto").fetchSemanticsNodes().isEmpty() }

        filter(0)
        click("Ordinare creme")
        dialogItem(2)
        assertEquals(true, saved(id)!!.promemoria_eliminato)
        filter(2)
        click("Ordinare creme")
        dialogItem(1)
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        // From the deleted view, row 1 followed by the negative button removes the record for
        // good, so reading it back gives null.
        assertEquals(null, saved(id))
        assertEquals(listOf("p1"), promemorie.get().done().toObjects(PromemoriaModel::class.java).map { it.id_promemoria })
    }

    @Test
    fun fidelityCards() {
        account(signedIn = true)
        val clienti = userDoc().collection("clienti")
        clienti.document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi", sesso = "F", tessera_fidelity = "F1")).done()
        clienti.document("c2").set(ClienteModel(id_cliente = "c2", nome = "Bruno", cognome = "Verdi", sesso = "M", tessera_fidelity = "F2")).done()
        val fidelity = userDoc().collection("fidelity")
        // One card holds 10 points and the other 0, so the two filters can be told apart by which
        // client stays listed.
        fidelity.document("f1").set(FidelityModel("f1", "c1", "10", "F1")).done()
        fidelity.document("f2").set(FidelityModel("f2", "c2", "0", "F2")).done()
        fun filter(index: Int) { icon(1); dialogItem(index); dialogButton(AlertDialog.BUTTON_NEUTRAL) }
        fun listed(name: String) = compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()
        home()
        click(s(R.string.fidelity))
        shows("Anna Rossi")
        shows("Bruno Verdi")
        filter(1)
        // Filter 1 keeps only the client with points and filter 2 only the one with zero; filter 0
        // brings both back.
        assertEquals(listOf(true, false), listOf(listed("Anna Rossi"), listed("Bruno Verdi")))
        filter(2)
        assertEquals(listOf(false, true), listOf(listed("Anna Rossi"), listed("Bruno Verdi")))
        filter(0)
        click("Anna Rossi")
        // The points field is cleared first, since typing alone would add to the value already
        // shown.
        clear(s(R.string.punti_fedelta))
        type(s(R.string.punti_fedelta), "25")
        icon(1)
        // The list row shows the new points followed by the points label, and the stored card has
        // to hold the same value.
        shows("25 " + s(R.string.punti_fedelta))
        assertEquals("25", fidelity.document("f1").get().done().toObject(FidelityModel::class.java)!!.punti_fidelity)
    }

    @Test
    fun promotions() {
        account(signedIn = true)
        val promozioni = userDoc().collection("promozioni")
        // The first promotion is not discounted (new price equal to price), while the second is
        // discounted from 50.00 to 45.00.
        promozioni.document("p1").set(PromozioneModel(id_promozione = "p1", nome_promozione = "Estate", prezzo_promozione = "40.00",
            nuovo_prezzo_promozione = "40.00", lista_voci_promozione = arrayListOf(PromozioneItemModel("i1", "1", "Pulizia viso", "40.00", "TR")))).done()
        promozioni.document("p2").set(PromozioneModel(id_promozione = "p2", nome_promozione = "Inverno", prezzo_promozione = "50.00",
            nuovo_prezzo_promozione = "45.00", isScontato = true, lista_voci_promozione = arrayListOf(PromozioneItemModel("i2", "2", "Manicure", "25.00", "TR")))).done()
        userDoc().collection("trattamenti").document("t2").set(TrattamentoModel("t2", "Manicure", "25.00", "30")).done()
        fun saved() = promozioni.get().done().toObjects(PromozioneModel::class.java)
        home()
        click(s(R.string.promozioni))
        shows("Estate")
        // The discounted promotion shows its new price, which appears inside a longer line and so
        // needs a substring match.
        shows("45.00", substring = true)

        click("Estate")
        dialogItem(0)
        shows("1 x Pulizia viso")
        type(s(R.string.codice), "E1")
        icon(1)
        shows("E1")
        // Editing only the code must leave the stored price at 40.00.
        assertEquals(listOf("E1", "40.00"), saved().single { it.id_promozione == "p1" }.run { listOf(codice_promozione, prezzo_promozione) })

        click("Inverno")
        dialogItem(1)
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        // Up to 30 seconds are allowed for the deletion message to appear before the store is
        // checked.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(s(R.string.eliminazione_testo)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf("Estate"), saved().map { it.nome_promozione })

        fab()
        icon(1)
        shows(s(R.string.erroreNome))
        type(s(R.string.nome_obb), "Primavera")
        pick(s(R.string.servizi), "Manicure")
        // Picking the treatment has to fill the price field with its stored price before the
        // quantity is set.
        compose.onNode(hasSetTextAction() and hasText("25.00")).assertExists()
        type(s(R.string.quantita), "2")
        click(s(R.string.aggiungi).uppercase())
        shows("2 x Manicure")
        // After the save the promotions screen no longer idles, so the clock is stepped by hand
        // from here on.
        manual()
        icon(1)
        see("Primavera")
        val nuova = saved().single { it.nome_promozione == "Primavera" }
        // The price is the sum of the items: 2 × 25.00 = 50.00, with the item keeping its name,
        // quantity and category.
        assertEquals(listOf("50.00", "Manicure", "2", "TR"), nuova.run { listOf(prezzo_promozione) +
            lista_voci_promozione!!.single().run { listOf(nome_item_promozione, quantita_item_promozione, categoria_item_promozione) } })
    }

    @Test
    fun treatments() {
        account(signedIn = true)
        val trattamenti = userDoc().collection("trattamenti")
        trattamenti.document("t1").set(TrattamentoModel("t1", "Pulizia viso", "40.00", "60")).done()
        trattamenti.document("t2").set(TrattamentoModel("t2", "Manicure", "25.00", "30")).done()
        // A sold job named like a treatment feeds the statistics checked at the end.
        userDoc().collection("lavori").document("l1")
            .set(LavoroModel(id_lavoro = "l1", nome_lavoro = "Manicure", categoria_lavoro = "TR", prezzo_lavoro = "25.00")).done()
        home()
        manual()
        tap(s(R.string.trattamenti))
        see("Pulizia viso")
        // With the default order Manicure comes first; sort option 3 of the dialog has to reverse
        // the two rows.
        assertTrue(top("Manicure") < top("Pulizia viso"))
        icon(1)
        dialogItem(3)
        dialogButton(AlertDialog.BUTTON_NEUTRAL)
        assertTrue(top("Pulizia viso") < top("Manicure"))

        fab()
        // Filling only the duration and saving has to fail with the name error.
        type(s(R.string.durata_trattamento), "45")
        icon(1)
        see(s(R.string.erroreNome))
        type(s(R.string.nome_obb), "Pedicure")
        type(s(R.string.prezzo_obb), "30")
        icon(1)
        see("Pedicure")
        val added = trattamenti.get().done().toObjects(TrattamentoModel::class.java).single { it.nome_trattamento == "Pedicure" }
        // A price typed as 30 is stored with two decimals as 30.00.
        assertEquals("30.00", added.prezzo_trattamento)

        tap("Manicure")
        dialogItem(0)
        type(s(R.string.codice), "M1")
        icon(1)
        see("M1")
        // Row 0 of the treatment's dialog edits it, and the new code has to land on the same
        // document.
        assertEquals("M1", trattamenti.document("t2").get().done().toObject(TrattamentoModel::class.java)!!.codice_trattamento)

        tap("Pulizia viso")
        dialogItem(1)
        // Row 1 followed by the negative button deletes the treatment, which leaves the other two
        // names.
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        see(s(R.string.eliminazione_testo))
        assertEquals(listOf("Manicure", "Pedicure"),
            trattamenti.get().done().toObjects(TrattamentoModel::class.java).mapNotNull { it.nome_trattamento }.sorted())

        // Icon 2 opens the statistics, where the total of sold treatments includes the 25.00 of
        // the seeded job.
        icon(2)
        see(s(R.string.tot_trattamenti_venduti))
        see("25.00", substring = true)
    }

    @Test
    fun products() {
        account(signedIn = true)
        // The seeded admin record holds the PIN that guards the statistics behind icon 2.
        userDoc().collection("amministratore").document("a1")
            .set(AdminModel(id_amministratore = "a1", pin = "1234", listaDisabilitati = "STATISTICHE")).done()
        val prodotti = userDoc().collection("prodotti")
        prodotti.document("p1").set(ProdottoModel("p1", "", "Crema mani", prezzo_prodotto = "10.00", quantita_prodotto = "5")).done()
        prodotti.document("p2").set(ProdottoModel("p2", "", "Shampoo", prezzo_prodotto = "8.00", quantita_prodotto = "3")).done()
        userDoc().collection("lavori").document("l1")
            .set(LavoroModel(id_lavoro = "l1", nome_lavoro = "Crema mani", categoria_lavoro = "P", prezzo_lavoro = "10.00")).done()
        fun saved(name: String) = prodotti.get().done().toObjects(ProdottoModel::class.java).single { it.nome_prodotto == name }
        // Opens the PIN prompt, types the value into the last editable field on screen, which is
        // the prompt's, and presses the button whose label is written in upper case.
        fun pin(value: String) {
            icon(2)
            shows(s(R.string.admin_titolo_popup_inserisci))
            compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(value)
            compose.onNodeWithText(s(R.string.prosegui).uppercase()).performClick().also { settle() }
        }
        home()
        // Waits until the view model has loaded the seeded admin record, so that later steps which
        // depend on it see it.
        scenarios.last().onActivity { activity ->
            val viewModel = ViewModelProvider(activity as MainActivity)[MainViewModel::class.java]
            compose.waitUntil(5_000) { viewModel.adminModel.id_amministratore == "a1" }
        }
        click(s(R.string.prodotti))
        shows("Crema mani")
        fab()
        // The product form shows a loader first, so the test waits for the name field before
        // typing.
        field(s(R.string.nome))
        type(s(R.string.nome), "Balsamo")
        icon(2)
        // Saving with only a name has to fail with the quantity error.
        shows(s(R.string.erroreQuantita))
        type(s(R.string.codice), "8001234567890")
        type(s(R.string.prezzovendita), "12")
        type(s(R.string.quantita), "4")
        icon(2)
        shows("Balsamo")
        // The barcode is stored as typed, a price of 12 becomes 12.00, and the quantity stays 4.
        assertEquals(listOf("8001234567890", "12.00", "4"), saved("Balsamo").run { listOf(codice_prodotto, prezzo_prodotto, quantita_prodotto) })

        click("Shampoo")
        dialogItem(0)
        field(s(R.string.quantita))
        clear(s(R.string.quantita))
        type(s(R.string.quantita), "7")
        icon(2)
        // The list row shows the quantity label followed by the new value, matched as part of a
        // longer line.
        shows(s(R.string.quantita) + ": 7", substring = true)
        assertEquals("7", saved("Shampoo").quantita_prodotto)

        pin("0000")
        // A wrong PIN shows the error message, and the statistics appear only after the PIN that
        // matches the admin record.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(s(R.string.pin_errato)).fetchSemanticsNodes().isNotEmpty() }
        pin("1234")
        shows(s(R.string.prodottitotali))
        shows(s(R.string.tot_prod_venduti))
    }

    @Test
    fun documentsMakeThePdf() {
        account(signedIn = true)
        userDoc().collection("negozi").document("n1").set(NegozioModel(id_negozio = "n1", nome_negozio = "Centro Bella")).done()
        val clienti = userDoc().collection("clienti")
        clienti.document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi", sesso = "F")).done()
        clienti.document("c2").set(ClienteModel(id_cliente = "c2", nome = "Bruno", cognome = "Verdi", sesso = "M")).done()
        home()
        manual()
        tap(s(R.string.documenti))
        see("Bruno Verdi")
        tap(s(R.string.scheda_anagrafica_sa))
        // With no PDF viewer installed the app shows its message, and no Intent is started.
        see(s(R.string.noapppdf))
        assertEquals(null, started())
        pdfViewer()
        tap(s(R.string.scheda_anagrafica_sa))
        // The blank form is written under the app's external files folder, and its text has to
        // carry the seeded shop name.
        val blank = File(app.getExternalFilesDir(null), "EBeauty/Documenti Vuoti/" + s(R.string.sa_label) + ".pdf")
        assertEquals(Intent.ACTION_VIEW, handedOver().action)
        assertTrue(pdfText(blank).contains("Centro Bella"))

        tap("Anna Rossi")
        assertEquals("application/pdf", handedOver().type)
        // Each client's sheet is a PDF named after the client's full name, and it has to contain
        // both parts of that name.
        val text = pdfText(File(app.getExternalFilesDir(null), "EBeauty/Documenti/Anna Rossi.pdf"))
        assertTrue(text, text.contains("Anna") && text.contains("Rossi"))
    }



    @Test
    fun quotes() {
        account(signedIn = true)
        userDoc().collection("negozi").document("n1").set(NegozioModel(id_negozio = "n1", nome_negozio = "Centro Bella")).done()
        userDoc().collection("clienti").document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi", sesso = "F")).done()
        val prodotti = userDoc().collection("prodotti")
        prodotti.document("p1").set(ProdottoModel("p1", "", "Crema mani", prezzo_prodotto = "10.00", quantita_prodotto = "5")).done()
        val preventivi = userDoc().collection("preventivi")
        // The first quote is stored with the client's id and a content description equal to its
        // own id; the second has no client id.
        preventivi.document("q1").set(PreventivoModel(id_preventivo = "q1", nome_preventivo = "Sposa", data_preventivo = "01/06/2026",
            id_cliente_esterno_preventivo = "c1", nome_cliente_preventivo = "Anna", cognome_cliente_preventivo = "Rossi",
            prezzo_totale_preventivo = "20.00", prezzo_totale_scontato_preventivo = "0.00", qr_code_preventivo = "q1",
            lista_voci_preventivo = arrayListOf(PreventivoItemModel("p1", "2", "Crema mani", "10.00", "P")))).done()
        preventivi.document("q2").set(PreventivoModel(id_preventivo = "q2", nome_preventivo = "Estate", data_preventivo = "02/06/2026",
            nome_cliente_preventivo = "Bruno", cognome_cliente_preventivo = "Verdi", prezzo_totale_preventivo = "25.00",
            prezzo_totale_scontato_preventivo = "0.00", lista_voci_preventivo = arrayListOf(PreventivoItemModel("i2", "1", "Manicure", "25.00", "TR")))).done()
        fun saved() = preventivi.get().done().toObjects(PreventivoModel::class.java)
        home()
        manual()
        tap(s(R.string.preventivi))
        see("Sposa")
        see("Estate")
        // The quote's stored code appears as the content description of a node, which is how the
        // test checks that it is shown.
        compose.onNodeWithContentDescription("q1").assertExists()

        tap("Estate")
        // The name is cleared before typing, or the new text would join the old name.
        clear(s(R.string.nome_preventivo))
        type(s(R.string.nome_preventivo), "Estate 2026")
        icon(1)
        see("Estate 2026")
        assertEquals("Estate 2026", preventivi.document("q2").get().done().toObject(PreventivoModel::class.java)!!.nome_preventivo)

        fab()
        icon(1)
        see(s(R.string.nomevuoto))
        quoteVisoForAnnaWithTwoHandCreams()
        icon(1)
        see("Viso")
        val viso = saved().single { it.nome_preventivo == "Viso" }
        // The saved quote links to the client, totals 2 × 10.00 = 20.00, and uses its own id as
        // its code.
        assertEquals(listOf("c1", "20.00", viso.id_preventivo, "Crema mani", "2", "P"), viso.run {
            listOf(id_cliente_esterno_preventivo, prezzo_totale_preventivo, qr_code_preventivo) +
                lista_voci_preventivo!!.single().run { listOf(nome_item_preventivo, quantita_item_preventivo, categoria_item_preventivo) } })
        compose.onNodeWithContentDescription(viso.id_preventivo!!).assertExists()

        assertEquals("application/pdf", quotePdf("Viso").type)
        // The quote PDF is named with the quote label followed by the client's name, and it has to
        // contain the quote's name, the product and the total.
        val text = pdfText(File(app.getExternalFilesDir(null), "EBeauty/Documenti/" + s(R.string.preventivo) + " Anna Rossi.pdf"))
        assertTrue(text, text.contains("Viso") && text.contains("Crema mani") && text.contains("20.00"))

        deleteQuote("Viso")
        assertEquals(listOf("Estate 2026", "Sposa"), saved().mapNotNull { it.nome_preventivo }.sorted())
        // Deleting the quote returns its quantity to stock: the 5 seeded plus the 2 of the quote
        // gives 7.
        assertEquals("7", prodotti.document("p1").get().done().toObject(ProdottoModel::class.java)!!.quantita_prodotto)
    }

    @Test
    fun aProductTwiceWithACommaPriceTotalsAndAllComesBackToStock() {
        account(signedIn = true)
        userDoc().collection("clienti").document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi", sesso = "F")).done()
        val prodotti = userDoc().collection("prodotti")
        prodotti.document("p1").set(ProdottoModel("p1", "", "Crema mani", prezzo_prodotto = "10.00", quantita_prodotto = "5")).done()
        home()
        manual()
        tap(s(R.string.preventivi))
        fab()
        quoteVisoForAnnaWithTwoHandCreams()
        // A second line for the same product, at a price typed with a comma, is added to the quote
        // that already holds two.
        pick(s(R.string.servizi), "Crema mani")
        type(s(R.string.quantita), "1")
        clear(s(R.string.prezzo))
        type(s(R.string.prezzo), "10,5")
        press(s(R.string.aggiungi).uppercase())
        icon(1)
        see("Viso")
        val viso = userDoc().collection("preventivi").get().done().toObjects(PreventivoModel::class.java).single()
        // The comma is read as a decimal point: 2 × 10.00 + 1 × 10.50 = 30.50.
        assertEquals("30.50", viso.prezzo_totale_preventivo)

        assertEquals("application/pdf", quotePdf("Viso").type)

        deleteQuote("Viso")
        // Deleting returns both lines to stock: 5 seeded plus 2 plus 1 gives 8.
        assertEquals("8", prodotti.document("p1").get().done().toObject(ProdottoModel::class.java)!!.quantita_prodotto)
    }

    // Rules the jobs rest on: sorting and date rules.

    @Test
    fun sortByDurationIsNumeric() {
        account(signedIn = true)
        val trattamenti = userDoc().collection("trattamenti")
        // The durations 120, 30 and 45 sort as text to 120, 30, 45, but as numbers to 30, 45, 120.
        listOf("Ceretta" to "120", "Manicure" to "30", "Pedicure" to "45").forEachIndexed { i, (nome, durata) ->
            trattamenti.document("t$i").set(TrattamentoModel("t$i", nome, "10.00", durata)).done() }
        home()
        manual()
        tap(s(R.string.trattamenti))
        see("Pedicure")
        icon(1)
        dialogItem(1)
        dialogButton(AlertDialog.BUTTON_NEUTRAL)
        // Sorting the names by their top on screen gives the displayed order, which has to follow
        // numeric duration.
        assertEquals(listOf("Manicure", "Pedicure", "Ceretta"), listOf("Ceretta", "Manicure", "Pedicure").sortedBy { top(it) })
    }

    @Test
    fun calendarStepsOneDayAtATime() {
        account(signedIn = true)
        val ora = System.currentTimeMillis()
        // nextDate(ora) is the date that follows today's, and the second appointment is placed on
        // it.
        val (oggi, domani) = CommonMethod.getDDMMYYYY() to CommonMethod.nextDate(ora)
        val appuntamenti = userDoc().collection("appuntamenti")
        appuntamenti.document("a1").set(AppuntamentoModel("a1", "c1", "Anna", "Rossi", "333", oggi, "10:00", "30", "25.00", "Manicure", "TR")).done()
        appuntamenti.document("a2").set(AppuntamentoModel("a2", "c1", "Anna", "Rossi", "333", domani, "11:00", "45", "30.00", "Pedicure", "TR")).done()
        fun step(icon: String) = compose.onNodeWithContentDescription(icon).performClick().also { settle() }
        fun listed(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        home()
        manual()
        tap(s(R.string.calendario))
        icon(1)
        see("10:00 (30 min)")
        // The control described as nextIcon moves the calendar one day forward, and backIcon one
        // day back.
        step("nextIcon")
        see(domani)
        see("11:00 (45 min)")
        // Each day shows only its own appointment.
        assertEquals(false, listed("10:00 (30 min)"))
        step("nextIcon")
        // 86,400,000 ms is 24 hours, so nextDate of that instant is two days after today.
        see(CommonMethod.nextDate(ora + 86400000))
        step("backIcon")
        see(domani)
        see("11:00 (45 min)")
        step("backIcon")
        see(oggi)
        see("10:00 (30 min)")
        assertEquals(false, listed("11:00 (45 min)"))
    }

    // Filtering and totals.

    @Test
    fun filterKeepsTheSearch() {
        account(signedIn = true)
        listOf(Triple("Anna", "Rossi", "10"), Triple("Bruno", "Verdi", "0"), Triple("Carla", "Bianchi", "5")).forEachIndexed { i, (nome, cognome, punti) ->
            userDoc().collection("clienti").document("c$i").set(ClienteModel(id_cliente = "c$i", nome = nome, cognome = cognome, sesso = "F", tessera_fidelity = "F$i")).done()
            userDoc().collection("fidelity").document("f$i").set(FidelityModel("f$i", "c$i", punti, "F$i")).done()
        }
        fun listed(name: String) = compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty()
        home()
        click(s(R.string.fidelity))
        shows("Carla Bianchi")
        // Filter 1 keeps the cards with points, which leaves two of the three clients before the
        // search is typed.
        icon(1); dialogItem(1); dialogButton(AlertDialog.BUTTON_NEUTRAL)
        compose.onNode(hasSetTextAction() and hasText(s(R.string.hint_search))).performTextInput("Carla")
        compose.waitForIdle()
        // With the filter still active the search narrows the list further: only the one client
        // who matches both remains.
        assertEquals(listOf(false, false, true), listOf("Anna Rossi", "Bruno Verdi", "Carla Bianchi").map { listed(it) })
    }

    @Test
    fun totalIsTheSumOfItsLinesAndADiscountKeepsItsOwnPrice() {
        account(signedIn = true)
        userDoc().collection("trattamenti").document("t1").set(TrattamentoModel("t1", "Manicure", "25.00", "30")).done()
        userDoc().collection("trattamenti").document("t2").set(TrattamentoModel("t2", "Pedicure", "30.50", "45")).done()
        home()
        click(s(R.string.promozioni))
        fab()
        type(s(R.string.nome_obb), "Primavera")
        // Each pass picks a treatment, sets its quantity and adds it as a separate line of the
        // promotion.
        for ((servizio, quantita) in listOf("Manicure" to "2", "Pedicure" to "1")) {
            pick(s(R.string.servizi), servizio)
            type(s(R.string.quantita), quantita)
            click(s(R.string.aggiungi).uppercase())
        }
        // The only checkbox on the form turns on the discount, which allows a new price to be
        // typed in place of the computed one.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).performScrollTo().performClick()
        clear(s(R.string.nuovo_prezzo))
        type(s(R.string.nuovo_prezzo), "70")
        manual()
        icon(1)
        see("Primavera")
        val p = userDoc().collection("promozioni").get().done().toObjects(PromozioneModel::class.java).single()
        // The price is the sum of the lines, 2 × 25.00 + 1 × 30.50 = 80.50, while the discounted
        // price keeps the typed 70 as 70.00.
        assertEquals(listOf("80.50", "70.00", true), listOf(p.prezzo_promozione, p.nuovo_prezzo_promozione, p.isScontato))
    }
}
