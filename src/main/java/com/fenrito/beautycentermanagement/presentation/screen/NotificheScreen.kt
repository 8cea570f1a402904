/*
 * Shows the signed-in user's notifications as six tabs: birthdays, products at or below a stock
 * limit, promotions, reminders and prizes whose expiry equals today's date string, and unpaid or
 * partly paid jobs. NotificheScreen builds the scaffold, the back handling and the help dialog,
 * and ContentPageNotifiche keeps the selected tab index and composes one tab at a time. A
 * showLoading state is created at the top and passed down; each tab sets it to true when its load
 * starts and to false when a result or error arrives. The birthdays tab reads clients through
 * MainViewModel's LiveData. The other five tabs query Firestore under utenti/{uid} inside a
 * LaunchedEffect and turn the documents into one text block held in a remembered state.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.content.Context
import android.telephony.TelephonyManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.components.ItemListNotificaCompleanniComponent
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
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
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_x_small
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

/**
 * File-level flag, so its value outlives any single composition; NotificheScreen overwrites it
 * from the SIM state each time it recomposes.
 */
private var simPresent = false

/**
 * Entry point of the screen; positionTab only sets the tab that is selected first, and onClickBack
 * is called by both the system back gesture and the top bar back arrow.
 */
@Composable
fun NotificheScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    model: MainViewModel?,
    positionTab : Int,
    onClickBack: () -> Unit
) {
    // Written on every recomposition, so the global tag reads "Notifiche" for as long as this
    // screen keeps composing.
    Constants.TAG = "Notifiche"

    // Created here, above the tabs, so it survives tab switches; each tab receives the same
    // instance and writes to it.
    val showLoading = remember { mutableStateOf(false) }

    // Set to true by the help action in the top bar, and cleared by a tap outside the dialog or by
    // its positive button.
    val alertDialogHelpState = remember { mutableStateOf(false) }

    // Read again on each recomposition, so the flag follows SIM changes only when the screen
    // happens to recompose.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Only SIM_STATE_ABSENT counts as no SIM; every other state, for example SIM_STATE_UNKNOWN or
    // a not-ready state, sets simPresent to true.
    simPresent = when (telephonyManager.simState) {
        TelephonyManager.SIM_STATE_ABSENT -> false
        else -> true
    }

    // Intercepts the system back press so it takes the same path as the scaffold's back arrow
    // rather than the default navigation pop.
    BackHandler {
        onClickBack()
    }

    // The floating button is hidden and its handler does nothing; the only top bar action is the
    // help icon that opens the dialog below.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.notifiche),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = { onClickBack() },
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(
                icon = Icons.AutoMirrored.Filled.HelpOutline,
                onClickAction = {
                    alertDialogHelpState.value = true
                }
            )
        ),
        content = {
            ContentPageNotifiche(
                context,
                scaffoldState,
                coroutineScope,
                firebaseAuth,
                firebaseFirestore,
                firebaseStorage,
                model,
                showLoading,
                positionTab
            )
        }
    )

    // Composed only while the flag is true; the negative button is hidden, so its empty text and
    // empty handler are never used.
    if (alertDialogHelpState.value) {
        AlertDialogComponent(
            title = stringResource(R.string.help),
            text = stringResource(R.string.guida_notifiche_descr),
            buttonPositiveText = stringResource(R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { alertDialogHelpState.value = false },
            onClickButtonPositive = { alertDialogHelpState.value = false },
            onClickButtonNegative = { },
        )
    }
}

/**
 * Draws a blue header band, then a tab row, then the content of the selected tab below it.
 */
