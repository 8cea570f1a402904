/*
 * Holds one record of nullable text properties, a non-null isScontato flag and an optional list of
 * PreventivoItemModel elements; the class is Serializable, so each listed element is written along
 * with it.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Unlike the Boolean? flags in the other models, isScontato cannot be null; the list defaults to
 * null rather than empty, so readers must handle both.
 */
data class PreventivoModel(
    var id_preventivo: String? = null,
    var id_cliente_esterno_preventivo: String? = null,
    var nome_preventivo: String? = null,
    var data_preventivo: String? = null,
    var timestamp_preventivo: String? = null,
    var nome_cliente_preventivo: String? = null,
    var cognome_cliente_preventivo: String? = null,
    var cellulare_cliente_preventivo: String? = null,
    var dipendente_preventivo: String? = null,
    var note_preventivo: String? = null,
    var prezzo_totale_preventivo: String? = null,
    var prezzo_totale_scontato_preventivo: String? = null,
    var isScontato: Boolean = false,
    var lista_voci_preventivo: ArrayList<PreventivoItemModel>? = null,
    var qr_code_preventivo: String? = null,
    var stato_preventivo: String? = null
) : Serializable
