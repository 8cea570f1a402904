/*
 * Mutable serializable record of five nullable string fields; quantity and price are held as text
 * too, so callers must parse them.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class PromozioneItemModel(
    var id_item_promozione: String? = null,
    var quantita_item_promozione: String? = null,
    var nome_item_promozione: String? = null,
    var prezzo_item_promozione: String? = null,
    var categoria_item_promozione: String? = null
) : Serializable {
}
