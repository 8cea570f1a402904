package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.domain.usecase.AmministratoreUseCase
import com.fenrito.beautycentermanagement.domain.usecase.InformazioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NotificheUseCase
import kotlinx.coroutines.launch

/**
 * Exposes the notification, administrator and information flows to the UI. Each getter starts its
 * collection in viewModelScope, so it stops when this ViewModel is cleared.
 */
class MainViewModel(
    private val amministratoreUseCase: AmministratoreUseCase,
    private val notificheUseCase: NotificheUseCase,
    private val informazioniUseCase: InformazioniUseCase
) : ViewModel() {

    fun getNotificheProdotti(checkGiacenzaProdotto: String) {
        // collect suspends until the flow completes. While a flow is still emitting, calling this
        // again starts a second collector alongside the first.
        viewModelScope.launch {
            val notificheProdotti =
                notificheUseCase.getNotificheProdotti(checkGiacenzaProdotto)
            // The collector gets this ViewModel so it can push the results back into it.
            notificheProdotti.collect(NotificheProdottiCollector(this@MainViewModel))
        }
    }

    fun getNotifichePremi() {
        viewModelScope.launch {
            val notifichePremi = notificheUseCase.getNotifichePremi()
            notifichePremi.collect(NotifichePremiCollector(this@MainViewModel))
        }
    }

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
     * Same source and argument as getNotificheProdotti, but a separate Home collector handles the
     * results, so the two screens' results are kept apart.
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

    fun getAmministratore() {
        viewModelScope.launch {
            val amministratore = amministratoreUseCase.getAmministratore()
            amministratore.collect(AmministratoreCollector(this@MainViewModel))
        }
    }

    fun getInformazioni() {
        viewModelScope.launch {
            val informazioni = informazioniUseCase.getInformazioni()
            informazioni.collect(InformazioniCollector(this@MainViewModel))
        }
    }

    private lateinit var mGetImageLiveData: MutableLiveData<Uri>
    fun getImage(uriFilePath: Uri) {
        viewModelScope.launch {
            mGetImageLiveData.postValue(uriFilePath)
        }
    }
}
