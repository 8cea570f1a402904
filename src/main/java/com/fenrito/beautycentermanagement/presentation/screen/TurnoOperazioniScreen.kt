/*
 * Builds a create-or-edit form for a staff shift: employee, shop, note and, for each weekday, an
 * open flag, a continuous-hours flag and morning and afternoon times. TurnoOperazioniScreen reads
 * the mode and selected shift from MainViewModel, starts loading employees and shops, and keeps
 * the sorted results in file-level variables. ContentPageTurnoOperazioni seeds the view model's
 * form states once, builds both dropdowns from those lists and passes each day's states to
 * DayDetails. The Done action runs controlli, which copies those states into the shift and writes
 * it to Firestore. All three functions share the file-level variables, so those variables hold one
 * screen's data at a time.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.SwitchComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.components.TimeFieldWithTimePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import java.util.UUID
import kotlinx.coroutines.launch


/**
 * The shift the form edits. It is reassigned from viewModel.turnoSelezionato on every composition
 * of the screen, and controlli replaces it with a fresh TurnoModel when the mode is NEW.
 */
private var turno: TurnoModel? = null

/**
 * The employee picked in the dropdown on this visit. It is null until a pick and is reset on
 * entry; controlli uses its id as the shift's employee link.
 */
private var dipendente: DipendenteModel? = null
/**
 * Employee labels, rebuilt on each composition of the form. Entry 0 is what the dropdown shows as
 * selected, and the click index points into this same list.
 */
private var dipendentiDropDown: MutableList<String>? = null

/**
 * The shop picked on this visit. It is null until a pick or after choosing "---", and controlli
 * takes the shop id from it.
 */
private var negozio: NegozioModel? = null
/**
 * Shop labels, built the same way as dipendentiDropDown, with entry 0 shown as selected.
 */
private var negoziDropDown: MutableList<String>? = null

/**
 * Copied from viewModel.modeOnlyCompose. The code acts only on "NEW" and "EDIT"; any other value
 * leaves the form states as they were.
 */
private var mode: String? = null

/**
 * Shops and employees from the last successful load, sorted by name. Each Success replaces the
 * list, while Failed and Loading keep the previous one.
 */
private var listaNegozi = ArrayList<NegozioModel>()
private var listaDipendenti = ArrayList<DipendenteModel>()