@Composable
private fun ContentPageNotifiche(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    model: MainViewModel?,
    showLoading: MutableState<Boolean>,
    positionTab : Int
) {
    // Seeded from positionTab only on first composition; remember has no key, so a later change to
    // positionTab does not move the selection, while tab clicks do.
    val state = remember {
        mutableIntStateOf(positionTab)
    }

    // Blue band with only its bottom corners rounded, placed before the Column so it sits behind
    // the tab row in the same content slot.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(
                    bottomEnd = card_radius,
                    bottomStart = card_radius
                )
            )
    )

    // Stacks the tab row above the body of the selected tab.
    Column {
        // The custom indicator indexes tabPositions with the selected index, so that index has to
        // stay within the six tabs created below; the empty divider lambda removes the default
        // divider line.
        TabRow(
            selectedTabIndex = state.intValue,
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[state.intValue])
                        .height(margin_x_small)
                        .padding(horizontal = margin_small)
                        .background(
                            color_blue,
                            shape = RoundedCornerShape(card_radius)
                        )
                )
            },
            divider = { }
        ) {
            // The tab count must match the when branches 0..5 below and the labels
            // NotificheIcon returns for each index.
            for (index: Int in 0 until 6) {
                // Each tab shows only the icon from NotificheIcon; a click changes the index, and
                // the when below then composes the matching tab.
                Tab(
                    selected = state.intValue == index,
                    onClick = { state.intValue = index },
                    icon = {
                        NotificheIcon(
                            index
                        )
                    }
                )
            }
        }

        // Only the selected branch stays in composition, so leaving a tab discards its remembered
        // text and its LaunchedEffect. Coming back starts the load again: going from tab 1 to tab
        // 2 and back to tab 1 runs the products query twice.
        when (state.intValue) {
            // Only the birthdays tab needs the view model, the scaffold state and the coroutine
            // scope, which it passes on for the contact actions of each client card.
            0 -> {
                NotificheTabCompleanni(
                    context,
                    model,
                    scaffoldState,
                    coroutineScope,
                    firebaseAuth,
                    firebaseStorage,
                    showLoading
                )
            }

            // The Firestore tabs all take the same four arguments and read from the signed-in
            // user's own subcollections.
            1 -> {
                NotificheTabProdotti(context, firebaseAuth, firebaseFirestore, showLoading)
            }

            2 -> {
                NotificheTabPromozioni(context, firebaseAuth, firebaseFirestore, showLoading)
            }

            3 -> {
                NotificheTabPromemorie(context, firebaseAuth, firebaseFirestore, showLoading)
            }

            4 -> {
                NotificheTabCrediti(context, firebaseAuth, firebaseFirestore, showLoading)
            }

            5 -> {
                NotificheTabPremi(context, firebaseAuth, firebaseFirestore, showLoading)
            }

            else -> {
                // Any index outside 0..5 falls back to the birthdays tab.
                NotificheTabCompleanni(
                    context,
                    model,
                    scaffoldState,
                    coroutineScope,
                    firebaseAuth,
                    firebaseStorage,
                    showLoading
                )
            }
        }
    }
}


/**
 * Asks the view model for clients filtered on data_nasc using today's and tomorrow's day strings,
 * and copies the first non-empty result into a local list sorted by name. Two radio buttons then
 * pick whether today's or tomorrow's birthdays are filtered from that list and shown in a grid.
 */
