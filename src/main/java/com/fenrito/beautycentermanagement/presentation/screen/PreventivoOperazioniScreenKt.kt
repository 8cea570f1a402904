package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Maps the selected radio button position to the service type code.
private fun onServizioRadioSelected(
    onOptionSelectedServizi: (String) -> Unit,
    text: String,
    index: Int,
    indexParamsRadioButtonsServizi: MutableState<String>
) {
    onOptionSelectedServizi(text)
    // Any index other than 1 or 2, including 0, maps to "TR".
    indexParamsRadioButtonsServizi.value = when (index) {
        1 -> "PR"
        2 -> "P"
        else -> "TR"
    }
}

private fun controlliBottoneAggiungi(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    viewModel: MainViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    indexParamsRadioButtonsServizi: MutableState<String>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: MutableList<PreventivoItemModel>

) {
    keyboardController?.hide()

    val prezzo = viewModel.prezzopreventivo.value
    val quantita = viewModel.quantitapreventivo.value
    // An empty selection becomes the "---" placeholder, so both cases fail the first check.
    val servizio = servizioDropDownSelezionato.value.ifEmpty { "---" }

    when {
        // Checks run in order and only the first failure shows a snackbar, so at most one message
        // appears per tap.
        servizio == "---" -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.sceglielemento)
                )
            }
        }

        prezzo == "" -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(
                        R.string.errorePrezzo
                    )
                )
            }
        }

        // The empty check must come first so toInt is never called on an empty string; a quantity
        // of zero is rejected like a missing one.
        quantita == "" || quantita.toInt() == 0 -> {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(
                    context.getString(R.string.erroreQuantita)
                )
            }
        }

        else -> {
            val newId = UUID.randomUUID().toString()
            val newTipo = indexParamsRadioButtonsServizi.value

            listaVoci.add(PreventivoItemModel(newId, quantita, servizio, prezzo, newTipo))

            // Inputs are cleared only after a successful add.
            viewModel.quantitapreventivo.value = ""
            viewModel.prezzopreventivo.value = ""
            servizioDropDownSelezionato.value = ""
            updateTotal(listaVoci, viewModel)
        }
    }
}

private fun onRimuoviVoce(
    listaVoci: MutableList<PreventivoItemModel>,
    index: Int,
    viewModel: MainViewModel
) {
    // The index must be a valid position in listaVoci; the total is recomputed after removal.
    listaVoci.removeAt(index)
    updateTotal(listaVoci, viewModel)
}
