/*
 * A serializable, mutable record of one shop: identity, address and contact strings, a main-shop
 * flag, an insertion timestamp and an image URI, followed by a weekly opening schedule. Each
 * weekday has an open flag, a continuous-opening flag and four time strings: start and end for the
 * morning and for the afternoon. The class has no methods of its own, so nothing here links the
 * flags to the times or checks a time's format.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin on the JVM also generates a no-argument constructor.
 * Data-class equals, hashCode and copy use all parameters. The day flags are nullable with a
 * default of false, so a null set later differs from false, while isNegozio_principale cannot be
 * null.
 */
data class NegozioModel(

    var id_negozio: String? = null,

    var nome_negozio: String? = null,

    var indirizzo_negozio: String? = null,

    var numero_negozio: String? = null,

    var cap_negozio: String? = null,

    var citta_negozio: String? = null,

    var provincia_negozio: String? = null,

    var telefono_fisso_negozio: String? = null,

    var telefono_mobile_negozio: String? = null,

    var fax_negozio: String? = null,

    var email_negozio: String? = null,

    var sito_web_negozio: String? = null,

    var isNegozio_principale: Boolean = false,

    var timestampInserimento: String? = null,

    var imageUri : String? = null,

	// Orari apertura

    // GIORNI APERTURA
    var isOpenLun: Boolean? = false,
    var isOpenMar: Boolean? = false,
    var isOpenMer: Boolean? = false,
    var isOpenGio: Boolean? = false,
    var isOpenVen: Boolean? = false,
    var isOpenSab: Boolean? = false,
    var isOpenDom: Boolean? = false,

    // GIORNI APERTURA CONTINUATO
    var isContinuatoLun: Boolean? = false,
    var isContinuatoMar: Boolean? = false,
    var isContinuatoMer: Boolean? = false,
    var isContinuatoGio: Boolean? = false,
    var isContinuatoVen: Boolean? = false,
    var isContinuatoSab: Boolean? = false,
    var isContinuatoDom: Boolean? = false,

    // ORARI APERTURA LUNEDI
    var lunediDalleAM: String? = null,
    var lunediAlleAM: String? = null,
    var lunediDallePM: String? = null,
    var lunediAllePM: String? = null,

	// ORARI APERTURA MARTEDI
    var martediDalleAM: String? = null,
    var martediAlleAM: String? = null,
    var martediDallePM: String? = null,
    var martediAllePM: String? = null,

	// ORARI APERTURA MERCOLEDI
    var mercolediDalleAM: String? = null,
    var mercolediAlleAM: String? = null,
    var mercolediDallePM: String? = null,
    var mercolediAllePM: String? = null,

	// ORARI APERTURA GIOVEDI
    var giovediDalleAM: String? = null,
    var giovediAlleAM: String? = null,
    var giovediDallePM: String? = null,
    var giovediAllePM: String? = null,

    // ORARI APERTURA VENERDI
    var venerdiDalleAM: String? = null,
    var venerdiAlleAM: String? = null,
    var venerdiDallePM: String? = null,
    var venerdiAllePM: String? = null,

    // ORARI APERTURA SABATO
    var sabatoDalleAM: String? = null,
    var sabatoAlleAM: String? = null,
    var sabatoDallePM: String? = null,
    var sabatoAllePM: String? = null,

    // ORARI APERTURA DOMENICA
    var domenicaDalleAM: String? = null,
    var domenicaAlleAM: String? = null,
    var domenicaDallePM: String? = null,
    var domenicaAllePM: String? = null
): Serializable