@Composable
fun NotificheTabCompleanni(
    context: Context,
    model: MainViewModel?,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    showLoading: MutableState<Boolean>,
) {
    // True means today and false means tomorrow; it starts on today and is set from the index of
    // the radio button that was clicked.
    val setRadioButtonSelectionValue = remember { mutableStateOf(true) }
    // Local copy of the clients, kept so that later LiveData emissions do not rebuild the list
    // shown in the grid.
    val listaClienti = remember { mutableStateListOf<ClienteModel>() }
    // When model is null this is null, so the else branch below runs and the loading flag stays
    // off.
    val responseClientiFiltered = model?.getListaClientiLiveData?.observeAsState()?.value
    // Both day strings are recomputed on each recomposition and are later matched as substrings of
    // each client's data_nasc.
    val complexOggi = CommonMethod.getDDMM()
    val complexDomani = CommonMethod.getDDMMVariazioneDomani()

    // Runs once for each time this tab enters composition; the field name and both day strings go
    // to the view model, which publishes its result through getListaClientiLiveData.
    LaunchedEffect(true) {
        showLoading.value = true
        model?.getAllClientiFiltered("data_nasc", complexOggi, complexDomani)
    }

    // Writes showLoading during composition so the shared flag follows the LiveData state: on only
    // while the state is Loading, off for any other state or none.
    when (responseClientiFiltered) {
        is State.Loading -> {
            showLoading.value = true
        }

        is State.Success -> {
            showLoading.value = false
            // Copies only into an empty list, so repeated Success emissions do not duplicate
            // clients; if the first Success carried no clients, a later Success is still copied
            // in.
            if (listaClienti.isEmpty()) {
                listaClienti.addAll(responseClientiFiltered.data)
                // Case-insensitive order by nome, with a null nome treated as the empty string, so
                // such clients come first.
                listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome ?: "" })
            }
        }

        is State.Failed -> {
            showLoading.value = false
        }

        else -> {
            showLoading.value = false
        }
    }

    // The labels themselves act as option values: selectedOption stores the text, and a radio
    // button counts as selected when its text is equal to it.
    val dayRadioOptions = listOf(stringResource(R.string.oggi), stringResource(R.string.domani))

    // Starts on the first label, today, which matches the initial true of
    // setRadioButtonSelectionValue.
    val (selectedOption, onOptionSelected) = remember { mutableStateOf(dayRadioOptions[0]) }

    Row(
        modifier = Modifier.selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Title of the section, laid out on the same row as the two radio buttons.
        TextViewMediumComponent(
            text = stringResource(R.string.compleanni),
            weight = FontWeight.Bold,
            modifier = Modifier.padding(start = margin_large, top = margin_medium)
        )

        // Index 0 is today and index 1 is tomorrow; the index is used to set the boolean when a
        // button is clicked.
        dayRadioOptions.forEachIndexed { index, text ->
            Row(
                modifier = Modifier.padding(horizontal = margin_normal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A click updates both the selected label and the boolean, so the radio state and
                // the list filter stay in step.
                RadioButton(
                    selected = (text == selectedOption),
                    onClick = {
                        onOptionSelected(text)
                        setRadioButtonSelectionValue.value = (index != 1)
                    },
                    colors = RadioButtonDefaults.colors(
                        color_blue,
                        MaterialTheme.colorScheme.primary
                    )
                )
                // Label text drawn next to each radio button.
                TextViewSmallComponent(
                    text = text,
                    modifier = Modifier.padding(top = margin_medium)
                )
            }
        }
    }

    // Separates the radio row from the list of birthdays.
    DividerComponent()

    Column {
        // The empty message checks the same substring match that builds the grid, so it is shown
        // exactly when the grid below has no items.
        if (setRadioButtonSelectionValue.value) {
            if (!listaClienti.any { it.data_nasc?.contains(complexOggi) == true }) {
                TextViewMediumComponent(
                    text = stringResource(R.string.nocompleannioggi),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = margin_large, vertical = margin_medium)
                )
            }
        } else {
            // Same check for tomorrow, using complexDomani.
            if (!listaClienti.any { it.data_nasc?.contains(complexDomani) == true }) {
                TextViewMediumComponent(
                    text = stringResource(R.string.nocompleannidomani),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = margin_large, vertical = margin_medium)
                )
            }
        }

        // Column count from the screen width in dp: 280 gives 1, 412 gives 2, 700 gives 3, and 900
        // or wider gives 4.
        val calculateNoOfColums = when {
            LocalConfiguration.current.screenWidthDp < 300 -> {
                1
            }

            LocalConfiguration.current.screenWidthDp in 300 until 600 -> {
                2
            }

            LocalConfiguration.current.screenWidthDp in 600 until 900 -> {
                3
            }

            else -> {
                4
            }
        }

        // A substring match on data_nasc, so a client is kept when the chosen day string appears
        // anywhere in the stored birth date; a null data_nasc is never kept.
        val listaClientiFilterCompleanni: List<ClienteModel> = if (setRadioButtonSelectionValue.value) {
            listaClienti.filter { it.data_nasc?.contains(complexOggi) == true }
        } else {
            listaClienti.filter { it.data_nasc?.contains(complexDomani) == true }
        }

        // Mutable copy of the filtered list, handed to the grid as its items.
        val listaClientiConCompleanni = listaClientiFilterCompleanni.toMutableList()

        // Fixed columns from the width above, with a small padding around the whole grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(calculateNoOfColums),
            contentPadding = PaddingValues(margin_small)
        ) {
            // Each client's id_cliente must be non-null and unique in the list, because it is cast
            // to Any and used as the lazy grid item key.
            items(listaClientiConCompleanni, key = { cliente ->
                cliente.id_cliente as Any
            }) { cliente ->
                ItemListNotificaCompleanniComponent(
                    cliente,
                    firebaseAuth,
                    firebaseStorage,
                    ContactActionsDialog(context, cliente, coroutineScope, firebaseAuth, scaffoldState)
                )
            }
        }
    }
}


