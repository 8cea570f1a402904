/*
 * Keeps the form state, selected records and observable result holders that the app's screens
 * share, and starts loads through the injected use cases. Each loader launches a coroutine in
 * viewModelScope that collects a use-case flow of State values and hands every emission to a
 * LiveData holder, either by assigning it directly or through a collector object that is given
 * this view model. Several loaders also copy a successful list into a private snapshot. init must
 * assign every lateinit holder, and every MutableState declared without a value, before it starts
 * the first loads; it also seeds the shop and shift hours. One method writes product stock
 * straight to Firestore.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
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
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel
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
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Hilt builds the instance with a SavedStateHandle, which is read only in init for the drawer
 * flag, and with the use cases the loaders call. Every loader runs in viewModelScope, so each
 * collection it starts ends when the view model is cleared, not when the screen that called it
 * goes away.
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
    val showComunicationHome: MutableState<Boolean>

    //Modalità
    var mode = Enums.Mode.NEW
    /**
     * A string mode kept beside the enum mode and starting at "NEW". No method here changes either
     * one, so both only change when code outside assigns them, and nothing here keeps them in
     * step.
     */
    var modeOnlyCompose = "NEW"

    //Elementi selezionati
    var dipendenteSelezionato = DipendenteModel()
    /**
     * Each selected record starts as a default-constructed model rather than null, so screens can
     * read its fields before any choice is made. It then holds whatever record was last assigned
     * until it is replaced, and no method here resets it.
     */
    var spesaSelezionata = SpesaModel()
    var promemoriaSelezionato = PromemoriaModel()
    var fatturaSelezionata = FatturaModel()
    var negozioSelezionato = NegozioModel()
    var cabinaSelezionata = CabinaModel()
    var turnoSelezionato = TurnoModel()
    var prodottoSelezionato = ProdottoModel()
    var preventivoSelezionato = PreventivoModel()
    var fornitoreSelezionato = FornitoreModel()
    var buonoSelezionato = BuonoModel()
    var promozioneSelezionata = PromozioneModel()
    var trattamentoSelezionato = TrattamentoModel()
    var appuntamentoSelezionato = AppuntamentoModel()
    /**
     * Starts as a default AdminModel. getAmministratore fills the holder further down, not this
     * field, so this field changes only when it is assigned from outside.
     */
    var adminModel = AdminModel()

    //Notifiche
    private val _notifiche: MutableLiveData<List<SezioneModel>>
    /**
     * Public name for the same LiveData object as _notifiche; init assigns the pair. It is typed
     * MutableLiveData, so callers can set it as well as observe it.
     */
    val notifiche: MutableLiveData<List<SezioneModel>>

    //IMAGE PICKER
    var uriContent: Uri? = null
    /**
     * The image picker's own Uri and path. resetGetImageOnlyCompose clears these, while
     * resetGetImage clears the same-named fields of Constants instead and leaves these untouched.
     */
    var uriFilePath: String? = null

    //Appuntamento
    var dataSelezionataFromAppuntamento: String? = null

    //Nuovo Cliente
    internal lateinit var mListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    /**
     * Each section pairs an internal m* holder, which the loaders and collectors post into, with
     * the get* name that screens observe. init makes both names hold the same object.
     */
    lateinit var getListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    /**
     * The client currently chosen in a screen. getAllPreventiviCliente takes its client as a
     * parameter and does not read this field.
     */
    var clienteSelezionato = ClienteModel()

    //Fidelity
    internal lateinit var mListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>>
    lateinit var getListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>>
    var fidelitySelezionata = FidelityModel()

    //Premi
    internal lateinit var mListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    lateinit var getListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    var premioSelezionato = PremioModel()

    //Lavori
    internal lateinit var mListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>>
    lateinit var getListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>>

    //Insert Clienti
    internal lateinit var mInsertClientiLiveData: MutableLiveData<State<Boolean>>
    /**
     * Carries the outcome of insertCliente. resetInsertCustomer sets it back to null, because
     * LiveData hands its latest value to every new observer, and an old outcome would otherwise be
     * delivered again.
     */
    lateinit var insertClientiLiveData: MutableLiveData<State<Boolean>>

    //Appuntamenti
    internal lateinit var mListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>>
    /**
     * This holder starts out holding State.loading(), so an observer sees Loading before
     * getAllAppuntamenti has emitted anything. All the other holders start with no value, and
     * LiveData sends nothing to an observer until a first value is set.
     */
    lateinit var getListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>>

    //Promemoria
    internal lateinit var mListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    lateinit var getListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>


    //Trattamenti
    internal lateinit var mListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>>
    lateinit var getListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>>

    //Preventivi
    internal lateinit var mListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>
    lateinit var getListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    internal lateinit var mListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>
    /**
     * Quotes of one client, kept apart from the full list above so each list keeps its own result.
     * Both loaders still refill the single _preventivi snapshot.
     */
    lateinit var getListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>>

    //Promozioni
    internal lateinit var mListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    lateinit var getListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Prodotti
    internal lateinit var mListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    lateinit var getListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Buoni
    internal lateinit var mListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>>
    lateinit var getListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>>


    //Negozi
    internal lateinit var mListaNegoziLiveData: MutableLiveData<State<ArrayList<NegozioModel>>>
    lateinit var getListaNegoziLiveData: MutableLiveData<State<ArrayList<NegozioModel>>>

    //Fatture
    internal lateinit var mListaFattureLiveData: MutableLiveData<State<ArrayList<FatturaModel>>>
    lateinit var getListaFattureLiveData: MutableLiveData<State<ArrayList<FatturaModel>>>

    //Cabine
    internal lateinit var mListaCabineLiveData: MutableLiveData<State<ArrayList<CabinaModel>>>
    lateinit var getListaCabineLiveData: MutableLiveData<State<ArrayList<CabinaModel>>>

    //Dipendenti
    internal lateinit var mListaDipendentiLiveData: MutableLiveData<State<ArrayList<DipendenteModel>>>
    lateinit var getListaDipendentiLiveData: MutableLiveData<State<ArrayList<DipendenteModel>>>

    //Turni
    internal lateinit var mListaTurniLiveData: MutableLiveData<State<ArrayList<TurnoModel>>>
    lateinit var getListaTurniLiveData: MutableLiveData<State<ArrayList<TurnoModel>>>

    //Scheda Morfologica
    internal lateinit var mListaSchedeMorfologicheLiveData: MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>
    lateinit var getListaSchedeMorfologicheLiveData: MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>

    //Scheda Cliente
    internal lateinit var mListaSchedeClientiLiveData: MutableLiveData<State<ArrayList<SchedaClienteModel>>>
    lateinit var getListaSchedeClientiLiveData: MutableLiveData<State<ArrayList<SchedaClienteModel>>>

    //Fornitori
    internal lateinit var mListaFornitoriLiveData: MutableLiveData<State<ArrayList<FornitoreModel>>>
    lateinit var getListaFornitoriLiveData: MutableLiveData<State<ArrayList<FornitoreModel>>>

    //Lista Spese
    internal lateinit var mListaSpeseLiveData: MutableLiveData<State<ArrayList<SpesaModel>>>
    lateinit var getListaSpeseLiveData: MutableLiveData<State<ArrayList<SpesaModel>>>

    //Notifiche Compleanni
    internal lateinit var mNotificheCompleanniLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    /**
     * These holders and the Home holders further down are fed by the same use-case calls through
     * different collectors. Each set therefore keeps its own result, and reloading one set does
     * not overwrite the other.
     */
    lateinit var getNotificheCompleanniLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>

    //Notifiche Prodotti
    internal lateinit var mNotificheProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    lateinit var getNotificheProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Notifiche Promozioni
    internal lateinit var mNotifichePromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    lateinit var getNotifichePromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Notifiche Promemorie
    internal lateinit var mNotifichePromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    lateinit var getNotifichePromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>

    //Notifiche Premi
    internal lateinit var mNotifichePremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    lateinit var getNotifichePremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>>

    //Notifiche Compleanni
    internal lateinit var mNotificheCompleanniHomeLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>
    lateinit var getNotificheCompleanniHomeLiveData: MutableLiveData<State<ArrayList<ClienteModel>>>

    //Notifiche Prodotti
    internal lateinit var mNotificheProdottiHomeLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>
    lateinit var getNotificheProdottiHomeLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>>

    //Notifiche Promozioni
    internal lateinit var mNotifichePromozioniHomeLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>
    lateinit var getNotifichePromozioniHomeLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>>

    //Notifiche Promemorie
    internal lateinit var mNotifichePromemorieHomeLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>
    lateinit var getNotifichePromemorieHomeLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>>

    //Notifiche Premi
    internal lateinit var mNotifichePremiHomeLiveData: MutableLiveData<State<ArrayList<PremioModel>>>
    lateinit var getNotifichePremiHomeLiveData: MutableLiveData<State<ArrayList<PremioModel>>>


    //Administrator
    internal lateinit var mAmministratoreLiveData: MutableLiveData<State<ArrayList<AdminModel>>>
    /**
     * Holds a State of an AdminModel list and is fed by getAmministratore through
     * AmministratoreCollector.
     */
    lateinit var getAmministratoreLiveData: MutableLiveData<State<ArrayList<AdminModel>>>

    //Informazioni
    internal lateinit var mInformazioniLiveData: MutableLiveData<State<InformazioneModel>>
    /**
     * The only holder that carries a single model instead of a list. getInformazioni fills it, and
     * init calls that loader once at start.
     */
    lateinit var getInformazioniLiveData: MutableLiveData<State<InformazioneModel>>

    //Comunicazioni
    internal lateinit var mListaComunicazioniLiveData: MutableLiveData<State<ArrayList<ComunicazioneModel>>>
    /**
     * Filled by getAllComunicazioni, which init starts, so communications begin loading as soon as
     * the view model exists.
     */
    lateinit var getListaComunicazioniLiveData: MutableLiveData<State<ArrayList<ComunicazioneModel>>>

    //GetImage
    private lateinit var mGetImageLiveData: MutableLiveData<Uri?>
    /**
     * getImage posts a picked Uri here, and both image resets post null, so observers must accept
     * a null value.
     */
    lateinit var getImageLiveData: MutableLiveData<Uri?>

    //ScanBarCode
    private lateinit var mScanBarCodeLiveData: MutableLiveData<String?>
    /**
     * scanBarCode posts the read code here and resetScanBarCode posts null. Both go through
     * postValue, so the change reaches observers only on a later main-thread pass.
     */
    lateinit var scanBarCodeLiveData: MutableLiveData<String?>

    //Indica se la data è stata modificata
    var dataCambiata: Boolean = false

    //Profilo Negozio
    val imageNegozio: MutableState<String>
    /**
     * Shop profile fields are plain Compose MutableState, so any composable that reads .value
     * recomposes when it changes. init assigns every one of them an empty string.
     */
    val nomeNegozio: MutableState<String>
    val indirizzoNegozio: MutableState<String>
    val numeroNegozio: MutableState<String>
    val capNegozio: MutableState<String>
    val cittaNegozio: MutableState<String>
    val provinciaNegozio: MutableState<String>
    val telefonoNegozio: MutableState<String>
    val cellulareNegozio: MutableState<String>
    val emailNegozio: MutableState<String>
    val faxNegozio: MutableState<String>
    val sitoWebNegozio: MutableState<String>
    /**
     * Each weekday, Lu through Do, has two switches: Aperto and Continuato. init sets all fourteen
     * to true.
     */
    val switchNegozioLuAperto: MutableState<Boolean>
    val switchNegozioLuContinuato: MutableState<Boolean>
    val switchNegozioMaAperto: MutableState<Boolean>
    val switchNegozioMaContinuato: MutableState<Boolean>
    val switchNegozioMeAperto: MutableState<Boolean>
    val switchNegozioMeContinuato: MutableState<Boolean>
    val switchNegozioGiAperto: MutableState<Boolean>
    val switchNegozioGiContinuato: MutableState<Boolean>
    val switchNegozioVeAperto: MutableState<Boolean>
    val switchNegozioVeContinuato: MutableState<Boolean>
    val switchNegozioSaAperto: MutableState<Boolean>
    val switchNegozioSaContinuato: MutableState<Boolean>
    val switchNegozioDoAperto: MutableState<Boolean>
    val switchNegozioDoContinuato: MutableState<Boolean>
    /**
     * Each weekday has four HH:mm strings: morning from and to, then afternoon from and to. init
     * gives every day 09:00, 13:00, 14:00 and 19:00.
     */
    val orarioNegozioLuMattDalle: MutableState<String>
    val orarioNegozioLuMattAlle: MutableState<String>
    val orarioNegozioLuPomDalle: MutableState<String>
    val orarioNegozioLuPomAlle: MutableState<String>
    val orarioNegozioMaMattDalle: MutableState<String>
    val orarioNegozioMaMattAlle: MutableState<String>
    val orarioNegozioMaPomDalle: MutableState<String>
    val orarioNegozioMaPomAlle: MutableState<String>
    val orarioNegozioMeMattDalle: MutableState<String>
    val orarioNegozioMeMattAlle: MutableState<String>
    val orarioNegozioMePomDalle: MutableState<String>
    val orarioNegozioMePomAlle: MutableState<String>
    val orarioNegozioGiMattDalle: MutableState<String>
    val orarioNegozioGiMattAlle: MutableState<String>
    val orarioNegozioGiPomDalle: MutableState<String>
    val orarioNegozioGiPomAlle: MutableState<String>
    val orarioNegozioVeMattDalle: MutableState<String>
    val orarioNegozioVeMattAlle: MutableState<String>
    val orarioNegozioVePomDalle: MutableState<String>
    val orarioNegozioVePomAlle: MutableState<String>
    val orarioNegozioSaMattDalle: MutableState<String>
    val orarioNegozioSaMattAlle: MutableState<String>
    val orarioNegozioSaPomDalle: MutableState<String>
    val orarioNegozioSaPomAlle: MutableState<String>
    val orarioNegozioDoMattDalle: MutableState<String>
    val orarioNegozioDoMattAlle: MutableState<String>
    val orarioNegozioDoPomDalle: MutableState<String>
    val orarioNegozioDoPomAlle: MutableState<String>

    //Cliente
    val imageCliente: MutableState<String>
    val nomeCliente: MutableState<String>
    val cognomeCliente: MutableState<String>
    val sessoCliente: MutableState<String>
    val professioneCliente: MutableState<String>
    val dataNascitaCliente: MutableState<String>
    val nazioneNascitaCliente: MutableState<String>
    val luogoNascitaCliente: MutableState<String>
    val indirizzoCliente: MutableState<String>
    val numeroCliente: MutableState<String>
    val capCliente: MutableState<String>
    val cittaCliente: MutableState<String>
    val provinciaCliente: MutableState<String>
    val telefonoCliente: MutableState<String>
    val cellulareCliente: MutableState<String>
    val cellulare2Cliente: MutableState<String>
    val emailCliente: MutableState<String>
    val codiceCliente: MutableState<String>
    val fidelityCliente: MutableState<String>
    val noteCliente: MutableState<String>

    //Dipendente
    val imageDipendente: MutableState<String>
    val nomeDipendente: MutableState<String>
    val cognomeDipendente: MutableState<String>
    val sessoDipendente: MutableState<String>
    /**
     * Dates in the employee form are strings that start empty. The forms further down that default
     * to today use the dd/MM/yyyy text that getCurrentDate produces.
     */
    val dataNascDipendente: MutableState<String>
    val nazioneNascDipendente: MutableState<String>
    val luogoNascDipendente: MutableState<String>
    val indirizzoDipendente: MutableState<String>
    val numeroDipendente: MutableState<String>
    val capDipendente: MutableState<String>
    val cittaDipendente: MutableState<String>
    val provinciaDipendente: MutableState<String>
    val dataAssunzioneDipendente: MutableState<String>
    val telefonoDipendente: MutableState<String>
    val cellulareDipendente: MutableState<String>
    val cellulare2Dipendente: MutableState<String>
    val emailDipendente: MutableState<String>
    val noteDipendente: MutableState<String>
    val ruoloDipendente: MutableState<String>
    val contrattoDipendente: MutableState<String>
    val livelloDipendente: MutableState<String>
    /**
     * Pay amounts stay as the text entered, and nothing here parses them into numbers.
     */
    val stipendioMensileLordoDipendente: MutableState<String>
    val stipendioMensileNettoDipendente: MutableState<String>
    val mensilitaDipendente: MutableState<String>

    //Cabina
    val nomeCabina: MutableState<String>
    val noteCabina: MutableState<String>
    val trattamentiCabina: MutableState<String>
    val dipendentiCabina: MutableState<String>

    //Turno
    val dipendenteTurno: MutableState<String>
    /**
     * Shift form. The employee, shop and note fields are strings, and init sets each one to empty.
     */
    val negozioTurno: MutableState<String>
    val noteTurno: MutableState<String>
    /**
     * All fourteen shift switches start false in init, unlike the shop switches, which start true.
     */
    val switchTurnoLuAperto: MutableState<Boolean>
    val switchTurnoLuContinuato: MutableState<Boolean>
    val switchTurnoMaAperto: MutableState<Boolean>
    val switchTurnoMaContinuato: MutableState<Boolean>
    val switchTurnoMeAperto: MutableState<Boolean>
    val switchTurnoMeContinuato: MutableState<Boolean>
    val switchTurnoGiAperto: MutableState<Boolean>
    val switchTurnoGiContinuato: MutableState<Boolean>
    val switchTurnoVeAperto: MutableState<Boolean>
    val switchTurnoVeContinuato: MutableState<Boolean>
    val switchTurnoSaAperto: MutableState<Boolean>
    val switchTurnoSaContinuato: MutableState<Boolean>
    val switchTurnoDoAperto: MutableState<Boolean>
    val switchTurnoDoContinuato: MutableState<Boolean>
    /**
     * Monday to Saturday mornings start as a window from one hour before to one hour after the
     * moment init ran. Afternoons and all of Sunday start empty; the NOW step in init computes the
     * window.
     */
    val orarioTurnoLuMattDalle: MutableState<String>
    val orarioTurnoLuMattAlle: MutableState<String>
    val orarioTurnoLuPomDalle: MutableState<String>
    val orarioTurnoLuPomAlle: MutableState<String>
    val orarioTurnoMaMattDalle: MutableState<String>
    val orarioTurnoMaMattAlle: MutableState<String>
    val orarioTurnoMaPomDalle: MutableState<String>
    val orarioTurnoMaPomAlle: MutableState<String>
    val orarioTurnoMeMattDalle: MutableState<String>
    val orarioTurnoMeMattAlle: MutableState<String>
    val orarioTurnoMePomDalle: MutableState<String>
    val orarioTurnoMePomAlle: MutableState<String>
    val orarioTurnoGiMattDalle: MutableState<String>
    val orarioTurnoGiMattAlle: MutableState<String>
    val orarioTurnoGiPomDalle: MutableState<String>
    val orarioTurnoGiPomAlle: MutableState<String>
    val orarioTurnoVeMattDalle: MutableState<String>
    val orarioTurnoVeMattAlle: MutableState<String>
    val orarioTurnoVePomDalle: MutableState<String>
    val orarioTurnoVePomAlle: MutableState<String>
    val orarioTurnoSaMattDalle: MutableState<String>
    val orarioTurnoSaMattAlle: MutableState<String>
    val orarioTurnoSaPomDalle: MutableState<String>
    val orarioTurnoSaPomAlle: MutableState<String>
    val orarioTurnoDoMattDalle: MutableState<String>
    val orarioTurnoDoMattAlle: MutableState<String>
    val orarioTurnoDoPomDalle: MutableState<String>
    val orarioTurnoDoPomAlle: MutableState<String>

    /**
     * Private snapshots of the last successful list from each matching loader. Each Success clears
     * and refills the same ArrayList in place, and the state's value is never reassigned to a new
     * list.
     */
    private val _preventivi = mutableStateOf(arrayListOf<PreventivoModel>())

    private val _promozioni = mutableStateOf(arrayListOf<PromozioneModel>())

    private val _prodotti = mutableStateOf(arrayListOf<ProdottoModel>())

    private val _fatture = mutableStateOf(arrayListOf<FatturaModel>())

    private val _cabine = mutableStateOf(arrayListOf<CabinaModel>())

    private val _buoni = mutableStateOf(arrayListOf<BuonoModel>())

    private val _dipendenti = mutableStateOf(arrayListOf<DipendenteModel>())

    private val _turni = mutableStateOf(arrayListOf<TurnoModel>())


    //USCITE
    val nomeSpesa = mutableStateOf("")
    val categoriaSpesa = mutableStateOf("")
    /**
     * Evaluated once, when the view model is created, so it holds that day's date as dd/MM/yyyy
     * until a screen changes it. A form opened on a later day still shows the creation date.
     */
    val dataPagamentoSpesa = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val importoSpesa = mutableStateOf("")
    val noteSpesa = mutableStateOf("")

    //FATTURE
    val nomeFattura = mutableStateOf("")
    val fornitoreFattura = mutableStateOf("")
    /**
     * Defaults to the creation day like the expense date, and is just as fixed.
     */
    val dataPagamentoFattura = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val importoFattura = mutableStateOf("")
    val noteFattura = mutableStateOf("")

    // PROPRIETARIO
    val nomeProprietario = mutableStateOf("")
    val cognomeProprietario = mutableStateOf("")
    val sessoProprietario = mutableStateOf("")
    /**
     * The owner's birth date also starts at the creation day, not empty, so the form shows today
     * until it is edited.
     */
    val dataNascProprietario = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val partitaIvaProprietario = mutableStateOf("")
    val codiceFiscaleProprietario = mutableStateOf("")
    val categoriaAttivita = mutableStateOf("")

    // AZIENDA
    val valorenomeazienda = mutableStateOf("")
    val valorepartitaiva = mutableStateOf("")

    // CONTATTI
    val valorenome = mutableStateOf("")
    val valorecognome = mutableStateOf("")
    val valorecategoria = mutableStateOf("")
    val valorenote = mutableStateOf("")
    val valoreindirizzo = mutableStateOf("")
    val valorenumero = mutableStateOf("")
    val valorecap = mutableStateOf("")
    val valorecitta = mutableStateOf("")
    val valoreprovincia = mutableStateOf("")
    val valoretelefono = mutableStateOf("")
    val valorefax = mutableStateOf("")
    val valorecellulare = mutableStateOf("")
    val valorecellulare2 = mutableStateOf("")
    val valoreemail = mutableStateOf("")
    val valorebanca = mutableStateOf("")
    val valoreiban = mutableStateOf("")

    // PREMIO
    val valorenomepremio = mutableStateOf("")
    val valoreimportopremio = mutableStateOf("")
    /**
     * The prize expiry starts at the creation day in dd/MM/yyyy.
     */
    val valorescadenzapremio = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val valorefidelitynecessaripremio = mutableStateOf("")
    val valorefidelitysottrarrepremio = mutableStateOf("")
    val valorecodicepremio = mutableStateOf("")
    val valorenotepremio = mutableStateOf("")

    // BUONO
    val valorenomebuono = mutableStateOf("")
    val valoreprezzobuono = mutableStateOf("")
    val valorenotebuono = mutableStateOf("")
    val valorecodicebuono = mutableStateOf("")

    //PREVENTIVO
    val nomepreventivo = mutableStateOf("Preventivo")
    /**
     * Details of the client attached to a quote. They are kept as separate strings beside the
     * whole model held in clienteesternopreventivo, and each starts empty.
     */
    val idclienteesternopreventivo = mutableStateOf("")
    val nomeclientepreventivo = mutableStateOf("")
    val cognomeclientepreventivo = mutableStateOf("")
    val cellulareclientepreventivo = mutableStateOf("")
    /**
     * The quote date defaults to the creation day.
     */
    val datapreventivo = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    /**
     * Totals start as the string "0" rather than a number, so any sum has to parse them. No method
     * here computes or updates them.
     */
    val prezzototalepreventivo = mutableStateOf("0")
    val prezzototalescontatopreventivo = mutableStateOf("0")
    val notepreventivo = mutableStateOf("")
    val dipendentepreventivo = mutableStateOf("")
    val isscontatopreventivo = mutableStateOf(false)
    /**
     * A new quote starts in the state "In attesa".
     */
    val statopreventivo = mutableStateOf("In attesa")
    /**
     * A snapshot state list, so adding or removing quote lines recomposes the screens that read
     * it. It is a var: assigning a new list changes what later reads see, while a reader still
     * holding the old list keeps the old one.
     */
    var listavocipreventivo =
        mutableStateListOf<PreventivoItemModel>()
    /**
     * Entry fields for the quote line being added, separate from the lines already in
     * listavocipreventivo.
     */
    val quantitapreventivo = mutableStateOf("")
    val prezzopreventivo = mutableStateOf("")


    //PRODOTTO
    val valorecodiceprodotto = mutableStateOf("")
    val valorenomeprodotto = mutableStateOf("")
    val valorepesoprodotto = mutableStateOf("")
    val valoreprezzoacquistoprodotto = mutableStateOf("")
    val valoreprezzoprodotto = mutableStateOf("")
    val valorequantitaprodotto = mutableStateOf("")
    val valorenoteprodotto = mutableStateOf("")
    val valorefidelityprodotto = mutableStateOf("")

    //PROMOZIONE
    val nomePromozione = mutableStateOf("")
    /**
     * Promotion prices start as "0". The discount flag below starts false and the line list starts
     * empty.
     */
    val nuovoPrezzoPromozione = mutableStateOf("0")
    val scadenzaPromozione = mutableStateOf("")
    val notePromozione = mutableStateOf("")
    val codicePromozione = mutableStateOf("")
    val fidelityPromozione = mutableStateOf("")
    val prezzoPromozione = mutableStateOf("0")
    val isScontatoPromozione = mutableStateOf(false)
    /**
     * Promotion lines, with the same snapshot-list behaviour as the quote lines.
     */
    var listaVociPromozione =
        mutableStateListOf<PromozioneItemModel>()
    val prezzoItemPromozione = mutableStateOf("")
    val quantitaItemPromozione = mutableStateOf("")

    //TRATTAMENTO
    val valorenometrattamento = mutableStateOf("")
    val valoreprezzotrattamento = mutableStateOf("")
    val valoreduratatrattamento = mutableStateOf("")
    val valorefidelitytrattamento = mutableStateOf("")
    val valorecodicetrattamento = mutableStateOf("")
    val valorenotetrattamento = mutableStateOf("")

    //FIDELITY
    val puntiFidelity = mutableStateOf("0")
    val codiceFidelity = mutableStateOf("")
    val noteFidelity = mutableStateOf("")

    //PROMEMORIA
    val titolo_promemoria = mutableStateOf("")
    val categoria_promemoria = mutableStateOf("")
    val scadenza_promemoria = mutableStateOf("")
    val descrizione_promemoria = mutableStateOf("")
    val priorita_promemoria = mutableStateOf("")

    //APPUNTAMENTO
    val idclienteesternoappuntamento = mutableStateOf("")
    val nomeclienteappuntamento = mutableStateOf("")
    val cognomeclienteappuntamento = mutableStateOf("")
    val cellulareclienteappuntamento = mutableStateOf("")
    /**
     * The appointment date and time start empty. They are kept apart from the nullable
     * dataSelezionataFromAppuntamento declared near the top.
     */
    val dataappuntamento = mutableStateOf("")
    val oraappuntamento = mutableStateOf("")
    val noteappuntamento = mutableStateOf("")
    val dipendenteappuntamento = mutableStateOf("")
    /**
     * Appointment lines. clearListavociappuntamento empties this list in place, so the screens
     * reading it recompose.
     */
    var listavociappuntamento =
        mutableStateListOf<AppuntamentoItemModel>()
    val durataappuntamento = mutableStateOf("")
    val prezzoappuntamento = mutableStateOf("")
    val coloreappuntamento = mutableStateOf("")
    val cabinaappuntamento = mutableStateOf("")
    val servizioappuntamento = mutableStateOf("")
    val categoriaappuntamento = mutableStateOf("")

    //Appuntamento e preventivo
    var appuntamentoInserito: Boolean = false
    val assegnatoappuntamento = mutableStateOf("")
    /**
     * Dropdown option lists start empty. They are snapshot lists, so add and clear calls on them
     * recompose their readers.
     */
    val dropdownTrattamenti = mutableStateListOf<String>()
    val dropdownClienti = mutableStateListOf<String>()
    val dropdownDipendenti = mutableStateListOf<String>()
    val dropdownCabine = mutableStateListOf<String>()
    /**
     * A whole client attached to a quote, starting as an empty ClienteModel.
     * clientesearchpreventivo is a separate string that starts empty.
     */
    val clienteesternopreventivo = mutableStateOf(ClienteModel())
    val clientesearchpreventivo = mutableStateOf("")
    /**
     * Default Firestore and Auth instances, taken once at construction.
     * aumentaDisponibilitaItemListaPreventiviScontrini uses both to reach the signed-in user's
     * products.
     */
    val database: FirebaseFirestore = FirebaseFirestore.getInstance()
    val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()


    /**
     * Every lateinit holder and every MutableState declared without a value is assigned here,
     * before the loader calls at the end of this block. The loaders post into the m* holders,
     * and reading a lateinit before assignment throws UninitializedPropertyAccessException. New
     * holders must therefore be assigned above the loader calls, and new properties declared
     * above this block.
     */
    init {
        // _notifiche gets a new holder with no value, and notifiche becomes that same object.
        _notifiche = MutableLiveData()
        notifiche = _notifiche

        mListaClientiLiveData = MutableLiveData()
        // Each get* name is the m* holder itself, so what the loaders post reaches the screens.
        getListaClientiLiveData = mListaClientiLiveData

        mListaFidelityLiveData = MutableLiveData()
        getListaFidelityLiveData = mListaFidelityLiveData

        mListaPremiLiveData = MutableLiveData()
        getListaPremiLiveData = mListaPremiLiveData

        mListaLavoriLiveData = MutableLiveData()
        getListaLavoriLiveData = mListaLavoriLiveData

        mInsertClientiLiveData = MutableLiveData()
        insertClientiLiveData = mInsertClientiLiveData

        mListaAppuntamentiLiveData = MutableLiveData(State.loading())
        getListaAppuntamentiLiveData = mListaAppuntamentiLiveData

        mListaPromemorieLiveData = MutableLiveData()
        getListaPromemorieLiveData = mListaPromemorieLiveData

        mListaTrattamentiLiveData = MutableLiveData()
        getListaTrattamentiLiveData = mListaTrattamentiLiveData

        mListaPreventiviLiveData = MutableLiveData()
        getListaPreventiviLiveData = mListaPreventiviLiveData

        mListaPreventiviClienteLiveData = MutableLiveData()
        getListaPreventiviClienteLiveData = mListaPreventiviClienteLiveData

        mListaPromozioniLiveData = MutableLiveData()
        getListaPromozioniLiveData = mListaPromozioniLiveData

        mListaProdottiLiveData = MutableLiveData()
        getListaProdottiLiveData = mListaProdottiLiveData

        mListaBuoniLiveData = MutableLiveData()
        getListaBuoniLiveData = mListaBuoniLiveData

        mListaNegoziLiveData = MutableLiveData()
        getListaNegoziLiveData = mListaNegoziLiveData

        mListaFattureLiveData = MutableLiveData()
        getListaFattureLiveData = mListaFattureLiveData

        mListaCabineLiveData = MutableLiveData()
        getListaCabineLiveData = mListaCabineLiveData

        mListaDipendentiLiveData = MutableLiveData()
        getListaDipendentiLiveData = mListaDipendentiLiveData

        mListaTurniLiveData = MutableLiveData()
        getListaTurniLiveData = mListaTurniLiveData

        mListaSchedeMorfologicheLiveData = MutableLiveData()
        getListaSchedeMorfologicheLiveData = mListaSchedeMorfologicheLiveData

        mListaSchedeClientiLiveData = MutableLiveData()
        getListaSchedeClientiLiveData = mListaSchedeClientiLiveData

        mListaFornitoriLiveData = MutableLiveData()
        getListaFornitoriLiveData = mListaFornitoriLiveData

        mListaSpeseLiveData = MutableLiveData()
        getListaSpeseLiveData = mListaSpeseLiveData

        mNotificheCompleanniLiveData = MutableLiveData()
        getNotificheCompleanniLiveData = mNotificheCompleanniLiveData

        mNotificheProdottiLiveData = MutableLiveData()
        getNotificheProdottiLiveData = mNotificheProdottiLiveData

        mNotifichePromozioniLiveData = MutableLiveData()
        getNotifichePromozioniLiveData = mNotifichePromozioniLiveData

        mNotifichePromemorieLiveData = MutableLiveData()
        getNotifichePromemorieLiveData = mNotifichePromemorieLiveData

        mNotifichePremiLiveData = MutableLiveData()
        getNotifichePremiLiveData = mNotifichePremiLiveData

        mNotificheCompleanniHomeLiveData = MutableLiveData()
        getNotificheCompleanniHomeLiveData = mNotificheCompleanniHomeLiveData

        mNotificheProdottiHomeLiveData = MutableLiveData()
        getNotificheProdottiHomeLiveData = mNotificheProdottiHomeLiveData

        mNotifichePromozioniHomeLiveData = MutableLiveData()
        getNotifichePromozioniHomeLiveData = mNotifichePromozioniHomeLiveData

        mNotifichePromemorieHomeLiveData = MutableLiveData()
        getNotifichePromemorieHomeLiveData = mNotifichePromemorieHomeLiveData

        mNotifichePremiHomeLiveData = MutableLiveData()
        getNotifichePremiHomeLiveData = mNotifichePremiHomeLiveData

        mAmministratoreLiveData = MutableLiveData()
        getAmministratoreLiveData = mAmministratoreLiveData

        mInformazioniLiveData = MutableLiveData()
        getInformazioniLiveData = mInformazioniLiveData

        mListaComunicazioniLiveData = MutableLiveData()
        getListaComunicazioniLiveData = mListaComunicazioniLiveData

        mGetImageLiveData = MutableLiveData()
        getImageLiveData = mGetImageLiveData

        mScanBarCodeLiveData = MutableLiveData()
        scanBarCodeLiveData = mScanBarCodeLiveData

        // Shop profile text starts empty, so a screen shows blank fields until something assigns
        // them.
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

        // Sunday is set first, but the order of these groups has no effect, because each line only
        // creates its own state object.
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
        val orarioSistema = now.format(DateTimeFormatter.ofPattern("HH:mm"))
        // Characters 0-1 of the HH:mm text are the hour and characters 3-4 are the minutes. For
        // example, "14:05" gives h = 14 and min = 5.
        val h = orarioSistema.substring(0, 2).toInt()
        val min = orarioSistema.substring(3, 5).toInt()
        // Adding 23 and taking the result modulo 24 steps back one hour without going negative. At
        // 14:05 the start is 13:05; at 00:30, h = 0 gives 23, so the start is 23:30. The minutes
        // are kept as they are.
        val dalleOrarioTurno = "%02d:%02d".format((h + 23) % 24, min)
        // One hour ahead, wrapping at midnight. At 14:05 the end is 15:05; at 23:40, h = 23 gives
        // 0, so the end is 00:40.
        val alleOrarioTurno = "%02d:%02d".format((h + 1) % 24, min)

        // Monday to Saturday mornings get that two-hour window, and their afternoons stay empty.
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

        // Sunday gets no default shift hours in either half of the day.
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
        getAllNegozi()
        getAllCabine()
        getAllTrattamenti()
        getAllDipendenti()
        getInformazioni()
        getAllMorphologicTabs()
        getAllSchedeClienti()
        getAllComunicazioni()


        // Impostazioni Drawer
        showComunicationHome = mutableStateOf(value = false)
        showComunicationHome!!.value = false
        // SavedStateHandle.get returns null when the key is absent, and the flag then stays false.
        // A stored Boolean, true or false, overrides that default.
        val sendComunications = savedStateHandle.get<Boolean>(SHOW_COMUNICATION_HOME)
        if (sendComunications != null) showComunicationHome!!.value = sendComunications
    }

    //Drawer
    fun setComunicationHome(value: Boolean) {
        // Writes through the shared MutableState, so every reader of showComunicationHome.value
        // sees the change, including code holding the object that getComunicationHome returned.
        showComunicationHome?.value = value
    }

    /**
     * Returns the state object itself, not a copy of its value, so a caller can both read the flag
     * and change it through the returned object.
     */
    fun getComunicationHome(): MutableState<Boolean>? {
        return this.showComunicationHome

    }

    //CLIENTI
    fun getAllClienti() {
        // Collects every emission of the full client list into the shared client holder. Each call
        // starts a new coroutine and does not cancel earlier ones, so after several calls all
        // three client loaders can write this holder, and the last emission wins.
        viewModelScope.launch {
            clientiUseCase.getAllClienti().collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * Writes the same holder, passing a key/value pair to the use case. Its results replace
     * whatever the unfiltered load posted, and the reverse is also true.
     */
    fun getAllClienti(key: String, value: String) {
        viewModelScope.launch {
            clientiUseCase.getAllClienti(key, value)
                .collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * The order and both filters are passed to the use case unchanged. The result lands in the
     * same client holder as the other two client loaders.
     */
    fun getAllClientiFiltered(order: String, filter1: String, filter2: String) {
        viewModelScope.launch {
            clientiUseCase.getAllClientiFiltered(order, filter1, filter2)
                .collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * Posts every State of the loyalty-card list straight into its holder and keeps no snapshot.
     */
    fun getAllFidelity() {
        viewModelScope.launch {
            fidelityUseCase.getAllFidelity()
                .collect { getListaFidelityLiveData.value = it }
        }
    }

    /**
     * GetAllPremiCollector receives each emission. It is given this view model, so it can reach
     * the internal m* holders.
     */
    fun getAllPremi() {
        viewModelScope.launch {
            premiUseCase.getAllPremi().collect(GetAllPremiCollector(this@MainViewModel))
        }
    }

    /**
     * All three getAllLavori overloads pass their flow to a new GetAllLavoriCollector. They differ
     * only in the arguments sent to the use case: none, a key with a string value, or two keys
     * with Boolean values.
     */
    fun getAllLavori() {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori().collect(GetAllLavoriCollector(this@MainViewModel))
        }
    }

    fun getAllLavori(key: String, value: String) {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori(key, value).collect(GetAllLavoriCollector(this@MainViewModel))
        }
    }

    fun getAllLavori(key1: String, value1: Boolean, key2: String, value2: Boolean) {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori(key1, value1, key2, value2).collect(GetAllLavoriCollector(this@MainViewModel))
        }
    }

    /**
     * Unlike the no-argument getAllPreventivi, this overload hands its emissions to
     * GetAllPreventiviCollector and does not touch the _preventivi snapshot itself.
     */
    fun getAllPreventivi(key: String, value: String) {
        viewModelScope.launch {
            preventiviUseCase.getAllPreventivi(key, value).collect(GetAllPreventiviCollector(this@MainViewModel))
        }
    }

    /**
     * The result of the insert goes to InsertClienteCollector. resetInsertCustomer clears the
     * outcome afterwards so it is not delivered again.
     */
    fun insertCliente(cliente: ClienteModel) {
        viewModelScope.launch {
            clientiUseCase.insertCliente(cliente).collect(InsertClienteCollector(this@MainViewModel))
        }
    }

    /**
     * Assigning value must happen on the main thread, unlike the postValue used by the image and
     * barcode resets. After this, observers receive null, and any observer added later also gets
     * null instead of the old outcome.
     */
    fun resetInsertCustomer() {
        mInsertClientiLiveData.value = null
    }

    /**
     * The date string is passed to the use case unchanged, and each emission goes to
     * GetAllAppuntamentiCollector.
     */
    fun getAllAppuntamenti(data: String) {
        viewModelScope.launch {
            appuntamentiUseCase.getAllAppuntamenti(data).collect(GetAllAppuntamentiCollector(this@MainViewModel))
        }
    }

    /**
     * Reminders reach their holder only through GetAllPromemorieCollector; no snapshot is kept
     * here.
     */
    fun getAllPromemorie() {
        viewModelScope.launch {
            promemorieUseCase.getAllPromemorie().collect(GetAllPromemorieCollector(this@MainViewModel))
        }
    }

    /**
     * Also called once from init, so treatments start loading at creation through
     * GetAllTrattamentiCollector.
     */
    fun getAllTrattamenti() {
        viewModelScope.launch {
            trattamentiUseCase.getAllTrattamenti().collect(GetAllTrattamentiCollector(this@MainViewModel))
        }
    }

    /**
     * Besides posting every State, keeps _preventivi in step with the last successful list.
     * deletePreventivo calls this loader again after a successful delete.
     */
    fun getAllPreventivi() {
        viewModelScope.launch {
            preventiviUseCase.getAllPreventivi().collect {
                // Assigned before the when, so the holder sees every State. For the emissions
                // Loading, Success([a, b]) and then Failed, observers receive all three in turn,
                // while _preventivi becomes [a, b] at the Success and keeps it after the Failed.
                mListaPreventiviLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        // clear followed by addAll replaces the contents. An empty Success empties
                        // the snapshot: Success([a, b]) followed by Success([]) leaves no quotes.
                        _preventivi.value.clear()
                        _preventivi.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Posts to the per-client holder but fills the same _preventivi snapshot as getAllPreventivi,
     * so whichever of the two succeeds last decides what the snapshot holds.
     */
    fun getAllPreventiviCliente(cliente: ClienteModel) {
        viewModelScope.launch {
            preventiviUseCase.getAllPreventiviCliente(cliente).collect {
                mListaPreventiviClienteLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _preventivi.value.clear()
                        _preventivi.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for promotions: the holder gets every State, and _promozioni changes only on
     * Success.
     */
    fun getAllPromozioni() {
        viewModelScope.launch {
            promozioniUseCase.getAllPromozioni().collect {
                mListaPromozioniLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _promozioni.value.clear()
                        _promozioni.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for products: a Failed after a Success leaves _prodotti holding the earlier
     * list.
     */
    fun getAllProdotti() {
        viewModelScope.launch {
            prodottiUseCase.getAllProdotti().collect {
                mListaProdottiLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _prodotti.value.clear()
                        _prodotti.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for vouchers, with _buoni as the snapshot.
     */
    fun getAllBuoni() {
        viewModelScope.launch {
            buoniUseCase.getAllBuoni().collect {
                mListaBuoniLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _buoni.value.clear()
                        _buoni.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for invoices, with _fatture as the snapshot.
     */
    fun getAllFatture() {
        viewModelScope.launch {
            fattureUseCase.getAllFatture().collect {
                mListaFattureLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _fatture.value.clear()
                        _fatture.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for cabins. It is also called from init, so _cabine fills as soon as the first
     * Success arrives.
     */
    fun getAllCabine() {
        viewModelScope.launch {
            cabineUseCase.getAllCabine().collect {
                mListaCabineLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _cabine.value.clear()
                        _cabine.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for employees, also started from init, with _dipendenti as the snapshot.
     */
    fun getAllDipendenti() {
        viewModelScope.launch {
            dipendentiUseCase.getAllDipendenti().collect {
                mListaDipendentiLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _dipendenti.value.clear()
                        _dipendenti.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Same pattern for shifts, with _turni as the snapshot. Unlike cabins and employees, it is not
     * started from init.
     */
    fun getAllTurni() {
        viewModelScope.launch {
            turniUseCase.getAllTurni().collect {
                mListaTurniLiveData.value = it
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _turni.value.clear()
                        _turni.value.addAll(it.data)
                    }
                    is State.Failed -> {
                        // Do nothing
                    }
                }
            }
        }
    }


    /**
     * Called from init. It only posts each State to the holder and keeps no snapshot.
     */
    fun getAllSchedeClienti(){
        viewModelScope.launch {
            schedeClientiUseCase.getAllSchedeClienti().collect{
                mListaSchedeClientiLiveData.value = it
            }
        }
    }

    /**
     * Loads the morphological sheets into their holder. It is called from init and keeps no
     * snapshot.
     */
    fun getAllMorphologicTabs(){
        viewModelScope.launch {
            schedeMorfologicheUseCase.getAllSchedeMorfologiche().collect{
                mListaSchedeMorfologicheLiveData.value = it
            }
        }
    }

    /**
     * Called from init, so the communications holder starts filling at creation.
     */
    fun getAllComunicazioni(){
        viewModelScope.launch {
            comunicazioniUseCase.getAllComunicazioni().collect{
                mListaComunicazioniLiveData.value = it
            }
        }
    }

    /**
     * Posts every State of the supplier list directly and keeps no snapshot.
     */
    fun getAllFornitori(){
        viewModelScope.launch {
            fornitoriUseCase.getAllFornitori().collect{
                mListaFornitoriLiveData.value = it
            }
        }
    }

    /**
     * Expenses go through GetAllSpeseCollector instead of a direct assignment.
     */
    fun getAllSpese(){
        viewModelScope.launch {
            speseUseCase.getAllSpese().collect(GetAllSpeseCollector(this@MainViewModel))
        }
    }

    /**
     * The first loader init starts. It posts every State straight into the shop holder.
     */
    fun getAllNegozi(){
        viewModelScope.launch {
            negoziUseCase.getAllNegozi().collect{
                mListaNegoziLiveData.value = it
            }
        }
    }

    /**
     * The notification loaders each hand their flow to their own collector class. The Home
     * versions below call the same use-case methods with the Home collectors instead.
     */
    fun getNotificheCompleanni(){
        viewModelScope.launch {
            notificheUseCase.getNotificheCompleanni().collect(GetNotificheCompleanniCollector(this@MainViewModel))
        }
    }

    fun getNotifichePromemorie(){
        viewModelScope.launch {
            notificheUseCase.getNotifichePromemorie().collect(GetNotifichePromemorieCollector(this@MainViewModel))
        }
    }

    fun getNotifichePromozioni(){
        viewModelScope.launch {
            notificheUseCase.getNotifichePromozioni().collect(GetNotifichePromozioniCollector(this@MainViewModel))
        }
    }


    /**
     * checkGiacenzaProdotto is passed to the use case unchanged. getNotificheProdottiHome makes
     * the same call but hands the results to the Home collector.
     */
    fun getNotificheProdotti(checkGiacenzaProdotto: String) {
        viewModelScope.launch {
            val notificheProdotti =
                notificheUseCase.getNotificheProdotti(checkGiacenzaProdotto)
            notificheProdotti.collect(NotificheProdottiCollector(this@MainViewModel))
        }
    }

    fun getNotifichePremi() {
        viewModelScope.launch {
            val notifichePremi = notificheUseCase.getNotifichePremi()
            notifichePremi.collect(NotifichePremiCollector(this@MainViewModel))
        }
    }

    /**
     * Same use-case call as getNotificheCompleanni. Only the collector differs, so the Home holder
     * gets its own copy of the result.
     */
    fun getNotificheCompleanniHome() {
        viewModelScope.launch {
            val notificheCompleanni = notificheUseCase.getNotificheCompleanni()
            notificheCompleanni.collect(NotificheCompleanniHomeCollector(this@MainViewModel))
        }
    }

    fun getNotifichePromemorieHome() {
        viewModelScope.launch {
            val notifichePromemorie = notificheUseCase.getNotifichePromemorie()
            notifichePromemorie.collect(NotifichePromemorieHomeCollector(this@MainViewModel))
        }
    }

    fun getNotifichePromozioniHome() {
        viewModelScope.launch {
            val notifichePromozioni = notificheUseCase.getNotifichePromozioni()
            notifichePromozioni.collect(NotifichePromozioniHomeCollector(this@MainViewModel))
        }
    }

    /**
     * Passes the same argument through as getNotificheProdotti, but hands the results to
     * NotificheProdottiHomeCollector.
     */
    fun getNotificheProdottiHome(checkGiacenzaProdotto: String) {
        viewModelScope.launch {
            val notificheProdotti =
                notificheUseCase.getNotificheProdotti(checkGiacenzaProdotto)
            notificheProdotti.collect(NotificheProdottiHomeCollector(this@MainViewModel))
        }
    }

    fun getNotifichePremiHome() {
        viewModelScope.launch {
            val notifichePremi = notificheUseCase.getNotifichePremi()
            notifichePremi.collect(NotifichePremiHomeCollector(this@MainViewModel))
        }
    }

    /**
     * Obtains the administrator flow first, then collects it into AmministratoreCollector within
     * the same coroutine.
     */
    fun getAmministratore() {
        viewModelScope.launch {
            val amministratore = amministratoreUseCase.getAmministratore()
            amministratore.collect(AmministratoreCollector(this@MainViewModel))
        }
    }

    /**
     * Called once from init. It is the only loader whose holder carries a single
     * InformazioneModel.
     */
    fun getInformazioni() {
        viewModelScope.launch {
            val informazioni = informazioniUseCase.getInformazioni()
            informazioni.collect(InformazioniCollector(this@MainViewModel))
        }
    }

    /**
     * postValue hands the value to the main thread later. If it is called twice before that
     * happens, observers receive only the second Uri.
     */
    fun getImage(uriFilePath: Uri) {
        viewModelScope.launch {
            mGetImageLiveData.postValue(uriFilePath)
        }
    }

    /**
     * Reset dell'immagine.
     */

    fun resetGetImage() {
        // Clears the picker values kept in Constants rather than this view model's own uriFilePath
        // and uriContent. It then empties all three image fields, so the shop, client and employee
        // forms all lose their image at once.
        Constants.uriFilePath = null
        Constants.uriContent = null
        imageNegozio.value = ""
        imageCliente.value = ""
        imageDipendente.value = ""
        mGetImageLiveData.postValue(null)
    }

    /**
     * Same effect on the three image fields and the image holder, but it clears this view model's
     * uriFilePath and uriContent and leaves Constants as they are.
     */
    fun resetGetImageOnlyCompose() {
        uriFilePath = null
        uriContent = null
        imageNegozio.value = ""
        imageCliente.value = ""
        imageDipendente.value = ""
        mGetImageLiveData.postValue(null)
    }

    /**
     * The code reaches scanBarCodeLiveData through postValue, so observers get it on a later
     * main-thread pass.
     */
    fun scanBarCode(code: String) {
        viewModelScope.launch {
            mScanBarCodeLiveData.postValue(code)
        }
    }

    /**
     * Posts null, so an observer that has already acted on a code does not receive it again after
     * re-subscribing.
     */
    fun resetScanBarCode() {
        mScanBarCodeLiveData.postValue(null)
    }

    /**
     * Empties the list in place rather than replacing it, so readers already holding it see the
     * change.
     */
    fun clearListavociappuntamento() {
        listavociappuntamento.clear()
    }

    /**
     * Deletes the quote and, once the delete succeeds, loads the quotes again, so the list that
     * PreventiviScreen observes no longer shows it.
     */
    fun deletePreventivo(preventivo: PreventivoModel) {
        // id_preventivo!! throws a NullPointerException before the use case is called when the
        // quote has no id.
        viewModelScope.launch {
            preventiviUseCase.deletePreventivo(preventivo.id_preventivo!!).collect {
                // Only a Success triggers the reload; Loading and Failed leave the lists as they
                // are. Each Success emission starts one more getAllPreventivi collection.
                if (it is State.Success) getAllPreventivi()
            }
        }
    }

    /**
     * Gives the quantity of a quote line back to the stock of the product named [nomeItem] (quote
     * lines carry the product's name, their own id is random); a line with no such product is left alone.
     */
    fun aumentaDisponibilitaItemListaPreventiviScontrini(nomeItem: String, quantita: String) {
        // currentUser!! throws when nobody is signed in. The collection path is utenti, then the
        // signed-in user's uid, then prodotti.
        val prodotti = database.collection("utenti").document(firebaseAuth.currentUser!!.uid).collection("prodotti")
        // Matches the name exactly. With no match, forEach does nothing. Only a success listener
        // is attached, so a failed query changes nothing and reports nothing.
        prodotti.whereEqualTo("nome_prodotto", nomeItem).get().addOnSuccessListener { risultato ->
            risultato.toObjects(ProdottoModel::class.java).forEach { model ->
                val documento = prodotti.document(model.id_prodotto!!)
                // Each matching product gets its own transaction, so two products with the same
                // name both gain the quantity. Firestore runs the function again if the document
                // changes before the commit, so an increment made meanwhile is not lost.
                database.runTransaction { transaction ->
                    val attuale = transaction.get(documento).toObject(ProdottoModel::class.java)
                    // Null when the product was deleted after the query ran; in that case nothing
                    // is written.
                    if (attuale != null) {
                        // Both values are parsed as Int, and unreadable or missing text counts as
                        // 0. Stock "5" plus "3" gives "8"; stock null plus "3" gives "3"; stock
                        // "5" plus "x" stays "5".
                        attuale.quantita_prodotto = ((attuale.quantita_prodotto?.toIntOrNull() ?: 0) + (quantita.toIntOrNull() ?: 0)).toString()
                        // set without merge options replaces the whole document with the fields
                        // that ProdottoModel maps.
                        transaction.set(documento, attuale)
                    }
                }
            }
        }
    }
}

/**
 * The key init reads from SavedStateHandle for the drawer flag. A Boolean stored under it decides
 * the starting value of showComunicationHome.
 */
const val SHOW_COMUNICATION_HOME = "showComunicationHome"

/** Formats these epoch milliseconds as the app's dd/MM/yyyy date. */
fun Long.getCurrentDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(this))
