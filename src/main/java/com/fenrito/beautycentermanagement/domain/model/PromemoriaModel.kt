/*
 * Holds one reminder as nullable text fields plus two Boolean flags, and is Serializable so it can
 * go through Java serialization whole.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * The two flags start as false, not null, unlike the text fields.
 */
data class PromemoriaModel(
    var id_promemoria: String? = null,
    var titolo_promemoria: String? = null,
    var categoria_promemoria: String? = null,
    var scadenza_promemoria: String? = null,
    var descrizione_promemoria: String? = null,
    var priorita_promemoria: String? = null,
    var promemoria_archiviato: Boolean? = false,
    var promemoria_eliminato: Boolean? = false
) : Serializable
