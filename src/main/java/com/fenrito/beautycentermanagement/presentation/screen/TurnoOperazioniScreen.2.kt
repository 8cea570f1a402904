package com.fenrito.beautycentermanagement.presentation.screen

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.TurnoModel
import com.fenrito.beautycentermanagement.presentation.components.DropDownDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel

// Screen state shared by the composables of this file
private var dipendente: DipendenteModel? = null
/**
 * These are plain top-level vars, not Compose state, so writing them does not trigger
 * recomposition. Their values also carry over from one visit of the screen to the next.
 */
private var dipendentiDropDown: MutableList<String>? = null
/**
 * Only "NEW" and "EDIT" are checked. Any other value, null included, leaves the view model fields
 * as they are.
 */
private var mode: String? = null
private var negoziDropDown: MutableList<String>? = null
private var negozio: NegozioModel? = null
private var turno: TurnoModel? = null
private var listaDipendenti: ArrayList<DipendenteModel> = ArrayList()
private var listaNegozi: ArrayList<NegozioModel> = ArrayList()

// Main page of the shift operations screen: fills the employee and shop
// dropdown lists, binds the shift fields to the view model, and lays out the
// dropdowns, the note field and one details block per weekday.
@Composable
private fun ContentPageTurnoOperazioni(model: MainViewModel) {
    // Becomes true after a dropdown selection, so the fields are not reset again
    var firstCompose by remember { mutableStateOf(false) }
    // This block runs on every composition, not just the first, until a dropdown selection sets
    // firstCompose. Until then, NEW keeps writing empty strings and false into every shift field
    // of the view model.
    if (mode == "NEW" && !firstCompose ){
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
        // With a null turno every text field becomes "" and every switch false, the same as NEW.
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
    }
    // The list is rebuilt on every composition in a fixed order: the current choice if there is
    // one, then "---", then one entry per employee. Index 0 is the shown selection, so in NEW mode
    // with nothing chosen the dropdown starts on "---".
    dipendentiDropDown = mutableListOf<String>()
    // In EDIT mode, before any selection, the saved employee goes first so it is shown as the
    // current value.
    if (mode == "EDIT" && !turno?.dipendenteTurno.isNullOrEmpty() && !firstCompose) {
        turno?.dipendenteTurno.orEmpty()
            dipendentiDropDown?.add(turno?.dipendenteTurno.orEmpty())
    }
    // After a selection the chosen name goes first, so the next composition shows it as the
    // current value.
    if (firstCompose && model.dipendenteTurno.value.isNotEmpty()) {
        dipendentiDropDown?.add(model.dipendenteTurno.value)
    }
    // "---" means no employee; picking it clears the employee field in the callback.
    dipendentiDropDown?.add("---")
    if (!listaDipendenti.isNullOrEmpty()) {
        listaDipendenti.forEach {
            // This "name surname" format must match the comparison in the selection callback, or a
            // picked entry will never find its employee.
            dipendentiDropDown?.add(it?.nomeDipendente +" "+ it?.cognomeDipendente)
        }
    }
    negoziDropDown = mutableListOf<String>()
    // The shop list follows the same order as the employee list: the current value, then "---",
    // then all shops.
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
            // A shop with a null name shows as an empty entry.
            negoziDropDown?.add(it?.nome_negozio.orEmpty())
        }
    }
    // This blue band with rounded bottom corners sits outside the scrolling Box, so it does not
    // move with the form.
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

    // The scroll state is remembered, so the scroll position survives recompositions.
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
                        // The state is built fresh on every composition from index 0 of the list,
                        // so what the dropdown shows is whatever the list-building code above put
                        // first. The callback reads the list when it fires and sets firstCompose,
                        // which stops the NEW/EDIT field setup from running again.
                        DropDownDialogComponent(
                            row = dipendentiDropDown!!.toList(),
                            state = mutableStateOf(dipendentiDropDown!!.toList().get(0)),
                            CallSource = stringResource(R.string.dipendenti),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onStateChange = { n_row ->
                                val strinah_result = dipendentiDropDown!!.toList().get(n_row)
                                if (strinah_result != "---") {
                                    // This is a linear search on the full name, and the first
                                    // employee with an equal name wins. dipendente is not cleared
                                    // beforehand, so if nothing matches it keeps whatever it held
                                    // before.
                                    for (it in listaDipendenti) {
                                        if (it?.nomeDipendente + " " + it?.cognomeDipendente == strinah_result) {
                                            dipendente = it
                                            break
                                        }
                                    }
                                    if (dipendente != null) {
                                        model.dipendenteTurno.value = dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente
                                    }
                                } else {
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
                            row = negoziDropDown!!.toList(),
                            state = mutableStateOf(negoziDropDown!!.toList().get(0)),
                            CallSource = stringResource(R.string.datinegozio),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(margin_small),
                            onStateChange = { n_row ->
                                val strinah_result = negoziDropDown!!.toList().get(n_row)
                                if (strinah_result != "---") {
                                    for (it in listaNegozi) {
                                        // The first shop whose name equals the picked entry wins,
                                        // and negozio keeps its earlier value if none matches.
                                        if (it?.nome_negozio== strinah_result) {
                                            negozio = it
                                            break
                                        }
                                    }
                                    if (negozio != null) {
                                        // A match here means nome_negozio equalled a list entry
                                        // other than "---". A null name is listed as "" and never
                                        // equals a string, so the non-null assertion holds after a
                                        // match.
                                        model.negozioTurno.value = negozio?.nome_negozio!!
                                    }
                                } else {
                                    model.negozioTurno.value=""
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
                    // The note field is bound directly to model.noteTurno, so typing writes
                    // straight into the view model.
                    InputTextComponent(
                        state = model.noteTurno,
                        label = stringResource(R.string.note),
                        keyboardType = KeyboardType.Text,
                        isSecurityKeyboard = false,
                        keyboardImeAction = ImeAction.Default,
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(margin_small)
                    )
                }
            }
            // There is one block per weekday, Monday through Sunday. Each gets the model's own
            // state objects, so edits in a block update the view model directly.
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
