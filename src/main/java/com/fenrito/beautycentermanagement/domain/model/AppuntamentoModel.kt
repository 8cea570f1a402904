/*
 * Carries one record as sixteen nullable text properties, each defaulting to null, so Kotlin also
 * provides a no-argument constructor and the record can be filled property by property; it is
 * Serializable as a whole.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Equality and hashCode cover all sixteen properties, which are var, so changing one after using
 * an instance as a hash key breaks lookup; as text, "9:00" sorts after "10:00".
 */
data class AppuntamentoModel(
    var id_appuntamento: String? = null,
    var id_cliente_esterno_appuntamento: String? = null,
    var nome_appuntamento: String? = null,
    var cognome_appuntamento: String? = null,
    var cellulare_appuntamento: String? = null,
    var data_appuntamento: String? = null,
    var ora_appuntamento: String? = null,
    var durata_appuntamento: String? = null,
    var prezzo_appuntamento: String? = null,
    var trattamento_appuntamento: String? = null,
    var categoria_appuntamento: String? = null,
    var dipendente_appuntamento: String? = null,
    var cabina_appuntamento: String? = null,
    var colore_appuntamento: String? = null,
    var note_appuntamento: String? = null,
    var timestamp_appuntamento: String? = null
) : Serializable
