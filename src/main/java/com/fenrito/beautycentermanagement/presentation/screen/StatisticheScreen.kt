/*
 * Builds a statistics screen from every list that MainViewModel exposes through its
 * getLista…LiveData properties. StatisticheScreen starts each load once and observes each LiveData
 * result. On every recomposition it turns the successful lists into counts and money totals,
 * stored as strings. It then passes those lists and strings to ContentPageStatistiche. That
 * function derives the chart counts itself (sesso, age band, payment state and method, and the top
 * three clienti by spending) and lays out three cards of pie charts and label/value rows. A shared
 * showLoading flag chooses between a loading indicator and that content, and a help action opens
 * an informational dialog.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController

import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FatturaModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.FornitoreModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.domain.model.SpesaModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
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

import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

/**
 * Screen entry point. model may be null: then every observed state stays null, the load calls are
 * skipped, every when block takes its else branch, and the content shows only the default "0" and
 * empty values. context is used only to build the PreferencesManager. onClickBack is reached from
 * both the system back gesture and the toolbar arrow.
 */
@Composable
fun StatisticheScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {
    // Overwrites the shared Constants.TAG with this screen's name on every composition, not only
    // on the first one.
    Constants.TAG = "Statistiche"

    // remember keeps a single PreferencesManager for as long as this screen stays composed. The
    // many recompositions caused by arriving LiveData values therefore do not build a new one each
    // time.
    val manager: PreferencesManager = remember { PreferencesManager(context) }
    // Read again on every composition. It is appended after a space to incassiTotali and to the
    // three *Valore totals, and it is passed on as currency for the top-client lines. A money row
    // therefore shows "0 " followed by this string until data arrives.
    val dataString: String = manager.getDataString("check_monete", "")

    // The only remembered flag that every when block below writes. LaunchedEffect raises it. Each
    // block then sets it from its own state, and every when has an else branch. Since the blocks
    // run in source order, the preventiviState block writes last in each composition, and its
    // value is the one the content lambda reads.
    var showLoading: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Remembered, so the help dialog stays open across the recompositions triggered by incoming
    // data. The toolbar help action sets it, and either dismissal path of the dialog clears it.
    val alertDialogHelpState: MutableState<Boolean> = remember { mutableStateOf(false) }

    // observeAsState subscribes to the LiveData, and each new value recomposes the whole function,
    // rerunning every block below. The value is the app's utils.State wrapper, not Compose's
    // State. It is null until the LiveData holds a value, or when model is null, and null falls
    // into the else branch of the matching when.
    var clientiState: State<ArrayList<ClienteModel>>? = model?.getListaClientiLiveData?.observeAsState()?.value
    // Not remembered: this list, like every SnapshotStateList below, is recreated empty on each
    // composition. The addAll in the Success branch therefore refills it from scratch rather than
    // appending to an earlier copy, so rows never pile up across recompositions.
    var clienti: SnapshotStateList<ClienteModel> = mutableStateListOf<ClienteModel>()

    var schedeClientiState: State<ArrayList<SchedaClienteModel>>? = model?.getListaSchedeClientiLiveData?.observeAsState()?.value
    var schedeClienti: SnapshotStateList<SchedaClienteModel> = mutableStateListOf<SchedaClienteModel>()

    // Filled by getAllMorphologicTabs in the effect below. Only its size is shown.
    var schedeMorfologicheState: State<ArrayList<SchedaMorfologicaModel>>? = model?.getListaSchedeMorfologicheLiveData?.observeAsState()?.value
    var schedeMorfologiche: SnapshotStateList<SchedaMorfologicaModel> = mutableStateListOf<SchedaMorfologicaModel>()

    // Fidelity rows are counted only when they link to a row in clienti, so this list is never
    // counted on its own.
    var fidelityState: State<ArrayList<FidelityModel>>? = model?.getListaFidelityLiveData?.observeAsState()?.value
    var fidelity: SnapshotStateList<FidelityModel> = mutableStateListOf<FidelityModel>()

    // lavori drives the most output. Here it yields totaleLavori, the four category buckets, the
    // *Effettuati counts, the best-sold names and the income totals. Inside ContentPageStatistiche
    // it also yields the payment charts and the top-three clienti.
    var lavoriState: State<ArrayList<LavoroModel>>? = model?.getListaLavoriLiveData?.observeAsState()?.value
    var lavori: SnapshotStateList<LavoroModel> = mutableStateListOf<LavoroModel>()

    var trattamentiState: State<ArrayList<TrattamentoModel>>? = model?.getListaTrattamentiLiveData?.observeAsState()?.value
    var trattamenti: SnapshotStateList<TrattamentoModel> = mutableStateListOf<TrattamentoModel>()

    var promozioniState: State<ArrayList<PromozioneModel>>? = model?.getListaPromozioniLiveData?.observeAsState()?.value
    var promozioni: SnapshotStateList<PromozioneModel> = mutableStateListOf<PromozioneModel>()

    var buoniState: State<ArrayList<BuonoModel>>? = model?.getListaBuoniLiveData?.observeAsState()?.value
    var buoni: SnapshotStateList<BuonoModel> = mutableStateListOf<BuonoModel>()

    var prodottiState: State<ArrayList<ProdottoModel>>? = model?.getListaProdottiLiveData?.observeAsState()?.value
    var prodotti: SnapshotStateList<ProdottoModel> = mutableStateListOf<ProdottoModel>()

    // Filled by getAllAppuntamenti(""), the only load call that takes an argument. Only its count
    // reaches the screen.
    var appuntamentiState: State<ArrayList<AppuntamentoModel>>? = model?.getListaAppuntamentiLiveData?.observeAsState()?.value
    var appuntamenti: SnapshotStateList<AppuntamentoModel> = mutableStateListOf<AppuntamentoModel>()

    var fornitoriState: State<ArrayList<FornitoreModel>>? = model?.getListaFornitoriLiveData?.observeAsState()?.value
    var fornitori: SnapshotStateList<FornitoreModel> = mutableStateListOf<FornitoreModel>()

    var dipendentiState: State<ArrayList<DipendenteModel>>? = model?.getListaDipendentiLiveData?.observeAsState()?.value
    var dipendenti: SnapshotStateList<DipendenteModel> = mutableStateListOf<DipendenteModel>()

    // fatture, spese and preventivi each contribute a count and a summed amount shown with the
    // currency suffix.
    var fattureState: State<ArrayList<FatturaModel>>? = model?.getListaFattureLiveData?.observeAsState()?.value
    var fatture: SnapshotStateList<FatturaModel> = mutableStateListOf<FatturaModel>()

    var speseState: State<ArrayList<SpesaModel>>? = model?.getListaSpeseLiveData?.observeAsState()?.value
    var spese: SnapshotStateList<SpesaModel> = mutableStateListOf<SpesaModel>()

    var preventiviState: State<ArrayList<PreventivoModel>>? = model?.getListaPreventiviLiveData?.observeAsState()?.value
    var preventivi: SnapshotStateList<PreventivoModel> = mutableStateListOf<PreventivoModel>()

    // Like the lists, these MutableStates are not remembered. Each composition starts from these
    // defaults, and a when block overwrites them only when its state is Success with a non-empty
    // list. An empty, failed or still-missing list therefore shows "0", or an empty string for the
    // name fields.
    var totaleClienti: MutableState<String> = mutableStateOf("0")

    // Never written in this function. ContentPageStatistiche fills them while composing, and they
    // stay "" when lavori is empty.
    var migliorCliente1: MutableState<String> = mutableStateOf("")
    var migliorCliente2: MutableState<String> = mutableStateOf("")
    var migliorCliente3: MutableState<String> = mutableStateOf("")

    var totaleSchedeClienti: MutableState<String> = mutableStateOf("0")

    var totaleSchedeMorfologiche: MutableState<String> = mutableStateOf("0")

    var totaleFidelity: MutableState<String> = mutableStateOf("0")
    // Counts only the fidelity rows that match a listed client and whose punti_fidelity converts
    // to a number above zero.
    var totaleFidelityConPunti: MutableState<String> = mutableStateOf("0")

    // Buckets of lavori by the exact categoria_lavoro codes "TR", "PR", "P" and "BR". Rows with
    // any other value, including null, land in no bucket but still count toward totaleLavori and
    // incassiTotali.
    var lavoroTR: SnapshotStateList<LavoroModel> = mutableStateListOf<LavoroModel>()
    var lavoroPR: SnapshotStateList<LavoroModel> = mutableStateListOf<LavoroModel>()
    var lavoroP: SnapshotStateList<LavoroModel> = mutableStateListOf<LavoroModel>()
    var lavoroBR: SnapshotStateList<LavoroModel> = mutableStateListOf<LavoroModel>()
    var totaleLavoroTR: MutableState<String> = mutableStateOf("0")
    var totaleLavoroPR: MutableState<String> = mutableStateOf("0")
    var totaleLavoroP: MutableState<String> = mutableStateOf("0")
    var totaleLavoroBR: MutableState<String> = mutableStateOf("0")
    var totaleLavori: MutableState<String> = mutableStateOf("0")
    // Unlike the category totals, this one carries the currency suffix. It is only ever displayed
    // as text, never parsed.
    var incassiTotali: MutableState<String> = mutableStateOf("0 ${dataString}")

    var totaleTrattamenti: MutableState<String> = mutableStateOf("0")
    // The *Effettuati counts and *PiuVenduto names come from the lavoro buckets, not from the
    // catalogue lists. TR sets the trattamenti pair, PR the promozioni pair, P the prodotti pair
    // and BR the buoni pair.
    var totaleTrattamentiEffettuati: MutableState<String> = mutableStateOf("0")
    var trattamentoPiuVenduto: MutableState<String> = mutableStateOf("")

    var totalePromozioni: MutableState<String> = mutableStateOf("0")
    var totalePromozioniEffettuati: MutableState<String> = mutableStateOf("0")
    var promozionePiuVenduto: MutableState<String> = mutableStateOf("")

    var totaleProdotti: MutableState<String> = mutableStateOf("0")
    var totaleProdottiEffettuati: MutableState<String> = mutableStateOf("0")
    var prodottoPiuVenduto: MutableState<String> = mutableStateOf("")

    var totaleBuoni: MutableState<String> = mutableStateOf("0")
    var totaleBuoniEffettuati: MutableState<String> = mutableStateOf("0")
    var buonoPiuVenduto: MutableState<String> = mutableStateOf("")

    var totaleAppuntamenti: MutableState<String> = mutableStateOf("0")

    var totaleFornitori: MutableState<String> = mutableStateOf("0")

    var totaleDipendenti: MutableState<String> = mutableStateOf("0")

    var totalePreventivi: MutableState<String> = mutableStateOf("0")
    // The three *Valore defaults share the "0 " plus currency form. They are replaced only when
    // their list arrives non-empty.
    var totalePreventiviValore: MutableState<String> = mutableStateOf("0 ${dataString}")

    var totaleSpese: MutableState<String> = mutableStateOf("0")
    var totaleSpeseValore: MutableState<String> = mutableStateOf("0 ${dataString}")

    var totaleFatture: MutableState<String> = mutableStateOf("0")
    var totaleFattureValore: MutableState<String> = mutableStateOf("0 ${dataString}")

    // Keyed on the constant true, so the block runs once when the screen enters composition and
    // not on the recompositions its own data causes. Leaving the screen and coming back starts it
    // again.
    LaunchedEffect(true) {
        // Raised before the requests so the indicator appears at once. With a null model every
        // call below is skipped, and the else branches clear the flag on the next composition.
        showLoading.value = true
        // Return values are ignored. Results reach this screen only through the LiveData observed
        // above.
        model?.getAllClienti()
        model?.getAllSchedeClienti()
        model?.getAllMorphologicTabs()
        model?.getAllFidelity()
        model?.getAllTrattamenti()
        model?.getAllPromozioni()
        model?.getAllProdotti()
        model?.getAllBuoni()
        model?.getAllAppuntamenti("")
        model?.getAllFornitori()
        model?.getAllDipendenti()
        model?.getAllFatture()
        model?.getAllSpese()
        model?.getAllLavori()
        model?.getAllPreventivi()
    }

    when {
        // Pattern shared by every when below. Success clears the flag, copies data into the
        // freshly created list and writes the count only when it is above zero. Failed and the
        // null/else case clear the flag and leave the defaults untouched. Loading raises the flag
        // so the content is replaced by the indicator.
        clientiState is State.Success -> {
            showLoading.value = false
            clienti.addAll((clientiState as State.Success<List<ClienteModel>>).data)
            if (clienti.size > 0) {
                totaleClienti.value = clienti.size.toString()
            }
        }

        // A failed clienti load leaves clienti empty. The fidelity totals below then stay "0", and
        // ContentPageStatistiche has no clienti for its sesso, age and top-client figures.
        clientiState is State.Failed -> {
            showLoading.value = false
        }
        // Loading here is overwritten by every later block in the same composition. Only the last
        // block's value reaches the content lambda.
        clientiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        schedeClientiState is State.Success -> {
            showLoading.value = false
            schedeClienti.addAll((schedeClientiState as State.Success<List<SchedaClienteModel>>).data)
            if (schedeClienti.size > 0) {
                totaleSchedeClienti.value = schedeClienti.size.toString()
            }
        }

        schedeClientiState is State.Failed -> {
            showLoading.value = false
        }
        schedeClientiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        schedeMorfologicheState is State.Success -> {
            showLoading.value = false
            schedeMorfologiche.addAll((schedeMorfologicheState as State.Success<List<SchedaMorfologicaModel>>).data)
            if (schedeMorfologiche.size > 0) {
                totaleSchedeMorfologiche.value = schedeMorfologiche.size.toString()
            }
        }

        schedeMorfologicheState is State.Failed -> {
            showLoading.value = false
        }
        schedeMorfologicheState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        // Must stay after the clienti block. It reads clienti, which is filled earlier in this
        // same composition. If clientiState is not yet Success, clienti is empty here, and both
        // fidelity totals stay "0" even when fidelity data has arrived.
        fidelityState is State.Success -> {
            showLoading.value = false
            fidelity.addAll((fidelityState as State.Success<List<FidelityModel>>).data)
            if (fidelity.size > 0 && clienti.size > 0) {
                // For each client, keeps the fidelity rows whose id_cliente_esterno_fidelity
                // equals that client's id_cliente, ignoring case. Example: clienti with ids "c1"
                // and "c2", and rows "C1" (10 points), "c1" (0 points) and "c9" (5 points), give
                // [[C1, c1], []].
                val groupedList = clienti.map { cliente ->
                    fidelity.filter { it.id_cliente_esterno_fidelity.equals(cliente.id_cliente, ignoreCase = true) }
                }

                // Both fidelity totals count the cards of every client in the list.
                val filteredFidelityList = groupedList.flatten()
                // Continuing the example: flatten leaves 2 rows, so totaleFidelity becomes "2" and
                // totaleFidelityConPunti becomes "1". The "c9" row matches no client and is left
                // out. A row matching the ids of two clienti would be counted twice.
                if (filteredFidelityList.isNotEmpty()) {
                    totaleFidelity.value = filteredFidelityList.size.toString()

                    totaleFidelityConPunti.value = filteredFidelityList.filter {
                        // When punti_fidelity is null, ?.toInt() yields null and !! then throws
                        // NullPointerException during composition.
                        it.punti_fidelity?.toInt()!! > 0
                    }.size.toString()
                }
            }
        }

        fidelityState is State.Failed -> {
            showLoading.value = false
        }
        fidelityState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        lavoriState is State.Success -> {
            showLoading.value = false
            // Everything from here to the end of the branch runs only when lavori is non-empty.
            // Otherwise every lavoro-derived string keeps its default.
            lavori.addAll((lavoriState as State.Success<List<LavoroModel>>).data)
            if (lavori.size > 0) {
                totaleLavori.value = lavori.size.toString()
                // The comparisons are exact and case-sensitive. Each row goes to at most one
                // bucket, so the four bucket sizes add up to totaleLavori only when every row
                // carries one of the four codes.
                for (i in lavori.indices) {
                    if (lavori[i].categoria_lavoro == "TR") {
                        lavoroTR.add(lavori[i])
                    } else if (lavori[i].categoria_lavoro == "PR") {
                        lavoroPR.add(lavori[i])
                    } else if (lavori[i].categoria_lavoro == "P") {
                        lavoroP.add(lavori[i])
                    } else if (lavori[i].categoria_lavoro == "BR") {
                        lavoroBR.add(lavori[i])
                    }
                }

                // Sums every row, including those outside the four buckets. A null prezzo_lavoro
                // on any row makes the !! throw here.
                var prezzoTotale: Double = 0.0
                for (i in lavori.indices) {
                    prezzoTotale += CommonMethod.convertVirgolaToPuntoToDouble(lavori[i].prezzo_lavoro!!)
                }
                // Example: prices converting to 10.5 and 4.5 sum to 15.0. The text "15.0" goes
                // through calcolaDecimali, and the currency string is appended after a space.
                incassiTotali.value = CommonMethod.calcolaDecimali(prezzoTotale.toString()) + " ${dataString}"

                // The size check means mostCommon is never called on an empty bucket. When no row
                // has this category, the "0" and "" defaults stay in place.
                if (lavoroTR.size > 0) {
                    totaleTrattamentiEffettuati.value = lavoroTR.size.toString()
                    // mostCommon receives the whole TR bucket, and its String result is shown
                    // as-is in the "most sold" treatment row.
                    trattamentoPiuVenduto.value = CommonMethod.mostCommon(lavoroTR)
                    var prezzo: Double = 0.0
                    for (i in lavoroTR.indices) {
                        prezzo += CommonMethod.convertVirgolaToPuntoToDouble(lavoroTR[i].prezzo_lavoro)
                    }
                    totaleLavoroTR.value = CommonMethod.calcolaDecimali(prezzo.toString())
                }

                if (lavoroPR.size > 0) {
                    // PR rows feed the promozioni counters, so the promotions done count and its
                    // best seller both come from this bucket.
                    totalePromozioniEffettuati.value = lavoroPR.size.toString()
                    promozionePiuVenduto.value = CommonMethod.mostCommon(lavoroPR)
                    var prezzo: Double = 0.0
                    for (i in lavoroPR.indices) {
                        prezzo += CommonMethod.convertVirgolaToPuntoToDouble(lavoroPR[i].prezzo_lavoro)
                    }
                    totaleLavoroPR.value = CommonMethod.calcolaDecimali(prezzo.toString())
                }

                if (lavoroP.size > 0) {
                    // P rows feed the prodotti sold count, its best seller and totaleLavoroP.
                    totaleProdottiEffettuati.value = lavoroP.size.toString()
                    prodottoPiuVenduto.value = CommonMethod.mostCommon(lavoroP)
                    var prezzo: Double = 0.0
                    for (i in lavoroP.indices) {
                        prezzo += CommonMethod.convertVirgolaToPuntoToDouble(lavoroP[i].prezzo_lavoro)
                    }
                    totaleLavoroP.value = CommonMethod.calcolaDecimali(prezzo.toString())
                }

                if (lavoroBR.size > 0) {
                    // BR rows feed the buoni sold count, its best seller and totaleLavoroBR.
                    totaleBuoniEffettuati.value = lavoroBR.size.toString()
                    buonoPiuVenduto.value = CommonMethod.mostCommon(lavoroBR)
                    var prezzo: Double = 0.0
                    for (i in lavoroBR.indices) {
                        prezzo += CommonMethod.convertVirgolaToPuntoToDouble(lavoroBR[i].prezzo_lavoro)
                    }
                    totaleLavoroBR.value = CommonMethod.calcolaDecimali(prezzo.toString())
                }
            }
        }

        // A failed lavori load leaves lavori empty. ContentPageStatistiche then counts nothing for
        // the payment charts and skips the top-client block.
        lavoriState is State.Failed -> {
            showLoading.value = false
        }
        lavoriState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        // Counts the catalogue list itself. Compare with totaleTrattamentiEffettuati, which counts
        // TR rows in lavori.
        trattamentiState is State.Success -> {
            showLoading.value = false
            trattamenti.addAll((trattamentiState as State.Success<List<TrattamentoModel>>).data)
            if (trattamenti.size > 0) {
                totaleTrattamenti.value = trattamenti.size.toString()
            }
        }

        trattamentiState is State.Failed -> {
            showLoading.value = false
        }
        trattamentiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        promozioniState is State.Success -> {
            showLoading.value = false
            promozioni.addAll((promozioniState as State.Success<List<PromozioneModel>>).data)
            if (promozioni.size > 0) {
                // Size of the promozioni catalogue. The promotions actually sold come from the PR
                // bucket instead.
                totalePromozioni.value = promozioni.size.toString()
            }
        }

        promozioniState is State.Failed -> {
            showLoading.value = false
        }
        promozioniState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        prodottiState is State.Success -> {
            showLoading.value = false
            prodotti.addAll((prodottiState as State.Success<List<ProdottoModel>>).data)
            if (prodotti.size > 0) {
                // Size of the prodotti catalogue, as opposed to the P rows counted as sold.
                totaleProdotti.value = prodotti.size.toString()
            }
        }

        prodottiState is State.Failed -> {
            showLoading.value = false
        }
        prodottiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        buoniState is State.Success -> {
            showLoading.value = false
            buoni.addAll((buoniState as State.Success<List<BuonoModel>>).data)
            if (buoni.size > 0) {
                // Size of the buoni catalogue, as opposed to the BR rows counted as sold.
                totaleBuoni.value = buoni.size.toString()
            }
        }

        buoniState is State.Failed -> {
            showLoading.value = false
        }
        buoniState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        appuntamentiState is State.Success -> {
            showLoading.value = false
            appuntamenti.addAll((appuntamentiState as State.Success<List<AppuntamentoModel>>).data)
            if (appuntamenti.size > 0) {
                totaleAppuntamenti.value = appuntamenti.size.toString()
            }
        }

        appuntamentiState is State.Failed -> {
            showLoading.value = false
        }
        appuntamentiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        fornitoriState is State.Success -> {
            showLoading.value = false
            fornitori.addAll((fornitoriState as State.Success<List<FornitoreModel>>).data)
            if (fornitori.size > 0) {
                totaleFornitori.value = fornitori.size.toString()
            }
        }

        fornitoriState is State.Failed -> {
            showLoading.value = false
        }
        fornitoriState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        dipendentiState is State.Success -> {
            showLoading.value = false
            dipendenti.addAll((dipendentiState as State.Success<List<DipendenteModel>>).data)
            if (dipendenti.size > 0) {
                totaleDipendenti.value = dipendenti.size.toString()
            }
        }

        dipendentiState is State.Failed -> {
            showLoading.value = false
        }
        dipendentiState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        fattureState is State.Success -> {
            showLoading.value = false
            fatture.addAll((fattureState as State.Success<List<FatturaModel>>).data)
            if (fatture.size > 0) {
                totaleFatture.value = fatture.size.toString()

                // Adds importoFattura across every invoice. Example: amounts converting to 100.0
                // and 25.5 give "125.5" to calcolaDecimali, followed by the currency suffix.
                var prezzoTotale: Double = 0.0
                for (i in fatture.indices) {
                    prezzoTotale += CommonMethod.convertVirgolaToPuntoToDouble(fatture[i].importoFattura)
                }
                totaleFattureValore.value = CommonMethod.calcolaDecimali(prezzoTotale.toString()) + " ${dataString}"
            }
        }

        fattureState is State.Failed -> {
            showLoading.value = false
        }
        fattureState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        speseState is State.Success -> {
            showLoading.value = false
            spese.addAll((speseState as State.Success<List<SpesaModel>>).data)
            if (spese.size > 0) {
                totaleSpese.value = spese.size.toString()

                // Same summing scheme as the invoices, over importoSpesa.
                var prezzoTotale: Double = 0.0
                for (i in spese.indices) {
                    prezzoTotale += CommonMethod.convertVirgolaToPuntoToDouble(spese[i].importoSpesa)
                }
                totaleSpeseValore.value = CommonMethod.calcolaDecimali(prezzoTotale.toString()) + " ${dataString}"
            }
        }

        speseState is State.Failed -> {
            showLoading.value = false
        }
        speseState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    when {
        preventiviState is State.Success -> {
            showLoading.value = false
            preventivi.addAll((preventiviState as State.Success<List<PreventivoModel>>).data)
            if (preventivi.size > 0) {
                totalePreventivi.value = preventivi.size.toString()

                // Each quote contributes exactly one of its two totals.
                var prezzoTotale: Double = 0.0
                for (i in preventivi.indices) {
                    // A discounted quote contributes its discounted total instead of the full one.
                    // Example: a quote flagged isScontato with a full total of 100 and a
                    // discounted total of 80, plus an unflagged quote at 50, sums to 130.0.
                    if (preventivi[i].isScontato) {
                        prezzoTotale += CommonMethod.convertVirgolaToPuntoToDouble(preventivi[i].prezzo_totale_scontato_preventivo)
                    } else {
                        prezzoTotale += CommonMethod.convertVirgolaToPuntoToDouble(preventivi[i].prezzo_totale_preventivo)
                    }
                }
                totalePreventiviValore.value = CommonMethod.calcolaDecimali(prezzoTotale.toString()) + " ${dataString}"
            }
        }

        preventiviState is State.Failed -> {
            showLoading.value = false
        }
        preventiviState is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            showLoading.value = false
        }
    }

    // Gestisco il click del tasto Indietro
    BackHandler {
        // BackHandler intercepts the system back action while this screen is composed. It routes
        // to the same onClickBack as the toolbar arrow.
        onClickBack()
    }

    // Labels
    val textTitle: String = stringResource(R.string.statistiche)

    // The toolbar shows the back arrow and a single help action. The floating-button callback is
    // empty.
    ScaffoldComponent(
        state = scaffoldState,
        text = textTitle,
        backVisible = true,
        onClickBack = {
            onClickBack()
        },
        onClickFloatingButton = {

        },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    alertDialogHelpState.value = true
                }
            )
        ),
        content = {
            if (showLoading.value) {
                // While showLoading is true, only the indicator is composed.
                // ContentPageStatistiche and all its counting are skipped until the flag clears.
                LoadingComponent(true)
            } else {
                // Receives both the raw lists and the precomputed strings. The lists feed the
                // charts and the top-client search done inside, and the strings are displayed
                // directly.
                ContentPageStatistiche(
                    currency = dataString,

                    clienti = clienti,

                    lavori = lavori,
                    lavoroTR = lavoroTR,
                    lavoroPR = lavoroPR,
                    lavoroP = lavoroP,
                    lavoroBR = lavoroBR,

                    migliorCliente1 = migliorCliente1,
                    migliorCliente2 = migliorCliente2,
                    migliorCliente3 = migliorCliente3,

                    totaleClienti = totaleClienti,

                    totaleSchedeClienti = totaleSchedeClienti,

                    totaleSchedeMorfologiche = totaleSchedeMorfologiche,

                    totaleFidelity = totaleFidelity,
                    totaleFidelityConPunti = totaleFidelityConPunti,

                    totaleTrattamenti = totaleTrattamenti,
                    totaleTrattamentiEffettuati = totaleTrattamentiEffettuati,

                    totalePromozioni = totalePromozioni,
                    totalePromozioniEffettuati = totalePromozioniEffettuati,

                    totaleProdotti = totaleProdotti,
                    totaleProdottiEffettuati = totaleProdottiEffettuati,

                    totaleBuoni = totaleBuoni,
                    totaleBuoniEffettuati = totaleBuoniEffettuati,

                    totaleAppuntamenti = totaleAppuntamenti,

                    totaleLavori = totaleLavori,
                    totaleLavoroTR = totaleLavoroTR,
                    totaleLavoroPR = totaleLavoroPR,
                    totaleLavoroP = totaleLavoroP,
                    totaleLavoroBR = totaleLavoroBR,

                    totaleFornitori = totaleFornitori,

                    totaleDipendenti = totaleDipendenti,

                    totalePreventivi = totalePreventivi,
                    totalePreventiviValore = totalePreventiviValore,

                    totaleFatture = totaleFatture,
                    totaleFattureValore = totaleFattureValore,

                    totaleSpese = totaleSpese,
                    totaleSpeseValore = totaleSpeseValore,

                    trattamentoPiuVenduto = trattamentoPiuVenduto,
                    promozionePiuVenduto = promozionePiuVenduto,
                    prodottoPiuVenduto = prodottoPiuVenduto,
                    buonoPiuVenduto = buonoPiuVenduto,
                    incassiTotali = incassiTotali
                )
            }
        }
    )

    // Gestisco AlertDialog
    if (alertDialogHelpState.value) {
        // Labels
        val alertDialogGuidaTitle: String = stringResource(R.string.help)
        // These strings are read only while the dialog is showing.
        val alertDialogGuidaMessage: String = stringResource(R.string.guida_statistiche_descr)
        val alertDialogGuidaPositive: String = stringResource(R.string.okricordo)

        // Only the positive button is visible. Tapping it or tapping outside clears
        // alertDialogHelpState, and the dialog disappears on the next composition.
        AlertDialogComponent(
            title = alertDialogGuidaTitle,
            text = alertDialogGuidaMessage,
            buttonPositiveText = alertDialogGuidaPositive,
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                alertDialogHelpState.value = false
            },
            onClickButtonPositive = {
                alertDialogHelpState.value = false
            },
            onClickButtonNegative = {}
        )
    }
}

