package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneItemModel

/**
 * Form state lives in Compose state objects inside a ViewModel, so typed input survives
 * configuration changes such as rotation. These plain fields are not saved to a SavedStateHandle,
 * so everything here resets to its initial value after process death.
 */
class MainViewModel : ViewModel() {

    // ═══════════════════════════════════════════════════════════════
    // CAMPI ORARI TURNI E FORM SPESA
    // ═══════════════════════════════════════════════════════════════
    private val orarioTurnoGiMattAlle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoGiPomDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoGiPomAlle: MutableState<String> = mutableStateOf("")

    /**
     * Each day holds a morning and an afternoon shift as Dalle/Alle string pairs. All of them
     * start as "", so a day the user never fills in reads as empty strings rather than as a time.
     */
    private val orarioTurnoVeMattDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoVeMattAlle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoVePomDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoVePomAlle: MutableState<String> = mutableStateOf("")

    private val orarioTurnoSaMattAlle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoSaMattDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoSaPomDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoSaPomAlle: MutableState<String> = mutableStateOf("")

    private val orarioTurnoDoMattDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoDoMattAlle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoDoPomDalle: MutableState<String> = mutableStateOf("")
    private val orarioTurnoDoPomAlle: MutableState<String> = mutableStateOf("")

    /**
     * Amounts and dates are kept as raw strings, including importoSpesa. Any reader has to handle
     * "" and text that is not a number yet, because the field holds exactly what was typed.
     */
    private val nomeSpesa: MutableState<String> = mutableStateOf("")
    private val categoriaSpesa: MutableState<String> = mutableStateOf("")
    private val dataPagamentoSpesa: MutableState<String> = mutableStateOf("")
    private val importoSpesa: MutableState<String> = mutableStateOf("")
    private val noteSpesa: MutableState<String> = mutableStateOf("")

// ═══════════════════════════════════════════════════════════════
// CAMPI FORM FATTURA
// ═══════════════════════════════════════════════════════════════
private val nomeFattura: MutableState<String> = mutableStateOf("")
private val fornitoreFattura: MutableState<String> = mutableStateOf("")
private val dataPagamentoFattura: MutableState<String> = mutableStateOf("")
/**
 * Like importoSpesa, this is text and not a number, and it is "" until the user types an amount.
 */
private val importoFattura: MutableState<String> = mutableStateOf("")
private val noteFattura: MutableState<String> = mutableStateOf("")

/**
 * Owner and business details are free text. Partita IVA and codice fiscale are held as typed, with
 * no format enforced at this level.
 */
private val nomeProprietario: MutableState<String> = mutableStateOf("")
private val cognomeProprietario: MutableState<String> = mutableStateOf("")
private val sessoProprietario: MutableState<String> = mutableStateOf("")
private val dataNascProprietario: MutableState<String> = mutableStateOf("")
private val partitaIvaProprietario: MutableState<String> = mutableStateOf("")
private val codiceFiscaleProprietario: MutableState<String> = mutableStateOf("")
    private val categoriaAttivita: MutableState<String> = mutableStateOf("")
private val valorenomeazienda: MutableState<String> = mutableStateOf("")
private val valorepartitaiva: MutableState<String> = mutableStateOf("")
private val valorenome: MutableState<String> = mutableStateOf("")
private val valorecognome: MutableState<String> = mutableStateOf("")
private val valorecategoria: MutableState<String> = mutableStateOf("")
private val valorenote: MutableState<String> = mutableStateOf("")
private val valoreindirizzo: MutableState<String> = mutableStateOf("")
private val valorenumero: MutableState<String> = mutableStateOf("")
private val valorecap: MutableState<String> = mutableStateOf("")
private val valorecitta: MutableState<String> = mutableStateOf("")
private val valoreprovincia: MutableState<String> = mutableStateOf("")
private val valoretelefono: MutableState<String> = mutableStateOf("")
private val valorefax: MutableState<String> = mutableStateOf("")
private val valorecellulare: MutableState<String> = mutableStateOf("")
private val valorecellulare2: MutableState<String> = mutableStateOf("")
private val valoreemail: MutableState<String> = mutableStateOf("")
private val valorebanca: MutableState<String> = mutableStateOf("")
private val valoreiban: MutableState<String> = mutableStateOf("")
private val valorenomepremio: MutableState<String> = mutableStateOf("")
private val valoreimportopremio: MutableState<String> = mutableStateOf("")
private val valorescadenzapremio: MutableState<String> = mutableStateOf("")
private val valorefidelitynecessaripremio: MutableState<String> = mutableStateOf("")
private val valorefidelitysottrarrepremio: MutableState<String> = mutableStateOf("")
private val valorecodicepremio: MutableState<String> = mutableStateOf("")
private val valorenotepremio: MutableState<String> = mutableStateOf("")
private val valorenomebuono: MutableState<String> = mutableStateOf("")
private val valoreprezzobuono: MutableState<String> = mutableStateOf("")
private val valorenotebuono: MutableState<String> = mutableStateOf("")
private val valorecodicebuono: MutableState<String> = mutableStateOf("")
private val nomepreventivo: MutableState<String> = mutableStateOf("")
private val idclienteesternopreventivo: MutableState<String> = mutableStateOf("")
private val nomeclientepreventivo: MutableState<String> = mutableStateOf("")
private val cognomeclientepreventivo: MutableState<String> = mutableStateOf("")
private val cellulareclientepreventivo: MutableState<String> = mutableStateOf("")
private val datapreventivo: MutableState<String> = mutableStateOf("")
private val prezzototalepreventivo: MutableState<String> = mutableStateOf("")
private val prezzototalescontatopreventivo: MutableState<String> = mutableStateOf("")
private val notepreventivo: MutableState<String> = mutableStateOf("")
private val dipendentepreventivo: MutableState<String> = mutableStateOf("")
/**
 * Starts false, so a new quote begins as not discounted whatever the discounted-total field holds.
 */
private val isscontatopreventivo: MutableState<Boolean> = mutableStateOf(false)
private val statopreventivo: MutableState<String> = mutableStateOf("")
/**
 * Declared var, so the instance can be replaced. Composables that captured the old instance keep
 * reading it and miss later changes, while add, remove and set on this same instance notify every
 * reader.
 */
private var listavocipreventivo: SnapshotStateList<PreventivoItemModel> = mutableStateListOf<PreventivoItemModel>()
private val quantitapreventivo: MutableState<String> = mutableStateOf("")
private val prezzopreventivo: MutableState<String> = mutableStateOf("")
private val valorecodiceprodotto: MutableState<String> = mutableStateOf("")
// ═══════════════════════════════════════════════════════════════
// CAMPI FORM PRODOTTO
// ═══════════════════════════════════════════════════════════════
private val valorenomeprodotto: MutableState<String> = mutableStateOf("")
private val valorepesoprodotto: MutableState<String> = mutableStateOf("")
private val valoreprezzoacquistoprodotto: MutableState<String> = mutableStateOf("")
private val valoreprezzoprodotto: MutableState<String> = mutableStateOf("")
private val valorequantitaprodotto: MutableState<String> = mutableStateOf("")
private val valorenoteprodotto: MutableState<String> = mutableStateOf("")
private val valorefidelityprodotto: MutableState<String> = mutableStateOf("")

// ═══════════════════════════════════════════════════════════════
// CAMPI FORM PROMOZIONE
// ═══════════════════════════════════════════════════════════════
private val nomePromozione: MutableState<String> = mutableStateOf("")
private val nuovoPrezzoPromozione: MutableState<String> = mutableStateOf("")
private val scadenzaPromozione: MutableState<String> = mutableStateOf("")
private val notePromozione: MutableState<String> = mutableStateOf("")
private val codicePromozione: MutableState<String> = mutableStateOf("")
private val fidelityPromozione: MutableState<String> = mutableStateOf("")
private val prezzoPromozione: MutableState<String> = mutableStateOf("")
/**
 * Starts false, the same as the quote flag, independent of what the price fields contain.
 */
private val isScontatoPromozione: MutableState<Boolean> = mutableStateOf(false)

/**
 * Declared var like the quote list, so the same rule applies. Changing the contents in place is
 * what readers observe; a reassigned list is invisible to anyone still holding the previous one.
 */
private var listaVociPromozione: SnapshotStateList<PromozioneItemModel> = mutableStateListOf<PromozioneItemModel>()
private val prezzoItemPromozione: MutableState<String> = mutableStateOf("")
private val quantitaItemPromozione: MutableState<String> = mutableStateOf("")
private val valorenometrattamento: MutableState<String> = mutableStateOf("")
private val valoreprezzotrattamento: MutableState<String> = mutableStateOf("")
private val valoreduratatrattamento: MutableState<String> = mutableStateOf("")
private val valorefidelitytrattamento: MutableState<String> = mutableStateOf("")
private val valorecodicetrattamento: MutableState<String> = mutableStateOf("")
private val valorenotetrattamento: MutableState<String> = mutableStateOf("")
/**
 * Points are kept as a string like the other numeric fields, so "" means nothing entered rather
 * than zero.
 */
private val puntiFidelity: MutableState<String> = mutableStateOf("")
private val codiceFidelity: MutableState<String> = mutableStateOf("")
private val noteFidelity: MutableState<String> = mutableStateOf("")

