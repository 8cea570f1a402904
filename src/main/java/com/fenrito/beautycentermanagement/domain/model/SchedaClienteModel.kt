/*
 * Holds one client sheet as a flat set of mutable, nullable String properties: two identifiers, a
 * long run of answer fields and a free-text notes field. Nothing here types or validates a value,
 * so fields such as rispostaAltezza or rispostaPeso stay plain text and any parsing is left to the
 * caller.
 */
package com.fenrito.beautycentermanagement.domain.model

/**
 * Every parameter defaults to null, so SchedaClienteModel() builds an empty sheet that can be
 * filled in field by field. The generated equals, hashCode and copy cover all properties, so two
 * sheets that differ only in noteParticolari are unequal. Because the fields are var, changing one
 * after the object is placed in a hash-based set or map changes its hashCode and can make it
 * unfindable there.
 */
data class SchedaClienteModel(
    var id_scheda_cliente: String? = null,
    var id_cliente_esterno_sc: String? = null,
    var rispostaCromiaPelle : String ? = null,
    var rispostaProblemiSalute : String ? = null,
    var rispostaRecentiOperazioni : String ? = null,
    var rispostaFuma : String ? = null,
    var rispostaAllergieIntolleranze : String ? = null,
    var rispostaFarmaciAssunzione : String ? = null,
    var rispostaStileVita : String ? = null,
    var rispostaLavoro : String ? = null,
    var rispostaSport : String ? = null,
    var rispostaIpertiroidismo : String ? = null,
    var rispostaGravidanze : String ? = null,
    var rispostaMenopausa : String ? = null,
    var rispostaCicloRegolare : String ? = null,
    var rispostaAnticoncezionale : String ? = null,
    var rispostaPastiRegolari : String ? = null,
    var rispostaAlimentazioneBilanciata : String ? = null,
    var rispostaDolci : String ? = null,
    var rispostaSalse : String ? = null,
    var rispostaPastiFuoriOrario : String ? = null,
    var rispostaCaffe : String ? = null,
    var rispostaLitriAcqua : String ? = null,
    var rispostaAlcolici : String ? = null,
    var rispostaLampadeSolari : String ? = null,
    var rispostaCosmetici : String ? = null,
    var rispostaProblemiColonna : String ? = null,
    var rispostaDoloriArticolari : String ? = null,
    var rispostaOsservazioniSpalle : String ? = null,
    var rispostaOsservazioniSchiena : String ? = null,
    var rispostaTestaAvanti : String ? = null,
    var rispostaPiediPiatti : String ? = null,
    var rispostaStipsi : String ? = null,
    var rispostaInsonnia : String ? = null,
    var rispostaMalDiTesta : String ? = null,
    var rispostaContratturaMuscolare : String ? = null,
    var rispostaStruttura : String ? = null,
    var rispostaAltezza : String ? = null,
    var rispostaPeso : String ? = null,
    var rispostaLenta : String ? = null,
    var rispostaManiPiedi : String ? = null,
    var rispostaGambeGonfie : String ? = null,
    var rispostaVarici : String ? = null,
    var rispostaCapillari : String ? = null,
    var noteParticolari : String ? = null
)
