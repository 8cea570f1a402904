/*
 * Robolectric tests that drive the Compose UI of MainActivity through its Home grid tiles. Each
 * test signs in and seeds the user's Firestore documents and the "sharedPref" preferences. It then
 * opens one section and checks the shown text, the intents started, the PDF written on disk, and
 * the data read back from the store. Every seeding write is awaited with done() before home()
 * opens the screen, so each section reads complete data on its first load. freshStart resets the
 * static Constants flags before each test, because they outlive any single activity.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import java.io.File

/** Jobs: notifications, messages, statistics, report, calculator, shops, administrator, account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsCTest : JobTest() {
    /**
     * A fresh start's process-wide flags: the account job's sign-out leaves isLOGGED false, and
     * each section leaves its TAG, which MainActivity reopens instead of Home.
     */
    @Before
    fun freshStart() {
        Constants.TAG = null
        Constants.isLOGGED = false
    }

    /**
     * The same preferences file the sections read. Tests write thresholds here before home(), so a
     * section sees them when it opens.
     */
    private fun prefs() = app.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)

    /** Presses the key [k]: the last node with that text (the display above may show the same text). */
    private fun key(vararg k: String) = k.forEach {
        // Keys are pressed in argument order, with an idle wait after each. That way every press
        // acts on the state the previous one left.
        compose.onAllNodesWithText(it).onLast().performClick()
        compose.waitForIdle()
    }

    /** Scrolls the Home grid to the tile [id] and opens it. */
    private fun tile(id: Int) {
        // Scrolling first brings the tile into the composed part of the grid. A tile beyond the
        // viewport has no node that click could find.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(s(id)))
        click(s(id))
    }

    /**
     * Every node whose Role semantics equals r, in tree order. The tests index this list to pick a
     * tab or a radio choice.
     */
    private fun role(r: Role) = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, r))

    /**
     * Waiting for idle after the click lets the following assertions see the recomposed screen.
     */
    private fun tap(n: androidx.compose.ui.test.SemanticsNodeInteraction) = n.performClick().also { compose.waitForIdle() }

    /**
     * Stores a ClienteModel under "clienti" whose document id equals id_cliente. The optional
     * fields stay null unless given.
     */
    private fun client(id: String, nome: String, cognome: String, sesso: String, nasc: String? = null,
                       cell: String? = null, email: String? = null) =
        userDoc().collection("clienti").document(id).set(ClienteModel(id_cliente = id, nome = nome, cognome = cognome,
            sesso = sesso, data_nasc = nasc, cellulare = cell, email = email)).done()

    /**
     * Every job gets the fixed date "01/12/2026". The price is a string, so tests can pass a comma
     * decimal such as "15,5".
     */
    private fun job(id: String, cliente: String, nome: String, categoria: String, prezzo: String, unpaid: Boolean = false) =
        userDoc().collection("lavori").document(id).set(LavoroModel(id_lavoro = id, id_cliente_esterno = cliente,
            nome_lavoro = nome, categoria_lavoro = categoria, prezzo_lavoro = prezzo, data_lavoro = "01/12/2026",
            lavoroNonPagato = unpaid)).done()

    @Test
    fun notificationTabsReadTheStoredData() {
        account(signedIn = true)
        // Anna's birth date uses today's day and month, and Bruno's uses tomorrow's. The default
        // list shows only Anna, and the second radio choice brings Bruno up.
        client("c1", "Anna", "Rossi", "DONNA", nasc = CommonMethod.getDDMM() + "/1990")
        client("c2", "Bruno", "Verdi", "UOMO", nasc = CommonMethod.getDDMMVariazioneDomani() + "/1985")
        job("l1", "c1", "Piega", "TR", "30", unpaid = true)
        job("l2", "c2", "Taglio", "TR", "20")
        userDoc().collection("prodotti").document("p1").set(ProdottoModel(id_prodotto = "p1", nome_prodotto = "Crema", quantita_prodotto = "1")).done()
        userDoc().collection("prodotti").document("p2").set(ProdottoModel(id_prodotto = "p2", nome_prodotto = "Gel", quantita_prodotto = "5")).done()
        // With a threshold of "2", Crema at quantity 1 is reported and Gel at 5 is not, as checked
        // below.
        prefs().edit().putString("check_giacenza_prodotto", "2").commit()
        home()
        tile(R.string.notifiche)
        shows("Anna Rossi")
        assertEquals(0, compose.onAllNodesWithText("Bruno Verdi").fetchSemanticsNodes().size)
        tap(role(Role.RadioButton)[1])
        shows("Bruno Verdi")
        tap(role(Role.Tab)[1])
        shows("1 " + s(R.string.notifica_prodotto_terminato), substring = true)
        shows("Crema", substring = true)
        assertEquals(0, compose.onAllNodesWithText("Gel", substring = true).fetchSemanticsNodes().size)
        tap(role(Role.Tab)[2])
        shows(s(R.string.nonotifiche))
        tap(role(Role.Tab)[4])
        // Only the unpaid job l1 is listed, so the paid Taglio must be absent.
        shows("- Anna Rossi - 01/12/2026 - Piega - " + s(R.string.nonpagato), substring = true)
        assertEquals(0, compose.onAllNodesWithText("Taglio", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun bulkEmailAndSmsGoToTheChosenClients() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi", "DONNA", cell = "3331", email = "anna@test.example")
        client("c2", "Bruno", "Verdi", "UOMO", cell = "3332", email = "bruno@test.example")
        client("c3", "Carla", "Neri", "DONNA", cell = "3333")
        home()
        tile(R.string.messaggi)
        shows("Carla Neri")
        tap(compose.onNodeWithText(s(R.string.email).uppercase()))
        // Pressing EMAIL with nothing selected shows the no-email message instead of starting an
        // intent.
        shows(s(R.string.noemail))
        // The first toggle selects every listed client. The count reads 3 even though Carla has no
        // email.
        tap(compose.onAllNodes(isToggleable())[0])
        shows(s(R.string.contatti_selezionati) + " 3")
        tap(compose.onNodeWithText(s(R.string.email).uppercase()))
        val mail = started()!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // Carla is selected but has no address, so only the two stored emails reach EXTRA_EMAIL.
        assertArrayEquals(arrayOf("anna@test.example", "bruno@test.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The second radio choice leaves only Bruno. Anna's row goes, the count drops to 1, and
        // the SMS carries his number alone.
        tap(role(Role.RadioButton)[1])
        assertEquals(0, compose.onAllNodesWithText("Anna Rossi").fetchSemanticsNodes().size)
        shows(s(R.string.contatti_selezionati) + " 1")
        tap(compose.onNodeWithText(s(R.string.messaggio).uppercase()))
        val sms = started()!!
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // Each number is followed by a comma, so a single recipient still gives "sms:3332,".
        assertEquals("sms:3332,", sms.dataString)
    }

    @Test
    fun reportWritesThePdfAndItsHistory() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi", "DONNA")
        client("c2", "Bruno", "Verdi", "UOMO")
        job("l1", "c1", "Piega", "TR", "30")
        home()
        tile(R.string.report)
        click(s(R.string.generareport).uppercase())
        // Confirms with the name field left empty, which must raise the missing-name message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work that the View dialog's click queued, before the Compose
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        shows(s(R.string.inserirenomereport))
        click(s(R.string.generareport).uppercase())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.valorenome).setText("mensile")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shows(s(R.string.report_frase1) + " mensile-", substring = true)
        // single() also proves the empty-name attempt wrote no file: exactly one PDF is in the
        // folder.
        val pdf = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.resolve("EBeauty/Report").listFiles()!!.single()
        val text = pdf(pdf)
        // The total of 2 counts both clients, although only Anna has a job.
        assertTrue(text, text.contains(s(R.string.utentitotali) + " 2"))
        assertTrue(prefs().getString("cronologia_report", "")!!.contains(" mensile\n\n"))
        pdfViewer()
        click(s(R.string.btnReportGenerato).uppercase())
        val view = started()!!
        assertEquals("application/pdf", view.type)
        // The viewer intent names the same file that was just written.
        assertEquals(pdf.name, view.data!!.lastPathSegment)
    }

    @Test
    fun statisticsCountClientsAndRankTakings() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi", "DONNA")
        client("c2", "Marco", "Bianchi", "UOMO")
        job("l1", "c1", "Piega", "TR", "30")
        job("l2", "c1", "Piega", "TR", "20")
        // The comma price "15,5" is shown as 15.50, so the comma is read as a decimal separator.
        job("l3", "c2", "Shampoo", "P", "15,5")
        home()
        tile(R.string.statistiche)
        shows(s(R.string.utentitotali))
        // Anna's two jobs add up: 30 + 20 = 50.00.
        shows("Anna Rossi (50.00", substring = true)
        shows("Marco Bianchi (15.50", substring = true)
        // The overall takings are 30 + 20 + 15.5 = 65.50.
        shows("65.50", substring = true)
        shows("Piega")
        // Opening statistics leaves all three stored jobs in place.
        assertEquals(3, userDoc().collection("lavori").get().done().toObjects(LavoroModel::class.java).size)
    }

    @Test
    fun calculatorChainsResultsAndKeepsTheHistory() {
        account(signedIn = true)
        home()
        tile(R.string.calcolatrice)
        // A lone "." followed by "=" adds no history entry. Then 12 + 3 gives 15.
        key(".", "=", "1", "2", "+", "3", "=")
        shows("15")
        // "x" continues from the shown 15, giving 15 * 2 = 30.
        key("x", "2", "=")
        shows("30")
        // Trace: "30/", the first Del drops "/", the second drops "0", leaving "3", and "7" makes
        // "37".
        key("/", "Del", "Del", "7")
        shows("37")
        // History is newest first, each entry ends with a blank line, and operands are written as
        // doubles with "x" stored as "*". The unfinished 37 is never saved.
        assertEquals("15.0 * 2.0 = 30.0\n\n12.0 + 3.0 = 15.0\n\n", prefs().getString("cronologia_calcolatrice", null))
    }

    @Test
    fun shopIsAddedWithItsOpeningHours() {
        account(signedIn = true)
        home()
        tile(R.string.datinegozio)
        shows(s(R.string.nodatinegozi))
        tap(compose.onNode(hasContentDescription("Floating Button")))
        // The first top-bar action saves. With the name empty it must show the required-name
        // error.
        icon(1)
        shows(s(R.string.nome_negozio_obbligatorio))
        type(s(R.string.nome_negozio), "Salone Centro")
        type(s(R.string.citta), "Roma")
        // The first toggle is Monday's opening, as the isOpenLun check below confirms.
        tap(compose.onAllNodes(isToggleable())[0])
        icon(1)
        shows("Salone Centro")
        val shops = userDoc().collection("negozi").get().done().toObjects(NegozioModel::class.java)
        assertEquals(listOf("Salone Centro"), shops.map { it.nome_negozio })
        assertEquals("Roma", shops[0].citta_negozio)
        assertEquals(true, shops[0].isOpenLun)
    }

    @Test
    fun shopIsEditedWithACroppedLogoThenDeleted() {
        account(signedIn = true)
        listOf("n1" to "Salone Centro", "n2" to "Salone Nord").forEach { (id, nome) ->
            userDoc().collection("negozi").document(id).set(NegozioModel(id_negozio = id, nome_negozio = nome)).done()
        }
        home()
        tile(R.string.datinegozio)
        shows("Salone Nord")
        click("Salone Centro")
        // Entry 0 of the list dialog opens the shop for editing.
        item(0)
        shows("Salone Centro")
        // Finds clickable nodes that are not text fields, have no role and no text. hasText("",
        // substring = true) matches any node carrying text, so its negation keeps only textless
        // ones.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasText("", substring = true) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))[0].performClick()
        // Stands as the cropped image. Its three bytes are compared after the upload.
        val photo = File(app.cacheDir, "logo.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        var activity: MainActivity? = null
        // onActivity hands the activity out of the callback so its shadow and result registry can
        // be used below.
        scenarios.last().onActivity { activity = it as MainActivity }
        // Drains the activities started for result until the crop screen's, skipping any earlier
        // ones. first throws if the crop screen was never started.
        val crop = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == CropImageActivity::class.java.name }
        // Delivers RESULT_OK to the launcher registered under the crop request code, as if the
        // crop screen had returned the photo's file URI.
        activity!!.activityResultRegistry.dispatchResult(crop.requestCode, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(), Rect(), 0, Rect(), 1)))
        compose.waitForIdle()
        compose.onNode(hasSetTextAction() and hasText("Salone Centro")).performTextReplacement("Salone Sud")
        icon(1)
        shows("Salone Sud")
        shows("Salone Nord")
        // The logo path in Storage is built from the user's uid and the shop id n1.
        val logo = "immagini/${auth.currentUser!!.uid}/negozi/n1/profilo"
        val edited = userDoc().collection("negozi").document("n1").get().done().toObject(NegozioModel::class.java)!!
        assertEquals("Salone Sud", edited.nome_negozio)
        assertTrue(edited.imageUri!!.endsWith(logo))
        val stored = FirebaseStorage.getInstance().reference.child(logo).downloadUrl.done()
        // The download URL's path is read as a local file here, so its bytes can be compared
        // directly.
        assertEquals(listOf<Byte>(4, 5, 6), File(stored.path!!).readBytes().toList())
        click("Salone Sud")
        // Entry 2 of the list dialog asks to delete the shop. In this dialog the negative button
        // confirms it.
        item(2)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The deletion completes asynchronously, so the test polls for up to five seconds until
        // the row is gone.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Salone Sud").fetchSemanticsNodes().isEmpty() }
        shows("Salone Nord")
        assertEquals(listOf("Salone Nord"), userDoc().collection("negozi").get().done().toObjects(NegozioModel::class.java).map { it.nome_negozio })
        // Deleting the shop also removes its logo, so fetching the logo's URL must fail.
        assertTrue(runCatching { FirebaseStorage.getInstance().reference.child(logo).downloadUrl.done() }.isFailure)
    }

    /** Picks the entry [i] of the shown list dialog. */
    private fun item(i: Int) {
        // The dialog is View-based, so its click runs on the main looper first. Compose then needs
        // its own idle wait to recompose.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /** Clicks a dialog button, whose text may be shown in capitals. */
    private fun press(text: String) =
        tap(compose.onAllNodesWithText(text).fetchSemanticsNodes().let { if (it.isEmpty()) compose.onNodeWithText(text.uppercase()) else compose.onNodeWithText(text) })

    /** The top bar's icon buttons: 0 is back, then the actions in their order. */
    private fun icon(i: Int) = tap(compose.onAllNodes(hasClickAction() and hasContentDescription(""))[i])

    @Test
    fun administratorSetsThePinAndLocksSections() {
        account(signedIn = true)
        // Fingerprint chosen in the settings, but the device answers that nothing is enrolled
        // (the shadow answers canAuthenticate with a type that grants nothing as that code).
        prefs().edit().putBoolean("check_impronta", true).commit()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
            .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        home()
        tile(R.string.amministratore)
        // Saving with both PIN fields empty must show the empty-PIN error.
        shows(s(R.string.salva).uppercase())
        click(s(R.string.salva).uppercase())
        shows(s(R.string.errpinvuoto))
        type(s(R.string.pin), "1234")
        type(s(R.string.reinserisci_pin), "1234")
        click(s(R.string.salva).uppercase())
        shows(s(R.string.modifica_sezioni))
        val uid = auth.currentUser!!.uid
        // The PIN is stored in the "amministratore" document keyed by the user's uid.
        assertEquals("1234", userDoc().collection("amministratore").document(uid).get().done().toObject(AdminModel::class.java)!!.pin)
        click(s(R.string.modifica_sezioni))
        shows(s(R.string.admin_titolo_popup_inserisci)) // the PIN, as no fingerprint can be read
        // onLast picks the dialog's field, which comes after the screen's own PIN fields.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("1234")
        press(s(R.string.prosegui))
        shows(s(R.string.admin_sezioni_bloccate))
        click(s(R.string.clienti))
        click(s(R.string.calendario))
        icon(1)
        shows(s(R.string.modifica_sezioni))
        // Both chosen sections are stored as one comma-joined string.
        assertEquals("CLIENTI,CALENDARIO", userDoc().collection("amministratore").document(uid).get().done()
            .toObject(AdminModel::class.java)!!.listaDisabilitati)
    }

    /** Opens the account row [row] unless its field [field] is already shown. */
    private fun expand(row: Int, field: Int) {
        // A failed update may or may not leave the row open. The check avoids clicking a row whose
        // field is already there.
        if (compose.onAllNodes(hasSetTextAction() and hasText(s(field))).fetchSemanticsNodes().isEmpty()) click(s(row))
    }

    @Test
    fun accountChangesPasswordAndShopNameVerifiesAndLogsOut() {
        val email = account(signedIn = true)
        home()
        tile(R.string.account)
        shows(email)
        expand(R.string.account_update_pwd, R.string.account_hint_oldpassword)
        type(s(R.string.account_hint_oldpassword), "wrong12")
        // A wrong old password with a valid new one must be refused with the wrong-password
        // message.
        password().performTextClearanceAndInput("secret2")
        click(s(R.string.account_update_pwd).uppercase())
        shows(s(R.string.wrong_password))
        expand(R.string.account_update_pwd, R.string.account_hint_oldpassword)
        // "secret1" is the password that is accepted as the old one.
        compose.onNode(hasSetTextAction() and hasText(s(R.string.account_hint_oldpassword))).performTextClearanceAndInput("secret1")
        password().performTextClearanceAndInput("secret2")
        click(s(R.string.account_update_pwd).uppercase())
        shows(s(R.string.password_updated))
        expand(R.string.account_update_name, R.string.nome_azienda)
        type(s(R.string.nome_azienda), "Salone Uno")
        click(s(R.string.account_update_name).uppercase())
        shows(s(R.string.updateshopname))
        assertEquals("Salone Uno", auth.currentUser!!.displayName)
        click(s(R.string.verifica_email))
        // Verification asks for the current password, which is now "secret2".
        password().performTextClearanceAndInput("secret2")
        click(s(R.string.verifica_email).uppercase())
        shows(s(R.string.verification_email_sent))
        click(s(R.string.sign_out))
        // The dialog's text may be upper-case, so press handles both forms.
        press(s(R.string.si))
        assertNull(auth.currentUser)
        // Signing back in with "secret2" shows the password change reached the auth backend.
        auth.signInWithEmailAndPassword(email, "secret2").done()
        assertEquals(email, auth.currentUser!!.email)
    }

    /** The account's password field (the sign-in screen below keeps one too). */
    private fun password() = compose.onAllNodes(hasSetTextAction() and hasText(s(R.string.account_hint_password))).onLast()

    private fun androidx.compose.ui.test.SemanticsNodeInteraction.performTextClearanceAndInput(text: String) {
        // Scrolls the field into view, then clears it before typing, because performTextInput
        // appends to existing text.
        performScrollTo(); performTextClearance(); performTextInput(text)
    }
    private fun product(id: String, nome: String, quantita: String) =
        userDoc().collection("prodotti").document(id).set(ProdottoModel(id_prodotto = id, nome_prodotto = nome, quantita_prodotto = quantita)).done()

    private fun fidelity(id: String, cliente: String, punti: String) =
        userDoc().collection("fidelity").document(id).set(FidelityModel(id, cliente, punti)).done()

    /** The text shown on the same row as, and right of, [label]. */
    private fun beside(label: String): String {
        // Takes the first text node, in tree order and not the nearest, whose left edge is at or
        // past the label's right edge and whose vertical centre lies within the label's height.
        // For example, it returns "2" for the total fidelity cards. first throws when no node
        // fits.
        val l = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot
        return compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .first { it.boundsInRoot.left >= l.right && it.boundsInRoot.center.y in l.top..l.bottom }
            .config[SemanticsProperties.Text].joinToString()
    }

    @Test
    fun rulesNotificationsCompareStockAsNumbersAndExpiryWithToday() {
        account(signedIn = true)
        product("p1", "Crema", "5")
        product("p2", "Gel", "10")
        product("p3", "Olio", "12")
        // With a threshold of "10", quantities 5 and 10 are reported and 12 is not, so equality
        // counts. Compared as text, "5" would sort after "10".
        prefs().edit().putString("check_giacenza_prodotto", "10").commit()
        val reminders = userDoc().collection("promemorie")
        // A reminder due today is listed, while one due 01/01/2020 is not.
        reminders.document("m1").set(PromemoriaModel("m1", "Ordine", scadenza_promemoria = CommonMethod.getDDMMYYYY())).done()
        reminders.document("m2").set(PromemoriaModel("m2", "Fattura", scadenza_promemoria = "01/01/2020")).done()
        home()
        tile(R.string.notifiche)
        tap(role(Role.Tab)[1])
        shows("2 " + s(R.string.notifica_prodotti_terminati), substring = true)
        listOf("Crema", "Gel").forEach { shows(it, substring = true) }
        assertEquals(0, compose.onAllNodesWithText("Olio", substring = true).fetchSemanticsNodes().size)
        tap(role(Role.Tab)[3])
        shows("- Ordine", substring = true)
        assertEquals(0, compose.onAllNodesWithText("Fattura", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun rulesStatisticsCountTheFidelityCardsOfEveryClient() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi", "DONNA")
        client("c2", "Bruno", "Verdi", "UOMO")
        fidelity("f1", "c1", "0")
        fidelity("f2", "c2", "7")
        job("l1", "c1", "Piega", "TR", "30")
        home()
        tile(R.string.statistiche)
        shows(s(R.string.fidelitytotali))
        // Both cards count toward the total, but only f2 with 7 points counts as having points. A
        // card with "0" points does not.
        assertEquals("2", beside(s(R.string.fidelitytotali)))
        assertEquals("1", beside(s(R.string.fidelitytotaliconpunti)))
    }

    @Test
    fun rulesReportPeriodKeepsTheJobsBetweenBothDates() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi", "DONNA")
        client("c2", "Bruno", "Verdi", "UOMO")
        fidelity("f1", "c1", "3")
        fidelity("f2", "c2", "0")
        // Jobs on 30/11, 01/12, 05/12 and 06/12 priced 40, 30, 20 and 15, all for Anna.
        listOf("30/11/2026" to "40", "01/12/2026" to "30", "05/12/2026" to "20", "06/12/2026" to "15").forEachIndexed { i, (data, prezzo) ->
            userDoc().collection("lavori").document("l$i").set(LavoroModel(id_lavoro = "l$i", id_cliente_esterno = "c1",
                nome_lavoro = "Piega", categoria_lavoro = "TR", prezzo_lavoro = prezzo, data_lavoro = data)).done()
        }
        home()
        tile(R.string.report)
        // Setting only the start date must stop generation with the date error.
        compose.onNode(hasSetTextAction() and hasText(s(R.string.dataappinizio))).performTextReplacement("01/12/2026")
        click(s(R.string.generareport).uppercase())
        shows(s(R.string.erroreDateReport))
        compose.onNode(hasSetTextAction() and hasText(s(R.string.dataappfine))).performTextReplacement("05/12/2026")
        click(s(R.string.generareport).uppercase())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.valorenome).setText("dicembre")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shows(s(R.string.report_frase1) + " dicembre-", substring = true)
        val text = pdf(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.resolve("EBeauty/Report").listFiles()!!.single())
        // Both bounds are inclusive: 01/12 and 05/12 make 2 jobs and 30 + 20 = 50.00. The card
        // totals are 2, with 1 holding points (f1 has 3).
        listOf(s(R.string.stat_dal) + " 01/12/2026 " + s(R.string.stat_al) + " 05/12/2026", s(R.string.lavoritotali) + " 2",
            s(R.string.incassitotali) + " 50.00", s(R.string.fidelitytotali) + " 2", s(R.string.fidelitytotaliconpunti) + " 1")
            .forEach { assertTrue(it + " in " + text, text.contains(it)) }
    }
}
