package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.domain.usecase.BuoniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.CabineUseCase
import com.fenrito.beautycentermanagement.domain.usecase.DipendentiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.FattureUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PreventiviUseCase
import com.fenrito.beautycentermanagement.domain.usecase.ProdottiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PromozioniUseCase
import com.fenrito.beautycentermanagement.domain.usecase.TurniUseCase
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.launch

/**
 * Each getAll* call launches its collector in viewModelScope, so collection stops when this
 * ViewModel is cleared.
 */
class MainViewModel(
    private val fattureUseCase: FattureUseCase,
    private val preventiviUseCase: PreventiviUseCase,
    private val promozioniUseCase: PromozioniUseCase,
    private val prodottiUseCase: ProdottiUseCase,
    private val dipendentiUseCase: DipendentiUseCase,
    private val turniUseCase: TurniUseCase,
    private val buoniUseCase: BuoniUseCase,
    private val cabineUseCase: CabineUseCase
) : ViewModel() {

    /**
     * Shared by getAllPreventivi and getAllPreventiviCliente, so it holds whichever result arrived
     * last: every quote, or one client's quotes.
     */
    private val _preventivi = mutableStateOf(arrayListOf<PreventivoModel>())

    /**
     * Every state here keeps one ArrayList instance for the ViewModel's life. Success results are
     * copied into it with clear and addAll rather than assigned as a new list.
     */
    private val _promozioni = mutableStateOf(arrayListOf<PromozioneModel>())

    private val _prodotti = mutableStateOf(arrayListOf<ProdottoModel>())

    private val _fatture = mutableStateOf(arrayListOf<FatturaModel>())

    private val _cabine = mutableStateOf(arrayListOf<CabinaModel>())

    private val _buoni = mutableStateOf(arrayListOf<BuonoModel>())

    private val _dipendenti = mutableStateOf(arrayListOf<DipendenteModel>())

    private val _turni = mutableStateOf(arrayListOf<TurnoModel>())

    fun getAllPreventivi() {
        viewModelScope.launch {
            // Calling this again starts another collector writing to the same list. Each Success
            // replaces the whole contents, so the latest emission from any collector wins.
            preventiviUseCase.getAllPreventivi().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        // Clearing first makes the list match the latest Success exactly. An empty
                        // result leaves it empty, and Loading or Error keep the previous contents
                        // untouched.
                        _preventivi.value.clear()
                        _preventivi.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * The list reflects only the last client passed here, until another load replaces it.
     */
    fun getAllPreventiviCliente(cliente: ClienteModel) {
        viewModelScope.launch {
            preventiviUseCase.getAllPreventiviCliente(cliente).collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        // A per-client result replaces a full list loaded earlier, and a later
                        // getAllPreventivi call replaces this one in turn.
                        _preventivi.value.clear()
                        _preventivi.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllPromozioni() {
        viewModelScope.launch {
            promozioniUseCase.getAllPromozioni().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        // Like the other lists, this drops old entries before adding the new ones.
                        // A Success with three promotions after one with five leaves exactly
                        // three.
                        _promozioni.value.clear()
                        _promozioni.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllProdotti() {
        viewModelScope.launch {
            prodottiUseCase.getAllProdotti().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _prodotti.value.clear()
                        _prodotti.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllBuoni() {
        viewModelScope.launch {
            buoniUseCase.getAllBuoni().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _buoni.value.clear()
                        _buoni.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllFatture() {
        viewModelScope.launch {
            fattureUseCase.getAllFatture().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _fatture.value.clear()
                        _fatture.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllCabine() {
        viewModelScope.launch {
            cabineUseCase.getAllCabine().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _cabine.value.clear()
                        _cabine.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllDipendenti() {
        viewModelScope.launch {
            dipendentiUseCase.getAllDipendenti().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _dipendenti.value.clear()
                        _dipendenti.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    fun getAllTurni() {
        viewModelScope.launch {
            turniUseCase.getAllTurni().collect {
                when (it) {
                    is State.Loading -> {
                        // Do nothing
                    }
                    is State.Success -> {
                        _turni.value.clear()
                        _turni.value.addAll(it.data)
                    }
                    is State.Error -> {
                        // Do nothing
                    }
                }
            }
        }
    }
}
