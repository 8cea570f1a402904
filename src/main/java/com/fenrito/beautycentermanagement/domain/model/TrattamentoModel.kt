/*
 * Mutable serializable record of seven nullable string fields; price, duration and fidelity points
 * are stored as text, so callers must parse them before doing arithmetic.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

data class TrattamentoModel(
    var id_trattamento: String? = null,
    var nome_trattamento: String? = null,
    var prezzo_trattamento: String? = null,
    var durata_trattamento: String? = null,
    var fidelity_points_trattamento: String? = null,
    var codice_trattamento: String? = null,
    var note_trattamento: String? = null
) : Serializable {
}
