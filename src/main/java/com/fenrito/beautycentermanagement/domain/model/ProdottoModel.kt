/*
 * Holds one product record in which every value, prices, quantity, points and timestamp included,
 * is stored as nullable text. Being Serializable, a record can go through Java serialization
 * whole.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * Every property defaults to null, so ProdottoModel() builds an empty record that callers fill in
 * one field at a time.
 */
data class ProdottoModel(
    var id_prodotto: String? = null,
    var codice_prodotto: String? = null,
    var nome_prodotto: String? = null,
    var peso_prodotto: String? = null,
    var prezzo_acquisto_prodotto: String? = null,
    var prezzo_prodotto: String? = null,
    var quantita_prodotto: String? = null,
    var note_prodotto: String? = null,
    var fornitore_prodotto: String? = null,
    var fidelity_points_prodotto: String? = null,
    var timestamp_inserimento_prodotto: String? = null,
    var vendite_prodotto: String? = null
) : Serializable
