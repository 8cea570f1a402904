package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.presentation.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The jobs of vouchers, prizes, suppliers, invoices, expenses, takings, employees, shifts and cabins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class SectionJobsBTest : JobTest() {
    /** The add button of the screen. */
    private fun fab() = compose.onNodeWithContentDescription("Floating Button").performClick().also { compose.waitForIdle() }

    /** The [i]th action of the top bar (the back arrow comes first). */
    private fun action(i: Int) =
        compose.onAllNodesWithContentDescription(s(R.string.empty))[i + 1].performClick().also { compose.waitForIdle() }

    /** Picks item [which] of the list dialog a row opens. */
    private fun pick(row: String, which: Int) {
        click(row)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which)
        compose.waitForIdle()
    }

    /** Confirms the delete dialog, whose "si" is its negative button. */
    private fun confirmDelete() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        compose.waitForIdle()
    }

    private fun retype(label: String, text: String) {
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextClearance()
        type(label, text)
    }

    private fun gone(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun j25PrizesAddEditDelete() {
        account(signedIn = true)
        val premi = userDoc().collection("premi")
        premi.document("p1").set(PremioModel(id_premio = "p1", nome_premio = "Borsa", punti_fidelity_da_raggiungere = "50",
            punti_fidelity_da_sottrarre = "20")).done()
        home()
        click(s(R.string.premi))
        shows("Borsa")
        fab()
        action(0)
        shows(s(R.string.erroreNome))
        type(s(R.string.nome_obb), "Crema")
        type(s(R.string.punti_fedelta_necessari), "30")
        action(0)
        shows("Crema")
        shows("30 / -0 " + s(R.string.punti_fedelta))
        pick("Borsa", 0)
        retype(s(R.string.nome_obb), "Astuccio")
        action(0)
        shows("Astuccio")
        pick("Crema", 1)
        confirmDelete()
        gone("Crema")
        val stored = premi.get().done().toObjects(PremioModel::class.java)
        assertEquals(listOf("Astuccio"), stored.map { it.nome_premio })
        assertEquals("50", stored[0].punti_fidelity_da_raggiungere)
    }

    @Test
    fun j28ExpensesAddEditDelete() {
        account(signedIn = true)
        val spese = userDoc().collection("spese")
        spese.document("s1").set(SpesaModel(id_spesa = "s1", categoriaSpesa = "Affitto", importoSpesa = "500.00",
            dataPagamentoSpesa = "01/02/2026")).done()
        home()
        click(s(R.string.spese))
        shows("Affitto")
        fab()
        type(s(R.string.importo), "40")
        action(0)
        shows(s(R.string.erroreCategoria))
        type(s(R.string.categoria), "Luce")
        type(s(R.string.data_pagamento), "03/02/2026")
        action(0)
        shows("Luce")
        shows("03/02/2026 - 40.00", substring = true)
        pick("Affitto", 0)
        retype(s(R.string.importo), "550")
        action(0)
        shows("01/02/2026 - 550.00", substring = true)
        pick("Luce", 1)
        confirmDelete()
        gone("Luce")
        val stored = spese.get().done().toObjects(SpesaModel::class.java)
        assertEquals(listOf("Affitto" to "550.00"), stored.map { it.categoriaSpesa to it.importoSpesa })
    }
}