/**
 * Loads every product of the user and lists those whose quantity is at or below the stock limit
 * saved in preferences, with a singular or plural heading, or the no-notifications text when none
 * qualify.
 */
@Composable
fun NotificheTabProdotti(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    showLoading: MutableState<Boolean>
) {
    // Empty until the query returns, so only the title and the divider are visible while it loads.
    val notifica = remember { mutableStateOf("") }
    // Kept across recompositions of this tab, so a single PreferencesManager reads the limit.
    val preferencesManager = remember {
        PreferencesManager(context)
    }
    // The limit is read as text with a default of "0". It is used through toInt(), so it must hold
    // an integer.
    var getNotificationLimit =
        preferencesManager.getDataString("check_giacenza_prodotto", "0")

    // The uid lookup requires a signed-in user; firebaseAuth.currentUser must be non-null when
    // this effect starts.
    LaunchedEffect(true) {
        showLoading.value = true
        // If the query fails, showLoading is cleared and the error message is shown as the text.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("prodotti")
            .get().addOnSuccessListener { querySnapShot ->

                showLoading.value = false
                // The whole collection is loaded and filtered on the client, not in the query.
                val prodotti = querySnapShot.toObjects(ProdottoModel::class.java)
                var nomi_giacenza_prodotti = ""
                var numero_prodotti_giacenza = 0
                // Each product needs a non-null quantita_prodotto that toInt() accepts. With a
                // limit of "5", a product with quantity 5 is listed and one with quantity 6 is
                // not.
                prodotti.forEach { prodotto ->
                    if (prodotto.quantita_prodotto!!.toInt() <= getNotificationLimit.toInt()) {
                        // Each line reads "- name (quantity label: n)" followed by a blank line.
                        nomi_giacenza_prodotti =
                            nomi_giacenza_prodotti + "- ${prodotto.nome_prodotto} (${context.getString(R.string.quantita)}: ${prodotto.quantita_prodotto})" + "\n\n"
                        // Counts only the listed products; the count decides the heading and its
                        // plural.
                        numero_prodotti_giacenza++
                    }
                }


                // A count of 3 gives "3 " plus the plural string, a blank line, then the list; 1
                // uses the singular string; 0 shows the no-notifications text instead.
                notifica.value = if (numero_prodotti_giacenza > 0) {
                    "$numero_prodotti_giacenza ${
                        context.getString(
                            if (numero_prodotti_giacenza > 1) R.string.notifica_prodotti_terminati else R.string.notifica_prodotto_terminato
                        )
                    }" + "\n\n" + nomi_giacenza_prodotti
                } else {
                    // Shown both when there are no products and when none is at or below the
                    // limit.
                    context.getString(R.string.nonotifiche)
                }
            }.addOnFailureListener { exception ->
                showLoading.value = false
                // Uses the localized message when there is one, otherwise the exception's
                // toString().
                notifica.value = exception.localizedMessage ?: exception.toString()
            }
    }
    // Title, divider and a scrollable text block; the other Firestore tabs below use the same
    // layout with their own title.
    TextViewMediumComponent(
        text = stringResource(R.string.prodotti),
        weight = FontWeight.Bold,
        modifier = Modifier.padding(
            start = margin_large,
            top = margin_medium,
            bottom = margin_normal
        )
    )
    DividerComponent()
    // Vertical scroll lets a long list of products scroll within the tab.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            TextViewMediumComponent(
                text = notifica.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = margin_large, vertical = margin_medium)
            )
        }
    }
}

