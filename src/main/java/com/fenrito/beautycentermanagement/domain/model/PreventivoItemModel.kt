/*
 * Holds five nullable text properties, all null by default, in a Serializable data class;
 * instances serve as the elements of PreventivoModel's list.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class PreventivoItemModel(
    var id_item_preventivo: String? = null,
    var quantita_item_preventivo: String? = null,
    var nome_item_preventivo: String? = null,
    var prezzo_item_preventivo: String? = null,
    var categoria_item_preventivo: String? = null
) : Serializable
