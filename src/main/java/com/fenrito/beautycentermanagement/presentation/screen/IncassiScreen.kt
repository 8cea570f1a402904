/*
 * Computes takings from the full list of works. It asks the view model once for clients and works,
 * keeps the works in remembered state and both lists in file-level vars. It recalculates the day,
 * month and per-method figures whenever the dataCambiata flag is set. New works, a new client list
 * or a day change each raise the flag, and the next composition filters, sums and clears it.
 * ContentPageIncassi lays these states out as totals, per-method rows and the day's works.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The works shown and all clients, read by IncassiScreenItemContent for the last row and the
// client names.
internal var listaLavoriIncassi: List<LavoroModel> = listOf()
internal var listaClientiIncassi: List<ClienteModel> = listOf()

/**
 * data_lavoro strings are compared verbatim with this output. The month match relies on the fixed
 * dd/MM/yyyy layout: dropping the first two characters leaves /MM/yyyy.
 */
private val formatoData = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY)

/**
 * Takings of the chosen day (works whose data_lavoro is that day) and of its month, counted and
 * summed per payment method. The arrows move the day back and forth.
 */
@Composable
fun IncassiScreen(
    navController: NavHostController,
    context: Context,
    scaffoldState: ScaffoldState,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    Constants.TAG = "Incassi"
    val showLoading = remember { mutableStateOf(false) }
    val help = remember { mutableStateOf(false) }
    val lista = remember { mutableStateListOf<LavoroModel>() }
    val incassoOggi = remember { mutableStateOf("") }
    val incassoMese = remember { mutableStateOf("") }
    // Starts at the current time; dateSelezionata is derived from it once and afterwards kept in
    // step only by cambiaGiorno.
    val timestampSelezionato = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val dateSelezionata = remember { mutableStateOf(formatoData.format(timestampSelezionato.longValue)) }
    // Starts true so the first composition computes every figure, giving zero counts even before
    // any data arrives.
    val dataCambiata = remember { mutableStateOf(true) }
    // Index i holds the count and sum for the MethodPayment entry at position i + 1. The call to
    // IncassiScreenContent picks indices by position, so reordering the enum changes which figure
    // reaches which row. The fixed count of 6 keeps the remember calls in the same order on each
    // composition.
    val quante = List(6) { remember { mutableIntStateOf(0) } }
    val somme = List(6) { remember { mutableStateOf("") } }
    // Currency suffix appended to every amount, read again on each composition.
    val checkMonete = remember { PreferencesManager(context) }.getDataString("check_monete", "")
    val tutti = remember { mutableStateOf<List<LavoroModel>>(listOf()) }

    // Runs once when the screen enters composition. Only the works result clears showLoading, so
    // the client load does not hold the spinner.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllClienti()
        model?.getAllLavori()
    }
    // Identity comparison (!==): observeAsState returns the same list object on each
    // recomposition, and only a new object triggers a recalculation. A client change raises the
    // flag so the day's rows are rebuilt against the current names.
    val valueClienti = model?.getListaClientiLiveData?.observeAsState()?.value
    if (valueClienti is State.Success && listaClientiIncassi !== valueClienti.data) { listaClientiIncassi = valueClienti.data; dataCambiata.value = true }
    val valueLavori = model?.getListaLavoriLiveData?.observeAsState()?.value
    // Any Success hides loading, even one carrying the list already held.
    if (valueLavori is State.Success) {
        showLoading.value = false
        if (tutti.value !== valueLavori.data) { tutti.value = valueLavori.data; dataCambiata.value = true }
    }
    // Runs in the composition body. The flag is cleared first, and the state writes below schedule
    // one more composition that finds it false.
    if (dataCambiata.value) {
        dataCambiata.value = false
        // Exact string match, so works with a null or differently formatted data_lavoro are never
        // counted.
        val giorno = tutti.value.filter { it.data_lavoro == dateSelezionata.value }
        listaLavoriIncassi = giorno
        lista.clear()
        lista.addAll(giorno)
        incassoOggi.value = somma(giorno)
        // With dd/MM/yyyy, substring(2) keeps /MM/yyyy, so any day of the same month and year
        // matches; == true drops null dates.
        incassoMese.value = somma(tutti.value.filter { it.data_lavoro?.endsWith(dateSelezionata.value.substring(2)) == true })
        // drop(1) skips the first entry. Each remaining entry is matched by its toString() against
        // metodo_pagamento and fills the states at the same index.
        Enums.MethodPayment.entries.drop(1).forEachIndexed { i, metodo ->
            val perMetodo = giorno.filter { it.metodo_pagamento == metodo.toString() }
            quante[i].intValue = perMetodo.size
            somme[i].value = somma(perMetodo)
        }
    }
    // Calendar.add carries across month and year ends, e.g. one day forward from a month's last
    // day gives the first of the next. Changing the day only re-filters the list already held;
    // nothing is reloaded.
    val cambiaGiorno: (Int) -> Unit = { giorni ->
        timestampSelezionato.longValue = Calendar.getInstance().apply { timeInMillis = timestampSelezionato.longValue; add(Calendar.DAY_OF_MONTH, giorni) }.timeInMillis
        dateSelezionata.value = formatoData.format(timestampSelezionato.longValue)
        dataCambiata.value = true
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.incassi),
        onClickBack = onClickBack,
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(Icons.AutoMirrored.Filled.ArrowBack) { cambiaGiorno(-1) },
            ActionsTopAppBar(Icons.AutoMirrored.Filled.ArrowForward) { cambiaGiorno(1) },
            ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) { help.value = true }
        )
    ) {
        // IncassiScreenContent returns a function, which the trailing () invokes at once.
        IncassiScreenContent(
            showLoading, context, lista, incassoOggi, incassoMese, dateSelezionata, timestampSelezionato,
            checkMonete, dataCambiata, quante[0], quante[1], quante[3], quante[2], quante[4], quante[5],
            somme[0], somme[1], somme[3], somme[2], somme[4], somme[5]
        )()
    }
    // All three dialog callbacks just close the help.
    if (help.value) {
        AlertDialogComponent(
            stringResource(R.string.help), stringResource(R.string.guida_incassi_descr),
            stringResource(R.string.okricordo), "", true, false,
            { help.value = false }, { help.value = false }, { help.value = false }
        )
    }
}

