package com.fenrito.beautycentermanagement.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.usecase.AppuntamentiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.ClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.LavoriUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PremiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PreventiviUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PromemorieUseCase
import com.fenrito.beautycentermanagement.domain.usecase.TrattamentiUseCase
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.launch

class MainViewModel(
    private val clientiUseCase: ClientiUseCase,
    private val premiUseCase: PremiUseCase,
    private val lavoriUseCase: LavoriUseCase,
    private val appuntamentiUseCase: AppuntamentiUseCase,
    private val promemorieUseCase: PromemorieUseCase,
    private val trattamentiUseCase: TrattamentiUseCase,
    private val preventiviUseCase: PreventiviUseCase
) : ViewModel() {

    /**
     * Starts as null so observers can tell "no insert yet" apart from a Loading, Success or Error
     * State. Only this class can replace the LiveData object itself.
     */
    var mInsertClientiLiveData = MutableLiveData<State<Boolean>?>(null)
        private set

    fun getAllPremi() {
        // Each call starts its own collection in viewModelScope. Earlier collections keep running
        // until the ViewModel is cleared, which cancels them all.
        viewModelScope.launch {
            premiUseCase.getAllPremi().collect(getAllPremiCollector(this@MainViewModel))
        }
    }

    fun getAllLavori() {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori().collect(getAllLavoriCollector(this@MainViewModel))
        }
    }

    fun getAllLavori(key: String, value: String) {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori(key, value).collect(getAllLavori2Collector(this@MainViewModel))
        }
    }

    /**
     * Matches two separate boolean fields, key1 to value1 and key2 to value2.
     */
    fun getAllLavori(key1: String, value1: Boolean, key2: String, value2: Boolean) {
        viewModelScope.launch {
            lavoriUseCase.getAllLavori(key1, value1, key2, value2).collect(getAllLavori3Collector(this@MainViewModel))
        }
    }

    fun getAllPreventivi(key: String, value: String) {
        viewModelScope.launch {
            preventiviUseCase.getAllPreventivi(key, value).collect(getAllPreventiviCollector(this@MainViewModel))
        }
    }

    fun insertCliente(cliente: ClienteModel) {
        viewModelScope.launch {
            clientiUseCase.insertCliente(cliente).collect(insertClienteCollector(this@MainViewModel))
        }
    }

    fun resetInsertCustomer() {
        // Setting value writes synchronously, so this must run on the main thread. Going back to
        // null means a later observer does not receive the previous insert's State.
        mInsertClientiLiveData.value = null
    }

    fun getAllAppuntamenti(data: String) {
        viewModelScope.launch {
            appuntamentiUseCase.getAllAppuntamenti(data).collect(getAllAppuntamentiCollector(this@MainViewModel))
        }
    }

    fun getAllPromemorie() {
        viewModelScope.launch {
            promemorieUseCase.getAllPromemorie().collect(getAllPromemorieCollector(this@MainViewModel))
        }
    }

    fun getAllTrattamenti() {
        viewModelScope.launch {
            trattamentiUseCase.getAllTrattamenti().collect(getAllTrattamentiCollector(this@MainViewModel))
        }
    }

}
