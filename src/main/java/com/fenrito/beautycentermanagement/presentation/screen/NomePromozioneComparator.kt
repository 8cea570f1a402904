/*
 * Orders items by nome_promozione using the supplied string comparator, with a null name compared
 * as an empty string and any non-PromozioneModel argument throwing ClassCastException.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import com.fenrito.beautycentermanagement.domain.model.PromozioneModel

class NomePromozioneComparator<T>(private val comparator: Comparator<String>) :
    Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(
            (o1 as PromozioneModel).nome_promozione ?: "",
            (o2 as PromozioneModel).nome_promozione ?: ""
        )
    }
}
