package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.domain.model.AdminModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.ComunicazioneModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.InformazioneModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.domain.usecase.ClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FidelityUseCase
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.launch

// Holds the LiveData properties that carry the app's lists and single items, plus the
// coroutine-based loaders that fill clients, filtered clients and fidelity data from their use cases.
@HiltViewModel
class MainViewModel @Inject constructor(
    private val clientiUseCase: ClientiUseCase,
    private val fidelityUseCase: FidelityUseCase
) : ViewModel() {

    /**
     * Observers attach to the instance held here, so assigning a new MutableLiveData to any of
     * these properties leaves already registered observers on the old one.
     */
    var getListaClientiLiveData = MutableLiveData<State<ArrayList<ClienteModel>>>()
    var getListaFidelityLiveData = MutableLiveData<State<ArrayList<FidelityModel>>>()
    var getListaSchedeMorfologicheLiveData = MutableLiveData<State<ArrayList<SchedaMorfologicaModel>>>()
    var getListaSchedeClientiLiveData = MutableLiveData<State<ArrayList<SchedaClienteModel>>>()
    var getListaFornitoriLiveData = MutableLiveData<State<ArrayList<FornitoreModel>>>()
    var getListaSpeseLiveData = MutableLiveData<State<ArrayList<SpesaModel>>>()
    var getNotificheCompleanniLiveData = MutableLiveData<State<ArrayList<ClienteModel>>>()
    var getNotificheProdottiLiveData = MutableLiveData<State<ArrayList<ProdottoModel>>>()
    var getNotifichePromozioniLiveData = MutableLiveData<State<ArrayList<PromozioneModel>>>()
    var getNotifichePromemorieLiveData = MutableLiveData<State<ArrayList<PromemoriaModel>>>()
    var getNotifichePremiLiveData = MutableLiveData<State<ArrayList<PremioModel>>>()
    var getNotificheCompleanniHomeLiveData = MutableLiveData<State<ArrayList<ClienteModel>>>()
    var getNotificheProdottiHomeLiveData = MutableLiveData<State<ArrayList<ProdottoModel>>>()
    var getNotifichePromozioniHomeLiveData = MutableLiveData<State<ArrayList<PromozioneModel>>>()
    var getNotifichePromemorieHomeLiveData = MutableLiveData<State<ArrayList<PromemoriaModel>>>()
    var getNotifichePremiHomeLiveData = MutableLiveData<State<ArrayList<PremioModel>>>()
    var getAmministratoreLiveData = MutableLiveData<State<ArrayList<AdminModel>>>()
    var getInformazioniLiveData = MutableLiveData<State<InformazioneModel>>()
    var getListaComunicazioniLiveData = MutableLiveData<State<ArrayList<ComunicazioneModel>>>()
    var getImageLiveData = MutableLiveData<Uri>()
    var scanBarCodeLiveData = MutableLiveData<String>()

    fun getAllClienti() {
        // viewModelScope runs on the main dispatcher, which is why collect can assign value
        // directly instead of using postValue. The collection is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            clientiUseCase.getAllClienti().collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * Each call launches a new collection without cancelling earlier ones, so a still-active flow
     * from a previous query can keep overwriting getListaClientiLiveData.
     */
    fun getAllClienti(key: String, value: String) {
        viewModelScope.launch {
            clientiUseCase.getAllClienti(key, value)
                .collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * Writes to the same LiveData as both getAllClienti overloads, so observers cannot tell which
     * query produced a list; whichever flow emits last is what they see.
     */
    fun getAllClientiFiltered(order: String, filter1: String, filter2: String) {
        viewModelScope.launch {
            clientiUseCase.getAllClientiFiltered(order, filter1, filter2)
                .collect { getListaClientiLiveData.value = it }
        }
    }

    /**
     * Every emission of the fidelity flow, loading and error states included, replaces the
     * previous value.
     */
    fun getAllFidelity() {
        viewModelScope.launch {
            fidelityUseCase.getAllFidelity()
                .collect { getListaFidelityLiveData.value = it }
        }
    }

}
