package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.launch

// This file is an excerpt of MainViewModel. It holds the state fields for the shop, client
// and employee screens, the image-reset and barcode-scan helpers, and the read accessors
// for the state fields. The members below are declared in other parts and are used here:
//   val provinciaDipendente: MutableState<String>
//   val dataAssunzioneDipendente: MutableState<String>
//   val telefonoDipendente: MutableState<String>
//   val cellulareDipendente: MutableState<String>
//   val cellulare2Dipendente: MutableState<String>
//   val emailDipendente: MutableState<String>
//   val noteDipendente: MutableState<String>
//   val ruoloDipendente: MutableState<String>
//   val contrattoDipendente: MutableState<String>
//   val livelloDipendente: MutableState<String>
//   val stipendioMensileLordoDipendente: MutableState<String>
//   val stipendioMensileNettoDipendente: MutableState<String>
//   val mensilitaDipendente: MutableState<String>
//   val nomeCabina: MutableState<String>
//   val noteCabina: MutableState<String>
//   val trattamentiCabina: MutableState<String>
//   val dipendentiCabina: MutableState<String>
//   val dipendenteTurno: MutableState<String>
//   val negozioTurno: MutableState<String>
//   val noteTurno: MutableState<String>
//   val switchTurnoLuAperto: MutableState<Boolean>
//   val switchTurnoLuContinuato: MutableState<Boolean>
//   val switchTurnoMaAperto: MutableState<Boolean>
//   val switchTurnoMaContinuato: MutableState<Boolean>
//   val switchTurnoMeAperto: MutableState<Boolean>
//   val switchTurnoMeContinuato: MutableState<Boolean>
//   val switchTurnoGiAperto: MutableState<Boolean>
//   val switchTurnoGiContinuato: MutableState<Boolean>
//   val switchTurnoVeAperto: MutableState<Boolean>
//   val switchTurnoVeContinuato: MutableState<Boolean>
//   val switchTurnoSaAperto: MutableState<Boolean>
//   val switchTurnoSaContinuato: MutableState<Boolean>
//   val switchTurnoDoAperto: MutableState<Boolean>
//   val switchTurnoDoContinuato: MutableState<Boolean>
//   val orarioTurnoLuMattDalle: MutableState<String>
//   val orarioTurnoLuMattAlle: MutableState<String>
//   val orarioTurnoLuPomDalle: MutableState<String>
//   val orarioTurnoLuPomAlle: MutableState<String>
//   val orarioTurnoMaMattDalle: MutableState<String>
//   val orarioTurnoMaMattAlle: MutableState<String>
//   val orarioTurnoMaPomDalle: MutableState<String>
//   val orarioTurnoMaPomAlle: MutableState<String>
//   val orarioTurnoMeMattDalle: MutableState<String>
//   val orarioTurnoMeMattAlle: MutableState<String>
//   val orarioTurnoMePomDalle: MutableState<String>
class MainViewModel() : ViewModel() {

    /**
     * These two fields are separate from Constants.uriFilePath and Constants.uriContent. Only
     * resetGetImageOnlyCompose clears them, and resetGetImage leaves them as they are.
     */
    private var uriContent: Uri? = null
    private var uriFilePath: String? = null
    /**
     * Both reset functions post null here. postValue hands the value to the main thread, so an
     * observer sees the null only after the current main-thread work ends. If several values are
     * posted before then, only the last one reaches observers.
     */
    private var mGetImageLiveData: MutableLiveData<Uri?> = MutableLiveData()
    private var mScanBarCodeLiveData: MutableLiveData<String?> = MutableLiveData()

    /**
     * Reset dell'immagine.
     */

    fun resetGetImage() {
        // This clears the values kept in Constants, not the fields of this class, so every other
        // reader of Constants also sees them gone.
        Constants.uriFilePath = null
        Constants.uriContent = null
        // All three image fields are cleared together. Resetting the image from one screen also
        // blanks the shop, client and employee images.
        imageNegozio.value = ""
        imageCliente.value = ""
        imageDipendente.value = ""
        mGetImageLiveData.postValue(null)
    }

    /**
     * This does the same as resetGetImage, but it clears this class's own uriFilePath and
     * uriContent and leaves the Constants values untouched.
     */
    fun resetGetImageOnlyCompose() {
        uriFilePath = null
        uriContent = null
        imageNegozio.value = ""
        imageCliente.value = ""
        imageDipendente.value = ""
        mGetImageLiveData.postValue(null)
    }

    fun scanBarCode(code: String) {
        // The post runs in viewModelScope. Once the ViewModel is cleared that scope is cancelled,
        // and a code passed in afterwards is never posted.
        viewModelScope.launch {
            mScanBarCodeLiveData.postValue(code)
        }
    }