@OptIn(ExperimentalUnitApi::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class, ExperimentalAnimationApi::class)
@Composable
fun TurnoOperazioniScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    viewModel: MainViewModel,
    onClickBack: () -> Unit
){
    Constants.TAG = "TurnoOperazioni"

    /** Initializing **/
    mode = viewModel.modeOnlyCompose
    // turno and mode are reread on every recomposition, so a value controlli assigns to turno
    // lasts only until the next recomposition.
    turno = viewModel.turnoSelezionato
    // A pick from an earlier visit does not carry over to this one.
    remember { dipendente = null; negozio = null }

    /** Declarations **/
    // controlli data inserite
    val alertDialogCheckConferma = remember {
        // Drives the cancel-confirmation dialog at the bottom of this function. Both back paths
        // set it when confirmations are on.
        mutableStateOf(false)
    }

    // When true, the form is hidden behind LoadingComponent. The fetch, the LiveData states and
    // controlli all set it, and controlli reads it to ignore taps during a save.
    val showLoading = remember {
        mutableStateOf(false)
    }

    // tastiera
    val controller = LocalSoftwareKeyboardController.current

    // Shared Preferences
    val preferencesManager = remember { PreferencesManager(context) }
    // Read on every composition. When the key was never stored, the default true applies, so
    // leaving the screen asks for confirmation.
    val showCheckConferme = preferencesManager.getDataBoolean("check_conferme", true)

    // FireStore
    val getDipendenti by viewModel.getListaDipendentiLiveData.observeAsState()
    // Without an explicit initial value, these start from the LiveData's current value, possibly
    // null, which falls into the else branches below.
    val getNegozi by viewModel.getListaNegoziLiveData.observeAsState()

    /** Fetching / Receiving **/
    LaunchedEffect(true){
        // The key true never changes, so this runs once each time the screen enters composition:
        // the spinner turns on, then both loads are requested. Results come back through the two
        // observed LiveData values.
        showLoading.value = true
        viewModel.getAllDipendenti()
        viewModel.getAllNegozi()
    }

    // Evaluated on every recomposition, so a Success rebuilds and re-sorts listaDipendenti each
    // time the screen redraws.
    when(getDipendenti){
        is State.Success -> {
            // Each branch also sets the spinner; the shop block below runs later and has the last
            // word.
            showLoading.value = false
            // The sort uses String.compareTo, which is case-sensitive: "Zoe" sorts before "anna".
            // The !! calls mean that a record with no nomeDipendente throws here.
            listaDipendenti = ArrayList()
            (getDipendenti as State.Success<ArrayList<DipendenteModel>>).data!!.forEach { data ->
                listaDipendenti.add(data)
            }
            // ordino normalmente
            listaDipendenti.sortWith { model1, model2 ->
                model1.nomeDipendente!!.compareTo(model2.nomeDipendente!!)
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

    // This block runs after the employee block, so the shop state decides the final spinner value.
    // With employees Loading and shops Success the spinner is hidden; with employees Success and
    // shops Loading it stays on.
    when(getNegozi){
        is State.Success -> {
            showLoading.value = false
            // The same rebuild and case-sensitive sort as for employees, keyed on nome_negozio,
            // which must be non-null for the !! calls.
            listaNegozi = ArrayList()
            (getNegozi as State.Success<ArrayList<NegozioModel>>).data!!.forEach { data ->
                listaNegozi.add(data)
            }
            // ordino normalmente
            listaNegozi.sortWith { model1, model2 ->
                model1.nome_negozio!!.compareTo(model2.nome_negozio!!)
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

    /** Composables **/
    BackHandler {
        // With confirmations on, back only opens the dialog. Otherwise it clears the view model's
        // selected shift and navigates to the "turni" route.
        if(showCheckConferme){
            alertDialogCheckConferma.value = true
        }else{
            viewModel.turnoSelezionato = TurnoModel()
            navController.navigate("turni")
        }
    }

    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.turni),
        backVisible = true,
        onClickBack = {
            if(showCheckConferme){
                // Same rule as the system back handler above, so the toolbar arrow and the
                // hardware back behave alike.
                alertDialogCheckConferma.value = true
            }else{
                viewModel.turnoSelezionato = TurnoModel()
                navController.navigate("turni")
            }
        },
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(icon = Icons.Default.Done) {
                // Validates and saves. controlli does nothing while showLoading is true.
                controlli(controller, showLoading, viewModel, firebaseAuth, firebaseFirestore, coroutineScope, scaffoldState, navController, context)
            },
            ActionsTopAppBar(icon = Icons.Default.Apps) {
                // Leaves without the confirmation dialog. It clears both the selected shift and
                // the selected employee before handing control to the caller.
                viewModel.turnoSelezionato = TurnoModel()
                viewModel.dipendenteSelezionato = DipendenteModel()
                onClickBack()
            }
        )
    ){
        // While loading, the form is removed from composition. Its remembered state is dropped,
        // and its one-time setup in ContentPageTurnoOperazioni runs again when loading ends.
        if (showLoading.value)
            LoadingComponent(true)
        else
            ContentPageTurnoOperazioni(viewModel)
    }

    // Yes clears the selected shift and navigates to "turni". No, or a tap outside, only closes
    // the dialog and keeps the form.
    if (alertDialogCheckConferma.value){
        AlertDialogComponent(
            title = stringResource(id = R.string.annulla),
            text = stringResource(id = R.string.annulla_testo_inserimento),
            buttonPositiveText = stringResource(id = R.string.si),
            buttonNegativeText = stringResource(id = R.string.no),
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = true,
            onClickOutside = {
                alertDialogCheckConferma.value = false
            },
            onClickButtonPositive = {
                alertDialogCheckConferma.value = false
                viewModel.turnoSelezionato = TurnoModel()
                navController.navigate("turni")
            },
            onClickButtonNegative = {
                alertDialogCheckConferma.value = false
            }
        )
    }

}

// Main page of the shift operations screen: fills the employee and shop
// dropdown lists, binds the shift fields to the view model, and lays out the
// dropdowns, the note field and one details block per weekday.
@Composable
private fun ContentPageTurnoOperazioni(model: MainViewModel) {
    // Becomes true after a dropdown selection, so the fields are not reset again
    var firstCompose by remember { mutableStateOf(false) }
    // This block runs once when the form enters composition, and only if no dropdown selection
    // has set firstCompose. NEW then writes empty strings and false into every shift field
    // of the view model.
    remember { if (mode == "NEW" && !firstCompose ){
        // The NEW branch blanks all 45 states that controlli later reads: employee, shop, note, 14
        // switches and 28 times. Nothing typed for an earlier shift is carried into a new one.
        model.dipendenteTurno.value = ""
        model.negozioTurno.value = ""
        model.noteTurno.value = ""
        model.switchTurnoLuAperto.value = false
        model.switchTurnoLuContinuato.value = false
        model.switchTurnoMaAperto.value = false
        model.switchTurnoMaContinuato.value = false
        model.switchTurnoMeAperto.value = false
        model.switchTurnoMeContinuato.value = false
        model.switchTurnoGiAperto.value = false
        model.switchTurnoGiContinuato.value = false
        model.switchTurnoVeAperto.value = false
        model.switchTurnoVeContinuato.value = false
        model.switchTurnoSaAperto.value = false
        model.switchTurnoSaContinuato.value = false
        model.switchTurnoDoAperto.value = false
        model.switchTurnoDoContinuato.value = false
        model.orarioTurnoLuMattDalle.value = ""
        model.orarioTurnoLuMattAlle.value = ""
        model.orarioTurnoLuPomDalle.value = ""
        model.orarioTurnoLuPomAlle.value = ""
        model.orarioTurnoMaMattDalle.value = ""
        model.orarioTurnoMaMattAlle.value = ""
        model.orarioTurnoMaPomDalle.value = ""
        model.orarioTurnoMaPomAlle.value = ""
        model.orarioTurnoMeMattDalle.value = ""
        model.orarioTurnoMeMattAlle.value = ""
        model.orarioTurnoMePomDalle.value = ""
        model.orarioTurnoMePomAlle.value = ""
        model.orarioTurnoGiMattDalle.value = ""
        model.orarioTurnoGiMattAlle.value = ""
        model.orarioTurnoGiPomDalle.value = ""
        model.orarioTurnoGiPomAlle.value = ""
        model.orarioTurnoVeMattDalle.value = ""
        model.orarioTurnoVeMattAlle.value = ""
        model.orarioTurnoVePomDalle.value = ""
        model.orarioTurnoVePomAlle.value = ""
        model.orarioTurnoSaMattDalle.value = ""
        model.orarioTurnoSaMattAlle.value = ""
        model.orarioTurnoSaPomDalle.value = ""
        model.orarioTurnoSaPomAlle.value = ""
        model.orarioTurnoDoMattDalle.value = ""
        model.orarioTurnoDoMattAlle.value = ""
        model.orarioTurnoDoPomDalle.value = ""
        model.orarioTurnoDoPomAlle.value = ""
    } else if (mode == "EDIT" && !firstCompose) {
        // EDIT copies the stored shift into the form. A null turno or a null field yields "" for
        // text and false for flags.
        model.dipendenteTurno.value = turno?.dipendenteTurno.orEmpty()
        model.negozioTurno.value = turno?.negozioTurno.orEmpty()
        model.noteTurno.value = turno?.noteTurno.orEmpty()
        model.switchTurnoLuAperto.value = turno?.isLavorativoLun ?: false
        model.switchTurnoLuContinuato.value = turno?.isContinuatoLun ?: false
        model.switchTurnoMaAperto.value = turno?.isLavorativoMar ?: false
        model.switchTurnoMaContinuato.value = turno?.isContinuatoMar ?: false
        model.switchTurnoMeAperto.value = turno?.isLavorativoMer ?: false
        model.switchTurnoMeContinuato.value = turno?.isContinuatoMer ?: false
        model.switchTurnoGiAperto.value = turno?.isLavorativoGio ?: false
        model.switchTurnoGiContinuato.value = turno?.isContinuatoGio ?: false
        model.switchTurnoVeAperto.value = turno?.isLavorativoVen ?: false
        model.switchTurnoVeContinuato.value = turno?.isContinuatoVen ?: false
        model.switchTurnoSaAperto.value = turno?.isLavorativoSab ?: false
        model.switchTurnoSaContinuato.value = turno?.isContinuatoSab ?: false
        model.switchTurnoDoAperto.value = turno?.isLavorativoDom ?: false
        model.switchTurnoDoContinuato.value = turno?.isContinuatoDom ?: false
        model.orarioTurnoLuMattDalle.value = turno?.lunediDalleAM.orEmpty()
        model.orarioTurnoLuMattAlle.value = turno?.lunediAlleAM.orEmpty()
        model.orarioTurnoLuPomDalle.value = turno?.lunediDallePM.orEmpty()
        model.orarioTurnoLuPomAlle.value = turno?.lunediAllePM.orEmpty()
        model.orarioTurnoMaMattDalle.value = turno?.martediDalleAM.orEmpty()
        model.orarioTurnoMaMattAlle.value = turno?.martediAlleAM.orEmpty()
        model.orarioTurnoMaPomDalle.value = turno?.martediDallePM.orEmpty()
        model.orarioTurnoMaPomAlle.value = turno?.martediAllePM.orEmpty()
        model.orarioTurnoMeMattDalle.value = turno?.mercolediDalleAM.orEmpty()
        model.orarioTurnoMeMattAlle.value = turno?.mercolediAlleAM.orEmpty()
        model.orarioTurnoMePomDalle.value = turno?.mercolediDallePM.orEmpty()
        model.orarioTurnoMePomAlle.value = turno?.mercolediAllePM.orEmpty()
        model.orarioTurnoGiMattDalle.value = turno?.giovediDalleAM.orEmpty()
        model.orarioTurnoGiMattAlle.value = turno?.giovediAlleAM.orEmpty()
        model.orarioTurnoGiPomDalle.value = turno?.giovediDallePM.orEmpty()
        model.orarioTurnoGiPomAlle.value = turno?.giovediAllePM.orEmpty()
        model.orarioTurnoVeMattDalle.value = turno?.venerdiDalleAM.orEmpty()
        model.orarioTurnoVeMattAlle.value = turno?.venerdiAlleAM.orEmpty()
        model.orarioTurnoVePomDalle.value = turno?.venerdiDallePM.orEmpty()
        model.orarioTurnoVePomAlle.value = turno?.venerdiAllePM.orEmpty()
        model.orarioTurnoSaMattDalle.value = turno?.sabatoDalleAM.orEmpty()
        model.orarioTurnoSaMattAlle.value = turno?.sabatoAlleAM.orEmpty()
        model.orarioTurnoSaPomDalle.value = turno?.sabatoDallePM.orEmpty()
        model.orarioTurnoSaPomAlle.value = turno?.sabatoAllePM.orEmpty()
        model.orarioTurnoDoMattDalle.value = turno?.domenicaDalleAM.orEmpty()
        model.orarioTurnoDoMattAlle.value = turno?.domenicaAlleAM.orEmpty()
        model.orarioTurnoDoPomDalle.value = turno?.domenicaDallePM.orEmpty()
        model.orarioTurnoDoPomAlle.value = turno?.domenicaAllePM.orEmpty()
    } }
    // Rebuilt on every recomposition, and entry 0 is the label the dropdown shows. In EDIT, with a
    // stored "Anna Rossi" and employees Anna Rossi and Luca Bianchi, the list is ["Anna Rossi",
    // "---", "Anna Rossi", "Luca Bianchi"]. In NEW before any pick, it starts at "---".
    dipendentiDropDown = mutableListOf<String>()
    if (mode == "EDIT" && !turno?.dipendenteTurno.isNullOrEmpty() && !firstCompose) {
        turno?.dipendenteTurno.orEmpty()
            dipendentiDropDown?.add(turno?.dipendenteTurno.orEmpty())
    }
    // After a pick, the current form value takes entry 0 instead. Picking "Luca Bianchi" yields
    // ["Luca Bianchi", "---", ...]; picking "---" empties the value, so entry 0 becomes "---".
    if (firstCompose && model.dipendenteTurno.value.isNotEmpty()) {
        dipendentiDropDown?.add(model.dipendenteTurno.value)
    }
    // "---" is the clear option, handled in onClickItem.
    dipendentiDropDown?.add("---")
    if (!listaDipendenti.isNullOrEmpty()) {
        listaDipendenti.forEach {
            // Each label is first and last name joined by one space; onClickItem matches on
            // exactly this form.
            dipendentiDropDown?.add(it?.nomeDipendente +" "+ it?.cognomeDipendente)
        }
    }
    // Same layout as the employee list: the stored or picked shop first, then "---", then every
    // shop name in sorted order.
    negoziDropDown = mutableListOf<String>()
    if (mode == "EDIT" && !turno?.negozioTurno.isNullOrEmpty() && !firstCompose) {
        turno?.negozioTurno.orEmpty()
            negoziDropDown?.add(turno?.negozioTurno.orEmpty())
    }
    if (firstCompose && model.negozioTurno.value.isNotEmpty()) {
        negoziDropDown?.add(model.negozioTurno.value)
    }
    negoziDropDown?.add("---")
    if (!listaNegozi.isNullOrEmpty()) {
        listaNegozi.forEach {
            negoziDropDown?.add(it?.nome_negozio.orEmpty())
        }
    }
    // A blue band of height background_height_radius with rounded bottom corners.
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

    // The dropdowns, the note and the seven day blocks scroll together.
    Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = margin_normal,
                        end = margin_normal,
                        top = margin_normal,
                        bottom = 0.dp
                    ),
                Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        // itemSelected is always entry 0 of the freshly built list, so the shown
                        // value follows the rules above.
                        DropDownDialogComponent(
                            items = dipendentiDropDown!!.toList(),
                            itemSelected = mutableStateOf(dipendentiDropDown!!.toList().get(0)),
                            label = stringResource(R.string.dipendenti),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onClickItem = { n_row ->
                                val strinah_result = dipendentiDropDown!!.toList().get(n_row)
                                if (strinah_result != "---") {
                                    // A linear search by full name. With two employees of the same
                                    // name, the first in sorted order wins.
                                    for (it in listaDipendenti) {
                                        if (it?.nomeDipendente + " " + it?.cognomeDipendente == strinah_result) {
                                            dipendente = it
                                            break
                                        }
                                    }
                                    if (dipendente != null) {
                                        // The form value is rebuilt from the matched record, so it
                                        // equals the chosen label.
                                        model.dipendenteTurno.value = dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente
                                    }
                                } else {
                                    // Choosing "---" empties the form value, which makes controlli
                                    // refuse to save.
                                    model.dipendenteTurno.value=""
                                }
                                firstCompose = true
                            }
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = margin_normal, vertical = 0.dp),
                Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column {
                        DropDownDialogComponent(
                            items = negoziDropDown!!.toList(),
                            itemSelected = mutableStateOf(negoziDropDown!!.toList().get(0)),
                            label = stringResource(R.string.datinegozio),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onClickItem = { n_row ->
                                val strinah_result = negoziDropDown!!.toList().get(n_row)
                                if (strinah_result != "---") {
                                    // An exact match on shop name; the first match in sorted order
                                    // wins.
                                    for (it in listaNegozi) {
                                        if (it?.nome_negozio== strinah_result) {
                                            negozio = it
                                            break
                                        }
                                    }
                                    if (negozio != null) {
                                        model.negozioTurno.value = negozio?.nome_negozio!!
                                    }
                                } else {
                                    // Clearing both the form value and the picked shop makes
                                    // controlli store the shop link as null.
                                    model.negozioTurno.value=""
                                    negozio = null
                                }
                                firstCompose = true
                            }
                        )
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = margin_normal,
                        top = 0.dp,
                        end = margin_normal,
                        bottom = margin_medium
                    ),
                Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The field writes straight into model.noteTurno, which controlli reads as the
                    // note.
                    InputTextComponent(
                        state = model.noteTurno,
                        label = stringResource(R.string.note),
                        keyboardType = KeyboardType.Text,
                        isError = false,
                        imeAction = ImeAction.Default,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(margin_small)
                    )
                }
            }
            // Each call hands one day's six view-model states to DayDetails, which edits them in
            // place.
            DayDetails(stringResource(R.string.lunedi_esteso), model.switchTurnoLuAperto, model.switchTurnoLuContinuato, model.orarioTurnoLuMattDalle, model.orarioTurnoLuMattAlle, model.orarioTurnoLuPomDalle, model.orarioTurnoLuPomAlle)
            DayDetails(stringResource(R.string.martedi_esteso), model.switchTurnoMaAperto, model.switchTurnoMaContinuato, model.orarioTurnoMaMattDalle, model.orarioTurnoMaMattAlle, model.orarioTurnoMaPomDalle, model.orarioTurnoMaPomAlle)
            DayDetails(stringResource(R.string.mercoledi_esteso), model.switchTurnoMeAperto, model.switchTurnoMeContinuato, model.orarioTurnoMeMattDalle, model.orarioTurnoMeMattAlle, model.orarioTurnoMePomDalle, model.orarioTurnoMePomAlle)
            DayDetails(stringResource(R.string.giovedi_esteso), model.switchTurnoGiAperto, model.switchTurnoGiContinuato, model.orarioTurnoGiMattDalle, model.orarioTurnoGiMattAlle, model.orarioTurnoGiPomDalle, model.orarioTurnoGiPomAlle)
            DayDetails(stringResource(R.string.venerdi_esteso), model.switchTurnoVeAperto, model.switchTurnoVeContinuato, model.orarioTurnoVeMattDalle, model.orarioTurnoVeMattAlle, model.orarioTurnoVePomDalle, model.orarioTurnoVePomAlle)
            DayDetails(stringResource(R.string.sabato_esteso), model.switchTurnoSaAperto, model.switchTurnoSaContinuato, model.orarioTurnoSaMattDalle, model.orarioTurnoSaMattAlle, model.orarioTurnoSaPomDalle, model.orarioTurnoSaPomAlle)
            DayDetails(stringResource(R.string.domenica_esteso), model.switchTurnoDoAperto, model.switchTurnoDoContinuato, model.orarioTurnoDoMattDalle, model.orarioTurnoDoMattAlle, model.orarioTurnoDoPomDalle, model.orarioTurnoDoPomAlle)
        }
    }
}