/**
 * Lists the promotions whose scadenza_promozione equals today's date string from CommonMethod, by
 * name, with a singular or plural heading.
 */
@Composable
fun NotificheTabPromozioni(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    showLoading: MutableState<Boolean>
) {
    // Holds the text built from the query result or the error message; it starts empty.
    val notifica = remember { mutableStateOf("") }

    LaunchedEffect(true) {
        showLoading.value = true
        // Only promotions whose stored scadenza_promozione string exactly equals
        // CommonMethod.getDDMMYYYY() are returned, so the stored format must match it.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("promozioni")
            .whereEqualTo(
                "scadenza_promozione",
                CommonMethod.getDDMMYYYY()
            )
            .get().addOnSuccessListener { querySnapShot ->
                showLoading.value = false

                // Only documents that passed the equality filter reach this point, so the list
                // size is the number of promotions expiring today.
                val promozioniInScadenza_nomi_e_quantita =
                    querySnapShot.toObjects(PromozioneModel::class.java)
                // Each promotion name becomes a line starting with "- ", followed by a blank line.
                var nomi_promozioni_in_scadenza = ""
                promozioniInScadenza_nomi_e_quantita.forEach { promozione ->
                    nomi_promozioni_in_scadenza =
                        nomi_promozioni_in_scadenza + "- ${promozione.nome_promozione}" + "\n\n"
                }

                // A size of 1 picks the singular string and a size of 2 or more picks the plural,
                // followed by the names; an empty result shows the no-notifications text.
                notifica.value =
                    if (promozioniInScadenza_nomi_e_quantita.size > 0) {
                        "${promozioniInScadenza_nomi_e_quantita.size} ${
                            context.getString(
                                if (promozioniInScadenza_nomi_e_quantita.size > 1) R.string.notifica_promozioni_inscadenza else R.string.notifica_promozione_inscadenza
                            )
                        }" + "\n\n" + nomi_promozioni_in_scadenza
                    } else {
                        // Shown when no promotion's expiry string equals today's.
                        context.getString(R.string.nonotifiche)
                    }
            }.addOnFailureListener { exception ->
                showLoading.value = false
                // On failure the error text replaces the notification text.
                notifica.value = exception.localizedMessage ?: exception.toString()
            }
    }
    // Promotions title above the divider and the scrollable result text.
    TextViewMediumComponent(
        text = stringResource(R.string.notifica_promozioni),
        weight = FontWeight.Bold,
        modifier = Modifier.padding(
            start = margin_large,
            top = margin_medium,
            bottom = margin_normal
        )
    )
    // Divider between the title and the scrollable text.
    DividerComponent()
    // Scrollable box that holds the promotion text once the query returns.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            TextViewMediumComponent(
                text = notifica.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = margin_large, vertical = margin_medium)
            )
        }
    }
}

/**
 * Lists the reminders whose scadenza_promemoria equals today's date string, using their
 * titolo_promemoria values, with a singular or plural heading.
 */
