package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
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
import com.fenrito.beautycentermanagement.domain.model.PromoItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.domain.model.VoceModel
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
import javax.inject.Inject

/**
 * One ViewModel holds the shared selection, mode and form state for every section, so each screen
 * writes and reads the same fields here. Because it is a ViewModel, these values outlive a
 * configuration change. Fields wrapped in mutableStateOf recompose any composable that reads their
 * value when they change.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val amministratoreUseCase: AmministratoreUseCase,
    private val clientiUseCase: ClientiUseCase,
    private val fidelityUseCase: FidelityUseCase,
    private val premiUseCase: PremiUseCase,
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
    private val cabineUseCase: CabineUseCase
) : ViewModel() {

    // MODE CHOICE

    var mode = Enums.Mode.NEW
    /**
     * This plain String sits beside the mode enum. Assigning either one never changes the other,
     * so any code that switches mode must set both if both are read.
     */
    var modeOnlyCompose = "NEW"



    // MODELI SELEZIONATI

    var clienteSelezionato = ClienteModel()
    /**
     * The selected models start as empty instances, not null, so reads need no null check. An
     * unselected entry looks the same as an empty model, and only its fields can tell them apart.
     */
    var dipendenteSelezionato = DipendenteModel()
    var spesaSelezionata = SpesaModel()
    var promemoriaSelezionato = PromemoriaModel()
    var premioSelezionato = PremioModel()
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
    var fidelitySelezionata = FidelityModel()
    var appuntamentoSelezionato = AppuntamentoModel()
    /**
     * This holds a default AdminModel until something assigns a loaded one. The shown code never
     * clears it back.
     */
    var adminModel = AdminModel()



    // NAVIGATORI

    var showComunicationHome = mutableStateOf(false)



    // MODELI DA GESTIRE

    private val _notifiche = MutableLiveData<List<SezioneModel>>()
    /**
     * This exposes the same MutableLiveData object as the private field and keeps the mutable
     * type. Any observer holding it can also post to it.
     */
    val notifiche: MutableLiveData<List<SezioneModel>> = _notifiche



    // LIVE DATAS

    internal var mListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>?> = MutableLiveData()
    /**
     * The private alias captures the object held at construction. If mListaClientiLiveData is
     * later given a new MutableLiveData, this alias keeps pointing at the old one. The same holds
     * for every m/get pair below. A MutableLiveData made with no argument starts with a null
     * value, so observers see null before any State is posted.
     */
    private var getListaClientiLiveData: MutableLiveData<State<ArrayList<ClienteModel>>?> = mListaClientiLiveData

    internal var mListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>?> = MutableLiveData()
    private var getListaFidelityLiveData: MutableLiveData<State<ArrayList<FidelityModel>>?> = mListaFidelityLiveData

    internal var mListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>?> = MutableLiveData()
    private var getListaPremiLiveData: MutableLiveData<State<ArrayList<PremioModel>>?> = mListaPremiLiveData

    internal var mListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>?> = MutableLiveData()
    private var getListaLavoriLiveData: MutableLiveData<State<ArrayList<LavoroModel>>?> = mListaLavoriLiveData

    /**
     * This carries the outcome of an insert as a Boolean State, separate from the client list.
     * Posting a result here does not refresh mListaClientiLiveData.
     */
    internal var mInsertClientiLiveData: MutableLiveData<State<Boolean>?> = MutableLiveData()
    private var insertClientiLiveData: MutableLiveData<State<Boolean>?> = mInsertClientiLiveData

    internal var mListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>?> = MutableLiveData()
    private var getListaAppuntamentiLiveData: MutableLiveData<State<ArrayList<AppuntamentoModel>>?> = mListaAppuntamentiLiveData

    internal var mListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>?> = MutableLiveData()
    private var getListaPromemorieLiveData: MutableLiveData<State<ArrayList<PromemoriaModel>>?> = mListaPromemorieLiveData

    internal var mListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>?> = MutableLiveData()
    private var getListaTrattamentiLiveData: MutableLiveData<State<ArrayList<TrattamentoModel>>?> = mListaTrattamentiLiveData

    internal var mListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>?> = MutableLiveData()
    private var getListaPreventiviLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>?> = mListaPreventiviLiveData

    /**
     * This is kept apart from mListaPreventiviLiveData, so loading the quotes of one client does
     * not replace the full list that other observers hold.
     */
    internal var mListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>?> = MutableLiveData()
    private var getListaPreventiviClienteLiveData: MutableLiveData<State<ArrayList<PreventivoModel>>?> = mListaPreventiviClienteLiveData

    internal var mListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>?> = MutableLiveData()
    private var getListaPromozioniLiveData: MutableLiveData<State<ArrayList<PromozioneModel>>?> = mListaPromozioniLiveData

    internal var mListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>?> = MutableLiveData()
    private var getListaProdottiLiveData: MutableLiveData<State<ArrayList<ProdottoModel>>?> = mListaProdottiLiveData

    internal var mListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>?> = MutableLiveData()
    private var getListaBuoniLiveData: MutableLiveData<State<ArrayList<BuonoModel>>?> = mListaBuoniLiveData



    // VARIABILI

    var imageNegozio = mutableStateOf("")
    /**
     * The store form fields are all text. An empty string means the field was never filled, and
     * any parsing or validation happens outside this class.
     */
    var nomeNegozio = mutableStateOf("")
    var indirizzoNegozio = mutableStateOf("")
    var numeroNegozio = mutableStateOf("")
    var capNegozio = mutableStateOf("")
    var cittaNegozio = mutableStateOf("")
    var provinciaNegozio = mutableStateOf("")
    var telefonoNegozio = mutableStateOf("")
    var cellulareNegozio = mutableStateOf("")
    var emailNegozio = mutableStateOf("")
    var faxNegozio = mutableStateOf("")
    var sitoWebNegozio = mutableStateOf("")

    /**
     * There are two switches for each weekday from Lu to Do. The four orario fields for each day
     * below follow the same day order and naming.
     */
    var switchNegozioLuAperto = mutableStateOf(false)
    var switchNegozioLuContinuato = mutableStateOf(false)
    var switchNegozioMaAperto = mutableStateOf(false)
    var switchNegozioMaContinuato = mutableStateOf(false)
    var switchNegozioMeAperto = mutableStateOf(false)
    var switchNegozioMeContinuato = mutableStateOf(false)
    var switchNegozioGiAperto = mutableStateOf(false)
    var switchNegozioGiContinuato = mutableStateOf(false)
    var switchNegozioVeAperto = mutableStateOf(false)
    var switchNegozioVeContinuato = mutableStateOf(false)
    var switchNegozioSaAperto = mutableStateOf(false)
    var switchNegozioSaContinuato = mutableStateOf(false)
    var switchNegozioDoAperto = mutableStateOf(false)
    var switchNegozioDoContinuato = mutableStateOf(false)

    /**
     * Each day has a morning and an afternoon pair, Dalle then Alle, both held as free text. No
     * format or ordering between the two times is enforced here.
     */
    var orarioNegozioLuMattDalle = mutableStateOf("")
    var orarioNegozioLuMattAlle = mutableStateOf("")
    var orarioNegozioLuPomDalle = mutableStateOf("")
    var orarioNegozioLuPomAlle = mutableStateOf("")
    var orarioNegozioMaMattDalle = mutableStateOf("")
    var orarioNegozioMaMattAlle = mutableStateOf("")
    var orarioNegozioMaPomDalle = mutableStateOf("")
    var orarioNegozioMaPomAlle = mutableStateOf("")
    var orarioNegozioMeMattDalle = mutableStateOf("")
    var orarioNegozioMeMattAlle = mutableStateOf("")
    var orarioNegozioMePomDalle = mutableStateOf("")
    var orarioNegozioMePomAlle = mutableStateOf("")
    var orarioNegozioGiMattDalle = mutableStateOf("")
    var orarioNegozioGiMattAlle = mutableStateOf("")
    var orarioNegozioGiPomDalle = mutableStateOf("")
    var orarioNegozioGiPomAlle = mutableStateOf("")
    var orarioNegozioVeMattDalle = mutableStateOf("")
    var orarioNegozioVeMattAlle = mutableStateOf("")
    var orarioNegozioVePomDalle = mutableStateOf("")
    var orarioNegozioVePomAlle = mutableStateOf("")
    var orarioNegozioSaMattDalle = mutableStateOf("")
    var orarioNegozioSaMattAlle = mutableStateOf("")
    var orarioNegozioSaPomDalle = mutableStateOf("")
    var orarioNegozioSaPomAlle = mutableStateOf("")
    var orarioNegozioDoMattDalle = mutableStateOf("")
    var orarioNegozioDoMattAlle = mutableStateOf("")
    var orarioNegozioDoPomDalle = mutableStateOf("")
    var orarioNegozioDoPomAlle = mutableStateOf("")


    /**
     * The client form mirrors the fields of the client model as strings. fidelityCliente is text
     * as well, even though it sits next to numeric-looking data.
     */
    var imageCliente = mutableStateOf("")
    var nomeCliente = mutableStateOf("")
    var cognomeCliente = mutableStateOf("")
    var sessoCliente = mutableStateOf("")
    var professioneCliente = mutableStateOf("")
    var dataNascitaCliente = mutableStateOf("")
    var nazioneNascitaCliente = mutableStateOf("")
    var luogoNascitaCliente = mutableStateOf("")
    var indirizzoCliente = mutableStateOf("")
    var numeroCliente = mutableStateOf("")
    var capCliente = mutableStateOf("")
    var cittaCliente = mutableStateOf("")
    var provinciaCliente = mutableStateOf("")
    var telefonoCliente = mutableStateOf("")
    var cellulareCliente = mutableStateOf("")
    var cellulare2Cliente = mutableStateOf("")
    var emailCliente = mutableStateOf("")
    var codiceCliente = mutableStateOf("")
    var fidelityCliente = mutableStateOf("")
    var noteCliente = mutableStateOf("")


    var imageDipendente = mutableStateOf("")
    var nomeDipendente = mutableStateOf("")
    var cognomeDipendente = mutableStateOf("")
    var sessoDipendente = mutableStateOf("")
    var dataNascDipendente = mutableStateOf("")
    var nazioneNascDipendente = mutableStateOf("")
    var luogoNascDipendente = mutableStateOf("")
    var indirizzoDipendente = mutableStateOf("")
    var numeroDipendente = mutableStateOf("")
    var capDipendente = mutableStateOf("")
    var cittaDipendente = mutableStateOf("")
    var provinciaDipendente = mutableStateOf("")
    var dataAssunzioneDipendente = mutableStateOf("")
    var telefonoDipendente = mutableStateOf("")
    var cellulareDipendente = mutableStateOf("")
    var cellulare2Dipendente = mutableStateOf("")
    var emailDipendente = mutableStateOf("")
    var noteDipendente = mutableStateOf("")
    var ruoloDipendente = mutableStateOf("")
    var contrattoDipendente = mutableStateOf("")
    var livelloDipendente = mutableStateOf("")
    var stipendioMensileLordoDipendente = mutableStateOf("")
    var stipendioMensileNettoDipendente = mutableStateOf("")
    var mensilitaDipendente = mutableStateOf("")


    var nomeCabina = mutableStateOf("")
    var noteCabina = mutableStateOf("")
    var trattamentiCabina = mutableStateOf("")
    var dipendentiCabina = mutableStateOf("")


    var dipendenteTurno = mutableStateOf("")
    var negozioTurno = mutableStateOf("")
    var noteTurno = mutableStateOf("")

    /**
     * These shift switches and hours copy the store ones name for name, swapping Negozio for
     * Turno. Code that moves hours between store and shift can map them field by field.
     */
    var switchTurnoLuAperto = mutableStateOf(false)
    var switchTurnoLuContinuato = mutableStateOf(false)
    var switchTurnoMaAperto = mutableStateOf(false)
    var switchTurnoMaContinuato = mutableStateOf(false)
    var switchTurnoMeAperto = mutableStateOf(false)
    var switchTurnoMeContinuato = mutableStateOf(false)
    var switchTurnoGiAperto = mutableStateOf(false)
    var switchTurnoGiContinuato = mutableStateOf(false)
    var switchTurnoVeAperto = mutableStateOf(false)
    var switchTurnoVeContinuato = mutableStateOf(false)
    var switchTurnoSaAperto = mutableStateOf(false)
    var switchTurnoSaContinuato = mutableStateOf(false)
    var switchTurnoDoAperto = mutableStateOf(false)
    var switchTurnoDoContinuato = mutableStateOf(false)

    var orarioTurnoLuMattDalle = mutableStateOf("")
    var orarioTurnoLuMattAlle = mutableStateOf("")
    var orarioTurnoLuPomDalle = mutableStateOf("")
    var orarioTurnoLuPomAlle = mutableStateOf("")
    var orarioTurnoMaMattDalle = mutableStateOf("")
    var orarioTurnoMaMattAlle = mutableStateOf("")
    var orarioTurnoMaPomDalle = mutableStateOf("")
    var orarioTurnoMaPomAlle = mutableStateOf("")
    var orarioTurnoMeMattDalle = mutableStateOf("")
    var orarioTurnoMeMattAlle = mutableStateOf("")
    var orarioTurnoMePomDalle = mutableStateOf("")
    var orarioTurnoMePomAlle = mutableStateOf("")
    var orarioTurnoGiMattDalle = mutableStateOf("")
    var orarioTurnoGiMattAlle = mutableStateOf("")
    var orarioTurnoGiPomDalle = mutableStateOf("")
    var orarioTurnoGiPomAlle = mutableStateOf("")
    var orarioTurnoVeMattDalle = mutableStateOf("")
    var orarioTurnoVeMattAlle = mutableStateOf("")
    var orarioTurnoVePomDalle = mutableStateOf("")
    var orarioTurnoVePomAlle = mutableStateOf("")
    var orarioTurnoSaMattDalle = mutableStateOf("")
    var orarioTurnoSaMattAlle = mutableStateOf("")
    var orarioTurnoSaPomDalle = mutableStateOf("")
    var orarioTurnoSaPomAlle = mutableStateOf("")
    var orarioTurnoDoMattDalle = mutableStateOf("")
    var orarioTurnoDoMattAlle = mutableStateOf("")
    var orarioTurnoDoPomDalle = mutableStateOf("")
    var orarioTurnoDoPomAlle = mutableStateOf("")



    var nomeSpesa = mutableStateOf("")
    var categoriaSpesa = mutableStateOf("")
    var dataPagamentoSpesa = mutableStateOf("")
    /**
     * The amount is held as text, so whoever saves it must parse it into a number. The empty start
     * value is not a number.
     */
    var importoSpesa = mutableStateOf("")
    var noteSpesa = mutableStateOf("")


    /**
     * The invoice fields copy the expense fields one to one, with fornitoreFattura in place of
     * categoriaSpesa.
     */
    var nomeFattura = mutableStateOf("")
    var fornitoreFattura = mutableStateOf("")
    var dataPagamentoFattura = mutableStateOf("")
    var importoFattura = mutableStateOf("")
    var noteFattura = mutableStateOf("")


    var nomeProprietario = mutableStateOf("")
    var cognomeProprietario = mutableStateOf("")
    var sessoProprietario = mutableStateOf("")
    var dataNascProprietario = mutableStateOf("")
    var partitaIvaProprietario = mutableStateOf("")
    var codiceFiscaleProprietario = mutableStateOf("")
    var categoriaAttivita = mutableStateOf("")


    var valorenomeazienda = mutableStateOf("")
    var valorepartitaiva = mutableStateOf("")
    var valorenome = mutableStateOf("")
    var valorecognome = mutableStateOf("")
    var valorecategoria = mutableStateOf("")
    var valorenote = mutableStateOf("")
    var valoreindirizzo = mutableStateOf("")
    var valorenumero = mutableStateOf("")
    var valorecap = mutableStateOf("")
    var valorecitta = mutableStateOf("")
    var valoreprovincia = mutableStateOf("")
    var valoretelefono = mutableStateOf("")
    var valorefax = mutableStateOf("")
    var valorecellulare = mutableStateOf("")
    var valorecellulare2 = mutableStateOf("")
    var valoreemail = mutableStateOf("")
    var valorebanca = mutableStateOf("")
    var valoreiban = mutableStateOf("")


    var valorenomepremio = mutableStateOf("")
    var valoreimportopremio = mutableStateOf("")
    var valorescadenzapremio = mutableStateOf("")
    var valorefidelitynecessaripremio = mutableStateOf("")
    var valorefidelitysottrarrepremio = mutableStateOf("")
    var valorecodicepremio = mutableStateOf("")
    var valorenotepremio = mutableStateOf("")


    var valorenomebuono = mutableStateOf("")
    var valoreprezzobuono = mutableStateOf("")
    var valorenotebuono = mutableStateOf("")
    var valorecodicebuono = mutableStateOf("")


    var nomepreventivo = mutableStateOf("")
    var idclienteesternopreventivo = mutableStateOf("")
    var nomeclientepreventivo = mutableStateOf("")
    var cognomeclientepreventivo = mutableStateOf("")
    var cellulareclientepreventivo = mutableStateOf("")
    var datapreventivo = mutableStateOf("")
    var prezzototalepreventivo = mutableStateOf("0")
    var prezzototalescontatopreventivo = mutableStateOf("0")
    var notepreventivo = mutableStateOf("")
    var dipendentepreventivo = mutableStateOf("")
    /**
     * This flag is stored apart from the two totals, and nothing here recomputes either total when
     * it changes.
     */
    var isscontatopreventivo = mutableStateOf(false)
    var statopreventivo = mutableStateOf("")
    /**
     * Compose tracks changes to the list contents, so add, remove and clear recompose any readers.
     * Assigning a new list to this var is not observed, so update it in place.
     */
    var listavocipreventivo = mutableStateListOf<VoceModel>()


    /**
     * These hold quantity and price for the single voce being entered. They are separate from the
     * running totals above.
     */
    var quantitapreventivo = mutableStateOf("")
    var prezzopreventivo = mutableStateOf("")


    var valorecodiceprodotto = mutableStateOf("")
    var valorenomeprodotto = mutableStateOf("")
    var valorepesoprodotto = mutableStateOf("")
    var valoreprezzoacquistoprodotto = mutableStateOf("")
    var valoreprezzoprodotto = mutableStateOf("")
    var valorequantitaprodotto = mutableStateOf("")
    var valorenoteprodotto = mutableStateOf("")
    var valorefidelityprodotto = mutableStateOf("")


    var nomePromozione = mutableStateOf("")
    /**
     * Like the quote totals, both promotion prices start at "0" so they read as a number before
     * any item exists.
     */
    var nuovoPrezzoPromozione = mutableStateOf("0")
    var scadenzaPromozione = mutableStateOf("")
    var notePromozione = mutableStateOf("")
    var codicePromozione = mutableStateOf("")
    var fidelityPromozione = mutableStateOf("")
    var prezzoPromozione = mutableStateOf("0")
    var isScontatoPromozione = mutableStateOf(false)
    /**
     * Update these promo items in place. Replacing the list through the var is not tracked by
     * Compose.
     */
    var listaVociPromozione = mutableStateListOf<PromoItemModel>()

    /**
     * This is the input buffer for the promo item being added, kept apart from the promotion
     * totals.
     */
    var prezzoItemPromozione = mutableStateOf("")
    var quantitaItemPromozione = mutableStateOf("")



    var valorenometrattamento = mutableStateOf("")
    var valoreprezzotrattamento = mutableStateOf("")
    var valoreduratatrattamento = mutableStateOf("")
    var valorefidelitytrattamento = mutableStateOf("")
    var valorecodicetrattamento = mutableStateOf("")
    var valorenotetrattamento = mutableStateOf("")


    /**
     * Points start at "0", not an empty string, so the field reads as a number for a new fidelity
     * card.
     */
    var puntiFidelity = mutableStateOf("0")
    var codiceFidelity = mutableStateOf("")
    var noteFidelity = mutableStateOf("")


    /**
     * These use underscore names, unlike the other fields. Code that looks fields up by pattern
     * must match them as they stand.
     */
    var titolo_promemoria = mutableStateOf("")
    var categoria_promemoria = mutableStateOf("")
    var scadenza_promemoria = mutableStateOf("")
    var descrizione_promemoria = mutableStateOf("")
    var priorita_promemoria = mutableStateOf("")


    var idclienteesternoappuntamento = mutableStateOf("")
    var nomeclienteappuntamento = mutableStateOf("")
    var cognomeclienteappuntamento = mutableStateOf("")
    var cellulareclienteappuntamento = mutableStateOf("")
    var dataappuntamento = mutableStateOf("")
    var oraappuntamento = mutableStateOf("")
    var noteappuntamento = mutableStateOf("")
    var dipendenteappuntamento = mutableStateOf("")
    /**
     * The appointment items are TrattamentoModel entries, not VoceModel as in quotes. The two
     * lists cannot be shared.
     */
    var listavociappuntamento = mutableStateListOf<TrattamentoModel>()


    /**
     * These are per-appointment details entered alongside the list of trattamenti. durata and
     * prezzo are text and are not derived from the list in this class.
     */
    var durataappuntamento = mutableStateOf("")
    var prezzoappuntamento = mutableStateOf("")
    var coloreappuntamento = mutableStateOf("")
    var cabinaappuntamento = mutableStateOf("")
    var servizioappuntamento = mutableStateOf("")
    var categoriaappuntamento = mutableStateOf("")


}
