package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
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
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ButtonSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.CheckBoxComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.DropDownWithSearchDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.ItemPreventivoComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * File-level mode flag. When it equals "EDIT", the old/new client radio group is hidden and the
 * new-client fields get false as their last flag. A null mode compares as not "EDIT", because the
 * nullable String.equals returns false for a null receiver.
 */
private var mode: String? = null

/**
 * Builds the quote form: name, date, client, employee, notes, service type and item, price and
 * quantity, the list of quote lines, the total and the optional discounted price. All selections
 * live in the passed-in states and the viewModel fields, so this composable holds only the two
 * radio selections.
 */
@Composable
private fun ContentPagePreventivoOperazioni(
    context: Context,
    viewModel: MainViewModel,
    clientState: MutableIntState,
    servizioState: MutableState<String>,
    valuta: String,
    listaClienti: SnapshotStateList<ClienteModel>,
    listaTrattamenti: SnapshotStateList<TrattamentoModel>,
    listaProdotti: SnapshotStateList<ProdottoModel>,
    listaPromozioni: SnapshotStateList<PromozioneModel>,
    listaDipendenti: SnapshotStateList<DipendenteModel>,
    keyboard: SoftwareKeyboardController?,
    snackbarScope: CoroutineScope,
    stateScaffold: ScaffoldState,
    nomeServizioState: MutableState<String>,
    nomeDipendenteState: MutableState<String>,
    clienteSelezionatoState: MutableState<ClienteModel>,
    listaVociPreventivo: MutableList<PreventivoItemModel>,
) {

    // The three dropdown lists are rebuilt on every recomposition. Each one puts the current
    // selection first, then "---", then every choice, so first() is always the value currently
    // chosen.
    val listaClientiDropDown = ArrayList<String>()
    val listaServiziDropDown = ArrayList<String>()
    val listaDipendentiDropDown = ArrayList<String>()
    // An empty or null client name adds no leading entry, and the list then starts with "---".
    var cliente = clienteSelezionatoState.value.nome
    if (cliente != null && cliente.length > 0)
        listaClientiDropDown.add(clienteSelezionatoState.value.nome + " " + clienteSelezionatoState.value.cognome)
    listaClientiDropDown.add("---")
    listaClienti.forEach { listaClientiDropDown.add(it.nome + " " + it.cognome) }
    // Employees are stored and matched by their displayed "nome cognome" string, not by a model.
    if (nomeDipendenteState.value.length > 0) {
        listaDipendentiDropDown.add(nomeDipendenteState.value)
    }
    listaDipendentiDropDown.add("---")
    listaDipendenti.forEach { listaDipendentiDropDown.add(it.nomeDipendente + " " + it.cognomeDipendente) }
    if (nomeServizioState.value.length > 0) {
        listaServiziDropDown.add(nomeServizioState.value)
    }
    // "---" is the "no selection" entry. Picking it clears the related state to "" (or to an empty
    // ClienteModel for clients).
    listaServiziDropDown.add("---")

    // "TR", "P" and "PR" choose treatments, products and promotions. Any other code, including the
    // initial one, falls back to treatments. A null name throws here because of !!.
    when(servizioState.value) {
        "TR" -> listaTrattamenti.forEach { listaServiziDropDown.add(it.nome_trattamento!!)}
        "P" -> listaProdotti.forEach { listaServiziDropDown.add(it.nome_prodotto!!)}
        "PR" -> listaPromozioni.forEach { listaServiziDropDown.add(it.nome_promozione!!)}
        else -> listaTrattamenti.forEach { listaServiziDropDown.add(it.nome_trattamento!!)}
    }
    // Modifier order matters. height() fixes the constraint first, so fillMaxSize() only fills the
    // width, and this Box stays background_height_radius tall with rounded bottom corners. As a
    // sibling of the scrolling Box it does not scroll with the form.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
    Column {
        // NOME PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = margin_normal, top = margin_normal, end = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                InputTextComponent(
                    viewModel.nomepreventivo,
                    stringResource(R.string.nome_preventivo),
                    KeyboardType.Text,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // DATA PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                CalendarFieldWithDatePickerDialogComponent(
                    viewModel.datapreventivo,
                    stringResource(R.string.data),
                    modifier = Modifier.padding(margin_small)
                ) {
                    viewModel.datapreventivo.value = it
                }
            }
        }
        // SELEZIONE VECCHIO O NUOVO CLIENTE
        if(mode.equals("EDIT") == false)
        {
            val radioOptions2 = listOf(stringResource(R.string.vecchiocliente), stringResource(R.string.nuovocliente))
            // Remembered without keys, so the choice survives recomposition and always starts on
            // the first option, "old client".
            val (selectedOption2, onOptionSelected2) = remember {
                mutableStateOf(radioOptions2[0])
            }
            Row(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                radioOptions2.forEachIndexed { index, text ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The option's position doubles as the client mode: 0 means pick an
                            // existing client, 1 means enter a new one. It is written to
                            // clientState, which the branch below reads.
                            RadioButton(
                                selected = (text == selectedOption2),
                                onClick = {
                                    onOptionSelected2(text)
                                    clientState.intValue = index
                                },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = color_blue,
                                    unselectedColor = MaterialTheme.colorScheme.primary
                                )
                            )
                            TextViewSmallComponent(text = text)
                        }
                    }
                }
            }
        }
        // In EDIT mode the radio group is absent, so only the incoming clientState decides which
        // block is shown.
        if (clientState.intValue == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        val label = stringResource(R.string.clienti)
                        // Not remembered, so it resets to the first dropdown entry on each
                        // recomposition. That entry is the stored client, so the shown value
                        // follows clienteSelezionatoState.
                        val selected = if (listaClientiDropDown.size > 0)
                            mutableStateOf(listaClientiDropDown.first()) else mutableStateOf("---")
                        // The items here are the ClienteModel list. The callback gets either a
                        // ClienteModel or the "---" string, and the cast throws for anything else.
                        DropDownWithSearchDialogComponent(
                            listaClienti, selected,
                            label,
                            modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                            onItemSelected = {
                                clienteSelezionatoState.value = if (it != "---") it as ClienteModel else ClienteModel()
                            }
                        )
                    }
                }
            }
        } else {
            // INSERIMENTO NUOVO CLIENTE
            if (mode.equals("EDIT") == false) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = margin_normal),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = margin_normal),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TextViewSmallComponent(
                            text = stringResource(R.string.nuovo_inserimento)
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    // The trailing false and !mode.equals("EDIT") are the same two flags used for
                    // the phone field below. The second one is false only in EDIT mode.
                    InputTextComponent(
                        viewModel.nomeclientepreventivo,
                        stringResource(R.string.nome),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        viewModel.cognomeclientepreventivo,
                        stringResource(R.string.cognome),
                        KeyboardType.Text,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                    InputTextComponent(
                        viewModel.cellulareclientepreventivo,
                        stringResource(R.string.cellulare),
                        KeyboardType.Phone,
                        ImeAction.Next,
                        Modifier
                            .padding(margin_small), false, !mode.equals("EDIT")
                    )
                }
                // Empty cell to keep the phone field at half width
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f),
                    contentAlignment = Alignment.Center
                ) {
                }
            }
        }
        // DALLA LISTA DEI DIPENDENTI
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.TopStart) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    val label = stringResource(R.string.dipendenti)
                    // Same reset-to-first pattern as the client dropdown, so the shown employee
                    // follows nomeDipendenteState.
                    val selected = if (listaDipendentiDropDown.size > 0) mutableStateOf(listaDipendentiDropDown.first()) else mutableStateOf("---")
                    DropDownWithSearchDialogComponent(
                        listaDipendentiDropDown.toList(),
                        selected,
                        label,
                        modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                        onItemSelected = { nomeDipendenteState.value = if (it != "---") it as String else "" }
                    )
                }
            }
        }
        // NOTE
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                InputTextComponent(
                    viewModel.notepreventivo,
                    stringResource(R.string.note),
                    KeyboardType.Text,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // servizioRadioClick receives the position in this list, so reordering these three labels
        // changes what each button sets in servizioState.
        val radioOptions = listOf(stringResource(R.string.trattamenti), stringResource(R.string.promozioni), stringResource(R.string.prodotti))
        // Remembered and initially on treatments. This matches the else branch above, which lists
        // treatments when the service code is not one of the three.
        val (selectedOption, onOptionSelected) = remember {
            mutableStateOf(radioOptions[0])
        }
        Row(
            modifier = Modifier
                .selectableGroup()
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            radioOptions.forEachIndexed { index, text ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.33f),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = (text == selectedOption),
                            onClick = { servizioRadioClick(onOptionSelected, text, index, servizioState) },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = color_blue,
                                unselectedColor = MaterialTheme.colorScheme.primary
                            )
                        )
                        TextViewSmallComponent(text = text)
                    }
                }
            }
        }
        // DALLA LISTA DEI SERVIZI
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    val label = stringResource(R.string.servizi)
                    // Same reset-to-first pattern. After a pick, nomeServizioState becomes the
                    // first entry on the next rebuild.
                    val selected = if (listaServiziDropDown.size > 0) mutableStateOf(listaServiziDropDown.first()) else { mutableStateOf("---") }
                    DropDownWithSearchDialogComponent(
                        listaServiziDropDown.toList(), selected,
                        label,
                        modifier = Modifier.fillMaxWidth().padding(PaddingValues(margin_small)),
                        onItemSelected = {
                            nomeServizioState.value = if (it != "---") it as String else ""
                            if (nomeServizioState.value.length > 0) {
                                when (servizioState.value) {
                                    "TR" -> {
                                        val lista: List<TrattamentoModel> =
                                            listaTrattamenti.filter {
                                                // The match ignores case. A null name gives false
                                                // here rather than throwing.
                                                it.nome_trattamento.equals(nomeServizioState.value, true)
                                            }
                                        // With no matching name the price field keeps whatever it
                                        // held before.
                                        if (lista.isNotEmpty()) {
                                            // The price is copied as text via toString() into the
                                            // editable field, so the user can still change it
                                            // before adding the line.
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_trattamento.toString()
                                        }
                                    }

                                    "PR" -> {
                                        val lista: List<PromozioneModel> =
                                            listaPromozioni.filter {
                                                it.nome_promozione.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).nuovo_prezzo_promozione.toString()
                                        }
                                    }

                                    "P" -> {
                                        val lista: List<ProdottoModel> =
                                            listaProdotti.filter {
                                                it.nome_prodotto.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_prodotto.toString()
                                        }
                                    }

                                    else -> {
                                        val lista: List<TrattamentoModel> =
                                            listaTrattamenti.filter {
                                                it.nome_trattamento.equals(nomeServizioState.value, true)
                                            }
                                        if (lista.isNotEmpty()) {
                                            viewModel.prezzopreventivo.value = lista.get(0).prezzo_trattamento.toString()
                                        }
                                    }
                                }
                            }
                            else {
                                viewModel.prezzopreventivo.value = ""
                                viewModel.quantitapreventivo.value = ""
                            }
                        }
                    )
                }
            }
        }
        // PREZZO E QUANTITA'
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.Center) {
                InputTextComponent(
                    viewModel.prezzopreventivo,
                    stringResource(R.string.prezzo),
                    KeyboardType.Decimal,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.Center) {
                InputTextComponent(
                    viewModel.quantitapreventivo,
                    stringResource(R.string.quantita),
                    KeyboardType.Number,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small))
            }
        }
        // PULSANTE AGGIUNGI PREVENTIVO
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = margin_normal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                ButtonSmallComponent(modifier = Modifier.padding(top = margin_normal, bottom = margin_normal)) {
                    // Gets the current service type and name together with the same item list that
                    // the rows below render.
                    salvaPreventivo(snackbarScope, stateScaffold, viewModel, context, keyboard, servizioState, nomeServizioState, listaVociPreventivo)
                }
            }
        }
        // VOCI PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(PaddingValues(start = margin_normal, end = margin_normal, bottom = margin_small)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Column {
                if (listaVociPreventivo.isNotEmpty()) {
                    // Each remove callback captures its row's index at composition time. Rows are
                    // not keyed, so every row after a removed one is recomposed with a new index.
                    listaVociPreventivo.forEachIndexed { index, item ->
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            ItemPreventivoComponent(
                                context = context,
                                model = item,
                                onRemoveClick = { rimuoviVoce(listaVociPreventivo, index, viewModel) })
                        }
                    }
                }
            }
        }
        DividerComponent()
        // TOTALE PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.TopStart) {
                TextViewMediumComponent(
                    text = stringResource(R.string.tot_preventivo),
                    modifier = Modifier.padding(margin_normal)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.TopEnd) {
                // The total is struck through while the discount box is checked, pointing the user
                // to the discounted price field below.
                TextViewMediumComponent(
                    text = viewModel.prezzototalepreventivo.value.toString() + " " + valuta,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(margin_normal),
                    strikethrough = viewModel.isscontatopreventivo.value
                )
            }
        }
        // SCONTO PREVENTIVO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.1f),
                contentAlignment = Alignment.TopStart) {
                // Checking the box also passes true as the last flag of the discounted price
                // field, and unchecking passes false again.
                CheckBoxComponent(
                    viewModel.isscontatopreventivo.value,
                    onChangeState = { viewModel.isscontatopreventivo.value = it },
                    enabled = true)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.9f),
                contentAlignment = Alignment.TopStart) {
                TextViewSmallComponent(
                    text = stringResource(R.string.sconto_preventivo)
                )
            }
        }
        // PREZZO SCONTATO
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = margin_normal),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart) {
                // The last flag mirrors the discount checkbox, so this field takes input only when
                // a discount is applied.
                InputTextComponent(
                    viewModel.prezzototalescontatopreventivo,
                    stringResource(R.string.nuovo_prezzo),
                    KeyboardType.Decimal,
                    ImeAction.Next,
                    Modifier
                        .padding(margin_small), false, viewModel.isscontatopreventivo.value)
            }
        }
    }
    }
}