@Composable
fun NotificheTabPromemorie(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    showLoading: MutableState<Boolean>
) {
    // Starts empty and is filled by the success or failure listener.
    val notifica = remember { mutableStateOf("") }

    LaunchedEffect(true) {
        showLoading.value = true
        // As with promotions, this is an exact string equality on scadenza_promemoria against
        // CommonMethod.getDDMMYYYY().
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("promemorie")
            .whereEqualTo(
                "scadenza_promemoria",
                CommonMethod.getDDMMYYYY()
            )
            .get().addOnSuccessListener { querySnapShot ->
                showLoading.value = false

                // Holds only the reminders that match today, since the query already filters on
                // the date.
                val promemorieInScadenza_nomi_e_quantita =
                    querySnapShot.toObjects(PromemoriaModel::class.java)
                // Each reminder title becomes a line starting with "- ", followed by a blank line.
                var nomi_promemorie_in_scadenza = ""
                promemorieInScadenza_nomi_e_quantita.forEach { promemoria ->
                    nomi_promemorie_in_scadenza =
                        nomi_promemorie_in_scadenza + "- ${promemoria.titolo_promemoria}" + "\n\n"
                }

                // The size chooses between the single and the multiple reminder strings; zero
                // reminders shows the no-notifications text.
                notifica.value =
                    if (promemorieInScadenza_nomi_e_quantita.size > 0) {
                        "${promemorieInScadenza_nomi_e_quantita.size} ${
                            context.getString(
                                if (promemorieInScadenza_nomi_e_quantita.size > 1) R.string.notifica_piupromemoria_inscadenza else R.string.notifica_promemoria_inscadenza
                            )
                        }" + "\n\n" + nomi_promemorie_in_scadenza
                    } else {
                        // Shown when no reminder's expiry string equals today's.
                        context.getString(R.string.nonotifiche)
                    }
            }.addOnFailureListener { exception ->
                showLoading.value = false
                // Error text shown in place of the notification text.
                notifica.value = exception.localizedMessage ?: exception.toString()
            }
    }
    // Reminder title, divider and scrollable text, laid out as in the other tabs.
    TextViewMediumComponent(
        text = stringResource(R.string.promemoria),
        weight = FontWeight.Bold,
        modifier = Modifier.padding(
            start = margin_large,
            top = margin_medium,
            bottom = margin_normal
        )
    )
    // Divider between the title and the scrollable text.
    DividerComponent()
    // Scrollable box for the reminder text.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            TextViewMediumComponent(
                text = notifica.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = margin_large, vertical = margin_medium)
            )
        }
    }
}

/**
 * Chains two Firestore reads, jobs and then clients, and lists each job that is unpaid or partly
 * paid next to the client whose id matches, with the amount still due. Any empty stage shows the
 * no-notifications text.
 */
