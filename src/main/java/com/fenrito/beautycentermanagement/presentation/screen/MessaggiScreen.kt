/*
 * Shows a client list loaded through MainViewModel and lets the user tick clients one by one, all
 * at once, or after a gender filter. It then hands the ticked email addresses or phone numbers to
 * an external email or SMS app. MessaggiScreen owns loading: a one-time effect asks the view model
 * for all clients, and the observed State is turned into a sorted SnapshotStateList of selectable
 * rows, filled only once. ContentPageMessaggi draws the buttons, the select-all checkbox, the
 * filter radio group and the lazy list, sharing the filter index, the filter flag and the ticked
 * counter between them. ClienteItem writes each tick back onto the shared row object.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.CheckBoxComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_x_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Written on every composition of MessaggiScreen from the TelephonyManager SIM state and read only
 * when the SMS button is clicked; it stays false until the screen has composed once.
 */
private var simPresent: Boolean = false

/**
 * Wires loading, back handling, the top bar with its info and help actions, and the two dialogs
 * around ContentPageMessaggi. With a null model no request is made and resCliente stays null, so
 * the else branch below resets loading to false whenever the screen recomposes.
 */
@Composable
fun MessaggiScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {

    // Overwrites the shared Constants.TAG on every composition of this screen.
    Constants.TAG = "Messaggi"

    // Each flag shows its dialog while true; the top-bar actions set them and the dialogs clear
    // them.
    val alertDialogHelpState = remember { mutableStateOf(false) }
    val alertDialogInfoState = remember { mutableStateOf(false) }

    // Chooses between LoadingComponent and the page content; it is set by the launch effect and by
    // each State branch below.
    val showLoading = remember { mutableStateOf(false) }

    // Remembered across recompositions and filled from the first successful response; the rows are
    // shared objects whose isSelected flag carries the selection.
    val listaClienti = remember { mutableStateListOf<ClienteSelectedModel>() }
    /*****************
     * CLIENTI REQUEST
     */
    val resCliente = model?.getListaClientiLiveData?.observeAsState()

    /*************
     * SIM CHECK
     */
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Any SIM state other than absent counts as present, so a SIM that is locked, not ready or
    // unknown still enables the SMS path.
    simPresent = telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT

    // The constant key makes this run once when the screen enters composition, not on
    // recomposition; the answer comes back through getListaClientiLiveData observed above.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllClienti()
    }

    /*******************
     * INTERACTION DATA
     */
    when (val resultCliente = resCliente?.value) {
        is State.Success -> {
            showLoading.value = false
            // Only the first Success fills the list, so recompositions that re-enter this branch
            // while the LiveData still holds the same Success don't duplicate rows or reset
            // selections. If the response has no clients, the list stays empty and this check just
            // repeats.
            if (listaClienti.isEmpty()) {
                val mList = mutableListOf<ClienteSelectedModel>()
                // Every row starts unticked, and its fields are copied one to one from the
                // response item.
                for (clienteItem in resultCliente.data) {
                    mList.add(
                        ClienteSelectedModel(
                            clienteItem.id_cliente,
                            clienteItem.nome,
                            clienteItem.cognome,
                            clienteItem.sesso,
                            clienteItem.data_nasc,
                            clienteItem.cellulare,
                            clienteItem.email,
                            false
                        )
                    )
                }
                // Case-insensitive sort by nome, with a null nome treated as an empty string so it
                // sorts first; for example "anna", "Bruno", "carla" keep that order.
                mList.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome ?: "" })
                listaClienti.addAll(mList)
            }
        }
        is State.Failed -> {
            // A failed request only drops the spinner and leaves the list as it was, so a first
            // failure shows the no-data text.
            showLoading.value = false
        }
        is State.Loading -> {
            showLoading.value = true
        }
        else -> {
            // Covers a null model, a LiveData that has no value yet, and any other State.
            showLoading.value = false
        }
    }

    /*************
     * BACK PRESS
     */
    BackHandler(enabled = true) { onClickBack() }

    /*********
     * TOP BAR
     */
    val textTopBar = stringResource(R.string.messaggi)

    // Top-bar actions in display order, info then help; each only raises its dialog flag.
    val actions = listOf(
        ActionsTopAppBar(Icons.Outlined.Info) { alertDialogInfoState.value = true },
        ActionsTopAppBar(Icons.AutoMirrored.Filled.HelpOutline) {
            alertDialogHelpState.value = true
        }
    )

    // The top-bar back arrow goes to the same onClickBack as the system back press, and the
    // floating button does nothing here.
    ScaffoldComponent(
        state = scaffoldState,
        text = textTopBar,
        backVisible = true,
        onClickBack = { onClickBack() },
        onClickFloatingButton = {},
        actions = actions
    ) {
        // While loading, the spinner replaces the whole page. If loading turns on again,
        // ContentPageMessaggi leaves composition and its remembered filter and counter state is
        // dropped, while the isSelected flags on listaClienti rows survive.
        if (showLoading.value) LoadingComponent(true)
        else ContentPageMessaggi(
            context = context,
            listaClienti = listaClienti,
            scaffoldState = scaffoldState,
            coroutineScope = coroutineScope,
            firebaseAuth = firebaseAuth
        )
    }

    /*******************
     * ALERT DIALOG HELP
     */
    if (alertDialogHelpState.value) {
        // The help dialog has only a positive button; the negative text is empty and hidden, and
        // both the button and a tap outside close it.
        val title = stringResource(R.string.help)
        val labelContent = stringResource(R.string.guida_messaggi_descr)
        val labelPositiveButton = stringResource(R.string.okricordo)
        AlertDialogComponent(
            title = title,
            text = labelContent,
            buttonPositiveText = labelPositiveButton,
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

    /*******************
     * ALERT DIALOG INFO
     */
    if (alertDialogInfoState.value) {
        // Same one-button layout as the help dialog, with the info text.
        val title = stringResource(R.string.informazioni)
        val labelContent = stringResource(R.string.consiglio)
        val labelPositiveButton = stringResource(R.string.okricordo)
        AlertDialogComponent(
            title = title,
            text = labelContent,
            buttonPositiveText = labelPositiveButton,
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                alertDialogInfoState.value = false
            },
            onClickButtonPositive = {
                alertDialogInfoState.value = false
            },
            onClickButtonNegative = {}
        )
    }

}

