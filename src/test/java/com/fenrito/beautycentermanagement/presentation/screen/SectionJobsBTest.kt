/*
 * Drives the vouchers, prizes, suppliers, invoices, expenses and cabins screens end to end under
 * Robolectric. Each test seeds the signed-in user's Firestore collections, then clicks, types and
 * reads the Compose tree, and finally reads the collections back to check what was stored. Private
 * helpers cover the repeated moves: pick opens a row's list dialog and clicks one item, retype
 * clears and refills a field, choose opens a dropdown, and sortBy picks a sort order. inOrder and
 * pair compare on-screen positions. Before each test, reflection resets the sort-choice states of
 * the invoice, prize and expense files to 0, because those states outlive a single test and would
 * otherwise carry one test's order into the next.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.fenrito.beautycentermanagement.R
import android.content.Intent
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import androidx.compose.ui.test.onLast
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.math.abs

/** The jobs of vouchers, prizes, suppliers, invoices, expenses, takings, employees, shifts and cabins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsBTest : JobTest() {
    /** The add button of the screen. */
    /** Picks item [which] of the list dialog a row opens. */
    private fun pick(row: String, which: Int) {
        // The row is matched by substring, so a node whose text only contains [row] still matches.
        // The text must still occur in exactly one node, because onNodeWithText fails when several
        // match.
        compose.onNodeWithText(row, substring = true).performScrollTo().performClick()
        compose.waitForIdle()
        // Robolectric's shadow hands back the last dialog shown, and clickOnItem fires its list
        // item at index [which]. The indices differ per screen: prizes use 0 before editing and 1
        // before deleting, suppliers use 4 and 6, and cabins use 1 and 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which)
        compose.waitForIdle()
    }

    /**
     * Replaces the value of the text field labelled [label]. The field is the node that both
     * accepts text and carries the label text; it is cleared before type runs, so the new value
     * replaces the old one instead of being added to it.
     */
    private fun retype(label: String, text: String) {
        shows(label)
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextClearance()
        type(label, text)
    }

    /** The sort choices of the invoice, prize and expense lists are file-level states that live as long as the process. */
    @Before
    fun firstSortChoice() = listOf("FattureScreenKt", "PremiScreenKt", "SpeseScreenKt").forEach { kt ->
        val f = Class.forName("com.fenrito.beautycentermanagement.presentation.screen.$kt").declaredFields
            .first { it.name.startsWith("checkboxSelected") }.apply { isAccessible = true }
        (f.get(null) as MutableIntState).intValue = 0
    }

    /** Picks [item] in the dropdown labelled [label]. */
    private fun choose(label: String, item: String) {
        // The clickable anchor of a dropdown sits inside the text field labelled [label], so it is
        // matched through that ancestor.
        val field = hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText(label))
        // The field may appear only after its options load, so this waits up to 5 s before
        // clicking; on timeout waitUntil throws and the test fails.
        compose.waitUntil(5_000) { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(field).performScrollTo().performClick()
        // Once the menu is open, the same text can match more than one node, and the menu entry is
        // taken to be the last match.
        compose.onAllNodesWithText(item).onLast().performClick()
        compose.waitForIdle()
    }

    /** Chooses order [which] in the sort dialog of the first top-bar action. */
    private fun sortBy(which: Int) {
        action(0)
        // The cast to android.app.AlertDialog gives access to getButton. The item at index [which]
        // is clicked first, then the neutral button is pressed to confirm.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).clickOnItem(which)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        compose.waitForIdle()
    }

    /**
     * Exactly one node must have the Search IME action, or onNode fails; the text is typed into
     * that box.
     */
    private fun search(text: String) = compose.onNode(hasImeAction(ImeAction.Search)).performTextInput(text)

    /** The rows [texts] stand in this order from top to bottom. */
    private fun inOrder(vararg texts: String) =
        assertEquals(texts.toList(), texts.sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top })

    /** The statistics row [label] shows [value]. */
    private fun pair(label: String, value: String, substring: Boolean = false) {
        // The label is checked for first, so the bounds read next come from a node on screen.
        shows(label)
        val y = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
        // A value counts as being on the label's row when its vertical centre lies within 12 px of
        // the label's centre. For example, the sold-voucher count 4 must sit beside its own label,
        // not just anywhere on screen. On failure, the message names both label and value.
        assertTrue("$label: $value", compose.onAllNodesWithText(value, substring).fetchSemanticsNodes()
            .any { abs(it.boundsInRoot.center.y - y) < 12f })
    }

    @Test
    fun prizesAddEditDelete() {
        account(signedIn = true)
        val premi = userDoc().collection("premi")
        premi.document("p1").set(PremioModel(id_premio = "p1", nome_premio = "Borsa", punti_fidelity_da_raggiungere = "50",
            punti_fidelity_da_sottrarre = "20")).done()
        home()
        click(s(R.string.premi))
        shows("Borsa")
        fab()
        // Saving the empty form must be refused with the name error.
        action(0)
        shows(s(R.string.erroreNome))
        type(s(R.string.nome_obb), "Crema")
        type(s(R.string.punti_fedelta_necessari), "30")
        action(0)
        shows("Crema")
        // No points to subtract were typed, and the row shows them as -0 next to the 30 needed.
        shows("30 / -0 " + s(R.string.punti_fedelta))
        pick("Borsa", 0)
        retype(s(R.string.nome_obb), "Astuccio")
        action(0)
        shows("Astuccio")
        pick("Crema", 1)
        confirmDelete()
        gone("Crema")
        // Only the seeded document remains, renamed. Its 50 needed points show that editing the
        // name kept the other fields.
        val stored = premi.get().done().toObjects(PremioModel::class.java)
        assertEquals(listOf("Astuccio"), stored.map { it.nome_premio })
        assertEquals("50", stored[0].punti_fidelity_da_raggiungere)
    }

    @Test
    fun expensesAddEditDelete() {
        account(signedIn = true)
        val spese = userDoc().collection("spese")
        spese.document("s1").set(SpesaModel(id_spesa = "s1", categoriaSpesa = "Affitto", importoSpesa = "500.00",
            dataPagamentoSpesa = "01/02/2026")).done()
        home()
        click(s(R.string.spese))
        shows("Affitto")
        fab()
        type(s(R.string.importo), "40")
        // Only the amount is filled, so saving stops on the missing category.
        action(0)
        shows(s(R.string.erroreCategoria))
        type(s(R.string.categoria), "Luce")
        type(s(R.string.data_pagamento), "03/02/2026")
        action(0)
        shows("Luce")
        // The typed 40 is shown with two decimals after the payment date.
        shows("03/02/2026 - 40.00", substring = true)
        pick("Affitto", 0)
        retype(s(R.string.importo), "550")
        action(0)
        // Editing the seeded expense kept its date 01/02/2026 while the amount became 550.00.
        shows("01/02/2026 - 550.00", substring = true)
        pick("Luce", 1)
        confirmDelete()
        gone("Luce")
        val stored = spese.get().done().toObjects(SpesaModel::class.java)
        assertEquals(listOf("Affitto" to "550.00"), stored.map { it.categoriaSpesa to it.importoSpesa })
    }

    @Test
    fun suppliersAddEmailEditDelete() {
        account(signedIn = true)
        val fornitori = userDoc().collection("fornitori")
        fornitori.document("f1").set(FornitoreModel(id_fornitore = "f1", nomeAziendaFornitore = "Rossi Srl",
            cellulareFornitore = "3331234567", emailFornitore = "rossi@test.example")).done()
        // Bianchi Spa is stored with an empty email, so its email item has no address to use.
        fornitori.document("f2").set(FornitoreModel(id_fornitore = "f2", nomeAziendaFornitore = "Bianchi Spa",
            cellulareFornitore = "3337654321", emailFornitore = "")).done()
        home()
        click(s(R.string.fornitori))
        shows("Bianchi Spa")
        pick("Rossi Srl", 3)
        // Item 3 on a supplier with an email starts an ACTION_SEND intent addressed to that one
        // email.
        val mail = started()!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("rossi@test.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        pick("Bianchi Spa", 3)
        // With no email, the same item shows a message instead.
        shows(s(R.string.noemailfornitore))
        fab()
        action(0)
        shows(s(R.string.nomevuoto))
        type(s(R.string.nome_azienda_fornitore), "Verdi Snc")
        type(s(R.string.cellulare_obb), "3330000000")
        action(0)
        shows("Verdi Snc")
        pick("Rossi Srl", 4)
        retype(s(R.string.email), "ordini@test.example")
        action(0)
        shows("ordini@test.example")
        pick("Bianchi Spa", 6)
        confirmDelete()
        gone("Bianchi Spa")
        // The rows are sorted by name so the check does not depend on the order the collection
        // returns. The new supplier, given no email, is stored with an empty string.
        val stored = fornitori.get().done().toObjects(FornitoreModel::class.java).sortedBy { it.nomeAziendaFornitore }
        assertEquals(listOf("Rossi Srl" to "ordini@test.example", "Verdi Snc" to ""),
            stored.map { it.nomeAziendaFornitore to it.emailFornitore })
    }

    @Test
    fun invoicesAddEditSortDelete() {
        account(signedIn = true)
        // The supplier is seeded so the supplier dropdown has Rossi Srl to offer.
        userDoc().collection("fornitori").document("f1").set(FornitoreModel(id_fornitore = "f1", nomeAziendaFornitore = "Rossi Srl")).done()
        val fatture = userDoc().collection("fatture")
        fatture.document("i1").set(FatturaModel(id_fattura = "i1", nomeFattura = "Gennaio", fornitoreFattura = "Rossi Srl",
            importoFattura = "100.00", dataPagamentoFattura = "15/01/2026")).done()
        home()
        click(s(R.string.fatture))
        shows("Gennaio")
        fab()
        shows(s(R.string.importo))
        type(s(R.string.importo), "1200")
        action(0)
        // An amount alone is not enough: saving without a supplier shows the supplier error.
        shows(s(R.string.erroreFornitore))
        choose(s(R.string.fornitori), "Rossi Srl")
        type(s(R.string.nome), "Febbraio")
        type(s(R.string.data_pagamento), "03/02/2026")
        action(0)
        shows("03/02/2026 - 1200.00", substring = true)
        pick("Gennaio", 0)
        retype(s(R.string.importo), "150")
        action(0)
        shows("15/01/2026 - 150.00", substring = true)
        // By default, Febbraio (paid 03/02/2026) stands above Gennaio (paid 15/01/2026).
        inOrder("Febbraio", "Gennaio")
        sortBy(1)
        // Order 1 turns this round, putting Gennaio at 150.00 above Febbraio at 1200.00.
        inOrder("Gennaio", "Febbraio")
        pick("Febbraio", 1)
        confirmDelete()
        gone("Febbraio")
        val stored = fatture.get().done().toObjects(FatturaModel::class.java)
        assertEquals(listOf("Gennaio" to "150.00"), stored.map { it.nomeFattura to it.importoFattura })
    }

    @Test
    fun vouchersAddEditDelete() {
        account(signedIn = true)
        val buoni = userDoc().collection("buoni")
        buoni.document("b1").set(BuonoModel(id_buono = "b1", nome_buono = "Massaggio", prezzo_buono = "50.00")).done()
        home()
        click(s(R.string.buoni))
        shows("Massaggio")
        fab()
        type(s(R.string.nome_obb), "Viso")
        action(0)
        // A name without a price is refused with the price error.
        shows(s(R.string.errorePrezzo))
        type(s(R.string.prezzo_obb), "30")
        action(0)
        shows("Viso")
        pick("Massaggio", 0)
        retype(s(R.string.prezzo_obb), "55")
        action(0)
        // The typed 55 is shown as 55.00.
        shows("55.00", substring = true)
        pick("Viso", 1)
        confirmDelete()
        gone("Viso")
        val stored = buoni.get().done().toObjects(BuonoModel::class.java)
        assertEquals(listOf("Massaggio" to "55.00"), stored.map { it.nome_buono to it.prezzo_buono })
    }

    @Test
    fun cabinsAddEditDelete() {
        account(signedIn = true)
        // A treatment and an employee are seeded so the form's lists have entries. In the seeded
        // cabin strings, each entry is followed by " | ".
        userDoc().collection("trattamenti").document("t1").set(TrattamentoModel(id_trattamento = "t1", nome_trattamento = "Corpo")).done()
        userDoc().collection("dipendenti").document("d1").set(DipendenteModel(id_dipendente = "d1", nomeDipendente = "Anna",
            cognomeDipendente = "Neri")).done()
        val cabine = userDoc().collection("cabine")
        cabine.document("k1").set(CabinaModel(id_cabina = "k1", nome_cabina = "Cabina Blu", dipendenti_cabina = "Anna Neri | ",
            trattamenti_effettuati_cabina = "Viso | ", note_cabina = "")).done()
        home()
        click(s(R.string.cabine))
        shows("Cabina Blu")
        fab()
        shows(s(R.string.nome_cabine)) // the form, once its treatment and employee lists have come
        // On this screen the save is action 1, not 0.
        action(1)
        shows(s(R.string.erroreNome))
        type(s(R.string.nome_cabine), "Cabina Rosa")
        action(1)
        shows("Cabina Rosa")
        pick("Cabina Blu", 1)
        // Choosing Corpo appends it to the seeded "Viso | ", giving "Viso | Corpo | ", while the
        // employees string stays "Anna Neri | ".
        choose(s(R.string.trattamenti), "Corpo")
        shows("Viso | Corpo | ")
        retype(s(R.string.nome_cabine), "Cabina Verde")
        action(1)
        shows("Cabina Verde")
        // Here list item 0 leads to the delete confirmation and item 1 to editing.
        pick("Cabina Rosa", 0)
        confirmDelete()
        gone("Cabina Rosa")
        val stored = cabine.get().done().toObjects(CabinaModel::class.java)
        assertEquals(listOf(Triple("Cabina Verde", "Viso | Corpo | ", "Anna Neri | ")),
            stored.map { Triple(it.nome_cabina, it.trattamenti_effettuati_cabina, it.dipendenti_cabina) })
    }

    // Rules the jobs rest on.

    @Test
    fun voucherStatisticsCountAndSumTheSoldVouchers() {
        account(signedIn = true)
        // Three vouchers are seeded, so the total count shown is 3.
        listOf("Massaggio", "Viso", "Corpo").forEachIndexed { i, nome ->
            userDoc().collection("buoni").document("b$i").set(BuonoModel(id_buono = "b$i", nome_buono = nome, prezzo_buono = "20.00")).done()
        }
        // Four jobs have category BR and one has TR. The sold count is therefore 4, and the
        // takings are 10.50 + 20 + 5 + 4.25 = 39.75. For that sum, "10,50" must be read with its
        // comma as a decimal point, and the TR job's 99 must be left out.
        listOf("BR" to "10,50", "BR" to "20", "BR" to "5", "BR" to "4.25", "TR" to "99").forEachIndexed { i, (categoria, prezzo) ->
            userDoc().collection("lavori").document("l$i").set(LavoroModel(id_lavoro = "l$i", nome_lavoro = listOf("Massaggio", "Viso")[i % 2],
                categoria_lavoro = categoria, prezzo_lavoro = prezzo)).done()
        }
        home()
        click(s(R.string.buoni))
        shows("Massaggio")
        action(1)
        pair(s(R.string.buonitotali), "3")
        pair(s(R.string.tot_buoni_venduti), "4")
        // Matched by substring because the sum is shown with other text around it.
        pair(s(R.string.tot_guadagno_buoni_venduti), "39.75", substring = true)
    }

    @Test
    fun prizesSortByPointsNeededAsNumbersAndFilter() {
        account(signedIn = true)
        // As strings, "100" < "250" < "30", so the points order checked below can only come from
        // comparing numbers.
        listOf("Borsa" to "100", "Crema" to "30", "Astuccio" to "250").forEachIndexed { i, (nome, punti) ->
            userDoc().collection("premi").document("p$i").set(PremioModel(id_premio = "p$i", nome_premio = nome, valore_premio = "",
                codice_premio = "", scadenza_premio = "", punti_fidelity_da_raggiungere = punti, punti_fidelity_da_sottrarre = "0")).done()
        }
        home()
        click(s(R.string.premi))
        shows("Crema")
        // The default order is alphabetical by name, not insertion order. inOrder sorts the names
        // by their rows' top edges and compares the result with the order given.
        inOrder("Astuccio", "Borsa", "Crema")
        sortBy(3)
        // Order 3 lists prizes by points needed, ascending: 30, 100, 250.
        inOrder("Crema", "Borsa", "Astuccio")
        // Lower-case "bor" still finds Borsa, so the filter ignores case.
        search("bor")
        gone("Crema")
        gone("Astuccio")
        shows("Borsa")
    }

    @Test
    fun expensesNewestPaymentFirstSortedByPriceAndFiltered() {
        account(signedIn = true)
        // Compared as dd/MM/yyyy strings, the dates would sort 03/02, 15/01, 20/12, so
        // newest-first needs a real date comparison.
        listOf(Triple("Affitto", "15/01/2026", "500.00"), Triple("Luce", "03/02/2026", "40.00"), Triple("Acqua", "20/12/2025", "15.00"))
            .forEachIndexed { i, (categoria, data, importo) ->
                userDoc().collection("spese").document("s$i").set(SpesaModel(id_spesa = "s$i", categoriaSpesa = categoria,
                    importoSpesa = importo, dataPagamentoSpesa = data, noteSpesa = "")).done()
            }
        home()
        click(s(R.string.spese))
        shows("Luce")
        // Newest payment first: 03/02/2026, 15/01/2026, 20/12/2025.
        inOrder("Luce", "Affitto", "Acqua")
        sortBy(1)
        // Order 1 goes by amount, ascending: 15.00, 40.00, 500.00.
        inOrder("Acqua", "Luce", "Affitto")
        // The filter matches inside the payment date: only Affitto's 15/01/2026 contains "/01/".
        search("/01/")
        gone("Luce")
        gone("Acqua")
        shows("Affitto")
    }
}
