package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.domain.usecase.ComunicazioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FornitoriUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NegoziUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NotificheUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SchedeClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SchedeMorfologicheUseCase
import com.fenrito.beautycentermanagement.domain.usecase.SpeseUseCase
import kotlinx.coroutines.launch

// Functions that start loading the lists (clients, morphologic tabs, communications,
// suppliers, expenses, shops) and the birthday, reminder and promotion notifications,
// each collecting its flow inside the view model scope.
class MainViewModel(
    private val notificheUseCase: NotificheUseCase,
    private val comunicazioniUseCase: ComunicazioniUseCase,
    private val schedeMorfologicheUseCase: SchedeMorfologicheUseCase,
    private val schedeClientiUseCase: SchedeClientiUseCase,
    private val speseUseCase: SpeseUseCase,
    private val fornitoriUseCase: FornitoriUseCase,
    private val negoziUseCase: NegoziUseCase
) : ViewModel() {

    /**
     * Calling a getter again adds a second collector next to the first one, and every collector
     * assigns each emission it receives to the same state.
     */
    fun getAllSchedeClienti(){
        viewModelScope.launch {
            schedeClientiUseCase.getAllSchedeClienti().collect{
                _schedeClienti.value = it
            }
        }
    }

    fun getAllMorphologicTabs(){
        viewModelScope.launch {
            schedeMorfologicheUseCase.getAllSchedeMorfologiche().collect{
                _morphologicTabs.value = it
            }
        }
    }

    fun getAllComunicazioni(){
        viewModelScope.launch {
            comunicazioniUseCase.getAllComunicazioni().collect{
                _communications.value = it
            }
        }
    }

    fun getAllFornitori(){
        viewModelScope.launch {
            fornitoriUseCase.getAllFornitori().collect{
                _fornitori.value = it
            }
        }
    }

    fun getAllSpese(){
        viewModelScope.launch {
            speseUseCase.getAllSpese().collect{
                _spese.value = it
            }
        }
    }

    fun getAllNegozi(){
        viewModelScope.launch {
            negoziUseCase.getAllNegozi().collect{
                _negozi.value = it
            }
        }
    }

    /**
     * Each call launches its own coroutine; collecting ends only when the flow completes or
     * viewModelScope is cancelled as the view model is cleared.
     */
    fun getNotificheCompleanni(){
        viewModelScope.launch {
            notificheUseCase.getNotificheCompleanni().collect{
                _notifiche.value = it
            }
        }
    }

    /**
     * All three notification getters write into the same _notifiche, so once more than one has
     * run, it holds whichever list any of them emitted most recently.
     */
    fun getNotifichePromemorie(){
        viewModelScope.launch {
            notificheUseCase.getNotifichePromemorie().collect{
                _notifiche.value = it
            }
        }
    }

    fun getNotifichePromozioni(){
        viewModelScope.launch {
            notificheUseCase.getNotifichePromozioni().collect{
                _notifiche.value = it
            }
        }
    }
}
