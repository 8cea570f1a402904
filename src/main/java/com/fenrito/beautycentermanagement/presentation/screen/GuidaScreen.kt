/*
 * Shows an in-app guide: a scaffold with a back arrow and one app-bar action, over a blue header
 * band with rounded bottom corners and an expandable list of sections, each pairing a feature
 * title with its description. GuidaScreen refills a file-level list and then supplies
 * ContentPageGuida as the scaffold body, and ContentPageGuida renders whatever that list holds, so
 * the list must be filled first. The system back gesture and the back arrow both return to the
 * "aiuto" route, while the app-bar action calls the caller's onClickBack.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.ExpandableItem
import com.fenrito.beautycentermanagement.presentation.components.ExpandableListComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.utils.Constants

/**
 * Written only by createList and read by ContentPageGuida. It starts empty, so ContentPageGuida
 * shows no sections until createList has run in this process.
 */
private var expandableList: List<ExpandableItem> = mutableListOf()

@Composable
fun GuidaScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    onClickBack:() -> Unit
){
    // Overwrites the shared Constants.TAG with this screen's name on every composition.
    Constants.TAG = "Guida"
    // Runs on each recomposition, rebuilding all 29 items from the context's current strings. It
    // runs before the scaffold content is composed, so ContentPageGuida reads a filled list.
    createList(context)

    // Always enabled, so it takes over system back. popBackStack("aiuto", false) pops down to that
    // route and keeps it; if "aiuto" is not on the back stack it returns false, and the route is
    // pushed as a new entry instead.
    BackHandler(true) {
        if (!navController.popBackStack("aiuto", false)) navController.navigate("aiuto")
    }
    val titleScreen = stringResource(id = R.string.guida)
    // The back arrow repeats the BackHandler logic, the floating button does nothing, and the
    // single top-bar action calls the onClickBack parameter rather than returning to "aiuto".
    ScaffoldComponent(
        state = scaffoldState,
        text = titleScreen,
        backVisible = true,
        onClickBack = {
            if (!navController.popBackStack("aiuto", false)) navController.navigate("aiuto")
        },
        onClickFloatingButton = {},
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.Default.Apps,
                onClickAction = {
                    onClickBack()
                }
            )
        )
    ) {
        ContentPageGuida()
    }
}

@Composable
internal fun ContentPageGuida() {
    // height comes before fillMaxSize, so the height is fixed at background_height_radius and
    // fillMaxSize only stretches the width. The result is a full-width band of that height.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomStart = card_radius,
                    bottomEnd = card_radius
                )
            )
    )
    // The list is a plain variable, not Compose state, so changing it later does not trigger a
    // recomposition by itself.
    ExpandableListComponent(sections = expandableList)
}

/**
 * Each entry holds a title and a one-element list with that feature's description. The entries are
 * passed on in the order written here. context.getString resolves every text against the context's
 * resources, so the strings follow its locale.
 */
private fun createList(context: Context) {
    expandableList = arrayListOf(
        ExpandableItem(context.getString(R.string.clienti), listOf(context.getString(R.string.guida_clienti_descr))),
        ExpandableItem(context.getString(R.string.calendario), listOf(context.getString(R.string.guida_calendario_descr))),
        ExpandableItem(context.getString(R.string.schedeclienti), listOf(context.getString(R.string.guida_schedeclienti_descr))),
        ExpandableItem(context.getString(R.string.schedemorfologiche), listOf(context.getString(R.string.guida_schedemorfologiche_descr))),
        ExpandableItem(context.getString(R.string.preventivi), listOf(context.getString(R.string.guida_preventivi_descr))),
        ExpandableItem(context.getString(R.string.fidelity), listOf(context.getString(R.string.guida_fidelity_descr))),
        ExpandableItem(context.getString(R.string.trattamenti), listOf(context.getString(R.string.guida_trattamenti_descr))),
        ExpandableItem(context.getString(R.string.promozioni), listOf(context.getString(R.string.guida_promozioni_descr))),
        ExpandableItem(context.getString(R.string.prodotti), listOf(context.getString(R.string.guida_prodotti_descr))),
        ExpandableItem(context.getString(R.string.buoni), listOf(context.getString(R.string.guida_buoni_descr))),
        ExpandableItem(context.getString(R.string.premi), listOf(context.getString(R.string.guida_premi_descr))),
        ExpandableItem(context.getString(R.string.note), listOf(context.getString(R.string.guida_note_descr))),
        ExpandableItem(context.getString(R.string.promemoria), listOf(context.getString(R.string.guida_promemoria_descr))),
        ExpandableItem(context.getString(R.string.documenti), listOf(context.getString(R.string.guida_documenti_descr))),
        ExpandableItem(context.getString(R.string.fornitori), listOf(context.getString(R.string.guida_fornitori_descr))),
        ExpandableItem(context.getString(R.string.fatture), listOf(context.getString(R.string.guida_fatture_descr))),
        ExpandableItem(context.getString(R.string.incassi), listOf(context.getString(R.string.guida_incassi_descr))),
        ExpandableItem(context.getString(R.string.dipendenti), listOf(context.getString(R.string.guida_dipendenti_descr))),
        ExpandableItem(context.getString(R.string.turni), listOf(context.getString(R.string.guida_turni_descr))),
        ExpandableItem(context.getString(R.string.notifiche), listOf(context.getString(R.string.guida_notifiche_descr))),
        ExpandableItem(context.getString(R.string.messaggi), listOf(context.getString(R.string.guida_messaggi_descr))),
        ExpandableItem(context.getString(R.string.statistiche), listOf(context.getString(R.string.guida_statistiche_descr))),
        ExpandableItem(context.getString(R.string.report), listOf(context.getString(R.string.guida_report_descr))),
        ExpandableItem(context.getString(R.string.calcolatrice), listOf(context.getString(R.string.guida_calcolatrice_descr))),
        ExpandableItem(context.getString(R.string.amministratore), listOf(context.getString(R.string.guida_amministratore_descr))),
        ExpandableItem(context.getString(R.string.account), listOf(context.getString(R.string.guida_account_descr))),
        ExpandableItem(context.getString(R.string.datinegozio), listOf(context.getString(R.string.guida_negozi_descr))),
        ExpandableItem(context.getString(R.string.impostazioni), listOf(context.getString(R.string.guida_impostazioni_descr))),
        ExpandableItem(context.getString(R.string.informazioni), listOf(context.getString(R.string.guida_informazioni_descr)))
    )
}

/**
 * Renders ContentPageGuida without calling createList, so the preview's list is empty unless
 * GuidaScreen has already filled it in the same process.
 */
@Composable
@Preview
fun GuidaScreenPreview() {
    EBeautyTheme {
        ContentPageGuida()
    }
}
