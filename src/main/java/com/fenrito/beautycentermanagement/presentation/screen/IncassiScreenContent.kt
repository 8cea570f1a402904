/*
 * Chooses what the incassi screen shows: a loading indicator while showLoading is true, otherwise
 * the full page from ContentPageIncassi. The class only holds state objects and passes them on
 * unchanged, in a fixed order. These cover the list of LavoroModel, today's and the month's
 * totals, the selected date and timestamp, and a count and a sum for each payment type. Apart from
 * that one branch it has no logic.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent

/**
 * The fields hold state objects rather than copied values, so each read of .value inside
 * composition sees the latest write.
 */
internal class IncassiScreenContent(
    val showLoading: MutableState<Boolean>,
    val context: Context,
    val lista: SnapshotStateList<LavoroModel>,
    val incassoOggi: MutableState<String>,
    val incassoMese: MutableState<String>,
    val dateSelezionata: MutableState<String>,
    val timestampSelezionato: MutableLongState,
    val checkMonete: String,
    val dataCambiata: MutableState<Boolean>,
    val quanteCard: MutableIntState,
    val quanteCash: MutableIntState,
    val quanteCrypto: MutableIntState,
    val quanteGift: MutableIntState,
    val quanteOtherDigital: MutableIntState,
    val quanteOtherPaper: MutableIntState,
    val sommaCard: MutableState<String>,
    val sommaCash: MutableState<String>,
    val sommaCrypto: MutableState<String>,
    val sommaGift: MutableState<String>,
    val sommaOtherDigital: MutableState<String>,
    val sommaOtherPaper: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        // Reads showLoading, so a change swaps the loader and the page.
        if (showLoading.value) {
            // The argument is a constant true, because the surrounding branch already decides
            // whether the loader appears.
            LoadingComponent(true)
        } else {
            // Many arguments share a type, such as six MutableIntState and several
            // MutableState<String>, so a reordering here would still compile but route counts or
            // sums to the wrong slot.
            ContentPageIncassi(
                context, lista, incassoOggi, incassoMese, dateSelezionata, timestampSelezionato, checkMonete,
                dataCambiata, quanteCard, quanteCash, quanteCrypto, quanteGift, quanteOtherDigital, quanteOtherPaper,
                sommaCard, sommaCash, sommaCrypto, sommaGift, sommaOtherDigital, sommaOtherPaper
            )
        }
    }
}
