/*
 * Mutable serializable record whose fields are all non-null with defaults, so any omitted argument
 * becomes zero, empty or false.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class SezioneModel(
    var posizione: Int = 0,
    var nome: String = "",
    var icona: Int = 0,
    var notifica: Boolean = false
) : Serializable {
}
