/*
 * Holds one shift record as a mutable value object: identifiers and display text for an employee
 * and a shop, then seven per-day groups, each with a working flag, a continuous flag and four time
 * strings, plus a free note. The time fields are stored as unparsed strings, with no format
 * checked here.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments. The
 * Boolean flags start as false and become null only when set that way. Equality and hashCode cover
 * all properties, so changing a var on an instance already stored in a hashed collection breaks
 * lookups.
 */
data class TurnoModel (
    var id_turno: String? = null,

    var id_dipendente_esterno_turno: String? = null,
    var dipendenteTurno: String? = null,

    var id_negozio_esterno_turno: String? = null,
    var negozioTurno: String? = null,


    var isLavorativoLun: Boolean? = false,
    var isLavorativoMar: Boolean? = false,
    var isLavorativoMer: Boolean? = false,
    var isLavorativoGio: Boolean? = false,
    var isLavorativoVen: Boolean? = false,
    var isLavorativoSab: Boolean? = false,
    var isLavorativoDom: Boolean? = false,

    var isContinuatoLun: Boolean? = false,
    var isContinuatoMar: Boolean? = false,
    var isContinuatoMer: Boolean? = false,
    var isContinuatoGio: Boolean? = false,
    var isContinuatoVen: Boolean? = false,
    var isContinuatoSab: Boolean? = false,
    var isContinuatoDom: Boolean? = false,

    var lunediDalleAM: String? = null,
    var lunediAlleAM: String? = null,
    var lunediDallePM: String? = null,
    var lunediAllePM: String? = null,

    var martediDalleAM: String? = null,
    var martediAlleAM: String? = null,
    var martediDallePM: String? = null,
    var martediAllePM: String? = null,

    var mercolediDalleAM: String? = null,
    var mercolediAlleAM: String? = null,
    var mercolediDallePM: String? = null,
    var mercolediAllePM: String? = null,

    var giovediDalleAM: String? = null,
    var giovediAlleAM: String? = null,
    var giovediDallePM: String? = null,
    var giovediAllePM: String? = null,

    var venerdiDalleAM: String? = null,
    var venerdiAlleAM: String? = null,
    var venerdiDallePM: String? = null,
    var venerdiAllePM: String? = null,

    var sabatoDalleAM: String? = null,
    var sabatoAlleAM: String? = null,
    var sabatoDallePM: String? = null,
    var sabatoAllePM: String? = null,

    var domenicaDalleAM: String? = null,
    var domenicaAlleAM: String? = null,
    var domenicaDallePM: String? = null,
    var domenicaAllePM: String? = null,

    var noteTurno: String? = null,

    ) : Serializable {
}
