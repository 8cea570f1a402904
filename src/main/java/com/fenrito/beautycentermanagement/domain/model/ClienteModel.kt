/*
 * Holds one record of twenty-three nullable text properties and four Boolean flags, all with
 * defaults, so it can be created with no arguments and filled later; being Serializable, the whole
 * record travels as one value.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * The four flags are Boolean? defaulting to false but can still be set to null, so test them with
 * == true rather than unwrapping; text values compare by exact spelling.
 */
data class ClienteModel(
    var id_cliente: String? = null,
    var nome: String? = null,
    var cognome: String? = null,
    var sesso: String? = null,
    var professione: String? = null,
    var data_nasc: String? = null,
    var nazione_nasc: String? = null,
    var luogo_nasc: String? = null,
    var indirizzo: String? = null,
    var numero: String? = null,
    var numero2: String? = null,
    var cap: String? = null,
    var citta: String? = null,
    var provincia: String? = null,
    var telefono: String? = null,
    var cellulare: String? = null,
    var cellulare2: String? = null,
    var email: String? = null,
    var note: String? = null,
    var codice_cliente: String? = null,
    var tessera_fidelity: String? = null,
    var timestamp_inserimento: String? = null,
    var imageUri: String? = null,
    var preferred: Boolean? = false,
    var is_cliente: Boolean? = false,
    var is_bday: Boolean? = false,
    var is_occasionale: Boolean? = false
) : Serializable
