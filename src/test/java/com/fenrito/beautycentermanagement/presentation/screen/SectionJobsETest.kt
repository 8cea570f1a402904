/*
 * Robolectric tests drive the takings, employees and shifts screens through Compose. Each test
 * seeds documents with userDoc(), work and employee, opens Home and works the UI, then checks the
 * shown texts with value and texts or reads documents back with stored. The employee and shift
 * tests enter through open, which stops the Compose clock. From then on tap, pick, choose and see
 * advance frames and idle the main looper themselves, and see waits for a text to appear rather
 * than expecting it at once. The takings tests never call open, so their clock keeps advancing on
 * its own.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import com.fenrito.beautycentermanagement.screenTexts
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The jobs of takings, employees and shifts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsETest : JobTest() {
    /** Opens the Home tile [tile], then drives the clock by hand: the employee and shift lists never let Compose idle. */
    private fun open(tile: String) {
        // The scroll has to happen before autoAdvance is switched off, while the clock still moves
        // by itself.
        compose.onNodeWithText(tile).performScrollTo()
        compose.mainClock.autoAdvance = false
        tap(tile)
    }

    /** No performScrollTo here: with the clock driven by hand its scroll would wait for frames for ever. */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    /**
     * onNode needs exactly one text field whose text or label matches, and fails on none or
     * several; performTextInput adds to any text already there.
     */
    private fun write(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /**
     * Polls frame by frame until a node with the text exists (shown = true) or none is left (shown
     * = false), failing on the 2000th pass with "still not shown: …" or "still shown: …".
     */
    private fun see(text: String, shown: Boolean = true) {
        var frames = 0
        // Passing false lets an empty result count as "not shown" instead of failing when no root
        // is ready yet.
        while (compose.onAllNodesWithText(text).fetchSemanticsNodes(false).isEmpty() == shown) {
            check(++frames < 2000) { "still ${if (shown) "not " else ""}shown: $text" }
            compose.mainClock.advanceTimeByFrame()
            // Idling the main looper lets work posted to the main thread between frames run before
            // the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Takes the most recently shown dialog; the cast throws if none has been shown yet.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Picks item [which] of the list dialog a row opens. */
    private fun pick(row: String, which: Int) {
        // The tap opens the dialog, clickOnItem presses its zero-based entry which, and settle
        // runs the result.
        tap(row)
        shadowOf(dialog()).clickOnItem(which)
        settle()
    }

    /** Confirms the delete dialog, whose "si" is its negative button. */
    /** Opens the drop-down labelled [label] and picks [item]. */
    private fun choose(label: String, item: String) {
        // The field is clicked to open its menu, and settle lets the menu appear before tap looks
        // for item, which must then be the only node with that text.
        compose.onNode(hasSetTextAction() and hasText(label)).performClick()
        settle()
        tap(item)
    }

    /**
     * The field is cleared first because write only adds to what is already there.
     */
    private fun retype(label: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(label)).performTextClearance()
        write(label, text)
    }

    /**
     * onActivity runs its block on the main thread before returning, so the list is filled when
     * texts returns it.
     */
    private fun texts(): List<String> = ArrayList<String>().also { l -> scenarios.last().onActivity { l += screenTexts(compose, it) } }

    /** The value shown next to the last [label] of a statistics row. */
    private fun value(label: String): String = texts().let { it[it.lastIndexOf(label) + 1] }.trim()

    /**
     * Reads every document of collection under userDoc() and maps each one to type.
     */
    private fun <T> stored(collection: String, type: Class<T>): List<T> = userDoc().collection(collection).get().done().toObjects(type)

    /**
     * The months are added before the days, from today, in dd/MM/yyyy: day(-1) is yesterday and
     * day(months = -1) the same day a month back, which Calendar pulls back to the month's last
     * day when that day does not exist there (31 March gives 28 or 29 February).
     */
    private fun day(offset: Int = 0, months: Int = 0): String = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(
        Calendar.getInstance().apply { add(Calendar.MONTH, months); add(Calendar.DAY_OF_MONTH, offset) }.time)

    /**
     * The id is both the document id and id_lavoro, employee is a full display name rather than an
     * employee id, and a price may use a decimal comma, as in "15,50".
     */
    private fun work(id: String, client: String, name: String, price: String, date: String, method: String, parent: String? = null,
                     employee: String? = null, category: String = "TR") =
        userDoc().collection("lavori").document(id).set(LavoroModel(id_lavoro = id, id_cliente_esterno = client, id_lavoro_padre = parent,
            nome_lavoro = name, categoria_lavoro = category, data_lavoro = date, dipendente_lavoro = employee, prezzo_lavoro = price,
            metodo_pagamento = method)).done()

    /**
     * The mobile defaults to "333" plus the id, so d2 gets "333d2", the text the edit test waits
     * for.
     */
    private fun employee(id: String, nome: String, cognome: String, cellulare: String = "333$id") =
        userDoc().collection("dipendenti").document(id).set(DipendenteModel(id_dipendente = id, nomeDipendente = nome,
            cognomeDipendente = cognome, sessoDipendente = "F", cellulareDipendente = cellulare, emailDipendente = "",
            dataNascDipendente = "01/01/1990", dataAssunzioneDipendente = "01/01/2020")).done()

    @Test
    fun takingsOfTheDayAndOfTheMonth() {
        account(signedIn = true)
        userDoc().collection("clienti").document("c1").set(ClienteModel(id_cliente = "c1", nome = "Anna", cognome = "Rossi")).done()
        userDoc().collection("clienti").document("c2").set(ClienteModel(id_cliente = "c2", nome = "Bruno", cognome = "Bianchi")).done()
        // The offset keeps the other day in the current month and off today: up to the 20th it is
        // +5 (at most the 25th), later it is −5 (at least the 16th); on the 22nd, for example, it
        // gives the 17th.
        val otherDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).let { if (it <= 20) 5 else -5 }
        work("l1", "c1", "Manicure", "20", day(), "CARD")
        work("l2", "c1", "Smalto", "5", day(), "CARD", parent = "l1")
        work("l3", "c2", "Piega", "15,50", day(), "CASH")
        work("l4", "c2", "Taglio", "30", day(otherDay), "CASH")
        work("l5", "c1", "Massaggio", "100", day(months = -1), "CASH")
        home()
        click(s(R.string.incassi))
        shows("Bruno Bianchi")
        // Today counts l1, l2 and l3: 20 + 5 + 15.50 = 40.50. For the month l4 adds 30, giving
        // 70.50; l5 falls in last month and is left out of both.
        assertEquals("40.50", value(s(R.string.incasso)))
        assertEquals("70.50", value(s(R.string.incassitotali)))
        // Only today's jobs give rows: Anna twice, for l1 and its child l2, and Bruno once for l3;
        // l4 adds no row.
        assertEquals(listOf("Anna Rossi", "Anna Rossi", "Bruno Bianchi"), texts().filter { it == "Anna Rossi" || it == "Bruno Bianchi" }.sorted())
        // The assertions that follow expect action(0) to go to the previous day, whose header
        // reads yesterday's date; none of the seeded jobs falls on that day.
        action(0)
        shows(s(R.string.incassidel) + " " + day(-1))
        shows(s(R.string.nodatiincassi))
        assertEquals("0.00", value(s(R.string.incasso)))
    }

    @Test
    fun employeesEditWithAPhotoAddDeleteDashboardStatistics() {
        account(signedIn = true)
        employee("d1", "Marta", "Neri")
        employee("d2", "Luca", "Bruni")
        // The jobs name their employee by full name, "Marta Neri", as a display name and not as
        // "d1".
        work("l1", "c1", "Pulizia viso", "30", day(), "CARD", employee = "Marta Neri")
        work("l2", "c1", "Crema", "12,50", day(), "CASH", employee = "Marta Neri", category = "P")
        work("l3", "c1", "Piega", "99", day(), "CASH", employee = "Luca Bruni")
        home()
        open(s(R.string.dipendenti))
        see("Marta Neri")
        tap("Luca Bruni")
        see(s(R.string.modifica))
        tap(s(R.string.modifica))
        see("333d2")
        // Picks the first clickable node that is not a text field and carries no text and no role.
        // hasText("", substring = true) matches any node with text, so its negation keeps only
        // nodes without text.
        compose.onAllNodes(hasClickAction() and !hasSetTextAction() and !hasContentDescription("") and !hasText("", substring = true) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))[0].performClick()
        // Three known bytes, so the uploaded file can be compared byte for byte further down.
        val photo = File(app.cacheDir, "crop.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // Finds the launch of CropImageActivity among the activities started for a result and
        // answers it through the activity result registry with a crop result pointing at the file.
        // If no such launch exists, first throws.
        scenarios.last().onActivity { activity ->
            val crop = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .first { it.intent.component?.className == CropImageActivity::class.java.name }
            (activity as androidx.activity.ComponentActivity).activityResultRegistry.dispatchResult(crop.requestCode, Activity.RESULT_OK,
                android.content.Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(), Rect(), 0, Rect(), 1)))
        }
        settle()
        retype(s(R.string.cellulare_obb), "3330001111")
        action(0)
        see(s(R.string.note))
        tap(s(R.string.note))
        see(s(R.string.note_hint))
        write(s(R.string.note_hint), "Part time")
        tap(s(R.string.conferma).uppercase())
        // single fails if d2 is missing or stored twice.
        val luca = stored("dipendenti", DipendenteModel::class.java).single { it.id_dipendente == "d2" }
        assertEquals(listOf("3330001111", "Part time"), listOf(luca.cellulareDipendente, luca.noteDipendente))
        val uid = auth.currentUser!!.uid
        // The test expects the download URL's path to be a readable local file that holds the
        // uploaded bytes.
        val uploaded = FirebaseStorage.getInstance().reference.child("immagini/$uid/dipendenti/d2/profilo").downloadUrl.done()
        assertEquals(listOf<Byte>(4, 5, 6), File(uploaded.path!!).readBytes().toList())
        tap(s(R.string.elimina))
        confirmDelete()
        see("Luca Bruni", false)
        fab()
        action(0)
        // Saving the empty form must show the empty-name message rather than add an employee.
        see(s(R.string.nomevuoto))
        write(s(R.string.nome_obb), "Sara")
        write(s(R.string.cognome_obb), "Verdi")
        write(s(R.string.dataassunzione), "01/03/2025")
        write(s(R.string.datanascita), "10/10/1995")
        write(s(R.string.cellulare_obb), "3339998888")
        action(0)
        see("Sara Verdi")
        // Luca has been deleted and Sara added, so the store holds exactly Marta and Sara.
        assertEquals(listOf("Marta Neri", "Sara Verdi"),
            stored("dipendenti", DipendenteModel::class.java).map { "${it.nomeDipendente} ${it.cognomeDipendente}" }.sorted())
        tap("Marta Neri")
        see(s(R.string.stat_dipendente))
        tap(s(R.string.stat_dipendente))
        see(s(R.string.stat_dipendente) + " Marta Neri")
        // Both of Marta's jobs count, the product "P" as well as the treatment: 30 + 12.50 = 42.50
        // over 2 jobs; Luca's 99 is left out.
        assertEquals("42.50", value(s(R.string.incassitotali)))
        assertEquals("2", value(s(R.string.lavoritotali)))
    }

    @Test
    fun shiftsAddAndEditTheWeeklyHours() {
        account(signedIn = true)
        employee("d1", "Marta", "Neri")
        employee("d2", "Luca", "Bruni")
        userDoc().collection("negozi").document("n1").set(NegozioModel(id_negozio = "n1", nome_negozio = "Centro")).done()
        userDoc().collection("turni").document("t1").set(TurnoModel(id_turno = "t1", id_dipendente_esterno_turno = "d2",
            dipendenteTurno = "Luca Bruni", id_negozio_esterno_turno = "n1", negozioTurno = "Centro", noteTurno = "")).done()
        home()
        open(s(R.string.turni))
        see("Luca Bruni")
        fab()
        see(s(R.string.datinegozio)) // the form, once its employee and shop lists have come
        // Saving with no employee chosen must show erroreDipendente and keep the form open.
        action(0)
        see(s(R.string.erroreDipendente))
        see(s(R.string.datinegozio))
        choose(s(R.string.dipendenti), "Marta Neri")
        choose(s(R.string.datinegozio), "Centro")
        // Monday: morning from 09:00 to 13:00 and afternoon from 14:00 to 18:00.
        hours(day = 0, "09:00", "13:00", "14:00", "18:00")
        action(0)
        see("Marta Neri")
        pick("Luca Bruni", 0)
        // Tuesday, continuous: only the first field (from, morning) and the fourth (to, afternoon)
        // are typed.
        hours(day = 1, "10:00", "", "", "19:00", continuous = true)
        action(0)
        see("Marta Neri")
        // Sorting by display name puts "Luca Bruni" before "Marta Neri", so index 0 is Luca.
        val turni = stored("turni", TurnoModel::class.java).sortedBy { it.dipendenteTurno }
        val luca = turni[0]
        assertEquals(listOf("d2", "n1", true, true, "10:00", "19:00"), listOf(luca.id_dipendente_esterno_turno, luca.id_negozio_esterno_turno,
            luca.isLavorativoMar, luca.isContinuatoMar, luca.martediDalleAM, luca.martediAllePM))
        val marta = turni[1]
        // Only Monday was switched on for Marta, so Tuesday must stay non-working.
        assertEquals(listOf("d1", "n1", true, false, "09:00", "13:00", "14:00", "18:00"), listOf(marta.id_dipendente_esterno_turno,
            marta.id_negozio_esterno_turno, marta.isLavorativoLun, marta.isLavorativoMar, marta.lunediDalleAM, marta.lunediAlleAM,
            marta.lunediDallePM, marta.lunediAllePM))
    }

    @Test
    fun takingsPerPaymentMethod() {
        account(signedIn = true)
        // Eight jobs l0 to l7 all dated today; the gift voucher appears twice.
        listOf("CARD" to "20", "CASH" to "10", "GIFT" to "7", "GIFT" to "8", "CRYPTO" to "3", "OTHER_DIGITAL" to "2,50", "OTHER_PAPER" to "1",
            "NONE" to "4").forEachIndexed { i, (method, price) -> work("l$i", "c1", "Lavoro $i", price, day(), method) }
        home()
        click(s(R.string.incassi))
        shows(s(R.string.incasso))
        // All eight jobs count, including "NONE": 20 + 10 + 7 + 8 + 3 + 2.50 + 1 + 4 = 55.50.
        assertEquals("55.50", value(s(R.string.incasso)))
        // Each method row is labelled with its job count in brackets; the two gift jobs give "(2)"
        // and 7 + 8 = 15.00. No row is checked for "NONE".
        assertEquals(listOf("20.00", "10.00", "15.00", "3.00", "2.50", "1.00"), listOf(
            R.string.carte_short to 1, R.string.contanti to 1, R.string.buonoregalo to 2, R.string.cryptovalute to 1,
            R.string.altri_pagamenti_digitali_short to 1, R.string.altri_pagamenti_cartacei_short to 1
        ).map { (label, count) -> value(s(label) + " ($count)") })
    }

    /**
     * Before signing in, the test uses reflection to reset the stored sort choice of
     * DipendentiScreenKt, kept in the static field behind the checkboxSelected delegate, to 0, so
     * a choice left by an earlier test in the same JVM does not carry over.
     */
    @Test
    fun employeesSortedByNameOrSurnameAndSearched() {
        (Class.forName("com.fenrito.beautycentermanagement.presentation.screen.DipendentiScreenKt").getDeclaredField("checkboxSelected\$delegate")
            .apply { isAccessible = true }.get(null) as MutableIntState).intValue = 0
        account(signedIn = true)
        employee("d1", "Marta", "Neri", "3331111111")
        employee("d2", "Luca", "Zeta", "3332222222")
        employee("d3", "Anna", "Bruni", "3333333333")
        // One employee has no mobile or email stored: the search passes over her.
        userDoc().collection("dipendenti").document("d4").set(DipendenteModel(id_dipendente = "d4", nomeDipendente = "Sara",
            cognomeDipendente = "Verdi", sessoDipendente = "F")).done()
        home()
        open(s(R.string.dipendenti))
        see("Marta Neri")
        // The first expected order is by first name: Anna, Luca, Marta.
        assertEquals(listOf("Anna Bruni", "Luca Zeta", "Marta Neri"), listOf("Anna Bruni", "Luca Zeta", "Marta Neri").sortedBy { top(it) })
        action(0)
        shadowOf(dialog()).clickOnItem(1)
        // Item 1 of the sort dialog is confirmed with the neutral button; after that the expected
        // order is by surname: Bruni, Neri, Zeta.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        settle()
        assertEquals(listOf("Anna Bruni", "Marta Neri", "Luca Zeta"), listOf("Anna Bruni", "Luca Zeta", "Marta Neri").sortedBy { top(it) })
        // "2222" occurs only in Luca's mobile, 3332222222.
        compose.onNode(hasSetTextAction() and hasContentDescription(s(R.string.hint_search))).performTextInput("2222")
        see("Marta Neri", false)
        see("Sara Verdi", false)
        see("Luca Zeta")
    }

    @Test
    fun theEmployeeDashboardShowsOnlyThatEmployeesShifts() {
        account(signedIn = true)
        employee("d1", "Marta", "Neri")
        employee("d2", "Luca", "Bruni")
        val turni = userDoc().collection("turni")
        turni.document("t1").set(TurnoModel(id_turno = "t1", id_dipendente_esterno_turno = "d1", dipendenteTurno = "Marta Neri",
            negozioTurno = "Centro", noteTurno = "")).done()
        // t2 carries no employee id, only Marta's name, and the test still expects its shop
        // "Corso" on Marta's dashboard.
        turni.document("t2").set(TurnoModel(id_turno = "t2", dipendenteTurno = "Marta Neri", negozioTurno = "Corso", noteTurno = "")).done()
        turni.document("t3").set(TurnoModel(id_turno = "t3", id_dipendente_esterno_turno = "d2", dipendenteTurno = "Luca Bruni",
            negozioTurno = "Stazione", noteTurno = "")).done()
        home()
        open(s(R.string.dipendenti))
        see("Marta Neri")
        tap("Marta Neri")
        see(s(R.string.turni))
        tap(s(R.string.turni))
        see("Corso")
        see("Centro")
        // Luca's shop must not appear anywhere on Marta's dashboard.
        assertEquals(0, compose.onAllNodesWithText("Stazione").fetchSemanticsNodes().size)
    }

    /** Opens weekday [day] (0 = Monday) of the shift form and types its hours; empty ones are left alone. */
    private fun hours(day: Int, vararg times: String, continuous: Boolean = false) {
        val switches = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        // Each weekday has two switches, "working" at 2 * day and "continuous" at 2 * day + 1, so
        // Tuesday (day 1) uses switches 2 and 3.
        compose.onAllNodes(switches)[2 * day].performClick()
        if (continuous) compose.onAllNodes(switches)[2 * day + 1].performClick()
        // Lets the time fields of the day just switched on appear before they are looked up.
        settle()
        times.forEachIndexed { i, time ->
            if (time.isNotEmpty())
                // Four hh:mm fields per weekday, at 4 * day + i. An empty time still takes its
                // place in the order, so Tuesday's fourth time goes to field 7.
                compose.onAllNodes(hasText(s(R.string.hhmm)) and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))[4 * day + i].performTextInput(time)
        }
    }
}
