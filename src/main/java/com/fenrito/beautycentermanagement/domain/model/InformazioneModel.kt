/*
 * Carries the account owner's personal details and account flags as mutable fields, each
 * defaulting to null or false.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization; the Boolean flags stay
 * nullable.
 */
data class InformazioneModel (
    var id_info: String? = null,
    var timestampRegistrazione: String? = null,
    var devMode: Boolean? = false,
    var disabledAccount: Boolean? = false,
    var nomeProprietario: String? = null,
    var cognomeProprietario: String? = null,
    var sessoProprietario: String? = null,
    var dataNascProprietario: String? = null,
    var partitaIvaProprietario: String? = null,
    var codiceFiscaleProprietario: String? = null,
    var categoriaAttivita: String? = null
): Serializable
