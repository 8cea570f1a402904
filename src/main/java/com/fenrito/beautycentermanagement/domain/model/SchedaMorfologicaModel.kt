/*
 * Holds one record as plain data with no behaviour: an identifier, a second identifier field, a
 * run of per-body-area answer fields, five measurement answers and free notes, all nullable
 * strings. Any of them can be null, so callers must handle missing answers themselves.
 */
package com.fenrito.beautycentermanagement.domain.model

/**
 * Every property has a null default, so an empty instance can be created and filled field by
 * field. Being a data class, equals, hashCode and copy cover all these properties. Because they
 * are mutable, changing one after storing the instance in a hash-based set or map changes its
 * hash.
 */
data class SchedaMorfologicaModel(

    var id_scheda_morfologica: String? = null,

    var id_cliente_esterno_sm: String? = null,

    /* capelli, etc */
    var rispostaCapelli: String? = null,
    var rispostaFronte: String? = null,
    var rispostaSopracciglia: String? = null,
    var rispostaOcchi: String? = null,
    var rispostaNaso: String? = null,
    var rispostaGuance: String? = null,
    var rispostaLabbra: String? = null,
    var rispostaOrecchia: String? = null,
    var rispostaCollo: String? = null,
    var rispostaPetto: String? = null,

    /* spalla, seno, etc: */
    var rispostaSeno: String? = null,
    var rispostaSpalla: String? = null,
    var rispostaBraccio: String? = null,
    var rispostaAvambraccio: String? = null,
    var rispostaMano: String? = null,
    var rispostaDitaMano: String? = null,
    var rispostaAddomeSuperiore: String? = null,
    var rispostaOmbelico: String? = null,
    var rispostaAddomeInferiore: String? = null,
    var rispostaInguine: String? = null,
    var rispostaSchienaSuperiore: String? = null,
    var rispostaSchienaInferiore: String? = null,
    var rispostaGluteo: String? = null,
    var rispostaGambaSuperiore: String? = null,
    var rispostaGambaInferiore: String? = null,
    var rispostaGinocchio: String? = null,
    var rispostaCaviglia: String? = null,
    var rispostaPiede: String? = null,
    var rispostaDitaPiede: String? = null,

    var rispostaMisurazione1: String? = null,
    var rispostaMisurazione2: String? = null,
    var rispostaMisurazione3: String? = null,
    var rispostaMisurazione4: String? = null,
    var rispostaMisurazione5: String? = null,
    var noteParticolari: String? = null

)
