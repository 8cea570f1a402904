package com.fenrito.beautycentermanagement.presentation.screen

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod

@Composable
@Preview(
    "Light Mode", device = "spec:width=392dp,height=760dp",
    showSystemUi = true
)
@Preview(
    "Dark Mode", device = "spec:width=392dp,height=760dp", showSystemUi = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
fun PreventivoOperazioniScreenPreview() {
    EBeautyTheme {
    }
}

/**
 * Recomputes the whole total from scratch on every call and writes it to
 * viewModel.prezzototalepreventivo.
 */
private fun updateTotal(listaVoci: List<PreventivoItemModel>, viewModel: MainViewModel) {
    var total = 0.0

    for (item in listaVoci) {

        // A missing price or quantity counts as zero, so that line adds nothing: 10.5 × 2 plus 3 ×
        // null gives 21.0.
        val prezzo = item.prezzo_item_preventivo?.toDouble() ?: 0.0
        val quantita = item.quantita_item_preventivo?.toInt() ?: 0

        total += prezzo * quantita
    }
    viewModel.prezzototalepreventivo.value =
        CommonMethod.calcolaDecimali(total.toString())

}
