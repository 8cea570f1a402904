/*
 * Mutable serializable record of seven nullable strings; the payment date, timestamp and amount
 * are held as text, so callers must parse them.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class SpesaModel(
    var id_spesa: String? = null,
    var nomeSpesa: String? = null,
    var categoriaSpesa: String? = null,
    var dataPagamentoSpesa: String? = null,
    var timestampPagamentoSpesa: String? = null,
    var importoSpesa: String? = null,
    var noteSpesa: String? = null
) : Serializable {
}