/** Shown when the device has no SIM, so no SMS can be sent. */
private suspend fun simNotPresent(scaffoldState: ScaffoldState, context: Context) {
    // showSnackbar suspends until the snackbar is dismissed, which is why callers launch this in
    // coroutineScope.
    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nofunzionalitatelefoniche))
}

/**
 * Draws the page body and keeps the selection bookkeeping. indexParams picks the filter (0 all, 1
 * men, 2 women), listaDaFiltrare says whether that filter applies, and selezionati holds the count
 * of ticked rows among those shown. The select-all handler and the LazyColumn evaluate the same
 * filter expression, so both act on the same visible rows.
 */
@Composable
private fun ContentPageMessaggi(
    context: Context,
    listaClienti: SnapshotStateList<ClienteSelectedModel>,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth
) {

    // Built once and reused across recompositions.
    val sharedPref = remember { PreferencesManager(context) }

    // Becomes true when select-all is ticked; it isn't reset when the filter changes or when
    // single rows are unticked.
    val checkboxAllState = remember { mutableStateOf<Boolean>(false) }
    val selezionati = remember { mutableIntStateOf(0) }
    val listaDaFiltrare = remember { mutableStateOf(false) }
    val indexParams = remember { mutableIntStateOf(0) }

    /******************
     * BACKGROUND TOP
     */
    Box(
        Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color_blue,
                RoundedCornerShape(0.dp, 0.dp, card_radius, card_radius)
            )
    )

    /***********
     * HEADER
     */
    CardViewComponent(
        modifier = Modifier.padding(
            start = margin_normal,
            top = margin_normal,
            end = margin_normal
        )
    ) {
        /***********
         * LAYOUT
         */
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // First row: the label, the email button and the SMS button split the width 25/35/40
            // through their weights.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                /********
                 * LABEL
                 */
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(end = margin_xx_small),
                    contentAlignment = Alignment.TopStart
                ) {
                    val text = stringResource(R.string.atutti)
                    TextViewSmallComponent(
                        text = text
                    )
                }

                /**********
                 * BUTTON 1
                 */
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.35f)
                        .padding(end = margin_x_small),
                    contentAlignment = Alignment.TopStart
                ) {
                    val text = stringResource(R.string.email)
                    ButtonComponent(
                        text = text
                    ) {

                        // Keeps only ticked clients with a non-empty email; for example, three
                        // ticked clients of which one has a null email give two addresses.
                        val listOfEmails = listaClienti
                            .filter { it.isSelected }
                            .filter { !it.email.isNullOrEmpty() }
                            .map { it.email }

                        if (listOfEmails.isNotEmpty()) {

                            // ACTION_SEND with message/rfc822, the MIME type of an email message,
                            // asks for an app that accepts email content.
                            val emailIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                type = "message/rfc822"
                                // EXTRA_EMAIL receives one address per array element.
                                putExtra(Intent.EXTRA_EMAIL, listOfEmails.filterNotNull().toTypedArray())
                                // The subject is the signed-in user's display name, so currentUser
                                // must be non-null here or the !! throws.
                                putExtra(Intent.EXTRA_SUBJECT, firebaseAuth.currentUser!!.displayName)
                                // The body starts empty for the user to write.
                                putExtra(Intent.EXTRA_TEXT, "")
                            }

                            // If no app can take the intent, startActivity throws
                            // ActivityNotFoundException, which is reported with a snackbar instead
                            // of ending the app.
                            try {
                                context.startActivity(emailIntent)
                            } catch (ex: ActivityNotFoundException) {
                                coroutineScope.launch {
                                    showInformazioniErrEmailSnackbar(
                                        scaffoldState,
                                        context
                                    )
                                }
                            }
                        } else {
                            // No ticked client has an email, and this includes the case where
                            // nothing is ticked.
                            coroutineScope.launch {
                                showNoEmailSnackbar(
                                    scaffoldState,
                                    context
                                )
                            }
                        }
                    }
                }

                /**********
                 * BUTTON 2
                 */
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.4f),
                    contentAlignment = Alignment.TopStart
                ) {
                    val text = stringResource(R.string.messaggio)
                    ButtonComponent(
                        text = text
                    ) {
                        // Reads the value stored at the last composition, not a fresh SIM query.
                        if (simPresent) {
                            // Only selected clients with a non-empty cellulare are used, so an
                            // empty list here means no usable number was selected.
                            val listOfPhones = listaClienti
                                .filter { it.isSelected }
                                .filter { !it.cellulare.isNullOrEmpty() }
                                .map { it.cellulare }

                            if (listOfPhones.isNotEmpty()) {

                                var allPhones = ""

                                // Every number is followed by a comma, so ["3331", "3332"] gives
                                // "3331,3332,", trailing comma included, in the sms: URI.
                                repeat(listOfPhones.size) { i ->
                                    allPhones += "${listOfPhones[i]},"
                                }
                                try {
                                    // ACTION_VIEW on an sms: URI hands the recipients to a
                                    // messaging app; the user still writes and sends the text
                                    // there.
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    val data: Uri = Uri.parse("sms:${allPhones}")
                                    intent.data = data
                                    context.startActivity(
                                        intent
                                    )
                                } catch (ex: ActivityNotFoundException) {
                                    // Same fallback as the email button when no app can handle the
                                    // URI.
                                    coroutineScope.launch {
                                        showAppointmentNotFoundSnackbar(
                                            scaffoldState,
                                            context
                                        )
                                    }
                                }
                            } else {
                                // Either the ticked clients all lack a number or nothing is
                                // ticked.
                                coroutineScope.launch {
                                    showNoNumeroCellulareSnackbar(
                                        scaffoldState,
                                        context
                                    )
                                }
                            }
                        } else {
                            // Without a SIM nothing is filtered or launched; only the snackbar
                            // appears.
                            coroutineScope.launch {
                                simNotPresent(
                                    scaffoldState,
                                    context
                                )
                            }
                        }
                    }
                }
            }

            // Second row: the select-all checkbox, its label and the ticked counter.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = margin_normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                /************
                 * CHECK BOX
                 */
                CheckBoxComponent(
                    checked = checkboxAllState.value,
                    onCheckedChange = { behavior ->
                        checkboxAllState.value = behavior
                        val listaVisual = if (listaDaFiltrare.value) {
                            // Same filter as the list below: with 1 only rows passing
                            // CommonMethod.isMan, with 2 only rows passing isWoman, and a null
                            // sesso is checked as an empty string. Hidden rows keep their flag.
                            when (indexParams.intValue) {
                                1 -> {
                                    listaClienti.filter { CommonMethod.isMan(it.sesso ?: "") }
                                }
                                2 -> {
                                    listaClienti.filter { CommonMethod.isWoman(it.sesso ?: "") }
                                }
                                else -> listaClienti
                            }
                        } else {
                            // Without an active filter every row is visible. The visible rows are
                            // then flagged in place, so the counter ends as the visible count when
                            // ticking and 0 when unticking, for example 5 of 8 clients when the
                            // women filter is on.
                            listaClienti
                        }
                        listaVisual.map { it.isSelected = checkboxAllState.value }
                        selezionati.intValue = listaVisual.filter { it.isSelected }.size
                    },
                    enabled = true
                )

                /**********
                 * LBL
                 */
                TextViewSmallComponent(
                    text = if (checkboxAllState.value)
                        stringResource(R.string.deselezionatutto)
                    else
                        stringResource(R.string.selezionatutto)
                )
                /*********
                 * NR
                 */
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The number after this label counts only ticked rows visible under the
                    // current filter.
                    val labelSelezionati = stringResource(R.string.contatti_selezionati)
                    TextViewSmallComponent(
                        text = "$labelSelezionati ${selezionati.intValue}",
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }

    // The labels double as option identities: selectedOption is compared by text, while the click
    // handler maps the option's position to the filter index.
    val radioOptions = listOf(
        stringResource(R.string.tutti),
        stringResource(R.string.uomini),
        stringResource(R.string.donne)
    )
    // Starts on the first option, which matches the initial filter state of index 0 with no
    // filtering.
    val (selectedOption, onOptionSelected) = remember { mutableStateOf(radioOptions[0]) }


    Row(
        Modifier.selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TextViewSmallComponent(
            text = stringResource(R.string.filtri),
            modifier = Modifier.padding(start = margin_large, top = margin_medium)
        )
        // Positions 0, 1 and 2 match the indexParams values for all, men and women.
        radioOptions.forEachIndexed { index, text ->
            Row(
                Modifier
                    .padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RadioButton(
                    selected = (text == selectedOption),
                    onClick = {
                        onOptionSelected(text)
                        val lingua = Locale.getDefault().language.uppercase(
                            Locale.getDefault()
                        )
                        sharedPref.getDataString("check_lingue", lingua)
                        when (index) {
                            0 -> {
                                indexParams.intValue = 0
                                listaDaFiltrare.value = false
                            }
                            1 -> {
                                indexParams.intValue = 1
                                listaDaFiltrare.value = true
                            }
                            2 -> {
                                indexParams.intValue = 2
                                listaDaFiltrare.value = true
                            }
                            else -> {
                                indexParams.intValue = 0
                                listaDaFiltrare.value = false
                            }
                        }
                        val visibili = when (indexParams.intValue) {
                            // After the filter changes, ticked rows that are now hidden are
                            // unticked (compared by identity), and the counter is recomputed over
                            // the visible rows. For example, with two men and three women ticked,
                            // choosing the men option leaves 2 and clears the women.
                            1 -> listaClienti.filter { CommonMethod.isMan(it.sesso ?: "") }
                            2 -> listaClienti.filter { CommonMethod.isWoman(it.sesso ?: "") }
                            else -> listaClienti
                        }
                        listaClienti
                            .filter { c -> visibili.none { it === c } }
                            .forEach { it.isSelected = false }
                        selezionati.intValue = visibili.count { it.isSelected }
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = color_blue,
                        unselectedColor = MaterialTheme.colorScheme.primary,
                    )
                )
                TextViewSmallComponent(
                    text = text,
                    modifier = Modifier.padding(top = margin_medium)
                )
            }
        }
    }

    // Separates the filter row from the client list.
    DividerComponent()

    // The list is empty both before data arrives and when the response had no clients.
    if (listaClienti.size == 0) {
        TextViewMediumComponent(
            text = stringResource(R.string.nodaticlienti),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = margin_xxx_large)
        )
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Reading these two states inside the LazyColumn content ties the item list to them,
            // so toggling select-all or the filter rebuilds the items and each ClienteItem
            // re-reads isSelected.
            checkboxAllState.value
            listaDaFiltrare.value
            /*******************************************
             * VISUALIZZO LA LISTA FILTRATA PER SESSO
             */
            val listaVisual = if (listaDaFiltrare.value) {
                when (indexParams.intValue) {
                    1 -> {
                        listaClienti.filter { CommonMethod.isMan(it.sesso ?: "") }
                    }
                    2 -> {
                        listaClienti.filter { CommonMethod.isWoman(it.sesso ?: "") }
                    }
                    else -> listaClienti
                }
            } else {
                listaClienti
            }

            // items() gets a copy, while ClienteItem gets listaVisual so it can recount the ticked
            // visible rows.
            val finalListaVisual = listaVisual.toMutableList()
            // Each key must be a non-null idCliente that is unique in the list; the !! throws on
            // null, and Compose rejects duplicate keys.
            items(
                items = finalListaVisual,
                key = { cliente -> cliente.idCliente!! }
            ) { cliente ->
                ClienteItem(cliente, listaVisual, selezionati)
            }
        }
    }
}

/**
 * One row per client, with a checkbox bound to cliente.isSelected and the full name. A null nome
 * or cognome shows as empty, so a null cognome leaves a trailing space.
 */
@Composable
private fun ClienteItem(
    cliente: ClienteSelectedModel,
    listaVisual: List<ClienteSelectedModel>,
    selezionati: MutableIntState
) {
    // the state follows the model so that "select all" is reflected on each row
    val checkedState = remember(cliente.isSelected) { mutableStateOf(cliente.isSelected) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin_normal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A tick updates the local state so the row redraws, the shared row object read by the
        // email and SMS buttons, and the counter over the visible rows passed in.
        CheckBoxComponent(
            checked = checkedState.value,
            onCheckedChange = { checked ->
                checkedState.value = checked
                cliente.isSelected = checked
                selezionati.intValue = listaVisual.filter { it.isSelected }.size
            },
            enabled = true
        )
        TextViewSmallComponent(
            text = "${cliente.nome ?: ""} ${cliente.cognome ?: ""}"
        )
    }
}

/**
 * The theme has an empty body, so the preview shows only the background.
 */
@Preview(showBackground = true, backgroundColor = 0x333)
@Composable
fun MessaggiiScreenPreview() {
    EBeautyTheme {
    }
}
