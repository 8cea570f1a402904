package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoItemModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_purple
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Plain top-level var, not snapshot state, and shared by every use of this file. Reading it does
 * not subscribe the composable, so a new value shows only when something else triggers
 * recomposition. Only the exact string "EDIT" switches the screen into edit behaviour.
 */
private var mode: String? = null

@Composable
private fun ContentPageAppuntamentoOperazioni(
    context: Context,
    viewModel: MainViewModel,
    indexParamsRadioButtonsClienti: MutableIntState,
    indexParamsRadioButtonsServizi: MutableState<String>,
    listaClienti: SnapshotStateList<ClienteModel>,
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    listaDipendenti: SnapshotStateList<DipendenteModel>,
    listaCabine: SnapshotStateList<CabinaModel>,
    keyboardController: SoftwareKeyboardController?,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    servizioDropDownSelezionato: MutableState<String>,
    dipendenteDropDownSelezionato: MutableState<String>,
    clienteDropDownSelezionato: MutableState<ClienteModel>,
    cabinaDropDownSelezionato: MutableState<String>,
    listaServizi: List<AppuntamentoItemModel>,
    fragmentActivity: FragmentActivity,
    coloreSelezionato: MutableState<String>
) {
    // These lists are rebuilt on every recomposition. Each one is ordered as current selection (if
    // any), then "---", then every entry. The dropdowns display element 0 as their value, which is
    // why the selection must come first. With nothing selected, "---" becomes element 0.
    val listaNomeCliente = ArrayList<String>()
    val listaNomeDipendente = ArrayList<String>()
    val listaNomeCabina = ArrayList<String>()
    val listaNomeAppuntamento = ArrayList<String>()

    // CLIENTI
    val nomeCliente = clienteDropDownSelezionato.value.nome
    // Only nome decides whether a selected client is shown at the head. The cognome is appended
    // whatever its value.
    if (!nomeCliente.isNullOrEmpty()) {
        // The selected client can therefore appear twice: once at the head and once at its normal
        // place in listaClienti.
        listaNomeCliente.add(clienteDropDownSelezionato.value.nome + " " + clienteDropDownSelezionato.value.cognome)
    }

    // "---" is the "no selection" sentinel. Every onSelect compares against this exact literal and
    // maps it back to an empty value. A real entry whose name is exactly "---" would be read as
    // clearing the field.
    listaNomeCliente.add("---")
    listaClienti.forEach {
        listaNomeCliente.add(it.nome + " " + it.cognome)
    }

    // DIPENDENTI
    if (dipendenteDropDownSelezionato.value.isNotEmpty()) {
        // The stored value is the display string itself. It is expected to be in the same "nome
        // cognome" form built below, so the head entry matches an entry in the list.
        listaNomeDipendente.add(dipendenteDropDownSelezionato.value)
    }
    listaNomeDipendente.add("---")
    listaDipendenti.forEach {
        listaNomeDipendente.add(it.nomeDipendente + " " + it.cognomeDipendente)
    }

    // CABINE
    if (cabinaDropDownSelezionato.value.isNotEmpty()) {
        listaNomeCabina.add(cabinaDropDownSelezionato.value)
    }

    listaNomeCabina.add("---")
    listaCabine.forEach {
        // A cabin with a null name still gets an entry, shown as an empty string.
        listaNomeCabina.add(it.nome_cabina ?: "")
    }

    // SERVIZI
    if (servizioDropDownSelezionato.value.isNotEmpty()) {
        listaNomeAppuntamento.add(servizioDropDownSelezionato.value)
    }

    listaNomeAppuntamento.add("---")
    // The service list depends on the type code: "TR" means treatments, "P" products and "PR"
    // promotions. Any other value, including empty, falls back to treatments.
    when (indexParamsRadioButtonsServizi.value) {
        "TR" -> {
            listaTrattamenti.forEach {
                // A null name throws NullPointerException here and aborts composition of the whole
                // screen. The same holds for products and promotions below.
                listaNomeAppuntamento.add(it.nome_trattamento!!)
            }
        }

        "P" -> {
            listaProdotti.forEach {
                listaNomeAppuntamento.add(it.nome_prodotto!!)
            }
        }

        "PR" -> {
            listaPromozioni.forEach {
                listaNomeAppuntamento.add(it.nome_promozione!!)
            }
        }

        else -> {
            listaTrattamenti.forEach {
                listaNomeAppuntamento.add(it.nome_trattamento!!)
            }
        }
    }

    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(bottomEnd = card_radius, bottomStart = card_radius)
            )
    )
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, margin_normal, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.Center) {
                    // The picked date is written straight into the view model state that also
                    // feeds the field. Time below works the same way.
                    CalendarFieldWithDatePickerDialogComponent(
                        textState = viewModel.dataappuntamento,
                        label = stringResource(id = R.string.data),
                        modifier = Modifier.padding(margin_small),
                        onValueChange = {
                            viewModel.dataappuntamento.value = it
                        }
                    )
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.Center) {
                    TimeFieldWithTimePickerDialogComponent(
                        textState = viewModel.oraappuntamento,
                        label = stringResource(id = R.string.ora),
                        modifier = Modifier.padding(margin_small),
                        onValueChange = {
                            viewModel.oraappuntamento.value = it
                        }
                    )
                }
            }

            // In edit mode the existing/new client choice is hidden, so the client kind cannot be
            // changed.
            if (mode != "EDIT") {
                val radioOptions = listOf(
                    stringResource(id = R.string.vecchiocliente),
                    stringResource(id = R.string.nuovocliente)
                )
                // The highlighted button is tracked by its label text, always starting on the
                // first option. Which fields appear below is driven only by the index written to
                // indexParamsRadioButtonsClienti.
                val (selectedClienteOption, onOptionSelected) = remember {
                    mutableStateOf(
                        radioOptions[0]
                    )
                }
                Row(
                    modifier = Modifier
                        .selectableGroup()
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp)
                ) {
                    radioOptions.forEachIndexed { index, text ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(0.5f), contentAlignment = Alignment.Center
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                RadioButton(
                                    selected = (text == selectedClienteOption),
                                    onClick = {
                                        onOptionSelected(text)
                                        indexParamsRadioButtonsClienti.intValue = index
                                    },
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = color_blue,
                                        unselectedColor = MaterialTheme.colorScheme.primary
                                    )
                                )
                                TextViewSmallComponent(
                                    text = text
                                )
                            }
                        }
                    }
                }
            }

            // Index 0 shows the existing-client dropdown. Any other index shows the new-client
            // input fields.
            if (indexParamsRadioButtonsClienti.intValue == 0) { // CLIENTE GIA' PRESENTE
                // CLIENTE
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Column {
                            // Items here are ClienteModel objects, unlike the other dropdowns,
                            // which get strings. onSelect must therefore receive either the
                            // literal "---" or a ClienteModel; any other value makes the cast
                            // throw ClassCastException.
                            DropDownWithSearchDialogComponent(
                                items = listaClienti,
                                value = if (listaNomeCliente.size > 0) mutableStateOf(listaNomeCliente.toList()[0]) else mutableStateOf("---"),
                                label = stringResource(id = R.string.clienti),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(margin_small),
                                onSelect = {
                                    clienteDropDownSelezionato.value =
                                        if (it == "---") ClienteModel() else it as ClienteModel
                                }
                            )
                        }
                    }
                }
            } else {
                // In edit mode the "new entry" banner is hidden and the fields below are disabled.
                // Client data can be viewed but not typed over.
                if (mode != "EDIT") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .padding(margin_normal, 0.dp, margin_normal, 0.dp)) {
                            TextViewSmallComponent(stringResource(R.string.nuovo_inserimento))
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        InputTextComponent(
                            textState = viewModel.nomeclienteappuntamento,
                            label = stringResource(id = R.string.nome),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small), enabledfield = (mode != "EDIT")
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        InputTextComponent(
                            textState = viewModel.cognomeclienteappuntamento,
                            label = stringResource(id = R.string.cognome),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small),
                            enabledfield = (mode != "EDIT")
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                        InputTextComponent(
                            textState = viewModel.cellulareclienteappuntamento,
                            label = stringResource(id = R.string.cellulare),
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next,
                            modifier = Modifier.padding(margin_small),
                            enabledfield = (mode != "EDIT")
                        )
                    }

                    // Empty half-width box that keeps the phone field at the same width as the
                    // name fields above.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f), contentAlignment = Alignment.Center
                    ) {
                    }
                }
            }

            // DIPENDENTI
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // Employee and cabin dropdowns carry plain strings, so onSelect casts to
                        // String and maps "---" to an empty value.
                        DropDownWithSearchDialogComponent(
                            items = listaNomeDipendente.toList(),
                            value = if (listaNomeDipendente.size > 0) mutableStateOf(listaNomeDipendente.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.dipendenti),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onSelect = {
                                dipendenteDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                            }
                        )
                    }
                }
            }

            // CABINE
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        DropDownWithSearchDialogComponent(
                            items = listaNomeCabina.toList(),
                            value = if (listaNomeCabina.size > 0) mutableStateOf(listaNomeCabina.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.cabine),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onSelect = {
                                cabinaDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                            }
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    InputTextComponent(
                        textState = viewModel.noteappuntamento,
                        label = stringResource(id = R.string.note),
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_large, margin_medium, margin_large, margin_medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.TopStart) {
                    TextViewMediumComponent(stringResource(R.string.colore))
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f), contentAlignment = Alignment.TopEnd) {
                    // The swatch reads viewModel.coloreappuntamento. Any code other than the five
                    // listed, including empty, draws white.
                    val coloreAppuntamento = when (viewModel.coloreappuntamento.value) {
                        "ORANGE" -> color_orange
                        "PURPLE" -> color_purple
                        "RED" -> color_red
                        "BLUE" -> color_blue
                        "GREEN" -> color_green
                        else -> Color.White
                    }
                    Box(
                        modifier = Modifier
                            .size(icon_size_large)
                            .background(
                                color = coloreAppuntamento,
                                shape = CircleShape
                            )
                            .clickable {
                                selectColor(
                                    context,
                                    fragmentActivity,
                                    viewModel,
                                    coloreSelezionato
                                )
                            }
                    )
                }
            }

            // Label order is tied to the codes by position: index 0 is "TR", 1 is "PR" and 2 is
            // "P", both at the onClick mapping and in the initial pick above. Reordering these
            // labels needs both mappings changed to match.
            val radioOptions = listOf(
                stringResource(id = R.string.trattamenti),
                stringResource(id = R.string.promozioni),
                stringResource(id = R.string.prodotti)
            )

            // la tipologia iniziale segue il servizio già selezionato
            val (selectedServizioOption, onServizioOptionSelected) = remember {
                // remember has no keys, so this initial pick is computed only on first
                // composition. Later external changes to indexParamsRadioButtonsServizi do not
                // move the highlighted button. Only the onClick below changes it.
                mutableStateOf(
                    if (servizioDropDownSelezionato.value.isNotEmpty()) {
                        when (indexParamsRadioButtonsServizi.value) {
                            "TR" -> radioOptions[0]
                            "PR" -> radioOptions[1]
                            "P" -> radioOptions[2]
                            else -> radioOptions[0]
                        }
                    } else {
                        // Without a selected service, the first option is highlighted whatever
                        // code is stored.
                        radioOptions[0]
                    }
                )
            }
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp)
            ) {
                radioOptions.forEachIndexed { index, text ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.33f), contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Switching type clears price and duration, since they came from a
                            // service of the previous type. The selected service name is kept and
                            // stays at the head of the new list.
                            RadioButton(
                                selected = (text == selectedServizioOption),
                                onClick = {
                                    onServizioOptionSelected(text)
                                    indexParamsRadioButtonsServizi.value = when (index) {
                                        1 -> "PR"
                                        2 -> "P"
                                        else -> "TR"
                                    }
                                    viewModel.prezzoappuntamento.value = ""
                                    viewModel.durataappuntamento.value = ""
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = color_blue,
                                    unselectedColor = MaterialTheme.colorScheme.primary
                                )
                            )
                            TextViewSmallComponent(
                                text = text
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        DropDownWithSearchDialogComponent(
                            items = listaNomeAppuntamento.toList(),
                            value = if (listaNomeAppuntamento.size > 0) mutableStateOf(listaNomeAppuntamento.toList()[0]) else mutableStateOf("---"),
                            label = stringResource(id = R.string.servizi),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onSelect = {
                                servizioDropDownSelezionato.value =
                                    if (it == "---") "" else it as String
                                // prezzo e durata del servizio scelto
                                if (servizioDropDownSelezionato.value.isNotEmpty()) {
                                    // The chosen name is matched case-insensitively against the
                                    // list for the current type, and the first match wins. For
                                    // example, "massaggio" matches a treatment named "Massaggio".
                                    // If two entries share that name, the first one's price is
                                    // used. With no match, price and duration keep their previous
                                    // values.
                                    when (indexParamsRadioButtonsServizi.value) {
                                        "TR" -> {
                                            val trovati = listaTrattamenti.filter { trattamento ->
                                                trattamento.nome_trattamento.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                // Price and duration are copied as text via
                                                // toString(). They stay editable in the fields
                                                // below, so the user can override them.
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_trattamento.toString()
                                                viewModel.durataappuntamento.value = trovati[0].durata_trattamento.toString()
                                            }
                                        }

                                        "PR" -> {
                                            val trovati = listaPromozioni.filter { promozione ->
                                                promozione.nome_promozione.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                // Promotions use nuovo_prezzo_promozione as the
                                                // price. Promotions and products have no duration
                                                // here, so the duration field is emptied.
                                                viewModel.prezzoappuntamento.value = trovati[0].nuovo_prezzo_promozione.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }

                                        "P" -> {
                                            val trovati = listaProdotti.filter { prodotto ->
                                                prodotto.nome_prodotto.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_prodotto.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }

                                        else -> {
                                            // Reached only when the code is something other than
                                            // "TR", "PR" or "P". In that case the lookup runs
                                            // against treatments.
                                            val trovati = listaTrattamenti.filter { trattamento ->
                                                trattamento.nome_trattamento.equals(servizioDropDownSelezionato.value, true)
                                            }
                                            if (trovati.isNotEmpty()) {
                                                viewModel.prezzoappuntamento.value = trovati[0].prezzo_trattamento.toString()
                                                viewModel.durataappuntamento.value = ""
                                            }
                                        }
                                    }
                                } else {
                                    // Picking "---" clears the service, so the price and duration
                                    // derived from it are cleared too.
                                    viewModel.prezzoappuntamento.value = ""
                                    viewModel.durataappuntamento.value = ""
                                }
                            }
                        )
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(margin_normal, 0.dp, margin_normal, 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    // KeyboardType only picks the soft keyboard layout. It does not validate the
                    // text, so the field can still hold non-numeric input.
                    InputTextComponent(
                        textState = viewModel.prezzoappuntamento,
                        label = stringResource(id = R.string.prezzo),
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f), contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        textState = viewModel.durataappuntamento,
                        label = stringResource(id = R.string.durataminuti),
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        modifier = Modifier.padding(margin_small)
                    )
                }
            }
        }
    }
}
