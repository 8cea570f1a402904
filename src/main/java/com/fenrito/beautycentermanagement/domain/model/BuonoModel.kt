/*
 * Holds five nullable text properties, all null by default, in a Serializable data class whose
 * equality compares all five values.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class BuonoModel(
    var id_buono: String? = null,
    var nome_buono: String? = null,
    var prezzo_buono: String? = null,
    var codice_buono: String? = null,
    var note_buono: String? = null
) : Serializable
