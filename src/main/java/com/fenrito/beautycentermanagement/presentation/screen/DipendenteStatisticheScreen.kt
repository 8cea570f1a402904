/*
 * Builds a statistics page for one employee. On first composition it asks MainViewModel for that
 * employee's jobs and quotes, keyed by first and last name, then observes the two LiveData
 * results. Each recomposition rebuilds local lists and string states from the latest results: it
 * splits jobs by category code and sums their prices into per-category and overall totals, while
 * quotes add a count and a total value. A shared showLoading flag, written by both result checks
 * in turn, chooses between a spinner and ContentPageDipendenteStatistiche. That content composable
 * works out payment-status and payment-method counts itself and draws four pie charts plus a list
 * of statistic rows.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.PieChart
import com.fenrito.beautycentermanagement.presentation.components.RowStatisticaComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.color_gray_dark
import com.fenrito.beautycentermanagement.presentation.theme.color_green
import com.fenrito.beautycentermanagement.presentation.theme.color_orange
import com.fenrito.beautycentermanagement.presentation.theme.color_purple
import com.fenrito.beautycentermanagement.presentation.theme.color_red
import com.fenrito.beautycentermanagement.presentation.theme.color_yellow
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State

/**
 * Set from the view model on each composition of DipendenteStatisticheScreen and read by
 * ContentPageDipendenteStatistiche for its title. It lives at file level, so it holds whichever
 * employee the screen last composed with.
 */
private var dipendente: DipendenteModel? = null

