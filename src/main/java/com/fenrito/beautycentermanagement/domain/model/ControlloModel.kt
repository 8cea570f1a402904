/*
 * Holds one check record: its id, an external client id, date, timestamp and three more strings,
 * all nullable and null by default.
 */
package com.fenrito.beautycentermanagement.domain.model

data class ControlloModel(
    var id_controllo: String? = null,
    var id_cliente_esterno_controllo: String? = null,
    var data_controllo: String? = null,
    var timestamp_controllo: String? = null,
    var inizio: String? = null,
    var successivo: String? = null,
    var mantenimento: String? = null
)
