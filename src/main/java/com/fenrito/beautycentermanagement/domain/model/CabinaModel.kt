/*
 * Holds a cabin record as nullable strings defaulting to null; Serializable permits Java
 * serialization of instances.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class CabinaModel (
    var id_cabina: String? = null,
    var nome_cabina: String? = null,
    var dipendenti_cabina: String? = null,
    var trattamenti_effettuati_cabina: String? = null,
    var note_cabina: String? = null
   ): Serializable