/**
 * Recomputes all chart counters from clienti and lavori on every composition and writes the top
 * three clienti into migliorCliente1..3. It then draws a colored band and a scrollable column of
 * three cards: user stats, job stats and finance stats. Every string parameter is shown as-is,
 * except the four category totals, which are parsed as Double for the income chart.
 */
@Composable
private fun ContentPageStatistiche(
    currency: String,

    clienti: SnapshotStateList<ClienteModel>,

    lavori: SnapshotStateList<LavoroModel>,
    lavoroTR: SnapshotStateList<LavoroModel>,
    lavoroPR: SnapshotStateList<LavoroModel>,
    lavoroP: SnapshotStateList<LavoroModel>,
    lavoroBR: SnapshotStateList<LavoroModel>,

    migliorCliente1: MutableState<String>,
    migliorCliente2: MutableState<String>,
    migliorCliente3: MutableState<String>,

    totaleClienti: MutableState<String>,

    totaleSchedeClienti: MutableState<String>,

    totaleSchedeMorfologiche: MutableState<String>,

    totaleFidelity: MutableState<String>,
    totaleFidelityConPunti: MutableState<String>,

    totaleTrattamenti: MutableState<String>,
    totaleTrattamentiEffettuati: MutableState<String>,

    totalePromozioni: MutableState<String>,
    totalePromozioniEffettuati: MutableState<String>,

    totaleProdotti: MutableState<String>,
    totaleProdottiEffettuati: MutableState<String>,

    totaleBuoni: MutableState<String>,
    totaleBuoniEffettuati: MutableState<String>,

    totaleAppuntamenti: MutableState<String>,

    totaleLavori: MutableState<String>,
    totaleLavoroTR: MutableState<String>,
    totaleLavoroPR: MutableState<String>,
    totaleLavoroP: MutableState<String>,
    totaleLavoroBR: MutableState<String>,

    totaleFornitori: MutableState<String>,

    totaleDipendenti: MutableState<String>,

    totalePreventivi: MutableState<String>,
    totalePreventiviValore: MutableState<String>,

    totaleFatture: MutableState<String>,
    totaleFattureValore: MutableState<String>,

    totaleSpese: MutableState<String>,
    totaleSpeseValore: MutableState<String>,

    trattamentoPiuVenduto: MutableState<String>,
    promozionePiuVenduto: MutableState<String>,
    prodottoPiuVenduto: MutableState<String>,
    buonoPiuVenduto: MutableState<String>,

    incassiTotali: MutableState<String>
) {
    // Sesso
    var uomini: Int = 0
    // All counters here are local Ints rebuilt from zero on each composition, so they always match
    // the lists currently passed in.
    var donne: Int = 0
    var altro: Int = 0
    // isMan is checked before isWoman, so a value matching both counts as a man. Anything neither
    // accepts goes to altro, shown as "N.D.". A null sesso throws at the !!.
    clienti.forEach {
        when {
            CommonMethod.isMan(it.sesso!!) -> {
                uomini++
            }
            CommonMethod.isWoman(it.sesso!!) -> {
                donne++
            }
            else -> {
                altro++
            }
        }
    }

    // Eta Tot
    var etaND: Int = 0
    var eta_0_24: Int = 0
    var eta_25_39: Int = 0
    var eta_40_54: Int = 0
    var eta_55_69: Int = 0
    var eta_70_99: Int = 0
    clienti.forEach {
        // calcoloEta is called up to six times per client. Its result is either the literal "N.D."
        // or text that toInt() parses, and any other text would throw NumberFormatException.
        // Example: "37" fails 0..24 and lands in 25..39. Ages below 0 or above 99 match no range,
        // so the age chart can total fewer entries than clienti.
        if (CommonMethod.calcoloEta(it.data_nasc) == "N.D.") {
            etaND++
        } else {
            if (CommonMethod.calcoloEta(it.data_nasc).toInt() in 0..24) {
                eta_0_24++
            } else if (CommonMethod.calcoloEta(it.data_nasc).toInt() in 25..39) {
                eta_25_39++
            } else if (CommonMethod.calcoloEta(it.data_nasc).toInt() in 40..54) {
                eta_40_54++
            } else if (CommonMethod.calcoloEta(it.data_nasc).toInt() in 55..69) {
                eta_55_69++
            } else if (CommonMethod.calcoloEta(it.data_nasc).toInt() in 70..99) {
                eta_70_99++
            }
        }
    }

    // Stato Pagamento Tot
    var statoP: Int = 0
    var statoPP: Int = 0
    var statoNP: Int = 0
    // Checks run in order: lavoroPagatoParziale first, then lavoroNonPagato, and everything else
    // counts as paid. A row with both flags true counts as partial. A null flag that gets
    // evaluated throws at its !!.
    if (lavori.size > 0) {
        lavori.forEach {
            when {
                it.lavoroPagatoParziale!! -> {
                    statoPP++
                }
                it.lavoroNonPagato!! -> {
                    statoNP++
                }
                else -> {
                    statoP++
                }
            }
        }
    }

    // Metodi Pagamento Tot
    var metodoCarta: Int = 0
    var metodoContanti: Int = 0
    var metodoBuono: Int = 0
    var metodoCrypto: Int = 0
    var metodoDigitale: Int = 0
    var metodoCartaceo: Int = 0
    var metodoND: Int = 0
    // Each row is compared with the string form of each Enums.MethodPayment constant, in order. A
    // null or unmatched metodo_pagamento counts as N.D.
    if (lavori.size > 0) {
        lavori.forEach {
            if (it.metodo_pagamento == Enums.MethodPayment.CARD.toString()) {
                metodoCarta++
            } else if (it.metodo_pagamento == Enums.MethodPayment.CASH.toString()) {
                metodoContanti++
            } else if (it.metodo_pagamento == Enums.MethodPayment.GIFT.toString()) {
                metodoBuono++
            } else if (it.metodo_pagamento == Enums.MethodPayment.CRYPTO.toString()) {
                metodoCrypto++
            } else if (it.metodo_pagamento == Enums.MethodPayment.OTHER_DIGITAL.toString()) {
                metodoDigitale++
            } else if (it.metodo_pagamento == Enums.MethodPayment.OTHER_PAPER.toString()) {
                metodoCartaceo++
            } else {
                metodoND++
            }
        }
    }

    // Miglior Cliente
    if (lavori.size > 0) {
        // Keyed by nome + " " + cognome. Two clienti with the same full name share one key, and
        // put keeps only the later one's total. A client with no lavori still gets an entry of
        // 0.0.
        val clientiMap: HashMap<String, Double> = hashMapOf()

        clienti.forEach { cliente ->
            var totaleLavoriCliente: Double = 0.0
            for (i in lavori.indices) {
                // Exact match of id_cliente_esterno to id_cliente, unlike the case-insensitive
                // match used for fidelity. Rows with a null price are skipped instead of throwing.
                if (lavori[i].id_cliente_esterno == cliente.id_cliente) {
                    val prezzoLavoro = lavori[i].prezzo_lavoro
                    if (prezzoLavoro != null) {
                        totaleLavoriCliente += CommonMethod.convertVirgolaToPuntoToDouble(prezzoLavoro)
                    }
                }
            }
            clientiMap.put(cliente.nome + " " + cliente.cognome, totaleLavoriCliente)
        }

        // Copies the entries, sorts them ascending by total and then reverses them, giving
        // descending order. HashMap iteration order is not defined, so clienti with equal totals
        // may come out in any order.
        val sortedClienti: LinkedList<Map.Entry<String, Double>> =
            LinkedList<Map.Entry<String, Double>>(clientiMap.entries)
        // Ordino in base al valore
        Collections.sort(sortedClienti) { obj1, obj2 ->
            obj1.value.compareTo(obj2.value)
        }
        sortedClienti.reverse()

        // I primi tre clienti per incasso, nel formato "Nome Cognome (importo valuta)"
        var cliente1: String = ""
        var cliente2: String = ""
        var cliente3: String = ""
        if (sortedClienti.isNotEmpty()) {
            // The isNotEmpty guard makes the else branch cover sizes of 3 and above, and only the
            // first three entries are used. Example: totals X 120.0, Y 45.5, Z 0.0 and W 0.0 give
            // X, Y and one of Z or W. Zero-total clienti are in the map, so three or more clienti
            // always fill all three lines.
            when (sortedClienti.size) {
                1 -> {
                    cliente1 = "${sortedClienti[0].key} (${CommonMethod.calcolaDecimali(sortedClienti[0].value.toString())} $currency)"
                }

                2 -> {
                    cliente1 = "${sortedClienti[0].key} (${CommonMethod.calcolaDecimali(sortedClienti[0].value.toString())} $currency)"
                    cliente2 = "${sortedClienti[1].key} (${CommonMethod.calcolaDecimali(sortedClienti[1].value.toString())} $currency)"
                }

                else -> {
                    cliente1 = "${sortedClienti[0].key} (${CommonMethod.calcolaDecimali(sortedClienti[0].value.toString())} $currency)"
                    cliente2 = "${sortedClienti[1].key} (${CommonMethod.calcolaDecimali(sortedClienti[1].value.toString())} $currency)"
                    cliente3 = "${sortedClienti[2].key} (${CommonMethod.calcolaDecimali(sortedClienti[2].value.toString())} $currency)"
                }
            }
        }

        // Written during composition into states the caller created. When lavori is empty this
        // block is skipped, and the rows keep "".
        migliorCliente1.value = cliente1
        migliorCliente2.value = cliente2
        migliorCliente3.value = cliente3
    }

    // height comes before fillMaxSize, so the height is fixed at background_height_radius while
    // fillMaxSize takes the full width. Only the bottom corners are rounded by card_radius, and
    // the box has no children.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )

    // rememberScrollState keeps the scroll position across the recompositions caused by arriving
    // data.
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Statistiche Utenti
            CardViewComponent(
                modifier = Modifier
                    .padding(
                        start = margin_normal,
                        end = margin_normal,
                        top = margin_normal
                    )
            ) {
                // First card: a sesso pie from uomini, donne and altro, and an age pie from the
                // five ranges plus N.D. Below them come rows for the counts and the three
                // top-client lines. mapOf keeps insertion order, so each colors list lines up with
                // its data entries. If two localized labels were equal, the later pair would
                // replace the earlier one.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextViewMediumComponent(
                        text = stringResource(R.string.stat_utenti),
                        weight = FontWeight.Bold,
                        modifier = Modifier.padding(bottom = margin_normal)
                    )

                    DividerComponent()

                    // Sesso
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.clienti),
                        titleLegend = stringResource(R.string.utentitotali),
                        data = mapOf(
                            Pair("${stringResource(R.string.uomini)}:", uomini.toDouble()),
                            Pair("${stringResource(R.string.donne)}:", donne.toDouble()),
                            Pair("N.D.:", altro.toDouble()),
                        ),
                        colors = listOf(color_blue, color_red, color_gray_dark)
                    )

                    // Etá Tot
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.eta),
                        titleLegend = stringResource(R.string.eta),
                        data = mapOf(
                            Pair("< 25:", eta_0_24.toDouble()),
                            Pair("25-39:", eta_25_39.toDouble()),
                            Pair("40-54:", eta_40_54.toDouble()),
                            Pair("55-69:", eta_55_69.toDouble()),
                            Pair("> 70:", eta_70_99.toDouble()),
                            Pair("N.D:", etaND.toDouble()),
                        ),
                        colors = listOf(
                            color_blue,
                            color_red,
                            color_orange,
                            color_green,
                            color_purple,
                            color_gray_dark
                        )
                    )

                    // Utenti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.utentitotali),
                        value = totaleClienti.value!!
                    )
                    // Schede Clienti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.sctotali),
                        value = totaleSchedeClienti.value!!
                    )
                    // Schede Morfologiche Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.smtotali),
                        value = totaleSchedeMorfologiche.value!!
                    )
                    // Fidelity Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.fidelitytotali),
                        value = totaleFidelity.value!!
                    )
                    // Fidelity Totali Con Punti
                    RowStatisticaComponent(
                        text = stringResource(R.string.fidelitytotaliconpunti),
                        value = totaleFidelityConPunti.value!!
                    )
                    // Miglior Cliente 1
                    RowStatisticaComponent(
                        text = stringResource(R.string.incassimigliorcliente1),
                        value = migliorCliente1.value!!
                    )
                    // Miglior Cliente 2
                    RowStatisticaComponent(
                        text = stringResource(R.string.incassimigliorcliente2),
                        value = migliorCliente2.value!!
                    )
                    // Miglior Cliente 3
                    RowStatisticaComponent(
                        text = stringResource(R.string.incassimigliorcliente3),
                        value = migliorCliente3.value!!
                    )
                }
            }

            // Statistiche Trattamenti
            CardViewComponent(
                modifier = Modifier
                    .padding(
                        start = margin_normal,
                        end = margin_normal,
                        top = margin_normal
                    )
            ) {
                // Second card: a category pie from the four bucket sizes, then the payment-method
                // and payment-state pies from the counters above. Below them come rows for
                // catalogue counts, done counts, best-selling names, appointments and
                // totaleLavori.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextViewMediumComponent(
                        text = stringResource(R.string.stat_trattamenti),
                        weight = FontWeight.Bold,
                        modifier = Modifier.padding(bottom = margin_normal)
                    )

                    DividerComponent()

                    // Lavori Categoria
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.lavoritotali),
                        titleLegend = stringResource(R.string.lavoritotali),
                        data = mapOf(
                            Pair("${stringResource(R.string.trattamenti)}:", lavoroTR.size.toDouble()),
                            Pair("${stringResource(R.string.packpromo)}:", lavoroPR.size.toDouble()),
                            Pair("${stringResource(R.string.prodotti)}:", lavoroP.size.toDouble()),
                            Pair("${stringResource(R.string.buoni)}:", lavoroBR.size.toDouble()),
                        ),
                        colors = listOf(color_blue, color_red, color_orange, color_green)
                    )

                    // Metodi Pagamento Tot
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.metodopagamento),
                        titleLegend = stringResource(R.string.lavoritotali),
                        data = mapOf(
                            Pair("${stringResource(R.string.carte_short)}:", metodoCarta.toDouble()),
                            Pair("${stringResource(R.string.contanti)}:", metodoContanti.toDouble()),
                            Pair("${stringResource(R.string.buoni)}:", metodoBuono.toDouble()),
                            Pair("${stringResource(R.string.cryptovalute)}:", metodoCrypto.toDouble()),
                            Pair("${stringResource(R.string.altri_pagamenti_digitali_short)}:", metodoDigitale.toDouble()),
                            Pair("${stringResource(R.string.altri_pagamenti_cartacei_short)}:", metodoCartaceo.toDouble()),
                            Pair("N.D.:", metodoND.toDouble()),
                        ),
                        colors = listOf(
                            color_blue,
                            color_red,
                            color_orange,
                            color_green,
                            color_purple,
                            color_yellow,
                            color_gray_dark
                        )
                    )

                    // Stato Pagamento Tot
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.stato_pagamenti),
                        titleLegend = stringResource(R.string.lavoritotali),
                        data = mapOf(
                            Pair("${stringResource(R.string.pagati)}:", statoP.toDouble()),
                            Pair("${stringResource(R.string.pagatiparziale)}:", statoPP.toDouble()),
                            Pair("${stringResource(R.string.nonpagati)}:", statoNP.toDouble()),
                        ),
                        colors = listOf(color_green, color_yellow, color_red)
                    )

                    // Trattamenti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.trattamentitotali),
                        value = totaleTrattamenti.value!!
                    )
                    // Trattamenti Totali Effettuati
                    RowStatisticaComponent(
                        text = stringResource(R.string.trattamentitotalieffettuati),
                        value = totaleTrattamentiEffettuati.value!!
                    )
                    // Trattamento Piu Venduto
                    RowStatisticaComponent(
                        text = stringResource(R.string.trattamentopiuvenduto),
                        value = trattamentoPiuVenduto.value!!
                    )
                    // Promozioni Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.promozionitotali),
                        value = totalePromozioni.value!!
                    )
                    // Promozioni Totali Effettuati
                    RowStatisticaComponent(
                        text = stringResource(R.string.promozionitotalieffettuati),
                        value = totalePromozioniEffettuati.value!!
                    )
                    // Promozioni Piu Venduti
                    RowStatisticaComponent(
                        text = stringResource(R.string.promozionepiuvenduto),
                        value = promozionePiuVenduto.value!!
                    )
                    // Prodotti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.prodottitotali),
                        value = totaleProdotti.value!!
                    )
                    // Prodotti Totali Effettuati
                    RowStatisticaComponent(
                        text = stringResource(R.string.prodottitotalivenduti),
                        value = totaleProdottiEffettuati.value!!
                    )
                    // Prodotti Piu Venduto
                    RowStatisticaComponent(
                        text = stringResource(R.string.prodottopiuvenduto),
                        value = prodottoPiuVenduto.value!!
                    )
                    // Buoni Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.buonitotali),
                        value = totaleBuoni.value!!
                    )
                    // Buoni Totali Effettuati
                    RowStatisticaComponent(
                        text = stringResource(R.string.buonitotalivenduti),
                        value = totaleBuoniEffettuati.value!!
                    )
                    // Buoni Piu Venduto
                    RowStatisticaComponent(
                        text = stringResource(R.string.buonopiuvenduto),
                        value = buonoPiuVenduto.value!!
                    )
                    // Appuntamenti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.appuntamentitotali),
                        value = totaleAppuntamenti.value!!
                    )
                    // Lavori Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.lavoritotali),
                        value = totaleLavori.value!!
                    )
                }
            }

            // Statistiche Finanza
            CardViewComponent(
                modifier = Modifier
                    .padding(
                        start = margin_normal,
                        end = margin_normal,
                        top = margin_normal
                    )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextViewMediumComponent(
                        text = stringResource(R.string.stat_finanza),
                        weight = FontWeight.Bold,
                        modifier = Modifier.padding(bottom = margin_normal)
                    )

                    DividerComponent()

                    // Lavori Incassi Costi Categoria
                    PieChart(
                        modifier = Modifier.padding(
                            vertical = margin_normal
                        ),
                        titleChart = stringResource(R.string.incassitotali),
                        titleLegend = stringResource(R.string.incassitotali),
                        data = mapOf(
                            Pair("${stringResource(R.string.trattamenti)}:", totaleLavoroTR.value!!.toDouble()),
                            Pair("${stringResource(R.string.packpromo)}:", totaleLavoroPR.value!!.toDouble()),
                            Pair("${stringResource(R.string.prodotti)}:", totaleLavoroP.value!!.toDouble()),
                            Pair("${stringResource(R.string.buoni)}:", totaleLavoroBR.value!!.toDouble()),
                        ),
                        colors = listOf(color_blue, color_red, color_orange, color_green),
                        showInteger = false
                    )

                    // Fornitori Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.fornitoritotali),
                        value = totaleFornitori.value!!
                    )
                    // Dipendenti Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.dipendentitotali),
                        value = totaleDipendenti.value!!
                    )
                    // Preventivi Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.preventivitotali),
                        value = totalePreventivi.value!!
                    )
                    // Preventivi Valore
                    RowStatisticaComponent(
                        text = stringResource(R.string.valorepreventivitotali),
                        value = totalePreventiviValore.value!!
                    )
                    // Fatture Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.fatturetotali),
                        value = totaleFatture.value!!
                    )
                    // Fatture Valore
                    RowStatisticaComponent(
                        text = stringResource(R.string.valorefatture),
                        value = totaleFattureValore.value!!
                    )
                    // Spese Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.spesetotali),
                        value = totaleSpese.value!!
                    )
                    // Spese Valore
                    RowStatisticaComponent(
                        text = stringResource(R.string.valorespese),
                        value = totaleSpeseValore.value!!
                    )
                    // Lavori Incassi Totali
                    RowStatisticaComponent(
                        text = stringResource(R.string.incassitotali),
                        value = incassiTotali.value!!
                    )
                }
            }
        }
    }
}

/**
 * Composes only EBeautyTheme with an empty content lambda, so the preview shows none of this
 * screen.
 */
@Preview(showBackground = true)
@Composable
fun StatisticheScreenPreview() {
    EBeautyTheme(
        content = {
        }
    )
}