// Lays out the opening hours of one day: divider, labels, switches and time fields.
@Composable
private fun DayDetails(
    giorno: String,
    switchAperto: MutableState<Boolean>,
    switchContinuato: MutableState<Boolean>,
    orarioMattDalle: MutableState<String>,
    orarioMattAlle: MutableState<String>,
    orarioPomDalle: MutableState<String>,
    orarioPomAlle: MutableState<String>,
) {

    // Every day, the first included, starts with a divider.
    DividerComponent()
    Spacer(Modifier.height(margin_medium))
    // Header row with weights 0.2, 0.2, 0.15, 0.3 and 0.15, which sum to 1 and split the width
    // among the day name, two labels and two switches.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight().padding(
                PaddingValues(
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            // The day name passed in by the caller, in bold.
            TextViewSmallComponent(text = giorno, weight = FontWeight.Bold)
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(
                text = stringResource(R.string.aperto),
                modifier = Modifier.padding(PaddingValues(start = margin_normal))
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.TopStart
        ) {
            // The switch writes its new state straight back into the view-model state it was
            // given.
            SwitchComponent(
                checked = switchAperto.value,
                onCheckedChange = { isAperto -> switchAperto.value = isAperto },
                isReadOnly = true)
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.3f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(
                text = stringResource(R.string.orario_continuato),
                modifier = Modifier.padding(PaddingValues(start = margin_normal))
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.TopStart
        ) {
            SwitchComponent(checked = switchContinuato.value,
                onCheckedChange = { isContinuato ->
                    switchContinuato.value = isContinuato
                },
                isReadOnly = true)
        }
    }
    // Time rows use weights 0.2, 0.15, 0.25, 0.15 and 0.25, so each time field gets a quarter of
    // the width and the morning and afternoon fields line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                PaddingValues(
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.2f), contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text = stringResource(R.string.mattina))
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.dalle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Enabled rules for the four fields: morning-from and afternoon-to need only the open
            // switch, while morning-to and afternoon-from also need continuous off. With open and
            // continuous both on, only the first and last fields are editable, giving one span
            // such as 09:00 to 19:00.
            TimeFieldWithTimePickerDialogComponent(enabled = switchAperto.value,
                value = orarioMattDalle,
                onTimeSelected = { orarioMattDalle.value = it })
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.alle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Disabling a field leaves its stored value untouched, and controlli still saves
            // whatever the field held.
            TimeFieldWithTimePickerDialogComponent(enabled = switchAperto.value && !switchContinuato.value,
                value = orarioMattAlle,
                onTimeSelected = { orarioMattAlle.value = it })
        }
    }
    // The bottom padding of margin_large separates this day from the next divider.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                PaddingValues(
                    bottom = margin_large,
                    start = margin_large,
                    end = margin_medium
                )
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.2f),
            contentAlignment = Alignment.TopStart
        ) {
            TextViewSmallComponent(text = stringResource(R.string.pomeriggio))
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.dalle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Same enabled rule as morning-to, so a continuous day has no midday break.
            TimeFieldWithTimePickerDialogComponent(enabled = switchAperto.value && !switchContinuato.value,
                value = orarioPomDalle,
                onTimeSelected = { orarioPomDalle.value = it; })
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(0.15f), contentAlignment = Alignment.Center
        ) {
            TextViewSmallComponent(text = stringResource(R.string.alle))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.25f),
            contentAlignment = Alignment.TopStart
        ) {
            // Same rule as morning-from: it closes the continuous span.
            TimeFieldWithTimePickerDialogComponent(enabled = switchAperto.value,
                value = orarioPomAlle,
                onTimeSelected = { orarioPomAlle.value = it })
        }
    }
}

