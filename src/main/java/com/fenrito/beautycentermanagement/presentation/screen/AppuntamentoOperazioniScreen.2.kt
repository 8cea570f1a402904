package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentActivity
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Enums
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Maps the selected service radio button index to its category code
private fun selectServizio(
    onOptionSelectedServizi: (String) -> Unit,
    selectionOption: String,
    index: Int,
    mainViewModel: MainViewModel,
    indexParamsRadioButtonsServizi: MutableState<String>
) {
    onOptionSelectedServizi(selectionOption)
    var categoria: String
    // Any index other than 0, 1 or 2 keeps the "TR" default.
    categoria = "TR"
    when (index) {
        0 -> categoria = "TR"
        1 -> categoria = "PR"
        2 -> categoria = "P"
    }
    // The same code goes to the view model and to the local radio state so that both stay in step.
    mainViewModel.categoriaappuntamento.value = categoria
    indexParamsRadioButtonsServizi.value = categoria
}

@Suppress("DEPRECATION")
@OptIn(ExperimentalComposeUiApi::class)
private fun selectColor(
    context: Context,
    activity: FragmentActivity,
    mainViewModel: MainViewModel,
    coloreSelezionato: MutableState<String>
) {
    val builder = AlertDialog.Builder(context)
    val inflater = activity.layoutInflater
    val v: View = inflater.inflate(R.layout.colori_dialog, null, false)
    val editEventBlu: RadioButton = v.findViewById(R.id.edit_event_blue)
    val editEventGreen: RadioButton = v.findViewById(R.id.edit_event_green)
    val editEventPurple: RadioButton = v.findViewById(R.id.edit_event_purple)
    val editEventOrange: RadioButton = v.findViewById(R.id.edit_event_orange)
    val editEventRed: RadioButton = v.findViewById(R.id.edit_event_red)
    // Blue is checked first, so a stored colour that matches no button still opens with blue
    // selected.
    editEventBlu.isChecked = true
    when (mainViewModel.coloreappuntamento.value) {
        Enums.Colors.BLUE.toString() -> editEventBlu.isChecked = true
        Enums.Colors.GREEN.toString() -> editEventGreen.isChecked =
            true
        Enums.Colors.PURPLE.toString() -> editEventPurple.isChecked =
            true
        Enums.Colors.ORANGE.toString() -> editEventOrange.isChecked =
            true
        Enums.Colors.RED.toString() -> editEventRed.isChecked =
            true

        else -> {
            editEventBlu.isChecked = true
        }
    }

    // Cancelling the dialog leaves the stored colour unchanged. Only the OK button writes it.
    builder.setOnCancelListener { }
    builder.setView(v)

    val dlg: AlertDialog = builder.setPositiveButton(
        context.getString(R.string.ok),
        DialogInterface.OnClickListener { dialog, _ ->
            mainViewModel.coloreappuntamento.value = if (editEventBlu.isChecked)
                Enums.Colors.BLUE.toString()
            else if (editEventGreen.isChecked)
                Enums.Colors.GREEN.toString()
            else if (editEventPurple.isChecked)
                Enums.Colors.PURPLE.toString()
            else if (editEventOrange.isChecked)
                Enums.Colors.ORANGE.toString()
            else if (editEventRed.isChecked)
                Enums.Colors.RED.toString()
            else
                Enums.Priority.WHITE.toString()
            // Copies the stored colour into local state so the screen shows the new choice.
            coloreSelezionato.value = mainViewModel.coloreappuntamento.value
            dialog.dismiss()
        }).setNegativeButton(
        context.getString(R.string.annulla)
    ) { dialog, _ ->
        dialog.dismiss()
    }
        .create()
    dlg.show()
}


@OptIn(ExperimentalComposeUiApi::class)
private fun controlliBottoneAggiungi(
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    mainViewModel: MainViewModel,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    indexParamsRadioButtonsServizi: MutableState<String>,
    servizioDropDownSelezionato: MutableState<String>,
    listaVoci: MutableList<AppuntamentoItemModel>
) {
    keyboardController?.hide()
    val prezzoAngebotet = mainViewModel.prezzoappuntamento.value
    val durataAngebotet = mainViewModel.durataappuntamento.value
    var servizioAngebotet = servizioDropDownSelezionato.value
    // An empty dropdown selection is turned into the "---" placeholder, so the single check below
    // rejects both cases.
    if (servizioAngebotet.isEmpty()) {
        servizioAngebotet = "---"
    }
    // Checks run in order service, price, duration, and only the first failing one shows a
    // snackbar, so the user fixes one field at a time.
    if (servizioAngebotet == "---" || servizioAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.sceglielemento)
            )
        }
    } else if (prezzoAngebotet == "" || prezzoAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.errorePrezzo)
            )
        }
    } else if (durataAngebotet == "" || durataAngebotet.equals(null)) {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                context.getString(R.string.erroreDurata)
            )
        }
    } else {
        // A random UUID keeps entries with the same service, price and duration distinct in the
        // list.
        val id = UUID.randomUUID().toString()
        val appuntamentoato = AppuntamentoItemModel(
            id,
            durataAngebotet,
            servizioAngebotet,
            prezzoAngebotet,
            indexParamsRadioButtonsServizi.value
        )
        listaVoci.add(
            appuntamentoato
        )
        // The fields are cleared only after a successful add. On a rejected add they keep their
        // values so the user can correct them.
        mainViewModel.prezzoappuntamento.value = ""
        mainViewModel.durataappuntamento.value = ""
        servizioDropDownSelezionato.value = ""
    }
}