@Composable
fun DipendenteStatisticheScreen(navController: NavController,
                                context: Context,
                                scaffoldState: ScaffoldState,
                                model: MainViewModel?,
                                onClickBack: () -> Unit) {
    // Reassigned on every recomposition, not only once.
    Constants.TAG = "StatisticheDipendente"

    dipendente = model?.dipendenteSelezionato

    // Remembered so the same PreferencesManager is kept across recompositions. The currency is
    // still read again each time, with an empty string as the default, and is appended to the two
    // money totals that carry a unit.
    val pref = remember { PreferencesManager(context) }
    val currency = pref.getDataString("check_monete", "")

    val showLoading = remember { mutableStateOf(false) }

    // observeAsState recomposes this screen whenever the jobs LiveData changes. With a null model
    // the value is null, and the else branch below clears the loading flag.
    val stateLavori = model?.getListaLavoriLiveData?.observeAsState()?.value
    // None of these lists or states are remembered. Each recomposition starts from empty lists and
    // default strings and rebuilds them from the current LiveData value, so repeated
    // recompositions do not add the same jobs twice.
    val tmpLavori = mutableStateListOf<LavoroModel>()

    val statePreventivi = model?.getListaPreventiviLiveData?.observeAsState()?.value
    val tmpPreventivi = mutableStateListOf<PreventivoModel>()

    val listaLavoriTrattamenti = mutableStateListOf<LavoroModel>()
    val listaLavoriPromozioni = mutableStateListOf<LavoroModel>()
    val listaLavoriProdotti = mutableStateListOf<LavoroModel>()
    val listaLavoriBuoni = mutableStateListOf<LavoroModel>()

    // These defaults are what the page shows when there is no data or a category is empty: counts
    // and category values stay "0" and best-sellers stay empty.
    val totaleValoreTrattamenti = mutableStateOf("0")
    val totaleValorePromozioni = mutableStateOf("0")
    val totaleValoreProdotti = mutableStateOf("0")
    val totaleValoreBuoni = mutableStateOf("0")
    val totaleLavori = mutableStateOf("0")
    val totaleIncassi = mutableStateOf("0 $currency")
    
    val totaleTrattamentiEffettuati = mutableStateOf("0")
    val trattamentoPiuVenduto = mutableStateOf("")

    val totalePromozioniEffettuati = mutableStateOf("0")
    val promozionePiuVenduto = mutableStateOf("")

    val totaleProdottiVenduti = mutableStateOf("0")
    val prodottoPiuVenduto = mutableStateOf("")

    val totaleBuoniVenduti = mutableStateOf("0")
    val buonoPiuVenduto = mutableStateOf("")

    val totalePreventivi = mutableStateOf("0")
    val totalePreventiviValore = mutableStateOf("0 $currency")

    // The constant key runs this block once when the screen enters composition, not on each
    // recomposition. Both queries use the same key string: first name, a space, then last name. If
    // dipendente or a name part is null, Kotlin string concatenation writes the text "null" in its
    // place.
    LaunchedEffect(true) {
        showLoading.value = true
        // The first argument differs between the two calls. The screen ignores any return value
        // and picks up the outcome from the observed LiveData above.
        model?.getAllLavori("dipendente_lavoro", dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente)
        model?.getAllPreventivi("dipendente_preventivo", dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente)
    }

    // Only Success fills the job statistics. Failed, Loading and a null or other value change
    // nothing but showLoading.
    when(stateLavori) {
        is State.Success -> {
            showLoading.value = false
            // Copying into tmpLavori makes the full job list available to
            // ContentPageDipendenteStatistiche for the payment-status and payment-method counts.
            for (v in stateLavori.data) {
                tmpLavori.add(v)
            }
            if(tmpLavori.size > 0) {
                totaleLavori.value = tmpLavori.size.toString()
                // Jobs are routed by exact category code. A job with any other code, or a null
                // code, is counted in totaleLavori and totaleIncassi but lands in no category
                // list. For example, codes TR, P and X give totaleLavori 3, one treatment, one
                // product and one unclassified job.
                for (v in tmpLavori) {
                    if(v.categoria_lavoro.equals("TR")) {
                        listaLavoriTrattamenti.add(v)
                    } else if (v.categoria_lavoro.equals("PR")) {
                        listaLavoriPromozioni.add(v)
                    } else if (v.categoria_lavoro.equals("P")) {
                        listaLavoriProdotti.add(v)
                    }else if (v.categoria_lavoro.equals("BR")) {
                        listaLavoriBuoni.add(v)
                    }
                }
                var totaleIncassiLavori = 0.0
                // The overall takings add every job's price whatever its payment status, so unpaid
                // and partly paid jobs are included. The !! throws a NullPointerException if any
                // job has a null price.
                for (i in tmpLavori.indices) {
                    totaleIncassiLavori += CommonMethod.convertVirgolaToPuntoToDouble(tmpLavori[i].prezzo_lavoro!!)
                }
                totaleIncassi.value = CommonMethod.calcolaDecimali(totaleIncassiLavori.toString()) + " $currency"
                // Each category block below follows the same pattern: a count, the most common
                // entry from CommonMethod.mostCommon, and a summed price. The block is skipped for
                // an empty category, leaving its strings at their defaults, so mostCommon is only
                // called on non-empty lists.
                if(listaLavoriTrattamenti.size > 0) {
                    totaleTrattamentiEffettuati.value = listaLavoriTrattamenti.size.toString()
                    trattamentoPiuVenduto.value = CommonMethod.mostCommon(listaLavoriTrattamenti)
                    var totaleLTR = 0.0
                    for (i in listaLavoriTrattamenti.indices) {
                        totaleLTR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoriTrattamenti[i].prezzo_lavoro)
                    }
                    totaleValoreTrattamenti.value = CommonMethod.calcolaDecimali(totaleLTR.toString())
                }
                if(listaLavoriPromozioni.size > 0) {
                    totalePromozioniEffettuati.value = listaLavoriPromozioni.size.toString()
                    promozionePiuVenduto.value = CommonMethod.mostCommon(listaLavoriPromozioni)
                    var totaleLPR = 0.0
                    for (i in listaLavoriPromozioni.indices) {
                        totaleLPR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoriPromozioni[i].prezzo_lavoro)
                    }
                    totaleValorePromozioni.value = CommonMethod.calcolaDecimali(totaleLPR.toString())
                }
                if(listaLavoriProdotti.size > 0) {
                    totaleProdottiVenduti.value = listaLavoriProdotti.size.toString()
                    prodottoPiuVenduto.value = CommonMethod.mostCommon(listaLavoriProdotti)
                    var totaleLP = 0.0
                    for (i in listaLavoriProdotti.indices) {
                        totaleLP += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoriProdotti[i].prezzo_lavoro)
                    }
                    totaleValoreProdotti.value = CommonMethod.calcolaDecimali(totaleLP.toString())
                }
                if(listaLavoriBuoni.size > 0) {
                    totaleBuoniVenduti.value = listaLavoriBuoni.size.toString()
                    buonoPiuVenduto.value = CommonMethod.mostCommon(listaLavoriBuoni)
                    var totaleLBR = 0.0
                    for (i in listaLavoriBuoni.indices) {
                        totaleLBR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoriBuoni[i].prezzo_lavoro)
                    }
                    totaleValoreBuoni.value = CommonMethod.calcolaDecimali(totaleLBR.toString())
                }
            }
        }
        is State.Failed -> {
            // A failed jobs query leaves every job statistic at its default, but the quotes block
            // below can still fill the quote rows.
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            // Reached when stateLavori is null, which happens before the LiveData holds a value or
            // when model is null.
            showLoading.value = false
        }
    }

    // Runs after the jobs block and writes showLoading too. The check after this block keeps the
    // spinner while jobs are still Loading, even if quotes are Success.
    when(statePreventivi) {
        is State.Success -> {
            showLoading.value = false
            for (v in statePreventivi.data) {
                tmpPreventivi.add(v)
            }
            // With no quotes, the count stays "0" and the value stays "0" followed by the
            // currency.
            if(tmpPreventivi.size > 0) {
                totalePreventivi.value = tmpPreventivi.size.toString()
                var totalePreventiviLavori = 0.0
                for (i in tmpPreventivi.indices) {
                    // A discounted quote adds its discounted total, and any other quote adds its
                    // full total. For example, a quote with a full total of 100 and a discounted
                    // total of 80 adds 80 when isScontato is true and 100 when it is false.
                    totalePreventiviLavori += if(tmpPreventivi[i].isScontato) CommonMethod.convertVirgolaToPuntoToDouble(
                        tmpPreventivi[i].prezzo_totale_scontato_preventivo) else CommonMethod.convertVirgolaToPuntoToDouble(tmpPreventivi[i].prezzo_totale_preventivo)
                }
                // Unlike the per-category job values, this total is only displayed and never
                // parsed back, so it gets the currency suffix directly.
                totalePreventiviValore.value = CommonMethod.calcolaDecimali(totalePreventiviLavori.toString()) + " $currency"
            }
        }
        is State.Failed -> {
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    // No matching check is needed for quotes: their block runs last, so a Loading quote result
    // already leaves the flag true.
    if (stateLavori is State.Loading) {
        showLoading.value = true
    }

    // The single app-bar action leaves the employee area. It clears the dashboard flag and
    // replaces the selected employee with an empty DipendenteModel before calling onClickBack, so
    // the view model no longer holds this employee as selected.
    val actionsAppbar = listOf(ActionsTopAppBar(
        icon = Icons.Default.Apps,
        onClickAction = {
            Constants.fromDashboardDipendente = false
            model?.dipendenteSelezionato = DipendenteModel()
            onClickBack()
        }
    ))

    // System back returns to the employee dashboard and keeps it on the stack. popBackStack
    // returns false when that route is not in the back stack, and the screen then navigates to it
    // instead. The toolbar back arrow below follows the same rule, and unlike the app-bar action
    // neither of them clears the selected employee.
    BackHandler(onBack = {
        if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
    })

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.stat_dipendente),
        backVisible = true,
        onClickBack = {
            if (!navController.popBackStack("dipendenteDashboard", false)) navController.navigate("dipendenteDashboard")
        },
        onClickFloatingButton = {},
        actions = actionsAppbar
    ) {
        // The spinner replaces the whole page while showLoading is true. Otherwise the content
        // receives the lists and state holders built above.
        if(showLoading.value) LoadingComponent(true)
        else ContentPageDipendenteStatistiche(tmpLavori, listaLavoriTrattamenti, listaLavoriPromozioni, listaLavoriProdotti, listaLavoriBuoni,
            totaleTrattamentiEffettuati, totalePromozioniEffettuati, totaleProdottiVenduti, totaleBuoniVenduti,
            totaleLavori, totaleValoreTrattamenti, totaleValorePromozioni, totaleValoreProdotti, totaleValoreBuoni,
            totalePreventivi, totalePreventiviValore, trattamentoPiuVenduto, promozionePiuVenduto, prodottoPiuVenduto,
            buonoPiuVenduto, totaleIncassi)
    }
}

