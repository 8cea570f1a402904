/*
 * Holds one communication record: a title, three descriptions suffixed EN, IT and ES, and string
 * metadata, all nullable and null by default.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * visibleInHome is the only non-null field and starts false.
 */
data class ComunicazioneModel(
    var idComunicazione: String? = null,
    var titolo: String? = null,
    var descrizioneEN: String? = null,
    var descrizioneIT: String? = null,
    var descrizioneES: String? = null,
    var dataInserimento: String? = null,
    var visibleInHome: Boolean = false,
    var status: String? = null,
    var categoria: String? = null
):Serializable
