/*
 * Holds one promotion as a mutable record of nullable strings: name, new price, expiry, up to five
 * fixed treatment slots (name, price, quantity and duration each), fidelity points, code, notes, a
 * discount flag, an item list and an insertion timestamp. Every property has a default, so an
 * empty instance can be built and filled in later. Java serialization of a non-empty item list
 * also needs PromozioneItemModel to be serializable.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * The generated equals and hashCode read every constructor property, all of them var, so changing
 * one after storing an instance in a hash set breaks lookup. copy shares the same item list.
 */
data class PromozioneModel(
    var id_promozione:String?=null,
    var nome_promozione:String?=null,
    var nuovo_prezzo_promozione:String?=null,
    var scadenza_promozione:String?=null,
    var nome_trattamento_promozione1:String?=null,
    var prezzo_trattamento_promozione1:String?=null,
    var quantita_trattamento_promozione1:String?=null,
    var durata_trattamento_promozione1:String?=null,
    var nome_trattamento_promozione2:String?=null,
    var prezzo_trattamento_promozione2:String?=null,
    var quantita_trattamento_promozione2:String?=null,
    var durata_trattamento_promozione2:String?=null,
    var nome_trattamento_promozione3:String?=null,
    var prezzo_trattamento_promozione3:String?=null,
    var quantita_trattamento_promozione3:String?=null,
    var durata_trattamento_promozione3:String?=null,
    var nome_trattamento_promozione4:String?=null,
    var prezzo_trattamento_promozione4:String?=null,
    var quantita_trattamento_promozione4:String?=null,
    var durata_trattamento_promozione4:String?=null,
    var nome_trattamento_promozione5:String?=null,
    var prezzo_trattamento_promozione5:String?=null,
    var quantita_trattamento_promozione5:String?=null,
    var durata_trattamento_promozione5:String?=null,
    var fidelity_points_promozione:String?=null,
    var codice_promozione:String?=null,
    var note_promozione:String?=null,
    var prezzo_promozione:String?=null,
    var isScontato: Boolean = false,
    var lista_voci_promozione:ArrayList<PromozioneItemModel>? = ArrayList(),
    var timestamp_inserimento: String?=null
): Serializable