/**
 * Each price string is parsed by convertVirgolaToPuntoToDouble, and the Double sum is turned into
 * a string for calcolaDecimali. An empty list sums to 0.0.
 */
private fun somma(lavori: List<LavoroModel>): String =
    CommonMethod.calcolaDecimali(lavori.sumOf { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }.toString())

/**
 * Day and month totals, one row per payment method (card, cash, gift, crypto, other digital,
 * other paper: count and sum), then the day's works.
 */
@Composable
internal fun ContentPageIncassi(
    context: Context,
    lista: SnapshotStateList<LavoroModel>,
    incassoOggi: MutableState<String>,
    incassoMese: MutableState<String>,
    dateSelezionata: MutableState<String>,
    timestampSelezionato: MutableLongState,
    checkMonete: String,
    dataCambiata: MutableState<Boolean>,
    quanteCard: MutableIntState,
    quanteCash: MutableIntState,
    quanteCrypto: MutableIntState,
    quanteGift: MutableIntState,
    quanteOtherDigital: MutableIntState,
    quanteOtherPaper: MutableIntState,
    sommaCard: MutableState<String>,
    sommaCash: MutableState<String>,
    sommaCrypto: MutableState<String>,
    sommaGift: MutableState<String>,
    sommaOtherDigital: MutableState<String>,
    sommaOtherPaper: MutableState<String>
) {
    Column(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(margin_normal)) {
            TextViewMediumComponent(text = stringResource(R.string.incassidel) + " " + dateSelezionata.value, weight = FontWeight.Bold)
            RowStatisticaComponent(stringResource(R.string.incasso), incassoOggi.value + " " + checkMonete)
            // The month total covers every work in the selected day's month, not only days up to
            // the selected one.
            RowStatisticaComponent(stringResource(R.string.incassitotali), incassoMese.value + " " + checkMonete)
            listOf(
                Triple(R.string.carte_short, quanteCard, sommaCard),
                Triple(R.string.contanti, quanteCash, sommaCash),
                Triple(R.string.buonoregalo, quanteGift, sommaGift),
                Triple(R.string.cryptovalute, quanteCrypto, sommaCrypto),
                Triple(R.string.altri_pagamenti_digitali_short, quanteOtherDigital, sommaOtherDigital),
                Triple(R.string.altri_pagamenti_cartacei_short, quanteOtherPaper, sommaOtherPaper)
            ).forEach { (nome, quante, somma) ->
                RowStatisticaComponent(stringResource(nome) + " (" + quante.intValue + ")", somma.value + " " + checkMonete)
            }
        }
        // With no works on that day only the message is shown, while the totals above still
        // appear.
        if (lista.isEmpty()) Row(Modifier.padding(margin_normal)) { TextViewMediumComponent(text = stringResource(R.string.nodatiincassi)) }
        else LazyColumn(Modifier.fillMaxWidth()) {
            // items is index-based. IncassiScreenItemContent returns a function that is called
            // with this item scope and the index.
            items(lista.size) { index -> IncassiScreenItemContent(lista, checkMonete, context)(this, index) }
        }
    }
}
