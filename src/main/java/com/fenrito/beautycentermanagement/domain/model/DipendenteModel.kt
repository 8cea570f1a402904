/*
 * Holds one record of twenty-six nullable text properties plus a list of TrattamentoModel, all
 * defaulted, so it can be built with no arguments; it is Serializable, and serializing it writes
 * the list's elements as well.
 */
package com.fenrito.beautycentermanagement.domain.model

import java.io.Serializable

/**
 * listaTrattamenti is non-null, and each instance built without it gets its own new list; copy()
 * reuses the same list object, so adding to the copy's list also changes the original, and every
 * element must itself be serializable.
 */
data class DipendenteModel(
    var id_dipendente: String? = null,
    var nomeDipendente: String? = null,
    var cognomeDipendente: String? = null,
    var sessoDipendente: String? = null,
    var dataNascDipendente: String? = null,
    var nazioneNascDipendente: String? = null,
    var luogoNascDipendente: String? = null,
    var dataAssunzioneDipendente: String? = null,
    var indirizzoDipendente: String? = null,
    var numeroDipendente: String? = null,
    var capDipendente: String? = null,
    var cittaDipendente: String? = null,
    var provinciaDipendente: String? = null,
    var telefonoDipendente: String? = null,
    var cellulareDipendente: String? = null,
    var cellulare2Dipendente: String? = null,
    var emailDipendente: String? = null,
    var noteDipendente: String? = null,
    var ruoloDipendente: String? = null,
    var contrattoDipendente: String? = null,
    var livelloDipendente: String? = null,
    var mensilitaDipendente: String? = null,
    var stipendioMensileNetto: String? = null,
    var stipendioMensileLordo: String? = null,
    var timestampInserimento: String? = null,
    var imageUri: String? = null,
    var listaTrattamenti: ArrayList<TrattamentoModel> = ArrayList()
) : Serializable
