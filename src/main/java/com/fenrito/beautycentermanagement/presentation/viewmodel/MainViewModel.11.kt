package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel

/**
 * Holds the input state of every form in one ViewModel. Nothing here resets a field, so a value
 * stays until it is overwritten and lives as long as the ViewModel does, including across
 * configuration changes.
 */
class MainViewModel : ViewModel() {
    //ORARI TURNI
    // Impostazione
    val orarioTurnoMePomAlle = mutableStateOf("00:00")
    /**
     * Times are kept as text in the same form as "00:00", which is also the unset default, so any
     * parsing has to accept it.
     */
    val orarioTurnoGiMattDalle = mutableStateOf("00:00")
    val orarioTurnoGiMattAlle = mutableStateOf("00:00")
    val orarioTurnoGiPomDalle = mutableStateOf("00:00")
    val orarioTurnoGiPomAlle = mutableStateOf("00:00")
    val orarioTurnoVeMattDalle = mutableStateOf("00:00")
    val orarioTurnoVeMattAlle = mutableStateOf("00:00")
    val orarioTurnoVePomDalle = mutableStateOf("00:00")
    val orarioTurnoVePomAlle = mutableStateOf("00:00")
    val orarioTurnoSaMattDalle = mutableStateOf("00:00")
    val orarioTurnoSaMattAlle = mutableStateOf("00:00")
    val orarioTurnoSaPomDalle = mutableStateOf("00:00")
    val orarioTurnoSaPomAlle = mutableStateOf("00:00")
    val orarioTurnoDoMattDalle = mutableStateOf("00:00")
    val orarioTurnoDoMattAlle = mutableStateOf("00:00")
    val orarioTurnoDoPomDalle = mutableStateOf("00:00")
    val orarioTurnoDoPomAlle = mutableStateOf("00:00")

    //USCITE
    val nomeSpesa = mutableStateOf("")
    val categoriaSpesa = mutableStateOf("")
    /**
     * The date is computed once, when the ViewModel is created, and never refreshed. A form opened
     * a day later still shows the creation date unless something writes a new value.
     */
    val dataPagamentoSpesa = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val importoSpesa = mutableStateOf("")
    val noteSpesa = mutableStateOf("")

    //FATTURE
    val nomeFattura = mutableStateOf("")
    val fornitoreFattura = mutableStateOf("")
    /**
     * Same one-time date as dataPagamentoSpesa.
     */
    val dataPagamentoFattura = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val importoFattura = mutableStateOf("")
    val noteFattura = mutableStateOf("")

    // PROPRIETARIO
    val nomeProprietario = mutableStateOf("")
    val cognomeProprietario = mutableStateOf("")
    val sessoProprietario = mutableStateOf("")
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
    val idclienteesternopreventivo = mutableStateOf("")
    val nomeclientepreventivo = mutableStateOf("")
    val cognomeclientepreventivo = mutableStateOf("")
    val cellulareclientepreventivo = mutableStateOf("")
    val datapreventivo = mutableStateOf(System.currentTimeMillis().getCurrentDate())
    val prezzototalepreventivo = mutableStateOf("")
    val prezzototalescontatopreventivo = mutableStateOf("")
    val notepreventivo = mutableStateOf("")
    val dipendentepreventivo = mutableStateOf("")
    val isscontatopreventivo = mutableStateOf(false)
    val statopreventivo = mutableStateOf("In attesa")
    /**
     * Compose tracks changes to the list contents only, so add, remove or clear in place.
     * Assigning a new list to this var is not observed, and screens already reading the old list
     * keep showing it.
     */
    var listavocipreventivo =
        mutableStateListOf<PreventivoItemModel>()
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
    val nuovoPrezzoPromozione = mutableStateOf("")
    /**
     * Unlike the date fields above, this one starts empty, so code reading it must handle an empty
     * string.
     */
    val scadenzaPromozione = mutableStateOf("")
    val notePromozione = mutableStateOf("")
    val codicePromozione = mutableStateOf("")
    val fidelityPromozione = mutableStateOf("")
    val prezzoPromozione = mutableStateOf("")
    val isScontatoPromozione = mutableStateOf(false)
    /**
     * Same in-place mutation rule as listavocipreventivo.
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
    val puntiFidelity = mutableStateOf("")
    val codiceFidelity = mutableStateOf("")
    val noteFidelity = mutableStateOf("")

    //PROMEMORIA
    val titolo_promemoria = mutableStateOf("")
    val categoria_promemoria = mutableStateOf("")
    /**
     * Starts empty, not at the current date; readers must handle an empty string.
     */
    val scadenza_promemoria = mutableStateOf("")
    val descrizione_promemoria = mutableStateOf("")
    val priorita_promemoria = mutableStateOf("")

    //APPUNTAMENTO
    val idclienteesternoappuntamento = mutableStateOf("")
    val nomeclienteappuntamento = mutableStateOf("")
    val cognomeclienteappuntamento = mutableStateOf("")
    val cellulareclienteappuntamento = mutableStateOf("")
    /**
     * Starts empty, not at the current date; readers must handle an empty string.
     */
    val dataappuntamento = mutableStateOf("")
    val oraappuntamento = mutableStateOf("")
    val noteappuntamento = mutableStateOf("")
    val dipendenteappuntamento = mutableStateOf("")
    /**
     * Same in-place mutation rule as listavocipreventivo.
     */
    var listavociappuntamento =
        mutableStateListOf<AppuntamentoItemModel>()
    val durataappuntamento = mutableStateOf("")
    val prezzoappuntamento = mutableStateOf("")
    val coloreappuntamento = mutableStateOf("")
    val cabinaappuntamento = mutableStateOf("")
    val servizioappuntamento = mutableStateOf("")
    val categoriaappuntamento = mutableStateOf("")
}
