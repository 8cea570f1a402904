/*
 * Holds thirteen nullable text properties and one Boolean? flag defaulting to false, in a
 * Serializable data class that can be built with no arguments.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Values holding numbers are text, so as strings "50" compares greater than "100"; parse them
 * before comparing or subtracting.
 */
data class PremioModel(
    var id_premio: String? = null,
    var id_cliente_esterno: String? = null,
    var nome_premio: String? = null,
    var valore_premio: String? = null,
    var codice_premio: String? = null,
    var note_premio: String? = null,
    var scadenza_premio: String? = null,
    var punti_fidelity_da_raggiungere: String? = null,
    var punti_fidelity_da_sottrarre: String? = null,
    var fidelity_rimossi_automaticamente: Boolean? = false,
    var dipendente_premio: String? = null,
    var data_riscatto_premio: String? = null,
    var ora_riscatto_premio: String? = null,
    var timestamp_riscatto_premio: String? = null
) : Serializable
