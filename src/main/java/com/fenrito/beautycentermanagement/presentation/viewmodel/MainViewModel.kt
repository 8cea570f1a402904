package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.domain.usecase.AmministratoreUseCase
import com.fenrito.beautycentermanagement.domain.usecase.AppuntamentiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.BuoniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.CabineUseCase
import com.fenrito.beautycentermanagement.domain.usecase.ClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.ComunicazioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.DipendentiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FattureUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FidelityUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FornitoriUseCase
import com.fenrito.beautycentermanagement.domain.usecase.InformazioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.LavoriUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NegoziUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NotificheUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PremiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PreventiviUseCase
import com.fenrito.beautycentermanagement.domain.usecase.ProdottiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PromemorieUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PromozioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SchedeClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SchedeMorfologicheUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SpeseUseCase
import com.fenrito.beautycentermanagement.domain.usecase.TrattamentiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.TurniUseCase
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import javax.inject.Inject

/**
 * One ViewModel holds the state of every section, with Hilt supplying the use cases and the
 * SavedStateHandle. As a ViewModel it outlives configuration changes, so the form fields kept here
 * as MutableState keep their values across rotation.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val premiUseCase: PremiUseCase,
    private val fidelityUseCase: FidelityUseCase,
    private val clientiUseCase: ClientiUseCase,
    private val lavoriUseCase: LavoriUseCase,
    private val appuntamentiUseCase: AppuntamentiUseCase,
    private val promemorieUseCase: PromemorieUseCase,
    private val fattureUseCase: FattureUseCase,
    private val trattamentiUseCase: TrattamentiUseCase,
    private val preventiviUseCase: PreventiviUseCase,
    private val promozioniUseCase: PromozioniUseCase,
    private val prodottiUseCase: ProdottiUseCase,
    private val dipendentiUseCase: DipendentiUseCase,
    private val turniUseCase: TurniUseCase,
    private val buoniUseCase: BuoniUseCase,
    private val notificheUseCase: NotificheUseCase,
    private val comunicazioniUseCase: ComunicazioniUseCase,
    private val schedeMorfologicheUseCase: SchedeMorfologicheUseCase,
    private val schedeClientiUseCase: SchedeClientiUseCase,
    private val speseUseCase: SpeseUseCase,
    private val fornitoriUseCase: FornitoriUseCase,
    private val negoziUseCase: NegoziUseCase,
    private val informazioniUseCase: InformazioniUseCase,
    private val cabineUseCase: CabineUseCase,
    private val amministratoreUseCase: AmministratoreUseCase
) : ViewModel() {

    //Settings
    private var showComunicationHome: MutableState<Boolean>? = null

    //Modalità
    private var mode: Enums.Mode? = null
    private var modeOnlyCompose: String? = null

    //Elementi selezionati
    private var dipendenteSelezionato: DipendenteModel? = null
    private var spesaSelezionata: SpesaModel? = null
    private var promemoriaSelezionato: PromemoriaModel? = null
    private var fatturaSelezionata: FatturaModel? = null
    private var negozioSelezionato: NegozioModel? = null
    private var cabinaSelezionata: CabinaModel? = null
    private var turnoSelezionato: TurnoModel? = null
    private var prodottoSelezionato: ProdottoModel? = null
    private var preventivoSelezionato: PreventivoModel? = null
    private var fornitoreSelezionato: FornitoreModel? = null
    private var buonoSelezionato: BuonoModel? = null
    private var promozioneSelezionata: PromozioneModel? = null
    private var trattamentoSelezionato: TrattamentoModel? = null
    private var appuntamentoSelezionato: AppuntamentoModel? = null
    private var adminModel: AdminModel? = null

    //Notifiche
    private val _notifiche: MutableLiveData<List<SezioneModel>>
    private val notifiche: MutableLiveData<List<SezioneModel>>

    //IMAGE PICKER
    private var uriContent: Uri? = null
    private var uriFilePath: String? = null

    //Appuntamento
    private var dataSelezionataFromAppuntamento: String? = null

    //Nuovo Cliente
    internal lateinit var mListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    /**
     * Each section pairs an internal m* holder, which carries the data observers read, with a
     * private get* holder. In the loaders below, the get* holder only tracks the request: it gets
     * State.loading() when the listener is attached, and State.error with the listener's message
     * if the listener fails.
     */
    private lateinit var getListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    private var clienteSelezionato: ClienteModel? = null

    //Fidelity
    internal lateinit var mListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>>
    private lateinit var getListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>>
    private var fidelitySelezionata: FidelityModel? = null

    //Premi
    internal lateinit var mListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    private lateinit var getListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    private var premioSelezionato: PremioModel? = null

    //Lavori
    internal lateinit var mListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>>
    private lateinit var getListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>>

    //Insert Clienti
    internal lateinit var mInsertClientiLiveData: MutableLiveData<State<Boolean>>
    private lateinit var insertClientiLiveData: MutableLiveData<State<Boolean>>

    //Appuntamenti
    internal lateinit var mListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>>
    private lateinit var getListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>>

    //Promemoria
    internal lateinit var mListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    private lateinit var getListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>


    //Trattamenti
    internal lateinit var mListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>>
    private lateinit var getListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>>

    //Preventivi
    internal lateinit var mListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>
    private lateinit var getListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    internal lateinit var mListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>
    private lateinit var getListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    //Promozioni
    internal lateinit var mListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    private lateinit var getListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Prodotti
    internal lateinit var mListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    private lateinit var getListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Buoni
    internal lateinit var mListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>>
    private lateinit var getListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>>


    //Negozi
    internal lateinit var mListaNegoziLiveData: MutableLiveData<State<ArrayList<NegozioModel>>>
    private lateinit var getListaNegoziLiveData: MutableLiveData<State<ArrayList<NegozioModel>>>

    //Fatture
    internal lateinit var mListaFattureLiveData: MutableLiveData<State<ArrayList<FatturaModel>>>
    private lateinit var getListaFattureLiveData: MutableLiveData<State<ArrayList<FatturaModel>>>

    //Cabine
    internal lateinit var mListaCabineLiveData: MutableLiveData<State<ArrayList<CabinaModel>>>
    private lateinit var getListaCabineLiveData: MutableLiveData<State<ArrayList<CabinaModel>>>

    //Dipendenti
    internal lateinit var mListaDipendentiLiveData: MutableLiveData<State<ArrayList<DipendenteModel>>>
    private lateinit var getListaDipendentiLiveData: MutableLiveData<State<ArrayList<DipendenteModel>>>

    //Turni
    internal lateinit var mListaTurniLiveData: MutableLiveData<State<ArrayList<TurnoModel>>>
    private lateinit var getListaTurniLiveData: MutableLiveData<State<ArrayList<TurnoModel>>>

    //Scheda Morfologica
    internal lateinit var mListaSchedeMorfologicheLiveData: MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>
    private lateinit var getListaSchedeMorfologicheLiveData: MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>

    //Scheda Cliente
    internal lateinit var mListaSchedeClientiLiveData: MutableLiveData<State<ArrayList<SchedaClienteModel>>>
    private lateinit var getListaSchedeClientiLiveData: MutableLiveData<State<ArrayList<SchedaClienteModel>>>

    //Fornitori
    internal lateinit var mListaFornitoriLiveData: MutableLiveData<State<ArrayList<FornitoreModel>>>
    private lateinit var getListaFornitoriLiveData: MutableLiveData<State<ArrayList<FornitoreModel>>>

    //Lista Spese
    internal lateinit var mListaSpeseLiveData: MutableLiveData<State<ArrayList<SpesaModel>>>
    private lateinit var getListaSpeseLiveData: MutableLiveData<State<ArrayList<SpesaModel>>>

    //Notifiche Compleanni
    internal lateinit var mNotificheCompleanniLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    private lateinit var getNotificheCompleanniLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>

    //Notifiche Prodotti
    internal lateinit var mNotificheProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    private lateinit var getNotificheProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Notifiche Promozioni
    internal lateinit var mNotifichePromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    private lateinit var getNotifichePromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Notifiche Promemorie
    internal lateinit var mNotifichePromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    private lateinit var getNotifichePromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>

    //Notifiche Premi
    internal lateinit var mNotifichePremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    private lateinit var getNotifichePremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>

    //Notifiche Compleanni
    internal lateinit var mNotificheCompleanniHomeLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    private lateinit var getNotificheCompleanniHomeLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>

    //Notifiche Prodotti
    internal lateinit var mNotificheProdottiHomeLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    private lateinit var getNotificheProdottiHomeLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Notifiche Promozioni
    internal lateinit var mNotifichePromozioniHomeLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    private lateinit var getNotifichePromozioniHomeLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Notifiche Promemorie
    internal lateinit var mNotifichePromemorieHomeLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    private lateinit var getNotifichePromemorieHomeLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>

    //Notifiche Premi
    internal lateinit var mNotifichePremiHomeLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    private lateinit var getNotifichePremiHomeLiveData: MutableLiveData<State<ArrayList<PremioModel>>>


    //Administrator
    internal lateinit var mAmministratoreLiveData: MutableLiveData<State<ArrayList<AdminModel>>>
    private lateinit var getAmministratoreLiveData: MutableLiveData<State<ArrayList<AdminModel>>>

    //Informazioni
    internal lateinit var mInformazioniLiveData: MutableLiveData<State<InformazioneModel>>
    private lateinit var getInformazioniLiveData: MutableLiveData<State<InformazioneModel>>

    //Comunicazioni
    internal lateinit var mListaComunicazioniLiveData: MutableLiveData<State<ArrayList<ComunicazioneModel>>>
    private lateinit var getListaComunicazioniLiveData: MutableLiveData<State<ArrayList<ComunicazioneModel>>>

    //GetImage
    private lateinit var mGetImageLiveData: MutableLiveData<Uri>
    private lateinit var getImageLiveData: MutableLiveData<Uri>

    //ScanBarCode
    private lateinit var mScanBarCodeLiveData: MutableLiveData<String>
    private lateinit var scanBarCodeLiveData: MutableLiveData<String>

    //Indica se la data è stata modificata
    private var dataCambiata: Boolean = false

    //Profilo Negozio
    private val imageNegozio: MutableState<String>
    private val nomeNegozio: MutableState<String>
    private val indirizzoNegozio: MutableState<String>
    private val numeroNegozio: MutableState<String>
    private val capNegozio: MutableState<String>
    private val cittaNegozio: MutableState<String>
    private val provinciaNegozio: MutableState<String>
    private val telefonoNegozio: MutableState<String>
    private val cellulareNegozio: MutableState<String>
    private val emailNegozio: MutableState<String>
    private val faxNegozio: MutableState<String>
    private val sitoWebNegozio: MutableState<String>
    private val switchNegozioLuAperto: MutableState<Boolean>
    private val switchNegozioLuContinuato: MutableState<Boolean>
    private val switchNegozioMaAperto: MutableState<Boolean>
    private val switchNegozioMaContinuato: MutableState<Boolean>
    private val switchNegozioMeAperto: MutableState<Boolean>
    private val switchNegozioMeContinuato: MutableState<Boolean>
    private val switchNegozioGiAperto: MutableState<Boolean>
    private val switchNegozioGiContinuato: MutableState<Boolean>
    private val switchNegozioVeAperto: MutableState<Boolean>
    private val switchNegozioVeContinuato: MutableState<Boolean>
    private val switchNegozioSaAperto: MutableState<Boolean>
    private val switchNegozioSaContinuato: MutableState<Boolean>
    private val switchNegozioDoAperto: MutableState<Boolean>
    private val switchNegozioDoContinuato: MutableState<Boolean>
    private val orarioNegozioLuMattDalle: MutableState<String>
    private val orarioNegozioLuMattAlle: MutableState<String>
    private val orarioNegozioLuPomDalle: MutableState<String>
    private val orarioNegozioLuPomAlle: MutableState<String>
    private val orarioNegozioMaMattDalle: MutableState<String>
    private val orarioNegozioMaMattAlle: MutableState<String>
    private val orarioNegozioMaPomDalle: MutableState<String>
    private val orarioNegozioMaPomAlle: MutableState<String>
    private val orarioNegozioMeMattDalle: MutableState<String>
    private val orarioNegozioMeMattAlle: MutableState<String>
    private val orarioNegozioMePomDalle: MutableState<String>
    private val orarioNegozioMePomAlle: MutableState<String>
    private val orarioNegozioGiMattDalle: MutableState<String>
    private val orarioNegozioGiMattAlle: MutableState<String>
    private val orarioNegozioGiPomDalle: MutableState<String>
    private val orarioNegozioGiPomAlle: MutableState<String>
    private val orarioNegozioVeMattDalle: MutableState<String>
    private val orarioNegozioVeMattAlle: MutableState<String>
    private val orarioNegozioVePomDalle: MutableState<String>
    private val orarioNegozioVePomAlle: MutableState<String>
    private val orarioNegozioSaMattDalle: MutableState<String>
    private val orarioNegozioSaMattAlle: MutableState<String>
    private val orarioNegozioSaPomDalle: MutableState<String>
    private val orarioNegozioSaPomAlle: MutableState<String>
    private val orarioNegozioDoMattDalle: MutableState<String>
    private val orarioNegozioDoMattAlle: MutableState<String>
    private val orarioNegozioDoPomDalle: MutableState<String>
    private val orarioNegozioDoPomAlle: MutableState<String>

    //Cliente
    private val imageCliente: MutableState<String>
    private val nomeCliente: MutableState<String>
    private val cognomeCliente: MutableState<String>
    private val sessoCliente: MutableState<String>
    private val professioneCliente: MutableState<String>
    private val dataNascitaCliente: MutableState<String>
    private val nazioneNascitaCliente: MutableState<String>
    private val luogoNascitaCliente: MutableState<String>
    private val indirizzoCliente: MutableState<String>
    private val numeroCliente: MutableState<String>
    private val capCliente: MutableState<String>
    private val cittaCliente: MutableState<String>
    private val provinciaCliente: MutableState<String>
    private val telefonoCliente: MutableState<String>
    private val cellulareCliente: MutableState<String>
    private val cellulare2Cliente: MutableState<String>
    private val emailCliente: MutableState<String>
    private val codiceCliente: MutableState<String>
    private val fidelityCliente: MutableState<String>
    private val noteCliente: MutableState<String>

    //Dipendente
    private val imageDipendente: MutableState<String>
    private val nomeDipendente: MutableState<String>
    private val cognomeDipendente: MutableState<String>
    private val sessoDipendente: MutableState<String>
    private val dataNascDipendente: MutableState<String>
    private val nazioneNascDipendente: MutableState<String>
    private val luogoNascDipendente: MutableState<String>
    private val indirizzoDipendente: MutableState<String>
    private val numeroDipendente: MutableState<String>
    private val capDipendente: MutableState<String>
    private val cittaDipendente: MutableState<String>
    private val provinciaDipendente: MutableState<String>
    private val dataAssunzioneDipendente: MutableState<String>
    private val telefonoDipendente: MutableState<String>
    private val cellulareDipendente: MutableState<String>
    private val cellulare2Dipendente: MutableState<String>
    private val emailDipendente: MutableState<String>
    private val noteDipendente: MutableState<String>
    private val ruoloDipendente: MutableState<String>
    private val contrattoDipendente: MutableState<String>
    private val livelloDipendente: MutableState<String>
    private val stipendioMensileLordoDipendente: MutableState<String>
    private val stipendioMensileNettoDipendente: MutableState<String>
    private val mensilitaDipendente: MutableState<String>

    //Cabina
    private val nomeCabina: MutableState<String>
    private val noteCabina: MutableState<String>
    private val trattamentiCabina: MutableState<String>
    private val dipendentiCabina: MutableState<String>

    //Turno
    private val dipendenteTurno: MutableState<String>
    private val negozioTurno: MutableState<String>
    private val noteTurno: MutableState<String>
    private val switchTurnoLuAperto: MutableState<Boolean>
    private val switchTurnoLuContinuato: MutableState<Boolean>
    private val switchTurnoMaAperto: MutableState<Boolean>
    private val switchTurnoMaContinuato: MutableState<Boolean>
    private val switchTurnoMeAperto: MutableState<Boolean>
    private val switchTurnoMeContinuato: MutableState<Boolean>
    private val switchTurnoGiAperto: MutableState<Boolean>
    private val switchTurnoGiContinuato: MutableState<Boolean>
    private val switchTurnoVeAperto: MutableState<Boolean>
    private val switchTurnoVeContinuato: MutableState<Boolean>
    private val switchTurnoSaAperto: MutableState<Boolean>
    private val switchTurnoSaContinuato: MutableState<Boolean>
    private val switchTurnoDoAperto: MutableState<Boolean>
    private val switchTurnoDoContinuato: MutableState<Boolean>
    private val orarioTurnoLuMattDalle: MutableState<String>
    private val orarioTurnoLuMattAlle: MutableState<String>
    private val orarioTurnoLuPomDalle: MutableState<String>
    private val orarioTurnoLuPomAlle: MutableState<String>
    private val orarioTurnoMaMattDalle: MutableState<String>
    private val orarioTurnoMaMattAlle: MutableState<String>
    private val orarioTurnoMaPomDalle: MutableState<String>
    private val orarioTurnoMaPomAlle: MutableState<String>
    private val orarioTurnoMeMattDalle: MutableState<String>
    private val orarioTurnoMeMattAlle: MutableState<String>
    private val orarioTurnoMePomDalle: MutableState<String>
    private val orarioTurnoMePomAlle: MutableState<String>
    private val orarioTurnoGiMattDalle: MutableState<String>
    private val orarioTurnoGiMattAlle: MutableState<String>
    private val orarioTurnoGiPomDalle: MutableState<String>
    private val orarioTurnoGiPomAlle: MutableState<String>
    private val orarioTurnoVeMattDalle: MutableState<String>
    private val orarioTurnoVeMattAlle: MutableState<String>
    private val orarioTurnoVePomDalle: MutableState<String>
    private val orarioTurnoVePomAlle: MutableState<String>
    private val orarioTurnoSaMattDalle: MutableState<String>
    private val orarioTurnoSaMattAlle: MutableState<String>
    private val orarioTurnoSaPomDalle: MutableState<String>
    private val orarioTurnoSaPomAlle: MutableState<String>
    private val orarioTurnoDoMattDalle: MutableState<String>
    private val orarioTurnoDoMattAlle: MutableState<String>
    private val orarioTurnoDoPomDalle: MutableState<String>
    private val orarioTurnoDoPomAlle: MutableState<String>

    /**
     * Every lateinit holder and every MutableState is assigned here, before the loader calls at
     * the end of this block. getListaNegozi posts into mListaNegoziLiveData and
     * mListaTrattamentiLiveData, and reading a lateinit before assignment throws
     * UninitializedPropertyAccessException. New holders must therefore be assigned above the
     * loader calls.
     */
    init {
        _notifiche = MutableLiveData()
        notifiche = MutableLiveData()

        mListaClientiLiveData = MutableLiveData()
        // The get* request holders start at State.loading(), while the m* data holders start with
        // no value until the first post.
        getListaClientiLiveData = MutableLiveData(State.loading())

        mListaFidelityLiveData = MutableLiveData()
        getListaFidelityLiveData = MutableLiveData(State.loading())

        mListaPremiLiveData = MutableLiveData()
        getListaPremiLiveData = MutableLiveData(State.loading())

        mListaLavoriLiveData = MutableLiveData()
        getListaLavoriLiveData = MutableLiveData(State.loading())

        mInsertClientiLiveData = MutableLiveData()
        insertClientiLiveData = MutableLiveData(State.loading())

        // Unlike the other list holders, this one starts with State.loading(). An observer of the
        // appointments list gets a value at once instead of waiting for the first post.
        mListaAppuntamentiLiveData = MutableLiveData(State.loading())
        getListaAppuntamentiLiveData = MutableLiveData(State.loading())

        mListaPromemorieLiveData = MutableLiveData()
        getListaPromemorieLiveData = MutableLiveData(State.loading())

        mListaTrattamentiLiveData = MutableLiveData()
        getListaTrattamentiLiveData = MutableLiveData(State.loading())

        mListaPreventiviLiveData = MutableLiveData()
        getListaPreventiviLiveData = MutableLiveData(State.loading())

        mListaPreventiviClienteLiveData = MutableLiveData()
        getListaPreventiviClienteLiveData = MutableLiveData(State.loading())

        mListaPromozioniLiveData = MutableLiveData()
        getListaPromozioniLiveData = MutableLiveData(State.loading())

        mListaProdottiLiveData = MutableLiveData()
        getListaProdottiLiveData = MutableLiveData(State.loading())

        mListaBuoniLiveData = MutableLiveData()
        getListaBuoniLiveData = MutableLiveData(State.loading())

        mListaNegoziLiveData = MutableLiveData()
        getListaNegoziLiveData = MutableLiveData(State.loading())

        mListaFattureLiveData = MutableLiveData()
        getListaFattureLiveData = MutableLiveData(State.loading())

        mListaCabineLiveData = MutableLiveData()
        getListaCabineLiveData = MutableLiveData(State.loading())

        mListaDipendentiLiveData = MutableLiveData()
        getListaDipendentiLiveData = MutableLiveData(State.loading())

        mListaTurniLiveData = MutableLiveData()
        getListaTurniLiveData = MutableLiveData(State.loading())

        mListaSchedeMorfologicheLiveData = MutableLiveData()
        getListaSchedeMorfologicheLiveData = MutableLiveData(State.loading())

        mListaSchedeClientiLiveData = MutableLiveData()
        getListaSchedeClientiLiveData = MutableLiveData(State.loading())

        mListaFornitoriLiveData = MutableLiveData()
        getListaFornitoriLiveData = MutableLiveData(State.loading())

        mListaSpeseLiveData = MutableLiveData()
        getListaSpeseLiveData = MutableLiveData(State.loading())

        mNotificheCompleanniLiveData = MutableLiveData()
        getNotificheCompleanniLiveData = MutableLiveData(State.loading())

        mNotificheProdottiLiveData = MutableLiveData()
        getNotificheProdottiLiveData = MutableLiveData(State.loading())

        mNotifichePromozioniLiveData = MutableLiveData()
        getNotifichePromozioniLiveData = MutableLiveData(State.loading())

        mNotifichePromemorieLiveData = MutableLiveData()
        getNotifichePromemorieLiveData = MutableLiveData(State.loading())

        mNotifichePremiLiveData = MutableLiveData()
        getNotifichePremiLiveData = MutableLiveData(State.loading())

        mNotificheCompleanniHomeLiveData = MutableLiveData()
        getNotificheCompleanniHomeLiveData = MutableLiveData(State.loading())

        mNotificheProdottiHomeLiveData = MutableLiveData()
        getNotificheProdottiHomeLiveData = MutableLiveData(State.loading())

        mNotifichePromozioniHomeLiveData = MutableLiveData()
        getNotifichePromozioniHomeLiveData = MutableLiveData(State.loading())

        mNotifichePromemorieHomeLiveData = MutableLiveData()
        getNotifichePromemorieHomeLiveData = MutableLiveData(State.loading())

        mNotifichePremiHomeLiveData = MutableLiveData()
        getNotifichePremiHomeLiveData = MutableLiveData(State.loading())

        mAmministratoreLiveData = MutableLiveData()
        getAmministratoreLiveData = MutableLiveData(State.loading())

        mInformazioniLiveData = MutableLiveData()
        getInformazioniLiveData = MutableLiveData(State.loading())

        mListaComunicazioniLiveData = MutableLiveData()
        getListaComunicazioniLiveData = MutableLiveData(State.loading())

        mGetImageLiveData = MutableLiveData()
        getImageLiveData = MutableLiveData()

        mScanBarCodeLiveData = MutableLiveData()
        scanBarCodeLiveData = MutableLiveData()

        // The store profile text fields start empty, and the screen reads and edits them as
        // Compose state.
        imageNegozio = mutableStateOf(value = "")
        nomeNegozio = mutableStateOf(value = "")
        indirizzoNegozio = mutableStateOf(value = "")
        numeroNegozio = mutableStateOf(value = "")
        capNegozio = mutableStateOf(value = "")
        cittaNegozio = mutableStateOf(value = "")
        provinciaNegozio = mutableStateOf(value = "")
        telefonoNegozio = mutableStateOf(value = "")
        cellulareNegozio = mutableStateOf(value = "")
        emailNegozio = mutableStateOf(value = "")
        faxNegozio = mutableStateOf(value = "")
        sitoWebNegozio = mutableStateOf(value = "")

        // Store hours default to every day open with continuous hours, from 09:00 to 13:00 and
        // from 14:00 to 19:00. The order in which the days are assigned does not matter.
        switchNegozioDoAperto = mutableStateOf(true)
        switchNegozioDoContinuato = mutableStateOf(true)
        orarioNegozioDoMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioDoMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioDoPomDalle = mutableStateOf(value = "14:00")
        orarioNegozioDoPomAlle = mutableStateOf(value = "19:00")

        switchNegozioLuAperto = mutableStateOf(true)
        switchNegozioLuContinuato = mutableStateOf(true)
        orarioNegozioLuMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioLuMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioLuPomDalle = mutableStateOf(value = "14:00")
        orarioNegozioLuPomAlle = mutableStateOf(value = "19:00")

        switchNegozioMaAperto = mutableStateOf(true)
        switchNegozioMaContinuato = mutableStateOf(true)
        orarioNegozioMaMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioMaMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioMaPomDalle = mutableStateOf(value = "14:00")
        orarioNegozioMaPomAlle = mutableStateOf(value = "19:00")

        switchNegozioMeAperto = mutableStateOf(true)
        switchNegozioMeContinuato = mutableStateOf(true)
        orarioNegozioMeMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioMeMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioMePomDalle = mutableStateOf(value = "14:00")
        orarioNegozioMePomAlle = mutableStateOf(value = "19:00")

        switchNegozioGiAperto = mutableStateOf(true)
        switchNegozioGiContinuato = mutableStateOf(true)
        orarioNegozioGiMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioGiMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioGiPomDalle = mutableStateOf(value = "14:00")
        orarioNegozioGiPomAlle = mutableStateOf(value = "19:00")

        switchNegozioVeAperto = mutableStateOf(true)
        switchNegozioVeContinuato = mutableStateOf(true)
        orarioNegozioVeMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioVeMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioVePomDalle = mutableStateOf(value = "14:00")
        orarioNegozioVePomAlle = mutableStateOf(value = "19:00")

        switchNegozioSaAperto = mutableStateOf(true)
        switchNegozioSaContinuato = mutableStateOf(true)
        orarioNegozioSaMattDalle = mutableStateOf(value = "09:00")
        orarioNegozioSaMattAlle = mutableStateOf(value = "13:00")
        orarioNegozioSaPomDalle = mutableStateOf(value = "14:00")
        orarioNegozioSaPomAlle = mutableStateOf(value = "19:00")

        //NOW
        val now = LocalDateTime.now()
        // The default shift window is built by hand from the "HH:mm" text of the current time. The
        // hour is read from characters 0-1 and the minute from characters 3-4, so the pattern and
        // the two substrings must change together.
        val orarioSistema = now.format(DateTimeFormatter.ofPattern("HH:mm"))
        val h = orarioSistema.substring(0, 2).toInt()
        val min = orarioSistema.substring(3, 5).toInt()
        // The window runs from one hour before to one hour after the moment the ViewModel is
        // created. At 14:30 this gives "13:30" and "15:30".
        val dalleOrarioTurno = "${h - 1}:$min"
        val alleOrarioTurno = "${h + 1}:$min"

        // Monday to Saturday start with the morning window set to the computed range and the
        // afternoon window empty. Sunday starts with every window empty.
        orarioTurnoLuMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoLuMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoLuPomDalle = mutableStateOf(value = "")
        orarioTurnoLuPomAlle = mutableStateOf(value = "")

        orarioTurnoMaMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoMaMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoMaPomDalle = mutableStateOf(value = "")
        orarioTurnoMaPomAlle = mutableStateOf(value = "")

        orarioTurnoMeMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoMeMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoMePomDalle = mutableStateOf(value = "")
        orarioTurnoMePomAlle = mutableStateOf(value = "")

        orarioTurnoGiMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoGiMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoGiPomDalle = mutableStateOf(value = "")
        orarioTurnoGiPomAlle = mutableStateOf(value = "")

        orarioTurnoVeMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoVeMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoVePomDalle = mutableStateOf(value = "")
        orarioTurnoVePomAlle = mutableStateOf(value = "")

        orarioTurnoSaMattDalle = mutableStateOf(value = dalleOrarioTurno)
        orarioTurnoSaMattAlle = mutableStateOf(value = alleOrarioTurno)
        orarioTurnoSaPomDalle = mutableStateOf(value = "")
        orarioTurnoSaPomAlle = mutableStateOf(value = "")

        orarioTurnoDoMattDalle = mutableStateOf(value = "")
        orarioTurnoDoMattAlle = mutableStateOf(value = "")
        orarioTurnoDoPomDalle = mutableStateOf(value = "")
        orarioTurnoDoPomAlle = mutableStateOf(value = "")


        //CLIENTI
        imageCliente = mutableStateOf(value = "")
        nomeCliente = mutableStateOf(value = "")
        cognomeCliente = mutableStateOf(value = "")
        sessoCliente = mutableStateOf(value = "")
        professioneCliente = mutableStateOf(value = "")
        dataNascitaCliente = mutableStateOf(value = "")
        nazioneNascitaCliente = mutableStateOf(value = "")
        luogoNascitaCliente = mutableStateOf(value = "")
        indirizzoCliente = mutableStateOf(value = "")
        numeroCliente = mutableStateOf(value = "")
        capCliente = mutableStateOf(value = "")
        cittaCliente = mutableStateOf(value = "")
        provinciaCliente = mutableStateOf(value = "")
        telefonoCliente = mutableStateOf(value = "")
        cellulareCliente = mutableStateOf(value = "")
        cellulare2Cliente = mutableStateOf(value = "")
        emailCliente = mutableStateOf(value = "")
        codiceCliente = mutableStateOf(value = "")
        fidelityCliente = mutableStateOf(value = "")
        noteCliente = mutableStateOf(value = "")


        //DIPENDENTI
        imageDipendente = mutableStateOf(value = "")
        nomeDipendente = mutableStateOf(value = "")
        cognomeDipendente = mutableStateOf(value = "")
        sessoDipendente = mutableStateOf(value = "")
        dataNascDipendente = mutableStateOf(value = "")
        nazioneNascDipendente = mutableStateOf(value = "")
        luogoNascDipendente = mutableStateOf(value = "")
        indirizzoDipendente = mutableStateOf(value = "")
        numeroDipendente = mutableStateOf(value = "")
        capDipendente = mutableStateOf(value = "")
        cittaDipendente = mutableStateOf(value = "")
        provinciaDipendente = mutableStateOf(value = "")
        dataAssunzioneDipendente = mutableStateOf(value = "")
        telefonoDipendente = mutableStateOf(value = "")
        cellulareDipendente = mutableStateOf(value = "")
        cellulare2Dipendente = mutableStateOf(value = "")
        emailDipendente = mutableStateOf(value = "")
        noteDipendente = mutableStateOf(value = "")
        ruoloDipendente = mutableStateOf(value = "")
        contrattoDipendente = mutableStateOf(value = "")
        livelloDipendente = mutableStateOf(value = "")
        stipendioMensileLordoDipendente = mutableStateOf(value = "")
        stipendioMensileNettoDipendente = mutableStateOf(value = "")
        mensilitaDipendente = mutableStateOf(value = "")

        //CABINE
        nomeCabina = mutableStateOf(value = "")
        noteCabina = mutableStateOf(value = "")
        trattamentiCabina = mutableStateOf(value = "")
        dipendentiCabina = mutableStateOf(value = "")

        dipendenteTurno = mutableStateOf(value = "")
        negozioTurno = mutableStateOf(value = "")
        noteTurno = mutableStateOf(value = "")

        // Every shift switch starts off. A new shift therefore begins with all days closed, even
        // though Monday to Saturday already carry a morning time range.
        switchTurnoLuAperto = mutableStateOf(false)
        switchTurnoLuContinuato = mutableStateOf(false)
        switchTurnoMaAperto = mutableStateOf(false)
        switchTurnoMaContinuato = mutableStateOf(false)
        switchTurnoMeAperto = mutableStateOf(false)
        switchTurnoMeContinuato = mutableStateOf(false)
        switchTurnoGiAperto = mutableStateOf(false)
        switchTurnoGiContinuato = mutableStateOf(false)
        switchTurnoVeAperto = mutableStateOf(false)
        switchTurnoVeContinuato = mutableStateOf(false)
        switchTurnoSaAperto = mutableStateOf(false)
        switchTurnoSaContinuato = mutableStateOf(false)
        switchTurnoDoAperto = mutableStateOf(false)
        switchTurnoDoContinuato = mutableStateOf(false)

        //Profilo Negozio
        getProfiloNegozio()
        getListaNegozi()
        getCabineTrattamentiDipendenti()
        getInformazioni()
        downloadSchedaMorfologica()
        downloadSchedaCliente()
        getListaNotifiche()
        getListaComunicazioni()


        // Impostazioni Drawer
        showComunicationHome = mutableStateOf(value = false)
        // The flag starts false. A Boolean saved under SHOW_COMUNICATION_HOME in the
        // SavedStateHandle overrides it; when the key is absent, it stays false.
        showComunicationHome!!.value = false
        val sendComunications = savedStateHandle.get<Boolean>(SHOW_COMUNICATION_HOME)
        if (sendComunications != null) showComunicationHome!!.value = sendComunications
    }

    //Drawer
    fun setComunicationHome(value: Boolean) {
        // The field is assigned during init, so after construction this safe call always writes.
        showComunicationHome?.value = value
    }

    /**
     * Returns the live MutableState itself. A write through it changes the same value that
     * setComunicationHome sets and recomposes every reader.
     */
    fun getComunicationHome(): MutableState<Boolean>? {
        return this.showComunicationHome

    }

    //NEGOZI
    internal fun getListaNegozi() {
        // Attaches a snapshot listener to the store query. Each snapshot rebuilds the list of
        // visible stores and posts it to mListaNegoziLiveData. Treatments stored inside the store
        // documents are posted to mListaTrattamentiLiveData.
        getListaNegoziLiveData.postValue(State.loading())
        val listaNegozi = ArrayList<NegozioModel>()
        val listaTrattamenti = ArrayList<TrattamentoModel>()
        negoziUseCase.getListaNegozi()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaNegoziLiveData.postValue(State.error(error.localizedMessage))
                    // After a listener error nothing is posted to mListaNegoziLiveData, so
                    // observers keep the last list they received.
                    return@addSnapshotListener
                } else {
                    // Each snapshot carries the whole query result, not only the changes. The list
                    // is emptied and rebuilt here; without the clear, every update would append
                    // the same stores again.
                    listaNegozi.clear()
                    // Firestore passes a non-null snapshot whenever error is null, and the !!
                    // relies on that.
                    value!!.forEach { documentChange ->
                        val negozio = NegozioModel().fromMap(documentChange.data)
                        // Only stores with isShow set are listed. The treatment lookup below runs
                        // for every store, hidden ones included.
                        if (negozio.isShow) listaNegozi.add(negozio)
                        // A store document may lack this field. When it is present, its string
                        // form is parsed back into a treatment list by fromGsonToString.
                        if (documentChange.data["trattamentiListModel"] != null) {
                            val lista: ArrayList<TrattamentoModel> =
                                fromGsonToString(documentChange.data["trattamentiListModel"].toString())
                            lista.forEach { trattamentoModel ->
                                listaTrattamenti.add(trattamentoModel)
                            }
                            Log.v("TAG", "listaTrattamenti = $listaTrattamenti")
                        }
                    }
                    // When no treatment is found, nothing is posted, and mListaTrattamentiLiveData
                    // keeps whatever value it held. Data is delivered wrapped in State.loading,
                    // the same wrapper every list here uses for results.
                    if (listaTrattamenti.isNotEmpty()) mListaTrattamentiLiveData.postValue(
                        State.loading(
                            listaTrattamenti
                        )
                    )
                }
                // This is reached only when there was no error, because the error branch returns.
                // An empty visible list is posted as State.error("Lista Negozi vuota") rather than
                // as an empty list, so observers must read this error as "nothing to show".
                if (listaNegozi.isNotEmpty()) {
                    mListaNegoziLiveData.postValue(State.loading(listaNegozi))
                } else {
                    mListaNegoziLiveData.postValue(State.error("Lista Negozi vuota"))
                }

            }
    }

    /**
     * Despite sharing its name with the private request holder, this returns mListaNegoziLiveData,
     * the holder that carries the list. It returns the mutable holder itself, so callers can post
     * into it.
     */
    fun getListaNegoziLiveData(): MutableLiveData<State<ArrayList<NegozioModel>>> {
        return this.mListaNegoziLiveData
    }

    /**
     * Posts a caller-built list into the same holder the snapshot listener writes to. The next
     * snapshot replaces it.
     */
    fun setGetListaNegoziLiveData(list: ArrayList<NegozioModel>) {
        this.mListaNegoziLiveData.postValue(
            State.loading(list)
        )
    }

    //DIPENDENTI
    internal fun getListaDipendenti() {
        // Same listener pattern as the stores: each snapshot rebuilds the list of employees with
        // isShow set.
        getListaDipendentiLiveData.postValue(State.loading())
        val listaDipendenti = ArrayList<DipendenteModel>()
        dipendentiUseCase.getListaDipendenti()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaDipendentiLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaDipendenti.clear()
                    value!!.forEach { documentChange ->
                        val dipendente = DipendenteModel().fromMap(documentChange.data)
                        // Employees without isShow are left out of the list.
                        if (dipendente.isShow) listaDipendenti.add(dipendente)
                    }
                }
                // No visible employee is reported as State.error("Lista dipendenti vuota"), not as
                // an empty list.
                if (listaDipendenti.isNotEmpty()) {
                    mListaDipendentiLiveData.postValue(State.loading(listaDipendenti))
                } else {
                    mListaDipendentiLiveData.postValue(State.error("Lista dipendenti vuota"))
                }
            }
    }

    /**
     * Returns mListaDipendentiLiveData, the data holder, not the private request holder of the
     * same name.
     */
    fun getListaDipendentiLiveData(): MutableLiveData<State<ArrayList<DipendenteModel>>> {
        return this.mListaDipendentiLiveData
    }

    /**
     * A later snapshot overwrites a list posted here.
     */
    fun setGetListaDipendentiLiveData(list: ArrayList<DipendenteModel>) {
        this.mListaDipendentiLiveData.postValue(
            State.loading(list)
        )
    }

    //TURNI
    internal fun getListaTurni() {
        // Each snapshot rebuilds the list of shifts with isShow set and posts it to
        // mListaTurniLiveData.
        getListaTurniLiveData.postValue(State.loading())
        val listaTurni = ArrayList<TurnoModel>()
        turniUseCase.getListaTurni()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaTurniLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaTurni.clear()
                    value!!.forEach { documentChange ->
                        val turno = TurnoModel().fromMap(documentChange.data)
                        if (turno.isShow) listaTurni.add(turno)
                    }
                }
                // No visible shift is reported as State.error("Lista turni vuota").
                if (listaTurni.isNotEmpty()) {
                    mListaTurniLiveData.postValue(State.loading(listaTurni))
                } else {
                    mListaTurniLiveData.postValue(State.error("Lista turni vuota"))
                }
            }
    }

    /**
     * Returns mListaTurniLiveData, the data holder, not the private request holder of the same
     * name.
     */
    fun getListaTurniLiveData(): MutableLiveData<State<ArrayList<TurnoModel>>> {
        return this.mListaTurniLiveData
    }

    fun setGetListaTurniLiveData(list: ArrayList<TurnoModel>) {
        this.mListaTurniLiveData.postValue(
            State.loading(list)
        )
    }

    //CABINE
    internal fun getListaCabine() {
        // Each snapshot rebuilds the list of cabins with isShow set and posts it to
        // mListaCabineLiveData.
        getListaCabineLiveData.postValue(State.loading())
        val listaCabine = ArrayList<CabinaModel>()
        cabineUseCase.getListaCabine()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaCabineLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaCabine.clear()
                    value!!.forEach { documentChange ->
                        val cabina = CabinaModel().fromMap(documentChange.data)
                        if (cabina.isShow) listaCabine.add(cabina)
                    }
                }
                // No visible cabin is reported as State.error("Lista Cabine vuota").
                if (listaCabine.isNotEmpty()) {
                    mListaCabineLiveData.postValue(State.loading(listaCabine))
                } else {
                    mListaCabineLiveData.postValue(State.error("Lista Cabine vuota"))
                }
            }
    }

    /**
     * Returns mListaCabineLiveData, the data holder, not the private request holder of the same
     * name.
     */
    fun getListaCabineLiveData(): MutableLiveData<State<ArrayList<CabinaModel>>> {
        return this.mListaCabineLiveData
    }

    fun setGetListaCabineLiveData(list: ArrayList<CabinaModel>) {
        this.mListaCabineLiveData.postValue(
            State.loading(list)
        )
    }

    //FATTURE
    internal fun getListaFatture() {
        // Each snapshot rebuilds the list of invoices with isShow set and posts it to
        // mListaFattureLiveData.
        getListaFattureLiveData.postValue(State.loading())
        val listaFatture = ArrayList<FatturaModel>()
        fattureUseCase.getListaFatture()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaFattureLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaFatture.clear()
                    value!!.forEach { documentChange ->
                        val fattura = FatturaModel().fromMap(documentChange.data)
                        if (fattura.isShow) listaFatture.add(fattura)
                    }
                }
                // No visible invoice is reported as State.error("Lista Fatture vuota").
                if (listaFatture.isNotEmpty()) {
                    mListaFattureLiveData.postValue(State.loading(listaFatture))
                } else {
                    mListaFattureLiveData.postValue(State.error("Lista Fatture vuota"))
                }
            }
    }

    /**
     * Returns mListaFattureLiveData, the data holder, not the private request holder of the same
     * name.
     */
    fun getListaFattureLiveData(): MutableLiveData<State<ArrayList<FatturaModel>>> {
        return this.mListaFattureLiveData
    }

    fun setGetListaFattureLiveData(list: ArrayList<FatturaModel>) {
        this.mListaFattureLiveData.postValue(
            State.loading(list)
        )
    }

    //BUONI
    internal fun getListaBuoni() {
        // Each snapshot rebuilds the list of vouchers with isShow set and posts it to
        // mListaBuoniLiveData.
        getListaBuoniLiveData.postValue(State.loading())
        val listaBuoni = ArrayList<BuonoModel>()
        buoniUseCase.getListaBuoni()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaBuoniLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaBuoni.clear()
                    value!!.forEach { documentChange ->
                        val buono = BuonoModel().fromMap(documentChange.data)
                        if (buono.isShow) listaBuoni.add(buono)
                    }
                }
                // No visible voucher is reported as State.error("Lista Buoni vuota").
                if (listaBuoni.isNotEmpty()) {
                    mListaBuoniLiveData.postValue(State.loading(listaBuoni))
                } else {
                    mListaBuoniLiveData.postValue(State.error("Lista Buoni vuota"))
                }
            }
    }

    /**
     * Returns mListaBuoniLiveData, the data holder, not the private request holder of the same
     * name.
     */
    fun getListaBuoniLiveData(): MutableLiveData<State<ArrayList<BuonoModel>>> {
        return this.mListaBuoniLiveData
    }

    fun setGetListaBuoniLiveData(list: ArrayList<BuonoModel>) {
        this.mListaBuoniLiveData.postValue(
            State.loading(list)
        )
    }

    //PRODOTTI
    internal fun getListaProdotti() {
        // Each snapshot rebuilds the list of products with isShow set and posts it to
        // mListaProdottiLiveData.
        getListaProdottiLiveData.postValue(State.loading())
        val listaProdotti = ArrayList<ProdottoModel>()
        prodottiUseCase.getListaProdotti()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaProdottiLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaProdotti.clear()
                    value!!.forEach { documentChange ->
                        val prodotto = ProdottoModel().fromMap(documentChange.data)
                        if (prodotto.isShow) {
                            listaProdotti.add(prodotto)
                        }
                    }


                }
                // No visible product is reported as State.error("Lista Prodotti vuota").
                if (listaProdotti.isNotEmpty()) {
                    mListaProdottiLiveData.postValue(
                        State.loading(listaProdotti)
                    )
                } else {
                    mListaProdottiLiveData.postValue(State.error("Lista Prodotti vuota"))
                }
            }
    }

    /**
     * Returns mListaProdottiLiveData, the data holder, not the private request holder of the same
     * name.
     */
    fun getListaProdottiLiveData(): MutableLiveData<State<ArrayList<ProdottoModel>>> {
        return this.mListaProdottiLiveData
    }

    fun setGetListaProdottiLiveData(list: ArrayList<ProdottoModel>) {
        this.mListaProdottiLiveData.postValue(
            State.loading(list)
        )
    }

    //SCHEDA MORFOLOGICA
    internal fun getListaSchedeMorfologiche() {
        // Unlike the filtered lists above, every document in the snapshot is listed here, with no
        // isShow check.
        getListaSchedeMorfologicheLiveData.postValue(State.loading())
        val listaMorfologiche = ArrayList<SchedaMorfologicaModel>()
        schedeMorfologicheUseCase.getListaSchedeMorfologiche()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    // There is no early return here. The list is posted only from the else branch,
                    // so an error still leaves observers with the last list.
                    getListaSchedeMorfologicheLiveData.postValue(State.error(error.localizedMessage))
                } else {
                    listaMorfologiche.clear()
                    value!!.forEach { documentChange ->
                        listaMorfologiche.add(SchedaMorfologicaModel().fromMap(documentChange.data))
                    }
                    // An empty result is posted as State.error("Lista Schede Morfologiche vuota"),
                    // not as an empty list.
                    if (listaMorfologiche.isEmpty()) {
                        mListaSchedeMorfologicheLiveData.postValue(State.error("Lista Schede Morfologiche vuota"))
                    } else {
                        mListaSchedeMorfologicheLiveData.postValue(
                            State.loading(listaMorfologiche)
                        )
                    }
                }
            }
    }

    /**
     * The short name returns the same holder the morphology loader writes to.
     */
    fun getListaSchedeMorfoLiveData(): MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>> {
        return this.mListaSchedeMorfologicheLiveData
    }

    fun setGetListaSchedeMorfoLiveData(list: ArrayList<SchedaMorfologicaModel>) {
        this.mListaSchedeMorfologicheLiveData.postValue(
            State.loading(list)
        )
    }

    //SCHEDA CLIENTE
    internal fun getListaSchedeCliente() {
        // Lists every client record in the snapshot with no isShow check. On error, only the
        // request holder changes.
        getListaSchedeClientiLiveData.postValue(State.loading())
        val listaSchedeCliente = ArrayList<SchedaClienteModel>()
        schedeClientiUseCase.getListaSchedeClienti()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaSchedeClientiLiveData.postValue(State.error(error.localizedMessage))
                } else {
                    listaSchedeCliente.clear()
                    value!!.forEach { documentChange ->
                        listaSchedeCliente.add(SchedaClienteModel().fromMap(documentChange.data))
                    }
                    // An empty result is posted as State.error("Lista Schede Cliente vuota").
                    if (listaSchedeCliente.isEmpty()) {
                        mListaSchedeClientiLiveData.postValue(State.error("Lista Schede Cliente vuota"))
                    } else {
                        mListaSchedeClientiLiveData.postValue(
                            State.loading(listaSchedeCliente)
                        )
                    }
                }
            }
    }

    fun getListaSchedeClientiLiveData(): MutableLiveData<State<ArrayList<SchedaClienteModel>>> {
        return this.mListaSchedeClientiLiveData
    }

    fun setGetListaSchedeClientiLiveData(list: ArrayList<SchedaClienteModel>) {
        this.mListaSchedeClientiLiveData.postValue(
            State.loading(list)
        )
    }

    //FORNITORI
    internal fun getListaFornitori() {
        // Lists every supplier document with no isShow check. On error, only the request holder
        // changes.
        getListaFornitoriLiveData.postValue(State.loading())
        val listaFornitori = ArrayList<FornitoreModel>()
        fornitoriUseCase.getListaFornitori()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaFornitoriLiveData.postValue(State.error(error.localizedMessage))
                } else {
                    listaFornitori.clear()
                    value!!.forEach { documentChange ->
                        listaFornitori.add(FornitoreModel().fromMap(documentChange.data))
                    }
                    // An empty result is posted as State.error("Lista fornitori vuota").
                    if (listaFornitori.isEmpty()) {
                        mListaFornitoriLiveData.postValue(State.error("Lista fornitori vuota"))
                    } else {
                        mListaFornitoriLiveData.postValue(
                            State.loading(listaFornitori)
                        )
                    }
                }
            }
    }

    fun getListaFornitoriLiveData(): MutableLiveData<State<ArrayList<FornitoreModel>>> {
        return this.mListaFornitoriLiveData
    }

    fun setGetListaFornitoriLiveData(list: ArrayList<FornitoreModel>) {
        this.mListaFornitoriLiveData.postValue(
            State.loading(list)
        )
    }

    //SPESE
    internal fun getListaSpese() {
        // Lists every expense document with no isShow check. On error, only the request holder
        // changes.
        getListaSpeseLiveData.postValue(State.loading())
        val listaSpese = ArrayList<SpesaModel>()
        speseUseCase.getListaSpese()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaSpeseLiveData.postValue(State.error(error.localizedMessage))
                } else {
                    listaSpese.clear()
                    value!!.forEach { documentChange ->
                        listaSpese.add(SpesaModel().fromMap(documentChange.data))
                    }
                    // An empty result is posted as State.error("Lista spese vuota").
                    if (listaSpese.isEmpty()) {
                        mListaSpeseLiveData.postValue(State.error("Lista spese vuota"))
                    } else {
                        mListaSpeseLiveData.postValue(
                            State.loading(listaSpese)
                        )
                    }
                }
            }
    }

    fun getListaSpeseLiveData(): MutableLiveData<State<ArrayList<SpesaModel>>> {
        return this.mListaSpeseLiveData
    }

    fun setGetListaSpeseLiveData(list: ArrayList<SpesaModel>) {
        this.mListaSpeseLiveData.postValue(
            State.loading(list)
        )
    }

    //PREVENTIVI
    internal fun getListaPreventivi() {
        // Each snapshot rebuilds the list of quotes with isShow set and posts it to
        // mListaPreventiviLiveData.
        getListaPreventiviLiveData.postValue(State.loading())
        val listaPreventivi = ArrayList<PreventivoModel>()
        preventiviUseCase.getListaPreventivi()
            .addSnapshotListener { value, error ->
                if (error != null) {
                    getListaPreventiviLiveData.postValue(State.error(error.localizedMessage))
                    return@addSnapshotListener
                } else {
                    listaPreventivi.clear()
                    value!!.forEach { documentChange ->
                        val preventivo = PreventivoModel().fromMap(documentChange.data)
                        if (preventivo.isShow) listaPreventivi.add(preventivo)
                    }
                }
                // No visible quote is reported as State.error("Lista preventivi vuota").
                if (listaPreventivi.isNotEmpty()) {
                    mListaPreventiviLiveData.postValue(State.loading(listaPreventivi))
                } else {
                    mListaPreventiviLiveData.postValue(State.error("Lista preventivi vuota"))
                }
            }
    }

    /**
     * Returns mListaPreventiviLiveData, the data holder, not the private request holder of the
     * same name.
     */
    fun getListaPreventiviLiveData(): MutableLiveData<State<ArrayList<PreventivoModel>>> {
        return this.mListaPreventiviLiveData
    }

    /**
     * A later snapshot overwrites a list posted here.
     */
    fun setGetListaPreventiviLiveData(list: ArrayList<PreventivoModel>) {
        this.mListaPreventiviLiveData.postValue(
            State.loading(list)
        )
    }


}