    // ═══════════════════════════════════════════════════════════════
    // CAMPI FORM PROMEMORIA
    // ═══════════════════════════════════════════════════════════════
    private val titolo_promemoria: MutableState<String> = mutableStateOf("")
    /**
     * Unlike the other text fields, this one starts at "Tutti" rather than empty, so a fresh
     * reminder form has a category already set. Resetting the form to "" would not restore this
     * default.
     */
    private val categoria_promemoria: MutableState<String> = mutableStateOf("Tutti")
    private val scadenza_promemoria: MutableState<String> = mutableStateOf("")
    private val descrizione_promemoria: MutableState<String> = mutableStateOf("")
    /**
     * Starts at "Normale", so a new reminder has a priority even when the user never touches the
     * field.
     */
    private val priorita_promemoria: MutableState<String> = mutableStateOf("Normale")

    // ═══════════════════════════════════════════════════════════════
// CAMPI FORM APPUNTAMENTO + VOCI DINAMICHE
// ═══════════════════════════════════════════════════════════════
private val idclienteesternoappuntamento: MutableState<String> = mutableStateOf("")
private val nomeclienteappuntamento: MutableState<String> = mutableStateOf("")
private val cognomeclienteappuntamento: MutableState<String> = mutableStateOf("")
private val cellulareclienteappuntamento: MutableState<String> = mutableStateOf("")
private val dataappuntamento: MutableState<String> = mutableStateOf("")
private val oraappuntamento: MutableState<String> = mutableStateOf("")
private val noteappuntamento: MutableState<String> = mutableStateOf("")
private val dipendenteappuntamento: MutableState<String> = mutableStateOf("")
/**
 * Declared var as well. Lines added or removed on this instance reach the appointment UI, but a
 * newly assigned list does not reach holders of the old reference.
 */
private var listavociappuntamento: SnapshotStateList<AppuntamentoItemModel> = mutableStateListOf<AppuntamentoItemModel>()
private val durataappuntamento: MutableState<String> = mutableStateOf("")
private val prezzoappuntamento: MutableState<String> = mutableStateOf("")
private val coloreappuntamento: MutableState<String> = mutableStateOf("")
private val cabinaappuntamento: MutableState<String> = mutableStateOf("")
private val servizioappuntamento: MutableState<String> = mutableStateOf("")
/**
 * Starts at "Acconciatura" instead of "", so the appointment category is preselected on a fresh
 * form.
 */
private val categoriaappuntamento: MutableState<String> = mutableStateOf("Acconciatura")

}