// Validates the shift form and saves the shift under the current user in Firestore.
private fun controlli(keyboardController : SoftwareKeyboardController?,
                      showLoading : MutableState<Boolean>,
                      viewModel : MainViewModel,
                      firebaseAuth : FirebaseAuth,
                      firebaseFirestore: FirebaseFirestore,
                      coroutineScope : CoroutineScope,
                      scaffoldState : ScaffoldState,
                      navController : NavController,
                      context : Context) {

    // Returns at once while a load or a previous save is pending, so a double tap causes only one
    // write.
    if (showLoading.value) return
    keyboardController?.hide()

    val noteTurno = viewModel.noteTurno.value
    val dipendenteTurno = viewModel.dipendenteTurno.value
    val negozioTurno = viewModel.negozioTurno.value

    // The only check is a non-empty employee; the shop, the note and the times may all be empty.
    val corretto : Boolean = dipendenteTurno.isNotEmpty()

    if (corretto) {

        // Hides the form until Firestore answers.
        showLoading.value = true

        // NEW builds a fresh shift with a random UUID string as its id, and that id is also the
        // Firestore document name.
        if (mode == "NEW") {
            turno = TurnoModel()
            turno!!.id_turno = UUID.randomUUID().toString()
        }
        if (mode == "EDIT") turno!!.id_turno = turno!!.id_turno

        // The linked ids come from the dipendente and negozio picked on this visit; with no pick the
        // shift keeps its own; with no shop name the shop link is cleared. The display names come
        // from the form.
        turno!!.id_dipendente_esterno_turno = dipendente?.id_dipendente ?: turno!!.id_dipendente_esterno_turno
        turno!!.dipendenteTurno = dipendenteTurno
        // The elvis belongs to the else branch. An empty shop name gives null; otherwise the
        // picked shop's id is used, and failing that, the stored one.
        turno!!.id_negozio_esterno_turno = if (negozioTurno.isEmpty()) null else negozio?.id_negozio ?: turno!!.id_negozio_esterno_turno
        turno!!.negozioTurno = negozioTurno

        // Each day copies its two flags and four times from the form as they stand, including
        // times in fields that DayDetails disabled.
        turno?.isLavorativoLun = viewModel.switchTurnoLuAperto.value
        turno?.isContinuatoLun = viewModel.switchTurnoLuContinuato.value
        turno?.lunediDalleAM = viewModel.orarioTurnoLuMattDalle.value
        turno?.lunediAlleAM = viewModel.orarioTurnoLuMattAlle.value
        turno?.lunediDallePM = viewModel.orarioTurnoLuPomDalle.value
        turno?.lunediAllePM = viewModel.orarioTurnoLuPomAlle.value

        turno?.isLavorativoMar = viewModel.switchTurnoMaAperto.value
        turno?.isContinuatoMar = viewModel.switchTurnoMaContinuato.value
        turno?.martediDalleAM = viewModel.orarioTurnoMaMattDalle.value
        turno?.martediAlleAM = viewModel.orarioTurnoMaMattAlle.value
        turno?.martediDallePM = viewModel.orarioTurnoMaPomDalle.value
        turno?.martediAllePM = viewModel.orarioTurnoMaPomAlle.value

        turno?.isLavorativoMer = viewModel.switchTurnoMeAperto.value
        turno?.isContinuatoMer = viewModel.switchTurnoMeContinuato.value
        turno?.mercolediDalleAM = viewModel.orarioTurnoMeMattDalle.value
        turno?.mercolediAlleAM = viewModel.orarioTurnoMeMattAlle.value
        turno?.mercolediDallePM = viewModel.orarioTurnoMePomDalle.value
        turno?.mercolediAllePM = viewModel.orarioTurnoMePomAlle.value

        turno?.isLavorativoGio = viewModel.switchTurnoGiAperto.value
        turno?.isContinuatoGio = viewModel.switchTurnoGiContinuato.value
        turno?.giovediDalleAM = viewModel.orarioTurnoGiMattDalle.value
        turno?.giovediAlleAM = viewModel.orarioTurnoGiMattAlle.value
        turno?.giovediDallePM = viewModel.orarioTurnoGiPomDalle.value
        turno?.giovediAllePM = viewModel.orarioTurnoGiPomAlle.value

        turno?.isLavorativoVen = viewModel.switchTurnoVeAperto.value
        turno?.isContinuatoVen = viewModel.switchTurnoVeContinuato.value
        turno?.venerdiDalleAM = viewModel.orarioTurnoVeMattDalle.value
        turno?.venerdiAlleAM = viewModel.orarioTurnoVeMattAlle.value
        turno?.venerdiDallePM = viewModel.orarioTurnoVePomDalle.value
        turno?.venerdiAllePM = viewModel.orarioTurnoVePomAlle.value

        turno?.isLavorativoSab = viewModel.switchTurnoSaAperto.value
        turno?.isContinuatoSab = viewModel.switchTurnoSaContinuato.value
        turno?.sabatoDalleAM = viewModel.orarioTurnoSaMattDalle.value
        turno?.sabatoAlleAM = viewModel.orarioTurnoSaMattAlle.value
        turno?.sabatoDallePM = viewModel.orarioTurnoSaPomDalle.value
        turno?.sabatoAllePM = viewModel.orarioTurnoSaPomAlle.value

        turno?.isLavorativoDom = viewModel.switchTurnoDoAperto.value
        turno?.isContinuatoDom = viewModel.switchTurnoDoContinuato.value
        turno?.domenicaDalleAM = viewModel.orarioTurnoDoMattDalle.value
        turno?.domenicaAlleAM = viewModel.orarioTurnoDoMattAlle.value
        turno?.domenicaDallePM = viewModel.orarioTurnoDoPomDalle.value
        turno?.domenicaAllePM = viewModel.orarioTurnoDoPomAlle.value

        // The note is copied last, after which the whole shift is written at once.
        turno!!.noteTurno = noteTurno

        // The path is utenti/{current user uid}/turni/{shift id}. set replaces any document at
        // that id, so EDIT overwrites the stored shift. The !! requires a signed-in user.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("turni").document(turno!!.id_turno!!)
            .set(turno!!)
            .addOnSuccessListener {
                // On success, hides the spinner, shows the snackbar matching the mode and returns
                // to "turni".
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        showInserimentoSnackbar(scaffoldState, context)
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        showAggiornamentoSnackbar(scaffoldState, context)
                    }
                }
                navController.navigate("turni")
            }.addOnFailureListener {
                // On failure, hides the spinner and shows a mode-specific error snackbar. The
                // screen stays open with the form, so the user can try again.
                showLoading.value = false
                if (mode == "NEW") {
                    coroutineScope.launch {
                        showErroreInserimentoSnackbar(scaffoldState, context)
                    }
                } else if (mode == "EDIT") {
                    coroutineScope.launch {
                        showErroreModificaSnackbar(scaffoldState, context)
                    }
                }
            }

    } else {
        // The rejection snackbar uses R.string.erroreDipendente, and nothing is written.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreDipendente))
        }
    }
}

/**
 * A preview with an empty theme body; it renders no part of the screen.
 */
@Preview
@Composable
fun TurnoOperazioniScreenPreview() {

    EBeautyTheme {

    }
}
