package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State

/**
 * Holds selections and data holders shared between screens for the lifetime of this ViewModel.
 * Every lateinit property throws UninitializedPropertyAccessException if read before a screen
 * assigns it, so check isInitialized where the order of screens is not fixed.
 */
class MainViewModel : ViewModel() {

    /**
     * Stays null until a file path is assigned; readers must handle null.
     */
    var uriFilePath : String? = null

    //MODE

    // Live Data Flow MODE ALL APP

    var uriContent : Uri? = null

    /**
     * No default mode exists; it must be assigned before any screen reads it.
     */
    lateinit var mode: Enums.Mode



    lateinit var modeOnlyCompose: String




    // Cliente Selezionato

    lateinit var clienteSelezionato: ClienteModel

    // Dipendente Selezionato

    lateinit var dipendenteSelezionato: DipendenteModel

    // Spesa Selezionata

    lateinit var spesaSelezionata: SpesaModel

    // Promemoria Selezionato

    lateinit var promemoriaSelezionato: PromemoriaModel

    // Premio Selezionato

    lateinit var premioSelezionato: PremioModel

    // Fattura Selezionata

    lateinit var fatturaSelezionata: FatturaModel

    // Negozio Selezionato

    lateinit var negozioSelezionato: NegozioModel

    // Cabina Selezionata

    lateinit var cabinaSelezionata: CabinaModel

    // Turno Selezionato

    lateinit var turnoSelezionato: TurnoModel

    // Prodotto Selezionata

    lateinit var prodottoSelezionato: ProdottoModel

    // Preventivo Selezionato

    lateinit var preventivoSelezionato: PreventivoModel

    // Fornitore Selezionato

    lateinit var fornitoreSelezionato: FornitoreModel

    //Buono Selezionato

    lateinit var buonoSelezionato: BuonoModel

	// Promozione Selezionata

    lateinit var promozioneSelezionata: PromozioneModel

    // Trattamento Selezionato

    lateinit var trattamentoSelezionato: TrattamentoModel

    // Fidelity Selezionata

    lateinit var fidelitySelezionata: FidelityModel

    // Appuntamento Selezionato

    lateinit var appuntamentoSelezionato: AppuntamentoModel

    // Flag Data Cambiata
 
    var dataCambiata = false

    /**
     * Null means no date was passed on from an appointment.
     */
    var dataSelezionataFromAppuntamento: String? = null

    // Live Data Flow ADMIN WORKER

    var adminModel: AdminModel? = null

 	// LIVE DATA COMUNICATION ADMIN

    lateinit var showComunicationHome: MutableState<Boolean>

    /**
     * This is the only LiveData built at construction, so it can be observed at any time; until a
     * value is set its value is null.
     */
    val notifiche: MutableLiveData<List<SezioneModel>> = MutableLiveData()

    // Live Data Flow CRUD WORKER

    lateinit var getListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>

    /**
     * These LiveData holders are lateinit vars, so each caller must assign them before use.
     * Assigning a new instance leaves observers of the old one attached to an object that no
     * longer receives values.
     */
    lateinit var getListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>>

    lateinit var getListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>

    lateinit var getListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>>

    lateinit var insertClientiLiveData: MutableLiveData<State<Boolean>>

    lateinit var getListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>>

    lateinit var getListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>

    lateinit var getListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>>

    lateinit var getListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    lateinit var getListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    lateinit var getListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    lateinit var getListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    lateinit var getListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>>

    lateinit var getListaNegoziLiveData: MutableLiveData<State<ArrayList<NegozioModel>>>

    lateinit var getListaFattureLiveData: MutableLiveData<State<ArrayList<FatturaModel>>>

    lateinit var getListaCabineLiveData: MutableLiveData<State<ArrayList<CabinaModel>>>

    lateinit var getListaDipendentiLiveData: MutableLiveData<State<ArrayList<DipendenteModel>>>

    lateinit var getListaTurniLiveData: MutableLiveData<State<ArrayList<TurnoModel>>>

    lateinit var getListaSchedeMorfologicheLiveData: MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>
        /**
         * The setter is private, so only this class may assign it; other classes can only read it,
         * and reading it before assignment throws.
         */
        private set

}
