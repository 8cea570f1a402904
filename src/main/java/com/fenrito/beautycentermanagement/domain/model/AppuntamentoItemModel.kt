/*
 * Mutable record of one appointment item. All fields, duration and price included, are nullable
 * Strings, and the class implements java.io.Serializable.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class AppuntamentoItemModel(
    var id_item_appuntamento: String? = null,
    var durata_item_appuntamento: String? = null,
    var nome_item_appuntamento: String? = null,
    var prezzo_item_appuntamento: String? = null,
    var categoria_item_appuntamento: String? = null
): Serializable
