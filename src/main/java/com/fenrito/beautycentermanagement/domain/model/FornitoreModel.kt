/*
 * Holds nineteen nullable text properties, all null by default, in a Serializable data class, so
 * an instance can be created empty and filled later, and equality compares every property.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Numeric-looking values stay text, so leading zeros survive: "00100" is stored as written, while
 * parsing it to Int would give 100.
 */
data class FornitoreModel(
    var id_fornitore: String? = null,
    var nomeAziendaFornitore: String? = null,
    var partitaIvaFornitore: String? = null,
    var nomeFornitore: String? = null,
    var cognomeFornitore: String? = null,
    var categoriaFornitore: String? = null,
    var noteFornitore: String? = null,
    var indirizzoFornitore: String? = null,
    var numeroFornitore: String? = null,
    var capFornitore: String? = null,
    var cittaFornitore: String? = null,
    var provinciaFornitore: String? = null,
    var telefonoFornitore: String? = null,
    var faxFornitore: String? = null,
    var cellulareFornitore: String? = null,
    var cellulare2Fornitore: String? = null,
    var emailFornitore: String? = null,
    var bancaFornitore: String? = null,
    var ibanFornitore: String? = null
) : Serializable
