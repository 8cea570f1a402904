/*
 * Holds values shared across the whole app in a single object: fixed strings naming database
 * tables, screen sections and edit modes, plus mutable flags and caches that screens use to pass
 * state to one another. The const entries are inlined at compile time. The var entries live in one
 * instance for the whole process, so a write from any screen is seen by every later reader until
 * the process ends. Section names are passed to setFirebaseAnalytics together with a type
 * constant, as AdMobUtils does with FRAGMENT for a completed reward.
 */
package com.fenrito.beautycentermanagement.utils

import android.net.Uri
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel

/*
Classe con le costanti a livello di codice
 */
object Constants {
    //sistema
    val EMAIL= arrayOf("support@salon-app.example")
    /**
     * FRAGMENT is passed with a section name to setFirebaseAnalytics in AdMobUtils. The other
     * entries are plain string tags with no logic in this object.
     */
    const val ACTIVITY = "Activity"
    const val FRAGMENT = "Fragment"
    const val PAGE = "Page"
    const val LANGUAGE = "Language"
    const val REVIEW = "Review"
    const val NOMEAPP = "EBeauty"
    /**
     * These are three distinct integers, so a handler keyed on them can tell the storage, contacts
     * and SMS requests apart. Reusing one of these values for another request would make two
     * requests indistinguishable.
     */
    const val MY_PERMISSIONS_STORAGE = 100
    const val MY_PERMISSIONS_CONTACTS = 101
    const val MY_PERMISSIONS_SMS = 102
    const val WHATSAPP = "com.whatsapp"
    const val WHATSAPP_BUSINESS = "com.whatsapp.w4b"
    const val OTHER_APP="https://play.google.com/store/apps/developer?id=Example+Developer&hl=en&gl=US"
    const val PLAYSTORE="https://play.google.com/store/apps/details?id=com.fenrito.beautycentermanagement"
    const val VOTA="https://play.google.com/store/apps/details?id=com.fenrito.beautycentermanagement"
    /**
     * The trailing slash lets a folder name such as storageImmagini be appended directly.
     */
    const val pathFirebaseStorage="gs://your-project-id.appspot.com/"
    const val storageImmagini="immagini"
    const val storageProfilo="profilo"
    //tabelle
    const val tableInformazioni="informazioni"
    const val tableClienti="clienti"
    const val tableDipendenti="dipendenti"
    const val tableLavori="lavori"
    const val tableProdotti="prodotti"
    const val tableTrattamenti="trattamenti"
    const val tablePromozioni="promozioni"
    const val tableCabine="cabine"
    const val tableAppuntamenti="appuntamenti"
    const val tableBuoni="buoni"
    const val tableFidelity="fidelity"
    const val tableFatture="fatture"
    const val tableSchedeMorfologiche="schedeMorfologiche"
    const val tableSchedeClienti="schedeClienti"
    const val tableComunicazioni="comunicazioni"
    const val tableAmministratore="amministratore"
    const val tableNegozi="negozi"
    const val tableFornitori="fornitori"
    const val tableTurni="turni"
    const val tablePremi="premi"
    const val tablePremiCliente="premiCliente"
    const val tableUtenti="utenti"
    const val tableSpese="spese"
    const val tablePreventivi="preventivi"
    const val tablePromemorie="promemorie"
    //sezioni sistema
    const val sectionLoginActivity ="LoginActivity"
    const val sectionMainActivity = "MainActivity"
    const val sectionScannerActivity = "ScannerActivity"
    const val sectionLogin="Login"
    const val sectionResetPwd="ResetPwd"
    //sezioni amministratore
    const val sectionHome="Home"
    const val sectionAmministratore="Amministratore"
    const val sectionClienti="Clienti"
    const val sectionDipendenti="Dipendenti"
    const val sectionProdotti="Prodotti"
    const val sectionTrattamenti="Trattamenti"
    const val sectionCabine="Cabine"
    const val sectionCalendario="Calendario"
    const val sectionCabinaOperazioni="CabinaOperazioni"
    const val sectionAppuntamentoOperazioni="AppuntamentoOperazioni"
    const val sectionBuoni="Buoni"
    const val sectionFatture="Fatture"
    const val sectionServizi="Servizi"
    const val sectionPromozioni="Promozioni"
    const val sectionAbbonamento="Abbonamento"
    const val sectionImpostazioni="Impostazioni"
    const val sectionFidelity="Fidelity"
    const val sectionSchedaCliente="SchedaCliente"
    const val sectionDocumenti="Documenti"
    const val sectionGraficiClienti="GraficiClienti"
    const val sectionContatti="Contatti"
    const val sectionReport="Report"
    const val sectionStatistiche="Statistiche"
    const val sectionAiuto="Aiuto"
    const val sectionRegistrazione="Registrazione"
    const val sectionSostienici="Sostienici"
    const val sectionSostieniciEseguiti="SostieniciEseguiti"
    const val sectionCalcolatrice="Calcolatrice"
    const val sectionInformazioni="Informazioni"
    const val sectionGuida="Guida"
    const val sectionFaq="FAQ"
    const val sectionSpese="Spese"
    const val sectionPreventivi="Preventivi"
    const val sectionNegozi="Negozi"
    const val sectionFornitori="Fornitori"
    const val sectionSpesaOperazioni="SpesaOperazioni"
    const val sectionFornitoreOperazioni="FornitoreOperazioni"
    const val sectionNegozioOperazioni="NegozioOperazioni"
    const val sectionPreventivoOperazioni="PreventivoOperazioni"
    const val sectionTurni="Turni"
    const val sectionMessaggi="Messaggi"
    const val sectionTurnoOperazioni="TurnoOperazioni"
    const val sectionPremi="Premi"
    const val sectionPremioOperazioni="PremioOperazioni"
    const val sectionComunicazioni="Comunicazioni"
    const val sectionAccount="Account"
    const val sectionAccountOperazioni="AccountOperazioni"
    const val sectionPromemoriaOperazioni="PromemoriaOperazioni"
    const val sectionPromemorie="Promemorie"
    const val sectionPromozioneOperazioni="PromozioneOperazioni"
    const val sectionStatisticheTrattamenti="StatisticheTrattamenti"
    const val sectionStatistichePromozioni="StatistichePromozioni"
    const val sectionStatisticheProdotti="StatisticheProdotti"
    const val sectionStatisticheDipendente="StatisticheDipendente"
    const val sectionStatisticheCliente="StatisticheCliente"
    const val sectionStatisticheBuoni="StatisticheBuoni"
    const val sectionBuonoOperazioni="BuonoOperazioni"
    const val sectionDocumentoCliente="DocumentoCliente"
    const val sectionDocumentoVuoto="DocumentoVuoto"
    const val sectionProdottoOperazioni="ProdottoOperazioni"
    const val sectionTrattamentoOperazioni="TrattamentoOperazioni"
    const val sectionClienteOperazioni="ClienteOperazioni"
    const val sectionDipendenteOperazioni="DipendenteOperazioni"
    const val sectionDipendenteDashboard="DipendenteDashboard"
    const val sectionClienteDashboard="ClienteDashboard"
    const val sectionDocumentoPreventivo="DocumentoPreventivo"
    const val sectionFidelityOperazioni="FidelityOperazioni"
    const val sectionNotifiche="Notifiche"
    const val sectionCamera="Camera"
    const val sectionNotaOperazioni="NotaOperazioni"
    const val sectionFatturaOperazioni="FatturaOperazioni"
    const val sectionPreventiviCliente="PreventiviCliente"
    const val sectionPremioClienteOperazioni="PremioClienteOperazioni"
    const val sectionPremiCliente="PremiCliente"
    const val sectionPreventivoClienteOperazioni="PreventivoClienteOperazioni"
    const val sectionSchedaMorfologica="SchedaMorfologica"
    const val sectionIncassi="Incassi"
    const val sectionServizioOperazioni="ServizioOperazioni"
    const val sectionServizioExtraOperazioni="ServizioExtraOperazioni"
    //edit
    const val modeNew="NEW"
    const val modeEdit="EDIT"
    const val modeView="VIEW"
    //abbonamenti
    var tipoAbbonamento="annuale"
    const val ITEM_YEARLY_SUBSCRIPTION="yearly_subscription"
    const val ITEM_MONTHLY_SUBSCRIPTION="monthly_subscription"
    var callOnceTimeGetImage=false
    //props
    var fromDashboardCliente=false
    var fromDashboardDipendente=false
    var positionFragmentForBiometric:Int=0
    var biometricSuccess=false
    var showAds=false
    /**
     * Nullable and null until assigned, so readers must handle the unset case.
     */
    var modeClienteOperazioni:String?=null
    var fromCameraProdotti=false
    var fromPreventivi=false
    var fromDocumenti=false
    var fromFidelity=false
    var isLOGGED=false
    //Fragments
    var uriFilePath:String?=null
    var uriContent:Uri?=null
    var TAG: String ?= null
    /**
     * These lists are shared by reference: adding to or clearing one changes it for every holder.
     * Assigning a new list leaves earlier references pointing at the old one.
     */
    var arrCb: ArrayList<Boolean> = arrayListOf()
    var cacheClienti: ArrayList<ClienteModel> = arrayListOf()
    var cacheDipendenti: ArrayList<DipendenteModel> = arrayListOf()
    var cachePremi: ArrayList<PremioModel> = arrayListOf()
}