@Composable
fun NotificheTabCrediti(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    showLoading: MutableState<Boolean>
) {
    // Filled only by the innermost successful branch or by one of the failure listeners.
    val notifica = remember { mutableStateOf("") }

    LaunchedEffect(true) {
        // Set only once here, even though two queries follow; each success and each failure
        // listener clears it.
        showLoading.value = true

        // Loads all jobs of the user with no filter; sorting and filtering happen on the client.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid!!).collection("lavori")
            .get().addOnSuccessListener { queryDocumentSnapshots ->
                showLoading.value = false

                // Every job document is mapped to LavoroModel before the empty check.
                val listaLavori = queryDocumentSnapshots.toObjects(LavoroModel::class.java)

                // With no jobs the clients query is skipped and the no-notifications text is shown
                // at once.
                if (listaLavori.isNotEmpty()) {
                    // The clients query runs only after jobs arrive and only if there is at least
                    // one job. If it fails, the error message is shown as the text.
                    firebaseFirestore.collection("utenti")
                        .document(firebaseAuth.currentUser?.uid!!).collection("clienti")
                        .get().addOnSuccessListener { querySnapShot ->
                            showLoading.value = false

                            // Clients are needed only to attach a name and surname to each job
                            // through id_cliente_esterno.
                            val listaClienti = querySnapShot.toObjects(ClienteModel::class.java)

                            // With jobs but no clients, no job can be matched, so the
                            // no-notifications text is shown.
                            if (listaClienti.isNotEmpty()) {
                                // Jobs are ordered by the date in data_lavoro, so the output lines
                                // follow that ordering, with null or unreadable dates first.
                                val listaLavoriSortedBy = listaLavori.sortedBy { runCatching { SimpleDateFormat("dd/MM/yyyy").parse(it.data_lavoro!!) }.getOrNull() }

                                // Keeps a job when either flag is true; for example
                                // lavoroNonPagato null with lavoroPagatoParziale true is kept,
                                // while both false or both null is dropped.
                                val listaLavoriNonPagatiParzialmentePagati = listaLavoriSortedBy.filter {
                                    (it.lavoroNonPagato == true) || (it.lavoroPagatoParziale == true)
                                }

                                // An empty filter result means every job is paid, so the
                                // no-notifications text is shown.
                                if (listaLavoriNonPagatiParzialmentePagati.isNotEmpty()) {
                                    // One formatted line per matched pair of job and client, in
                                    // the job order from the sort above.
                                    val returnCreditiAndClienti = ArrayList<String>()
                                    // Every job is checked against every client; a job whose
                                    // id_cliente_esterno matches no client adds no line, and a job
                                    // that matches two clients adds two.
                                    listaLavoriNonPagatiParzialmentePagati.forEach { lavoro ->
                                        listaClienti.forEach { cliente ->
                                            if (lavoro.id_cliente_esterno == cliente.id_cliente) {
                                                // lavoroNonPagato must be non-null here. An unpaid
                                                // job shows its full prezzo_lavoro as the residue,
                                                // and a partly paid one shows rimanenteDaPagare.
                                                val lavoriCreditiInfoCliente =
                                                    if (lavoro.lavoroNonPagato!!) {
                                                        "${lavoro.nome_lavoro} - ${context.getString(R.string.nonpagato)}. ${context.getString(R.string.residuodapagare)}: ${lavoro.prezzo_lavoro}"
                                                    } else {
                                                        "${lavoro.nome_lavoro} - ${context.getString(R.string.pagatoparziale)}. ${context.getString(R.string.residuodapagare)}: ${lavoro.rimanenteDaPagare}"
                                                    }

                                                // Line format: "- name surname - date - job info",
                                                // ending with a newline.
                                                returnCreditiAndClienti.add(
                                                    "- ${cliente.nome} ${cliente.cognome} - ${lavoro.data_lavoro} - $lavoriCreditiInfoCliente" + "\n"
                                                )
                                            }
                                        }
                                    }

                                    // Can be empty even with unpaid jobs when none of them matched
                                    // a client.
                                    if (returnCreditiAndClienti.size > 0) {
                                        // Each stored line already ends with a newline, so the
                                        // extra newline added here leaves a blank line between
                                        // entries.
                                        var listaLavoriAndC = ""
                                        returnCreditiAndClienti.forEach { lavoro ->
                                            listaLavoriAndC += "$lavoro" + "\n"
                                        }
                                        // The credits text has no count heading, only the joined
                                        // lines.
                                        notifica.value = listaLavoriAndC
                                    } else {
                                        // Shown when no unpaid or partly paid job matched any
                                        // client.
                                        notifica.value =
                                            context.getString(R.string.nonotifiche)
                                    }
                                } else {
                                    // Shown when every loaded job is paid.
                                    notifica.value = context.getString(R.string.nonotifiche)
                                }
                            } else {
                                // Shown when the clients collection is empty.
                                notifica.value = context.getString(R.string.nonotifiche)
                            }
                        }.addOnFailureListener { exception ->
                            showLoading.value = false
                            // A failure of the clients query shows its error text.
                            notifica.value = exception.localizedMessage ?: exception.toString()
                        }
                } else {
                    // Shown when the jobs collection is empty.
                    notifica.value = context.getString(R.string.nonotifiche)
                }
            }.addOnFailureListener { exception ->
                showLoading.value = false
                // A failure of the jobs query shows its error text, and the clients query never
                // runs.
                notifica.value = exception.localizedMessage ?: exception.toString()
            }
    }
    // Credits title, divider and scrollable text, laid out as in the other tabs.
    TextViewMediumComponent(
        text = stringResource(R.string.crediti),
        weight = FontWeight.Bold,
        modifier = Modifier.padding(
            start = margin_large,
            top = margin_medium,
            bottom = margin_normal
        )
    )
    // Divider between the title and the scrollable text.
    DividerComponent()
    // Scrolling matters here because each matched job adds its own line.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            TextViewMediumComponent(
                text = notifica.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = margin_large, vertical = margin_medium)
            )
        }
    }
}

