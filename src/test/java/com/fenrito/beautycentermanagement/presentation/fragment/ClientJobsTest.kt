/*
 * Exercises the client area end to end under Robolectric. Each test seeds Firestore under the
 * signed-in user's document, opens the app from the launcher and walks home, then the client list,
 * then a client's dashboard, then one of its sections. Most of these screens are View-based. The
 * helpers find views in the last MainActivity, force RecyclerView layout to reach rows, fire
 * spinner selections by hand and answer the latest dialog. The new-client form and the Documenti
 * screen are Compose and go through the compose rule. Firestore callbacks arrive later, so every
 * check polls the main looper for up to five seconds; results are read back from screen and from
 * the documents the app wrote.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.itextpdf.text.pdf.PdfReader
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.canhub.cropper.CropImage
import com.google.firebase.storage.FirebaseStorage
import com.canhub.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The client-area jobs, each through the real app from the manifest's launcher intent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ClientJobsTest : JobTest() {
    /**
     * onActivity runs its block at once on the main thread, so a is set before return; the cast
     * fails if the last scenario is not a MainActivity.
     */
    private fun activity(): MainActivity {
        var a: MainActivity? = null
        scenarios.last().onActivity { a = it as MainActivity }
        return a!!
    }

    /**
     * Runs every task queued on the main looper, so posted LiveData updates and listener callbacks
     * take effect before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls what every five seconds. The 10 ms sleep lets background work such as the Firestore
     * stubs progress between rounds. On timeout the check's message lists the visible texts, to
     * show which screen the app was on.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            idle()
            if (what()) return
            check(System.currentTimeMillis() < end) { "timed out; screen: " + texts(activity().window.decorView) }
            Thread.sleep(10)
        }
    }

    /**
     * Walks the view tree depth first and collects the text of each shown TextView, including
     * subclasses such as EditText and Button; Compose content is not seen.
     */
    private fun texts(root: View): List<String> = when {
        root is TextView && root.isShown -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * An unchecked cast; callers pass a nullable type while the view may not exist yet, since
     * findViewById then returns null.
     */
    private fun <T : View?> v(id: Int): T = activity().findViewById<View>(id) as T

    /**
     * Measures and lays out the list at exactly 1000 by 5000 px, so rows are bound without a real
     * frame. Only the rows that fit in that height come back, in layout order.
     */
    private fun laidOut(list: Int): List<View> {
        val rv = v<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 5000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * The text of one field in each laid-out row, top to bottom.
     */
    private fun rows(list: Int, field: Int) = laidOut(list).map { it.findViewById<TextView>(field).text.toString() }

    /** Taps the row of [list] whose [field] reads [text]. */
    private fun tap(list: Int, field: Int, text: String) {
        // single throws when no row or more than one row reads text, so duplicate labels fail the
        // test.
        laidOut(list).single { it.findViewById<TextView>(field).text == text }.performClick()
        idle()
    }

    /**
     * Waits until the string appears among the shown TextViews, which covers snackbar messages.
     */
    private fun snack(id: Int) = until { s(id) in texts(activity().window.decorView) }

    /**
     * Confirms the latest dialog through its negative button, the same button confirmDelete uses.
     */
    private fun yes() {
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
    }

    private fun pin(pin: String) {
        // Types the PIN into the latest dialog's field; if that field is missing, the failure
        // lists the dialog's texts.
        checkNotNull(dialog().findViewById<EditText>(R.id.pinView)) { texts(dialog().window!!.decorView) }.setText(pin)
        dialog().findViewById<View>(R.id.conferma_btn).performClick()
        idle()
    }

    /** Picks the entry [text] of the spinner [id], as a tap on its drop-down does. */
    private fun pick(id: Int, text: String) {
        val spinner = v<Spinner>(id)
        // Entries are matched by their toString; single fails on a duplicate or an absent entry.
        val i = (0 until spinner.adapter.count).single { spinner.adapter.getItem(it).toString() == text }
        spinner.setSelection(i)
        // The selection listener is called directly with the chosen index, as a tap on the
        // drop-down would trigger it, so the form reacts before idle().
        spinner.onItemSelectedListener?.onItemSelected(spinner, null, i, i.toLong())
        idle()
    }

    /**
     * Writes model as document id of the collection at path under the user's document and waits
     * for the write.
     */
    private fun set(path: String, id: String, model: Any) = userDoc().collection(path).document(id).set(model).done()

    /**
     * Reads one document back as type; the !! makes a missing document fail the test.
     */
    private fun <T> get(path: String, id: String, type: Class<T>) = userDoc().collection(path).document(id).get().done().toObject(type)!!

    /**
     * The lock checks depend on the admin document, so this waits until the view model holds one
     * with an id.
     */
    private fun adminLoaded() = until { ViewModelProvider(activity())[MainViewModel::class.java].adminModel?.id_amministratore != null }

    /**
     * Opens the client list, taps the row named nome and waits until the dashboard's header starts
     * with that name.
     */
    private fun openDashboard(nome: String) {
        openClienti()
        tap(R.id.lista, R.id.nomeTab, nome)
        until { v<TextView?>(R.id.nome_persona)?.text?.startsWith(nome) == true }
    }

    private fun menu(id: Int) {
        // Clicks an item of the activity's options menu, the toolbar actions here.
        shadowOf(activity()).clickMenuItem(id)
        idle()
    }

    /**
     * The latest dialog of any kind, alert or custom.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * Seeds a client whose sex is the first entry of the app's sex array and whose phone is "333"
     * plus the id, so c1's number is 333c1.
     */
    private fun client(id: String, nome: String, cognome: String, preferred: Boolean = false, email: String? = null, nascita: String? = null) =
        userDoc().collection("clienti").document(id).set(ClienteModel(id_cliente = id, nome = nome, cognome = cognome, data_nasc = nascita,
            sesso = app.resources.getStringArray(R.array.array_sesso)[0], cellulare = "333$id", email = email, preferred = preferred)).done()

    /** Runs [open] and waits until each of [lists] of the MainViewModel has loaded afresh (Loading, then Success). */
    private fun afresh(vararg lists: (MainViewModel) -> LiveData<*>, open: () -> Unit) {
        // Every value of each LiveData is recorded from before open runs. observeForever delivers
        // the current value at once, which can be an old Success. Waiting for a Loading followed
        // later by a Success therefore proves that a new load has finished.
        val vm = ViewModelProvider(activity())[MainViewModel::class.java]
        val seen = lists.map { l -> ArrayList<Any?>().also { s -> @Suppress("UNCHECKED_CAST") (l(vm) as LiveData<Any?>).observeForever { s += it } } }
        open()
        until { seen.all { s -> s.indexOfFirst { it is State.Loading<*> }.let { i -> i >= 0 && s.drop(i).any { it is State.Success<*> } } } }
    }

    /** Opens a work editor; each catalogue that arrives resets its work list, so all four are waited for. */
    private fun newWork(button: () -> View) = afresh({ it.getListaTrattamentiLiveData }, { it.getListaPromozioniLiveData },
        { it.getListaProdottiLiveData }, { it.getListaBuoniLiveData }) { button().performClick() }

    /**
     * For example, day(0, 32) is today's date 32 years back and day(-5) is five days ago, in
     * dd/MM/yyyy.
     */
    private fun day(daysFromToday: Long, years: Long = 0): String =
        LocalDate.now().plusDays(daysFromToday).minusYears(years).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    /** Drives the Compose clock by frames until [what] holds (the Documenti screen never lets Compose idle). */
    private fun frames(what: () -> Boolean) {
        // At most 2000 frames, each followed by an idle main looper; the test fails if what never
        // holds.
        repeat(2000) { if (what()) return; compose.mainClock.advanceTimeByFrame(); idle() }
        error("timed out")
    }

    /**
     * Passing false lets the query return empty, without throwing, when no Compose root is
     * attached yet.
     */
    private fun showing(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes(false).isNotEmpty()

    private fun openClienti() {
        home()
        click(s(R.string.clienti))
        // Waits for at least one row, so a test that seeds no client would time out here.
        until { v<RecyclerView?>(R.id.lista)?.adapter?.itemCount ?: 0 > 0 }
    }

    /** The device's address book: two contacts with a phone number and one without. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The contacts path returns three people, and the last has no phone. Any other query is a
         * phone lookup, which answers "33" plus its first selection argument; contact 8 thus gets
         * 338.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (uri.pathSegments[0] == "contacts") MatrixCursor(arrayOf(ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER)).apply {
                addRow(arrayOf("7", "Zoe Neri Blu", 1)); addRow(arrayOf("8", "Dino", 1)); addRow(arrayOf("9", "Nessuno", 0))
            } else MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("33" + a!![0])) }
        /**
         * Writes and type lookups are not supported: they return null or zero rows.
         */
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun clientsListSearchSortChartsAndContactsImport() {
        account(signedIn = true)
        // Anna is a favourite and Bruno is not.
        client("c1", "Anna", "Rossi", preferred = true)
        client("c2", "Bruno", "Bianchi")
        // Statistics are locked behind PIN 1234, so the charts menu asks for it.
        userDoc().collection("amministratore").document("a1")
            .set(AdminModel(id_amministratore = "a1", pin = "1234", listaDisabilitati = "STATISTICHE")).done()
        openClienti()
        assertEquals(listOf("Anna", "Bruno"), rows(R.id.lista, R.id.nomeTab))
        menu(R.id.ordina)
        // The sort dialog's second item reverses the names to Bruno, Anna; the dialog stays open
        // and is dismissed by hand.
        shadowOf(dialog() as AlertDialog).clickOnItem(1)
        assertEquals(listOf("Bruno", "Anna"), rows(R.id.lista, R.id.nomeTab))
        dialog().dismiss()
        // The query "a r" leaves only Anna Rossi in the list.
        v<EditText>(R.id.nome_ricerca).setText("a r")
        assertEquals(listOf("Rossi"), rows(R.id.lista, R.id.cognomeTab))
        // The clear button empties the query and both clients come back.
        v<View>(R.id.pulisci_cliente).performClick()
        assertEquals(2, rows(R.id.lista, R.id.nomeTab).size)

        menu(R.id.graphs)
        pin("9999")
        // A wrong PIN shows the error message and opens no chart.
        snack(R.string.errpin)
        menu(R.id.graphs)
        pin("1234")
        until { dialog().findViewById<TextView?>(R.id.title_sex_chart) != null }
        // The chart dialog's title begins with the total number of clients, 2.
        assertTrue(dialog().findViewById<TextView>(R.id.title_sex_chart).text.startsWith("${s(R.string.utentitotali)}: 2\n"))
        dialog().dismiss()

        // The fake address book is installed and the contacts permission granted before the import
        // menu is used.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        menu(R.id.importa)
        // The import screen counts 2: the contact without a phone number is left out.
        until { v<TextView?>(R.id.valoretotali)?.text == "2" }
        v<View>(R.id.checkTabSelectAll).performClick()
        assertEquals("2", v<TextView>(R.id.valoreselezionati).text)
        v<View>(R.id.prosegui).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Two imported plus two existing makes four rows, listed by name.
        until { v<RecyclerView?>(R.id.lista)?.adapter?.itemCount == 4 }
        assertEquals(listOf("Anna", "Bruno", "Dino", "Zoe"), rows(R.id.lista, R.id.nomeTab))
        val saved = userDoc().collection("clienti").get().done().toObjects(ClienteModel::class.java)
        // "Zoe Neri Blu" splits into name Zoe and surname "Neri Blu"; "Dino" has one word and gets
        // an empty surname.
        assertEquals(setOf("Rossi", "Bianchi", "", "Neri Blu"), saved.map { it.cognome }.toSet())
        // Dino's number comes from the fake phone lookup for id 8.
        assertEquals("338", saved.single { it.nome == "Dino" }.cellulare)
    }

    @Test
    fun dashboardHandsOffToCallSmsWhatsAppAndMailTogglesFavouriteAndDeletesBehindThePin() {
        account(signedIn = true)
        // Anna has an email, so the mail action has an address to send to.
        client("c1", "Anna", "Rossi", email = "anna@example.com")
        client("c2", "Bruno", "Bianchi")
        // Deleting a client is locked behind PIN 1234.
        userDoc().collection("amministratore").document("a1")
            .set(AdminModel(id_amministratore = "a1", pin = "1234", listaDisabilitati = "ELIMINA_CLIENTE")).done()
        // With this package installed, the app targets its WhatsApp intent at it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        openDashboard("Anna")
        // The delete check needs the admin document, so the test waits for it before any tap.
        adminLoaded()
        v<View>(R.id.chiama).performClick()
        // Compared through toUri, which covers action and data: a dial intent for Anna's seeded
        // number.
        assertEquals(Intent(Intent.ACTION_DIAL, Uri.parse("tel:333c1")).toUri(0), started()!!.toUri(0))
        v<View>(R.id.messaggio).performClick()
        assertEquals("sms:333c1", started()!!.dataString)
        v<View>(R.id.whatsapp).performClick()
        started()!!.let { assertEquals("com.whatsapp", it.`package`); assertEquals("https://api.whatsapp.com/send?phone=333c1&text=", it.dataString) }
        v<View>(R.id.email).performClick()
        // The mail intent comes wrapped in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        val mail = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("anna@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        tap(R.id.listSezioni, R.id.grid_text, s(R.string.preferiti_cliente))
        snack(R.string.aggiunto_preferiti_cliente)
        idle()
        // The favourite tile writes preferred true to Anna's document.
        assertEquals(true, userDoc().collection("clienti").document("c1").get().done().toObject(ClienteModel::class.java)!!.preferred)

        tap(R.id.listSezioni, R.id.grid_text, s(R.string.elimina))
        yes()
        // Confirmed, but a wrong PIN shows the error and Anna's document still exists.
        pin("0000")
        snack(R.string.errpin)
        assertEquals(true, userDoc().collection("clienti").document("c1").get().done().data != null)
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.elimina))
        yes()
        // With the right PIN, Anna is deleted and only Bruno remains in the list.
        pin("1234")
        until { v<RecyclerView?>(R.id.lista)?.adapter?.itemCount == 1 }
        assertEquals(listOf("Bruno"), rows(R.id.lista, R.id.nomeTab))
        assertEquals(false, userDoc().collection("clienti").document("c1").get().done().data != null)
    }

    @Test
    fun servicesDoneTakeStockAndAddFidelityPoints() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        // Anna starts with 50 points. The cream costs 20, gives 5 points and has 3 in stock; the
        // massage gives 10 points.
        client("c2", "Bruno", "Bianchi")
        set("fidelity", "f1", FidelityModel(id_fidelity = "f1", id_cliente_esterno_fidelity = "c1", punti_fidelity = "50"))
        set("prodotti", "p1", ProdottoModel(id_prodotto = "p1", nome_prodotto = "Crema", codice_prodotto = "K9",
            prezzo_prodotto = "20", fidelity_points_prodotto = "5", quantita_prodotto = "3"))
        set("trattamenti", "t1", TrattamentoModel(id_trattamento = "t1", nome_trattamento = "Massaggio",
            prezzo_trattamento = "30", fidelity_points_trattamento = "10"))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.servizi_cliente))
        until { v<View?>(R.id.listaLavori) != null }
        // Each catalogue that arrives resets the work list, so newWork waits for all four before
        // the form is used.
        newWork { v(R.id.add) }
        menu(R.id.salva)
        // Saving with nothing chosen shows the missing-element error.
        snack(R.string.erroreElementoPersona)
        // Switches the editor to products, whose entries read name, dash, code.
        v<View>(R.id.prod).performClick()
        pick(R.id.elencoLavoro, "Crema - K9")
        // Choosing the product fills in its 5 points.
        assertEquals("5", v<TextView>(R.id.puntiFidelity).text.toString())
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == 1 }
        newWork { v(R.id.add) }
        pick(R.id.elencoLavoro, "Massaggio")
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == 2 }
        assertEquals(setOf("Crema", "Massaggio"), rows(R.id.listaLavori, R.id.lavoro).toSet())
        // One cream sold takes stock from 3 to 2.
        assertEquals("2", get("prodotti", "p1", ProdottoModel::class.java).quantita_prodotto)
        // Points go 50 + 5 + 10 = 65.
        assertEquals("65", get("fidelity", "f1", FidelityModel::class.java).punti_fidelity)
        val lavori = userDoc().collection("lavori").get().done().toObjects(LavoroModel::class.java)
        // Product works are stored as category P with the product code, and treatments as TR with
        // no code.
        assertEquals(setOf("P" to "K9", "TR" to null), lavori.map { it.categoria_lavoro to it.codice_prodotto_lavoro }.toSet())
        assertTrue(lavori.all { it.id_cliente_esterno == "c1" })
    }

    @Test
    fun clientSheetBodySheetAndNote() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.sc_label))
        until { v<Spinner?>(R.id.rispostaFuma)?.adapter != null }
        // Takes the spinner's second entry, whatever its text, so the check does not depend on the
        // strings.
        val fuma = v<Spinner>(R.id.rispostaFuma).adapter.getItem(1).toString()
        pick(R.id.rispostaFuma, fuma)
        v<EditText>(R.id.noteparticolarivalore).setText("pelle secca")
        // Up opens a dialog, answered with its negative button, before the sheet is saved from the
        // menu.
        menu(android.R.id.home)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        menu(R.id.salva)
        until { v<View?>(R.id.listSezioni) != null }
        val sc = userDoc().collection("schedeClienti").get().done().toObjects(SchedaClienteModel::class.java).single()
        // A single client sheet holds Anna's id, the chosen answer and the note.
        assertEquals(listOf("c1", fuma, "pelle secca"), listOf(sc.id_cliente_esterno_sc, sc.rispostaFuma, sc.noteParticolari))

        tap(R.id.listSezioni, R.id.grid_text, s(R.string.sm_label))
        // The body sheet is prefilled with the client's name.
        until { v<TextView?>(R.id.valorenome)?.text.toString() == "Anna" }
        v<EditText>(R.id.rispostaCapelli).setText("ricci")
        menu(R.id.salva)
        until { v<View?>(R.id.listSezioni) != null }
        val sm = userDoc().collection("schedeMorfologiche").get().done().toObjects(SchedaMorfologicaModel::class.java).single()
        assertEquals(listOf("c1", "ricci"), listOf(sm.id_cliente_esterno_sm, sm.rispostaCapelli))

        tap(R.id.listSezioni, R.id.grid_text, s(R.string.note))
        until { v<EditText?>(R.id.valorenote) != null }
        v<EditText>(R.id.valorenote).setText("allergica al nichel")
        menu(R.id.salva)
        snack(R.string.inserimento_testo)
        assertEquals("allergica al nichel", get("clienti", "c1", ClienteModel::class.java).note)
        // The note is written to Anna's document only; Bruno's keeps none.
        assertEquals(null, get("clienti", "c2", ClienteModel::class.java).note)
    }

    @Test
    fun quoteForAClientAndItsPdf() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("trattamenti", "t1", TrattamentoModel(id_trattamento = "t1", nome_trattamento = "Massaggio", prezzo_trattamento = "30"))
        set("trattamenti", "t2", TrattamentoModel(id_trattamento = "t2", nome_trattamento = "Pulizia", prezzo_trattamento = "25"))
        // A PDF viewer is registered, so the app hands over the quote's PDF.
        pdfViewer()
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.preventivi))
        until { v<View?>(R.id.listPreventivi) != null }
        v<View>(R.id.add).performClick()
        // Three entries: the two treatments and one more.
        until { v<Spinner?>(R.id.elencoPreventivo)?.adapter?.count == 3 }
        v<View>(R.id.add_preventivo).performClick()
        // Adding a line with nothing chosen shows the choose-an-element message.
        snack(R.string.sceglielemento)
        for ((name, quantity) in listOf("Massaggio" to "2", "Pulizia" to "1")) {
            pick(R.id.elencoPreventivo, name)
            v<EditText>(R.id.valorequantita).setText(quantity)
            v<View>(R.id.add_preventivo).performClick()
            idle()
        }
        // The total is 2 × 30 + 1 × 25 = 85, formatted as CommonMethod.calcolaDecimali does.
        assertEquals(CommonMethod.calcolaDecimali("85"), v<TextView>(R.id.totale_preventivo).text.toString())
        v<EditText>(R.id.valorenomepreventivo).setText("Viso")
        v<EditText>(R.id.valoredata).setText("01/02/2027")
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.listPreventivi)?.adapter?.itemCount == 1 }
        assertEquals(listOf("Viso"), rows(R.id.listPreventivi, R.id.nome))
        val saved = userDoc().collection("preventivi").get().done().toObjects(PreventivoModel::class.java).single()
        assertEquals("c1", saved.id_cliente_esterno_preventivo)
        assertEquals(listOf("Massaggio", "Pulizia"), saved.lista_voci_preventivo!!.map { it.nome_item_preventivo })

        tap(R.id.listPreventivi, R.id.nome, "Viso")
        // The row's first dialog item builds the quote PDF and opens the viewer.
        shadowOf(dialog() as AlertDialog).clickOnItem(0)
        until { v<View?>(R.id.listSezioni) != null && shadowOf(app).peekNextStartedActivity() != null }
        val view = started()!!
        assertEquals("application/pdf", view.type)
        // The file is named after the localized quote word and the client's full name.
        val file = File(app.getExternalFilesDir(null), "EBeauty/Documenti/${s(R.string.preventivo)} Anna Rossi.pdf")
        assertTrue(pdf(file).let { "Viso" in it && "Massaggio" in it && "Pulizia" in it })
    }

    @Test
    fun redeemingPrizesTakesPointsAndDeletingOneGivesThemBack() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("fidelity", "f1", FidelityModel(id_fidelity = "f1", id_cliente_esterno_fidelity = "c1", punti_fidelity = "100"))
        set("premi", "p1", PremioModel(id_premio = "p1", nome_premio = "Crema", punti_fidelity_da_sottrarre = "30", punti_fidelity_da_raggiungere = "50"))
        set("premi", "p2", PremioModel(id_premio = "p2", nome_premio = "Sauna", punti_fidelity_da_sottrarre = "80", punti_fidelity_da_raggiungere = "90"))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.premi))
        // The editor picks from Constants.cachePremi, so the test waits until both prizes are in
        // it.
        until { v<View?>(R.id.lista_premi) != null && Constants.cachePremi.size == 2 }
        v<View>(R.id.add).performClick()
        until { v<Spinner?>(R.id.valorenomepremio) != null }
        menu(R.id.salva)
        snack(R.string.erroreElementoPersona)
        pick(R.id.valorenomepremio, "Crema")
        assertEquals("30", v<TextView>(R.id.puntiFidelityPremio).text.toString())
        // With automatic removal ticked, saving takes the prize's 30 points: 100 - 30 = 70.
        v<CompoundButton>(R.id.punti_rimossi_automaticamente).isChecked = true
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.lista_premi)?.adapter?.itemCount == 1 }
        assertEquals("70", get("fidelity", "f1", FidelityModel::class.java).punti_fidelity)
        v<View>(R.id.add).performClick()
        until { v<Spinner?>(R.id.valorenomepremio) != null }
        pick(R.id.valorenomepremio, "Sauna")
        // Saved without that box ticked, so the sauna leaves Anna's points at 70.
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.lista_premi)?.adapter?.itemCount == 2 }
        assertEquals(setOf("Crema", "Sauna"), rows(R.id.lista_premi, R.id.nome).toSet())
        // Filtering by "sau" leaves one row, and clearing the filter brings both back.
        v<EditText>(R.id.nome_ricerca).setText("sau")
        until { v<RecyclerView?>(R.id.lista_premi)?.adapter?.itemCount == 1 }
        v<EditText>(R.id.nome_ricerca).setText("")
        until { v<RecyclerView?>(R.id.lista_premi)?.adapter?.itemCount == 2 }
        assertEquals("70", get("fidelity", "f1", FidelityModel::class.java).punti_fidelity)

        tap(R.id.lista_premi, R.id.nome, "Crema")
        // The row dialog's second item deletes the prize, confirmed through the negative button.
        shadowOf(dialog() as AlertDialog).clickOnItem(1)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        until { v<RecyclerView?>(R.id.lista_premi)?.adapter?.itemCount == 1 }
        assertEquals(listOf("Sauna"), rows(R.id.lista_premi, R.id.nome))
        // Deleting the cream prize gives its 30 points back, to 100.
        until { get("fidelity", "f1", FidelityModel::class.java).punti_fidelity == "100" }
        // The sauna is still stored for Anna alone.
        assertEquals(listOf("c1"), userDoc().collection("premiCliente").get().done().toObjects(PremioModel::class.java).map { it.id_cliente_esterno })
    }

    @Test
    fun clientStatisticsCountOnlyThatClientsWorksAndQuotes() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        // Anna has two massages at 30 and a cream at 20,5, with a decimal comma; Bruno's sauna
        // must not count.
        for ((id, c, cat, name, price) in listOf(listOf("l1", "c1", "TR", "Massaggio", "30"), listOf("l2", "c1", "TR", "Massaggio", "30"),
                listOf("l3", "c1", "P", "Crema", "20,5"), listOf("l4", "c2", "TR", "Sauna", "100")))
            set("lavori", id, LavoroModel(id_lavoro = id, id_cliente_esterno = c, categoria_lavoro = cat, nome_lavoro = name,
                prezzo_lavoro = price, data_lavoro = "01/02/2026", metodo_pagamento = "CASH"))
        set("preventivi", "q1", PreventivoModel(id_preventivo = "q1", id_cliente_esterno_preventivo = "c1", prezzo_totale_preventivo = "100",
            prezzo_totale_scontato_preventivo = "80", isScontato = true))
        set("preventivi", "q2", PreventivoModel(id_preventivo = "q2", id_cliente_esterno_preventivo = "c2", prezzo_totale_preventivo = "999"))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.statistiche_cliente))
        until { v<TextView?>(R.id.valorelavoritotali)?.text == "3" && v<TextView>(R.id.valorepreventivitotali).text == "1" }
        // Takings are 30 + 30 + 20.5 = 80.5.
        assertEquals(CommonMethod.calcolaDecimali("80.5"), v<TextView>(R.id.valoreincassitotali).text.trim())
        // Two treatments with massage as the most sold, and one product with cream as the most
        // sold.
        assertEquals(listOf("2", "Massaggio", "1", "Crema"), listOf(R.id.valoretrattamentitotalieffettuati, R.id.valoretrattamentopiuvenduto,
            R.id.valoreprodottitotalivenduti, R.id.valoreprodottopiuvenduto).map { v<TextView>(it).text.toString() })
        assertEquals(CommonMethod.calcolaDecimali("80"), v<TextView>(R.id.valoretotalepreventivi).text.trim())
    }

    @Test
    fun clientPdfWithItsSheetAndWorks() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("lavori", "l1", LavoroModel(id_lavoro = "l1", id_cliente_esterno = "c1", categoria_lavoro = "TR", nome_lavoro = "Massaggio", prezzo_lavoro = "30", data_lavoro = "01/02/2026"))
        set("lavori", "l2", LavoroModel(id_lavoro = "l2", id_cliente_esterno = "c2", categoria_lavoro = "TR", nome_lavoro = "Sauna", prezzo_lavoro = "10", data_lavoro = "01/02/2026"))
        set("schedeMorfologiche", "m1", SchedaMorfologicaModel(id_scheda_morfologica = "m1", id_cliente_esterno_sm = "c1", rispostaCapelli = "ricci"))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.documento_cliente))
        // With no PDF viewer yet, the tap only shows the no-app message.
        snack(R.string.noapppdf)
        pdfViewer()
        until { v<RecyclerView?>(R.id.listSezioni)?.adapter != null }
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.documento_cliente))
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("application/pdf", started()!!.type)
        // Joins the text of every page, because the works and the body sheet may fall on different
        // pages.
        val text = (1..PdfReader(File(app.getExternalFilesDir(null), "EBeauty/Documenti/Anna Rossi.pdf").path).numberOfPages)
            .joinToString("\n") { pdf(File(app.getExternalFilesDir(null), "EBeauty/Documenti/Anna Rossi.pdf"), it) }
        // Anna's PDF holds her work and her sheet, but not Bruno's sauna.
        assertTrue(text, "Massaggio" in text && "ricci" in text && "Sauna" !in text)
    }

    @Test
    fun addAClientWithACroppedPhotoThenEditOne() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        openClienti()
        v<View>(R.id.add).performClick()
        idle()
        // The Compose form for a new client is shown.
        shows(s(R.string.nome_obb))
        val done = compose.onAllNodesWithContentDescription("")
        // The second node with an empty content description acts as save; with the form empty it
        // shows the empty-name message.
        done[1].performClick()
        snack(R.string.nomevuoto)
        type(s(R.string.nome_obb), "Carla")
        type(s(R.string.cognome_obb), "Verdi")
        type(s(R.string.cellulare_obb), "3339")
        // The first clickable node that is not a field, has no empty description, no text and no
        // role: the photo control.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasContentDescription("") and !hasText("", substring = true) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))[0].performClick()
        // A three-byte file that the crop screen returns as its result.
        val photo = File(app.cacheDir, "crop.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Pops the activities started for result until the crop screen's. generateSequence ends at
        // null, so first throws if none was started.
        val crop = generateSequence { shadowOf(activity()).nextStartedActivityForResult }
            .first { it.intent.component?.className == CropImageActivity::class.java.name }
        // Delivers the crop result through the result registry under the same request code, as the
        // crop screen finishing would.
        activity().activityResultRegistry.dispatchResult(crop.requestCode, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(), Rect(), 0, Rect(), 1)))
        compose.waitForIdle()
        done[1].performClick()
        until { v<RecyclerView?>(R.id.lista)?.adapter?.itemCount == 2 }
        val carla = userDoc().collection("clienti").get().done().toObjects(ClienteModel::class.java).single { it.nome == "Carla" }
        assertEquals(listOf("Verdi", "3339"), listOf(carla.cognome, carla.cellulare))
        val uid = auth.currentUser!!.uid
        // The stub's download URL for the profile photo path has a file path as its path, so the
        // uploaded bytes can be compared.
        val stored = FirebaseStorage.getInstance().reference.child("immagini/$uid/clienti/${carla.id_cliente}/profilo").downloadUrl.done()
        assertEquals(listOf<Byte>(1, 2, 3), File(stored.path!!).readBytes().toList())

        tap(R.id.lista, R.id.nomeTab, "Anna")
        until { v<TextView?>(R.id.nome_persona)?.text?.startsWith("Anna") == true }
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.modifica))
        shows("Rossi")
        compose.onNode(hasSetTextAction() and hasText("Rossi")).performTextReplacement("Neri")
        compose.onAllNodesWithContentDescription("")[1].performClick()
        until { v<TextView?>(R.id.nome_persona) != null }
        // Editing replaces only the surname; Anna never had a photo, so imageUri stays null.
        assertEquals(listOf("Neri", null), get("clienti", "c1", ClienteModel::class.java).let { listOf(it.cognome, it.imageUri) })
    }
    @Test
    fun anExtraUnderAVoucherLowersItsResidual() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("trattamenti", "t1", TrattamentoModel(id_trattamento = "t1", nome_trattamento = "Massaggio", prezzo_trattamento = "30"))
        set("lavori", "b1", LavoroModel(id_lavoro = "b1", id_cliente_esterno = "c1", categoria_lavoro = "BR", nome_lavoro = "Buono",
            prezzo_lavoro = "100", data_lavoro = "01/02/2026", listaLavoriExtra = arrayListOf()))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.servizi_cliente))
        until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == 1 }
        laidOut(R.id.listaLavori)[0].findViewById<View>(R.id.add_extra_btn_buono).performClick()
        // More than one entry means the treatment list has arrived.
        until { v<Spinner?>(R.id.elencoLavoro)?.adapter?.count ?: 0 > 1 }
        menu(R.id.salva)
        snack(R.string.erroreElementoPersona)
        pick(R.id.elencoLavoro, "Massaggio")
        menu(R.id.salva)
        until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == 1 }
        // The 30 massage taken from the voucher leaves 100 - 30 = 70.
        until { laidOut(R.id.listaLavori)[0].findViewById<TextView>(R.id.residuovalore).text.trim() == CommonMethod.calcolaDecimali("70") }
        val extra = userDoc().collection("lavori").get().done().toObjects(LavoroModel::class.java).single { it.id_lavoro != "b1" }
        // The extra is a separate work, linked to the voucher through id_lavoro_padre.
        assertEquals(listOf("b1", "c1", "Massaggio"), listOf(extra.id_lavoro_padre, extra.id_cliente_esterno, extra.nome_lavoro))
    }

    /**
     * A residual marks the work as partly paid; padre links an extra to its voucher.
     */
    private fun work(id: String, cliente: String, nome: String, categoria: String = "TR", data: String = "01/02/2026", prezzo: String = "30",
                     unpaid: Boolean = false, residuo: String? = null, padre: String? = null) =
        set("lavori", id, LavoroModel(id_lavoro = id, id_cliente_esterno = cliente, nome_lavoro = nome, categoria_lavoro = categoria, data_lavoro = data,
            prezzo_lavoro = prezzo, lavoroNonPagato = unpaid, lavoroPagatoParziale = residuo != null, rimanenteDaPagare = residuo,
            id_lavoro_padre = padre, listaLavoriExtra = arrayListOf()))

    @Test
    fun stockStopsAtZeroAndEachSaleAtZeroWarns() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("prodotti", "p1", ProdottoModel(id_prodotto = "p1", nome_prodotto = "Crema", codice_prodotto = "K9", prezzo_prodotto = "20", quantita_prodotto = "1"))
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.servizi_cliente))
        // The first sale brings stock to zero and warns. The second finds zero, warns again and
        // leaves stock at 0, not -1, yet each sale still adds a row.
        for (sold in 1..2) {
            until { v<View?>(R.id.listaLavori) != null }
            newWork { v(R.id.add) }
            v<View>(R.id.prod).performClick()
            pick(R.id.elencoLavoro, "Crema - K9")
            menu(R.id.salva)
            assertEquals(s(R.string.prodotto_terminato_parte1) + " Crema " + s(R.string.prodotto_terminato_parte2),
                shadowOf(dialog() as AlertDialog).message.toString())
            dialog().dismiss()
            until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == sold }
            assertEquals("0", get("prodotti", "p1", ProdottoModel::class.java).quantita_prodotto)
        }
    }

    @Test
    fun blankBodySheetGoesToAPdfViewer() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("negozi", "n1", NegozioModel(id_negozio = "n1", nome_negozio = "Centro Bella"))
        home()
        // The Documenti screen never lets Compose idle, so the clock is driven by hand from here
        // on.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(s(R.string.documenti)).performClick()
        // The client list has arrived once Bruno's full name shows.
        frames { showing("Bruno Bianchi") }
        compose.onNodeWithText(s(R.string.scheda_morfologica_sm)).performClick()
        // Without a viewer, the blank sheet only shows the no-app message and starts nothing.
        frames { showing(s(R.string.noapppdf)) }
        assertEquals(null, started())
        pdfViewer()
        compose.onNodeWithText(s(R.string.scheda_morfologica_sm)).performClick()
        frames { shadowOf(app).peekNextStartedActivity() != null }
        val view = started()!!
        // The blank sheet is written under "Documenti Vuoti" and named after the sheet's label.
        val file = File(app.getExternalFilesDir(null), "EBeauty/Documenti Vuoti/${s(R.string.sm_label)}.pdf")
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", file.name), listOf(view.action, view.type, view.data!!.lastPathSegment))
        val text = pdf(file)
        // The blank sheet carries the shop's name and the body sheet's questions.
        assertTrue(text, "Centro Bella" in text && s(R.string.domandaCapelli) in text)
    }

    @Test
    fun listCountsTodaysBirthdaysAndWhatIsOwedMarksLastVisitsAndSortsFavouritesFirst() {
        account(signedIn = true)
        // Anna's birthday is today and Bruno's is tomorrow, so the birthday count is 1.
        client("c1", "Anna", "Rossi", nascita = day(0, 32))
        client("c2", "Bruno", "Bianchi", preferred = true, nascita = day(1, 40))
        client("c3", "Carla", "Verdi")
        // Amounts owed: Anna 50 unpaid plus a residual of 20, Bruno 10,5 unpaid, and Carla
        // nothing.
        work("l1", "c1", "Massaggio", data = day(-5), prezzo = "50", unpaid = true)
        work("l2", "c1", "Pulizia", data = day(-100), residuo = "20")
        work("l3", "c2", "Sauna", data = day(-40), prezzo = "10,5", unpaid = true)
        work("l4", "c3", "Crema", data = day(-70))
        openClienti()
        assertEquals("1", v<TextView>(R.id.complex_value).text.toString())
        // Two clients owe 50 + 20 + 10.5 = 80.5.
        until { v<TextView>(R.id.cash_value).text.trim() == "2 - " + CommonMethod.calcolaDecimali("80.5") }
        // Last visits 5, 40 and 70 days ago give green, red and violet dots; the credits icon
        // shows only for those who owe.
        val marks = mapOf("Anna" to (R.drawable.pallino_verde to true), "Bruno" to (R.drawable.pallino_rosso to true),
            "Carla" to (R.drawable.pallino_viola to false))
        until { laidOut(R.id.lista).associate { row -> row.findViewById<TextView>(R.id.nomeTab).text.toString() to
            (row.findViewById<ImageView>(R.id.attivita_cliente).drawable?.let { shadowOf(it).createdFromResId } to
                (row.findViewById<View>(R.id.crediti).visibility == View.VISIBLE)) } == marks }
        menu(R.id.ordina)
        // The third sort item puts the favourite Bruno first, then Carla and Anna.
        shadowOf(dialog() as AlertDialog).clickOnItem(2)
        assertEquals(listOf("Bruno", "Carla", "Anna"), rows(R.id.lista, R.id.nomeTab))
    }

    @Test
    fun dashboardShowsAgeAndPointsAndListsOnlyReachablePrizesAndUnpaidWorks() {
        account(signedIn = true)
        // The birthday is 40 days ahead, so 30 years back gives an age of 29, not 30.
        client("c1", "Anna", "Rossi", nascita = day(40, 30))
        client("c2", "Bruno", "Bianchi")
        set("fidelity", "f1", FidelityModel(id_fidelity = "f1", id_cliente_esterno_fidelity = "c1", punti_fidelity = "100"))
        set("fidelity", "f2", FidelityModel(id_fidelity = "f2", id_cliente_esterno_fidelity = "c2", punti_fidelity = "900"))
        set("premi", "p1", PremioModel(id_premio = "p1", nome_premio = "Crema", punti_fidelity_da_raggiungere = "100"))
        set("premi", "p2", PremioModel(id_premio = "p2", nome_premio = "Sauna", punti_fidelity_da_raggiungere = "150"))
        // Anna owes for the massage in full and has a residual of 5 on the cream; the cleaning is
        // paid and Bruno's work is another client's.
        work("l1", "c1", "Massaggio", unpaid = true)
        work("l2", "c1", "Crema", residuo = "5")
        work("l3", "c1", "Pulizia")
        work("l4", "c2", "Sauna", unpaid = true)
        openClienti()
        // The dashboard reads works, points and prizes, so the test waits for all three to load
        // afresh before checking it.
        afresh({ it.getListaLavoriLiveData }, { it.getListaFidelityLiveData }, { it.getListaPremiLiveData }) { tap(R.id.lista, R.id.nomeTab, "Anna") }
        assertEquals("${day(40, 30)} - 29 ${s(R.string.anni)}", v<TextView>(R.id.anni_persona).text.toString())
        assertEquals("100 ${s(R.string.punti_fedelta)}", v<TextView>(R.id.punti_persona).text.toString())
        v<View>(R.id.premi).performClick()
        assertEquals(s(R.string.premioassociato) + "Crema\n\n", shadowOf(dialog() as AlertDialog).message.toString())
        dialog().dismiss()
        v<View>(R.id.crediti).performClick()
        val owed = shadowOf(dialog() as AlertDialog).items.map { it.toString() }
        // Each entry's second part, split on " - ", is the work's name: only the two unpaid works
        // are listed.
        assertEquals(setOf("Massaggio", "Crema"), owed.map { it.split(" - ")[1] }.toSet())
        assertTrue(owed.toString(), owed.any { it.contains(s(R.string.residuodapagare) + ": 5 ") })
    }

    @Test
    fun worksListSortsByRealDatesFiltersByKindAndUnpaidAndAVoucherResidualStopsAtZero() {
        account(signedIn = true)
        client("c1", "Anna", "Rossi")
        client("c2", "Bruno", "Bianchi")
        set("trattamenti", "t1", TrattamentoModel(id_trattamento = "t1", nome_trattamento = "Massaggio", prezzo_trattamento = "30"))
        set("prodotti", "p1", ProdottoModel(id_prodotto = "p1", nome_prodotto = "Crema", codice_prodotto = "K9", prezzo_prodotto = "25"))
        // Extras e1 and e2 belong to voucher b1, so Anna's list shows three rows, and Bruno's work
        // is not among them.
        work("l1", "c1", "Pulizia", data = "02/01/2026", unpaid = true)
        work("l2", "c1", "Crema", categoria = "P", data = "15/12/2025")
        work("b1", "c1", "Buono", categoria = "BR", data = "10/06/2025", prezzo = "50")
        work("e1", "c1", "Massaggio", data = "11/06/2025", padre = "b1")
        work("e2", "c1", "Crema", categoria = "P", data = "12/06/2025", padre = "b1")
        work("l9", "c2", "Sauna", data = "01/01/2026", unpaid = true)
        openDashboard("Anna")
        tap(R.id.listSezioni, R.id.grid_text, s(R.string.servizi_cliente))
        until { v<RecyclerView?>(R.id.listaLavori)?.adapter?.itemCount == 3 }
        // Newest first by real date: 02/01/2026, then 15/12/2025, then 10/06/2025; sorting the
        // strings would put 15/12 before 02/01.
        assertEquals(listOf("Pulizia", "Crema", "Buono"), rows(R.id.listaLavori, R.id.lavoro))
        // The voucher's extras cost 30 + 30 = 60 against 50, so the residual stops at 0.00 instead
        // of going to -10.
        until { laidOut(R.id.listaLavori)[2].findViewById<TextView>(R.id.residuovalore).text.trim() == CommonMethod.calcolaDecimali("0.00") }
        menu(R.id.ordina)
        // The second sort item reverses to oldest first.
        shadowOf(dialog() as AlertDialog).clickOnItem(1)
        dialog().dismiss()
        assertEquals(listOf("Buono", "Crema", "Pulizia"), rows(R.id.listaLavori, R.id.lavoro))
        menu(R.id.filtra)
        // The fourth filter item keeps products only; the dialog stays open.
        shadowOf(dialog() as AlertDialog).clickOnItem(3)
        assertEquals(listOf("Crema"), rows(R.id.listaLavori, R.id.lavoro))
        // The sixth item keeps unpaid works; the result is the cleaning alone, so the product
        // filter no longer applies.
        shadowOf(dialog() as AlertDialog).clickOnItem(5)
        assertEquals(listOf("Pulizia"), rows(R.id.listaLavori, R.id.lavoro))
    }
}
