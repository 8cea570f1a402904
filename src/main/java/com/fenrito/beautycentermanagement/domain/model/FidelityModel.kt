/*
 * Holds five nullable text properties, all null by default, in a Serializable data class compared
 * by all five values.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class FidelityModel(
    var id_fidelity: String? = null,
    var id_cliente_esterno_fidelity: String? = null,
    var punti_fidelity: String? = null,
    var codice_fidelity: String? = null,
    var note_fidelity: String? = null
) : Serializable