/**
 * Everything here is recomputed on each composition from the arguments. The counters below are
 * plain locals, not state.
 */
@Composable
private fun ContentPageDipendenteStatistiche(listaLavori: SnapshotStateList<LavoroModel>,
                                             listaLavoriTrattamenti: SnapshotStateList<LavoroModel>,
                                             listaLavoriPromozioni: SnapshotStateList<LavoroModel>,
                                             listaLavoriProdotti: SnapshotStateList<LavoroModel>,
                                             listaLavoriBuoni: SnapshotStateList<LavoroModel>,
                                             totaleTrattamentiEffettuati: MutableState<String>,
                                             totalePromozioniEffettuati: MutableState<String>,
                                             totaleProdottiVenduti: MutableState<String>,
                                             totaleBuoniVenduti: MutableState<String>,
                                             totaleLavori: MutableState<String>,
                                             totaleValoreTrattamenti: MutableState<String>,
                                             totaleValorePromozioni: MutableState<String>,
                                             totaleValoreProdotti: MutableState<String>,
                                             totaleValoreBuoni: MutableState<String>,
                                             totalePreventivi: MutableState<String>,
                                             totalePreventiviValore: MutableState<String>,
                                             trattamentoPiuVenduto: MutableState<String>,
                                             promozionePiuVenduto: MutableState<String>,
                                             prodottoPiuVenduto: MutableState<String>,
                                             buonoPiuVenduto: MutableState<String>,
                                             totaleIncassi: MutableState<String>) {

    var pagati = 0
    var pagatiParziale = 0
    var nonPagati = 0

    // Partial payment takes precedence: a job flagged both partly paid and unpaid is counted once,
    // as partly paid, and a job with neither flag counts as paid. The !! throws if
    // lavoroPagatoParziale is null, or if lavoroNonPagato is null on a job that is not partly
    // paid. Each job lands in exactly one count, so the three add up to listaLavori.size.
    if(listaLavori.size > 0) {
        listaLavori.forEach {
            if(it.lavoroPagatoParziale!!) {
                pagatiParziale++
            }else {
                if(it.lavoroNonPagato!!) {
                    nonPagati++
                } else {
                    pagati++
                }
            }
        }
    }

    var carte = 0
    var contanti = 0
    var buoniUtilizzati = 0
    var crypto = 0
    var altroDigitale = 0
    var altroCartaceo = 0
    var nd = 0

    // Methods are matched against each enum constant's toString(). A null or unrecognised method
    // falls into nd, so the seven counts add up to listaLavori.size.
    if(listaLavori.size > 0) {
        listaLavori.forEach {
            when (it.metodo_pagamento) {
                Enums.MethodPayment.CARD.toString() -> {
                    carte++
                }
                Enums.MethodPayment.CASH.toString() -> {
                    contanti++
                }
                Enums.MethodPayment.GIFT.toString() -> {
                    buoniUtilizzati++
                }
                Enums.MethodPayment.CRYPTO.toString() -> {
                    crypto++
                }
                Enums.MethodPayment.OTHER_DIGITAL.toString() -> {
                    altroDigitale++
                }
                Enums.MethodPayment.OTHER_PAPER.toString() -> {
                    altroCartaceo++
                }
                else -> {
                    nd++
                }
            }
        }
    }

    // Draws a blue band of height background_height_radius with rounded bottom corners as a header
    // background.
    Box(
        modifier = Modifier
            .height(height = background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )

    // Scrolls vertically because four charts and twelve statistic rows can be taller than the
    // screen.
    Box(modifier = Modifier
        .verticalScroll(rememberScrollState())
    ) {
        Column() {
            CardViewComponent(
                modifier = Modifier.padding(top = margin_normal, start = margin_normal, end = margin_normal)
            ) {
                Column() {

                    // Reads the file-level dipendente; a null employee or a null name part appears
                    // as the text "null" through the string template.
                    TextViewMediumComponent(
                        text = stringResource(R.string.stat_dipendente) + " ${dipendente?.nomeDipendente} ${dipendente?.cognomeDipendente}",
                        weight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(bottom = margin_normal)
                    )

                    DividerComponent()

                    // Each chart gets a title, a second label and a map from legend label to
                    // value. Every colour list here has as many entries as its map, in matching
                    // order. This chart counts jobs per category, so unclassified jobs are absent
                    // from it even though totaleLavori includes them.
                    PieChart(Modifier.padding(vertical = margin_normal), stringResource(R.string.lavoritotali), stringResource(R.string.lavoritotali),
                        mapOf(
                            stringResource(R.string.trattamenti) + ":" to listaLavoriTrattamenti.size.toDouble(),
                            stringResource(R.string.packpromo) + ":" to listaLavoriPromozioni.size.toDouble(),
                            stringResource(R.string.prodotti) + ":" to listaLavoriProdotti.size.toDouble(),
                            stringResource(R.string.buoni) + ":" to listaLavoriBuoni.size.toDouble()
                        ),
                        listOf(color_blue, color_red, color_orange, color_green))

                    // The N.D. slice holds jobs whose payment method matched no known constant.
                    // Its label is a literal, not a string resource.
                    PieChart(Modifier.padding(vertical = margin_normal), stringResource(R.string.metodopagamento), stringResource(R.string.lavoritotali),
                        mapOf(
                            stringResource(R.string.carte_short) + ":" to carte.toDouble(),
                            stringResource(R.string.contanti) + ":" to contanti.toDouble(),
                            stringResource(R.string.buoni) + ":" to buoniUtilizzati.toDouble(),
                            stringResource(R.string.cryptovalute) + ":" to crypto.toDouble(),
                            stringResource(R.string.altri_pagamenti_digitali_short) + ":" to altroDigitale.toDouble(),
                            stringResource(R.string.altri_pagamenti_cartacei_short) + ":" to altroCartaceo.toDouble(),
                            "N.D.:" to nd.toDouble()
                        ),
                        listOf(color_blue, color_red, color_orange, color_green, color_purple, color_yellow, color_gray_dark))

                    // Uses the three payment-status counts worked out above, coloured green,
                    // yellow and red in that order.
                    PieChart(Modifier.padding(vertical = margin_normal), stringResource(R.string.stato_pagamenti), stringResource(R.string.lavoritotali),
                        mapOf(
                            stringResource(R.string.pagati) + ":" to pagati.toDouble(),
                            stringResource(R.string.pagatiparziale) + ":" to pagatiParziale.toDouble(),
                            stringResource(R.string.nonpagati) + ":" to nonPagati.toDouble()
                        ),
                        listOf(color_green, color_yellow, color_red))

                    PieChart(Modifier.padding(vertical = margin_normal), stringResource(R.string.incassitotali), stringResource(R.string.incassitotali),
                        mapOf(
                            stringResource(R.string.trattamenti) + ":" to totaleValoreTrattamenti.value.toDouble(),
                            stringResource(R.string.packpromo) + ":" to totaleValorePromozioni.value.toDouble(),
                            stringResource(R.string.prodotti) + ":" to totaleValoreProdotti.value.toDouble(),
                            stringResource(R.string.buoni) + ":" to totaleValoreBuoni.value.toDouble()
                        ),
                        listOf(color_blue, color_red, color_orange, color_green), false)

                    // Rows show the strings exactly as DipendenteStatisticheScreen built them.
                    // Empty categories show "0" and an empty best-seller, and only the quote value
                    // and the total takings carry the currency.
                    RowStatisticaComponent(stringResource(R.string.trattamentitotalieffettuati), totaleTrattamentiEffettuati.value)
                    RowStatisticaComponent(stringResource(R.string.trattamentopiuvenduto), trattamentoPiuVenduto.value)
                    RowStatisticaComponent(stringResource(R.string.promozionitotalieffettuati), totalePromozioniEffettuati.value)
                    RowStatisticaComponent(stringResource(R.string.promozionepiuvenduto), promozionePiuVenduto.value)
                    RowStatisticaComponent(stringResource(R.string.prodottitotalivenduti), totaleProdottiVenduti.value)
                    RowStatisticaComponent(stringResource(R.string.prodottopiuvenduto), prodottoPiuVenduto.value)
                    RowStatisticaComponent(stringResource(R.string.buonitotalivenduti), totaleBuoniVenduti.value)
                    RowStatisticaComponent(stringResource(R.string.buonopiuvenduto), buonoPiuVenduto.value)
                    RowStatisticaComponent(stringResource(R.string.preventivitotali), totalePreventivi.value)
                    RowStatisticaComponent(stringResource(R.string.valorepreventivitotali), totalePreventiviValore.value)
                    RowStatisticaComponent(stringResource(R.string.lavoritotali), totaleLavori.value)
                    RowStatisticaComponent(stringResource(R.string.incassitotali), totaleIncassi.value)
                }
            }
        }
    }
}

/**
 * Renders the full screen with a fresh NavController, the preview's context, a new scaffold state
 * and a MainViewModel obtained from viewModel().
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun DipendenteStatisticheScreenPreview() {
    EBeautyTheme {
        DipendenteStatisticheScreen(
            navController = rememberNavController(),
            context = LocalContext.current,
            scaffoldState = rememberScaffoldState(),
            model = viewModel(),
            onClickBack = {}
        )
    }
}
