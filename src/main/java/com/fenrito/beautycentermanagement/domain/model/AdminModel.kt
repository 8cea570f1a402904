/*
 * Mutable administrator record; every field is a nullable String defaulting to null.
 */
package com.fenrito.beautycentermanagement.domain.model

data class AdminModel(
    var id_amministratore: String? = null,
    var pin: String? = null,
    var pinPresente: String? = null,
    var listaAbilitati: String? = null,
    var listaDisabilitati: String? = null
)
