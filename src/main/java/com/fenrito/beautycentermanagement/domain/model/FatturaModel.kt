/*
 * Holds one invoice record (id, name, supplier, payment date and timestamp, amount, notes) as
 * nullable strings defaulting to null; being Serializable, it can be passed whole as one object.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class FatturaModel(
    var id_fattura: String? = null,
    var nomeFattura: String? = null,
    var fornitoreFattura: String? = null,
    var dataPagamentoFattura: String? = null,
    var timestampPagamentoFattura: String? = null,
    var importoFattura: String? = null,
    var noteFattura: String? = null
):Serializable