/**
 * Lists the prizes whose scadenza_premio equals today's date string, by nome_premio, with a
 * singular or plural heading.
 */
@Composable
fun NotificheTabPremi(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    showLoading: MutableState<Boolean>
) {
    // Empty until the prizes query succeeds or fails.
    val notifica = remember { mutableStateOf("") }

    LaunchedEffect(true) {
        // As in the other tabs, firebaseAuth.currentUser must be non-null when this effect starts.
        showLoading.value = true
        // Exact equality on scadenza_premio, so only prizes whose stored string matches
        // CommonMethod.getDDMMYYYY() are returned.
        firebaseFirestore.collection("utenti")
            .document(firebaseAuth.currentUser?.uid !!).collection("premi")
            .whereEqualTo(
                "scadenza_premio",
                CommonMethod.getDDMMYYYY()
            )
            .get().addOnSuccessListener { querySnapShot ->
                showLoading.value = false

                // Holds only the prizes that expire today, since the query already filters on the
                // date.
                val premiInScadenza_nomi_e_quantita =
                    querySnapShot.toObjects(PremioModel::class.java)
                // Each prize name becomes a line starting with "- ", followed by a blank line.
                var nomi_premi_in_scadenza = ""
                premiInScadenza_nomi_e_quantita.forEach { premio ->
                    nomi_premi_in_scadenza =
                        nomi_premi_in_scadenza + "- ${premio.nome_premio}" + "\n\n"
                }

                // One prize uses the singular string, two or more use the plural, and none shows
                // the no-notifications text.
                notifica.value =
                    if (premiInScadenza_nomi_e_quantita.size > 0) {
                        "${premiInScadenza_nomi_e_quantita.size} ${
                            context.getString(
                                if (premiInScadenza_nomi_e_quantita.size > 1) R.string.notifica_premi_inscadenza else R.string.notifica_premio_inscadenza
                            )
                        }" + "\n\n" + nomi_premi_in_scadenza
                    } else {
                        // Shown when no prize's expiry string equals today's.
                        context.getString(R.string.nonotifiche)
                    }
            }.addOnFailureListener { exception ->
                showLoading.value = false
                // Error text shown in place of the notification text.
                notifica.value = exception.localizedMessage ?: exception.toString()
            }
    }
    // Prizes title, divider and scrollable text, laid out as in the other tabs.
    TextViewMediumComponent(
        text = stringResource(R.string.premi),
        weight = FontWeight.Bold,
        modifier = Modifier.padding(
            start = margin_large,
            top = margin_medium,
            bottom = margin_normal
        )
    )
    // Divider between the title and the scrollable text.
    DividerComponent()
    // Scrollable box for the prize text.
    Box(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            TextViewMediumComponent(
                text = notifica.value,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = margin_large, vertical = margin_medium)
            )
        }
    }
}


/**
 * Preview with an empty theme body, so no part of the screen is drawn.
 */
@Preview(name = "NotificheScreen")
@Composable
fun NotificheScreenPreview() {
    // Only applies the theme; the content lambda is empty.
    EBeautyTheme {
    }
}