    /**
     * LiveData hands its current value to every new observer. Posting null stops an already
     * handled code from being delivered again to an observer that registers later.
     */
    fun resetScanBarCode() {
        mScanBarCodeLiveData.postValue(null)
    }

    /**
     * Dati Negozio
     */
    val imageNegozio: MutableState<String> = mutableStateOf("")
    val nomeNegozio: MutableState<String> = mutableStateOf("")
    val indirizzoNegozio: MutableState<String> = mutableStateOf("")
    val numeroNegozio: MutableState<String> = mutableStateOf("")
    val capNegozio: MutableState<String> = mutableStateOf("")
    val cittaNegozio: MutableState<String> = mutableStateOf("")
    val provinciaNegozio: MutableState<String> = mutableStateOf("")
    val telefonoNegozio: MutableState<String> = mutableStateOf("")
    val cellulareNegozio: MutableState<String> = mutableStateOf("")
    val emailNegozio: MutableState<String> = mutableStateOf("")
    val faxNegozio: MutableState<String> = mutableStateOf("")
    val sitoWebNegozio: MutableState<String> = mutableStateOf("")

    /**
     * There is one Aperto and one Continuato flag for each of the seven codes Lu to Do, and all of
     * them start false.
     */
    val switchNegozioLuAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioLuContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioMaAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioMaContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioMeAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioMeContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioGiAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioGiContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioVeAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioVeContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioSaAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioSaContinuato: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioDoAperto: MutableState<Boolean> = mutableStateOf(false)
    val switchNegozioDoContinuato: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Each code has four strings: Matt and Pom, each with a Dalle and an Alle value, so 7 × 4 = 28
     * fields. They are plain text and nothing here checks them, so an empty string or any other
     * text reaches whoever reads them.
     */
    val orarioNegozioLuMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioLuMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioLuPomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioLuPomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMaMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMaMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMaPomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMaPomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMeMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMeMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMePomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioMePomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioGiMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioGiMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioGiPomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioGiPomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioVeMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioVeMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioVePomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioVePomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioSaMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioSaMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioSaPomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioSaPomAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioDoMattDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioDoMattAlle: MutableState<String> = mutableStateOf("")
    val orarioNegozioDoPomDalle: MutableState<String> = mutableStateOf("")
    val orarioNegozioDoPomAlle: MutableState<String> = mutableStateOf("")

    /**
     * Dati Cliente
     */
    val imageCliente: MutableState<String> = mutableStateOf("")
    val nomeCliente: MutableState<String> = mutableStateOf("")
    val cognomeCliente: MutableState<String> = mutableStateOf("")
    val sessoCliente: MutableState<String> = mutableStateOf("")
    val professioneCliente: MutableState<String> = mutableStateOf("")
    val dataNascitaCliente: MutableState<String> = mutableStateOf("")
    val nazioneNascitaCliente: MutableState<String> = mutableStateOf("")
    val luogoNascitaCliente: MutableState<String> = mutableStateOf("")
    val indirizzoCliente: MutableState<String> = mutableStateOf("")
    val numeroCliente: MutableState<String> = mutableStateOf("")
    val capCliente: MutableState<String> = mutableStateOf("")
    val cittaCliente: MutableState<String> = mutableStateOf("")
    val provinciaCliente: MutableState<String> = mutableStateOf("")
    val telefonoCliente: MutableState<String> = mutableStateOf("")
    val cellulareCliente: MutableState<String> = mutableStateOf("")
    val cellulare2Cliente: MutableState<String> = mutableStateOf("")
    val emailCliente: MutableState<String> = mutableStateOf("")
    val codiceCliente: MutableState<String> = mutableStateOf("")
    val fidelityCliente: MutableState<String> = mutableStateOf("")
    val noteCliente: MutableState<String> = mutableStateOf("")

    /**
     * Dati Dipendente
     */
    val imageDipendente: MutableState<String> = mutableStateOf("")
    val nomeDipendente: MutableState<String> = mutableStateOf("")
    val cognomeDipendente: MutableState<String> = mutableStateOf("")
    val sessoDipendente: MutableState<String> = mutableStateOf("")
    val dataNascDipendente: MutableState<String> = mutableStateOf("")
    val nazioneNascDipendente: MutableState<String> = mutableStateOf("")
    val luogoNascDipendente: MutableState<String> = mutableStateOf("")
    val indirizzoDipendente: MutableState<String> = mutableStateOf("")
    val numeroDipendente: MutableState<String> = mutableStateOf("")
    val capDipendente: MutableState<String> = mutableStateOf("")
    val cittaDipendente: MutableState<String> = mutableStateOf("")

}
