/*
 * A function object of type (Composer, Int) -> Any? that stores the incassi screen state and two
 * integer flag words. When called, it passes all of them to incassiScreenContent, adding the
 * composer and the int argument last. Unlike IncassiScreenContent, it takes timestampSelezionato
 * as MutableState<Long> instead of MutableLongState and has no loading flag.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fenrito.beautycentermanagement.domain.model.LavoroModel

// Holds the captured screen state and forwards it, with the composer, to incassiScreenContent.
class IncassiScreenContentLambda(
    val context: Context,
    val lista: SnapshotStateList<LavoroModel>,
    val incassoOggi: MutableState<String>,
    val incassoMese: MutableState<String>,
    val dateSelezionata: MutableState<String>,
    val timestampSelezionato: MutableState<Long>,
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
    val sommaOtherPaper: MutableState<String>,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Any? {

    /**
     * changedFlags and defaultFlags are fixed when the object is built, so each call reuses them
     * and only the composer and force vary. Because the class implements the function type, an
     * instance can go anywhere a (Composer, Int) -> Any? is expected.
     */
    override fun invoke(composer: Composer, force: Int): Any? {
        // The result is whatever incassiScreenContent returns, passed back unchanged.
        return incassiScreenContent(
            context, lista, incassoOggi, incassoMese, dateSelezionata, timestampSelezionato, checkMonete,
            dataCambiata, quanteCard, quanteCash, quanteCrypto, quanteGift, quanteOtherDigital, quanteOtherPaper,
            sommaCard, sommaCash, sommaCrypto, sommaGift, sommaOtherDigital, sommaOtherPaper,
            changedFlags, defaultFlags, composer, force
        )
    }
}
