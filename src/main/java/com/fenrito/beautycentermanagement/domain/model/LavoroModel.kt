/*
 * Holds one record of nullable text values, two Boolean? flags defaulting to false, and an
 * optional list of further records of the same type, so records can nest to any depth; serializing
 * a record also writes every nested one.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * The nested list defaults to null, not empty, so readers must handle both; equality, hashCode and
 * toString descend into it, so a record placed inside its own list would recurse without end.
 */
data class LavoroModel(
    var id_lavoro: String? = null,
    var id_cliente_esterno: String? = null,
    var id_lavoro_padre: String? = null,
    var nome_lavoro: String? = null,
    var categoria_lavoro: String? = null,
    var data_lavoro: String? = null,
    var ora_lavoro: String? = null,
    var timestamp_lavoro: String? = null,
    var dipendente_lavoro: String? = null,
    var prezzo_lavoro: String? = null,
    var fidelity_points_lavoro: String? = null,
    var note_lavoro: String? = null,
    var metodo_pagamento: String? = null,
    var rimanenteDaPagare: String? = null,
    var lavoroNonPagato: Boolean? = false,
    var lavoroPagatoParziale: Boolean? = false,
    var codice_prodotto_lavoro: String? = null,
    var peso_prodotto_lavoro: String? = null,
    var quantita_pacchetto_lavoro: String? = null,
    var da_chi_buono_lavoro: String? = null,
    var a_chi_buono_lavoro: String? = null,
    var scadenza_buono_lavoro: String? = null,
    var listaLavoriExtra: ArrayList<LavoroModel>? = null
) : Serializable
