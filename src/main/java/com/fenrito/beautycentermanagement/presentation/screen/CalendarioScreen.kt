/*
 * Shows one day of appointments read through MainViewModel, either as a DayView hour timeline
 * hosted in an AndroidView or as a LazyColumn of items. The chosen day lives in the view model as
 * a dd/MM/yyyy string in dataSelezionataFromAppuntamento, with dataCambiata telling whether it
 * replaces today's date. Every date change calls getAllAppuntamenti, and CalendarioScreen turns
 * the LiveData State result into the file-level appointment list. The timeline path runs
 * createCalendar once per AndroidView creation, then createEvents, onEventsChange and
 * updateDayView on each update. These helpers share the private top-level vars below instead of
 * passing values, so day must be set before events are stored under its key, and tapping an event
 * opens eventSelected's dialog with edit, delete, SMS and WhatsApp actions.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.collection.LongSparseArray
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.ViewDay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.LoadingComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.customView.DayView
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import com.fenrito.beautycentermanagement.utils.State
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Recomputed from the SIM state on every recomposition of CalendarioScreen and read by the SMS and
 * WhatsApp buttons, which show a snackbar instead of opening an app while it is false.
 */
private var simPresent = false
/**
 * Rebuilt by createEvents on each call; onEventsChange sorts this same list in place through
 * allEvents.
 */
private var events = ArrayList<AppuntamentoModel>()
/**
 * Midnight of the shown day once createCalendar has run; its timeInMillis is the only key written
 * and read in allEvents, so createEvents and onEventsChange must see the same value.
 */
private var day: Calendar? = Calendar.getInstance()
/**
 * Replaced with a new single-entry map on each createEvents call.
 */
private var allEvents: LongSparseArray<List<AppuntamentoModel>>? = null
/**
 * Replaced by a new instance on every Success result, so the delete handler in eventSelected
 * removes from whichever list is current at that moment.
 */
private var listaAppuntamenti = mutableStateListOf<AppuntamentoModel>()
/**
 * Scratch holder for the date string used by convertCurrentDateInMillis and by the reload after a
 * delete.
 */
private var data: String? = null
/**
 * Set in the AndroidView factory; the delete success listener in eventSelected redraws through
 * this reference because nothing else passes the view to it.
 */
private var dayView: com.fenrito.beautycentermanagement.presentation.customView.DayView? = null

/**
 * Holds the screen's UI flags, starts one load when it enters composition, maps the observed State
 * into listaAppuntamenti and the loading flag, and builds the top bar actions and help dialog
 * around ContentPageCalendario.
 */
@Composable
fun CalendarioScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    model: MainViewModel?,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // Assigned on every recomposition, so the shared tag reads "Calendario" while this screen is
    // shown.
    Constants.TAG = "Calendario"
    val sharedPref = remember { PreferencesManager(context) }
    val calendario = stringResource(id = R.string.calendario)
    val showInfo = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showCalendar = remember { mutableStateOf(false) }
    val showAppointmentList = remember { mutableStateOf(false) }
    // Starts at 0; ContentPageCalendario overwrites it on each composition, and the arrow buttons
    // step from that derived value.
    val timestampSelezionato = remember { mutableLongStateOf(0) }
    val dataSelezionata = remember {
        mutableStateOf("")
    }
    // Null when model is null, which sends result into the else branch below.
    val cambiadata = model?.getListaAppuntamentiLiveData?.observeAsState()
    val result = cambiadata?.value
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Only SIM_STATE_ABSENT counts as missing; every other state, including unknown or locked,
    // counts as a SIM being present.
    simPresent = telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT

    // On leaving the screen the appuntamentoInserito flag is cleared if set; checkNotNull requires
    // model to be non-null here.
    DisposableEffect(key1 = true) {
        onDispose {
            val rev: Boolean = checkNotNull(model?.appuntamentoInserito)
            if (rev) model?.appuntamentoInserito = false
        }
    }

    // Runs once per entry into composition: shows the loader, picks today's date unless a changed
    // date is stored, then requests that day's appointments.
    LaunchedEffect(key1 = true) {
        showLoading.value = true
        // The !! requires a non-null model; with dataCambiata false the date is today in
        // dd/MM/yyyy using the device zone.
        dataSelezionata.value = if (!model?.dataCambiata!!) {
            formatDate(Timestamp(System.currentTimeMillis()).time)
        } else {
            // With dataCambiata true but no stored string, the state keeps whatever value it
            // already holds.
            if (!model.dataSelezionataFromAppuntamento.isNullOrEmpty()) model.dataSelezionataFromAppuntamento.toString() else dataSelezionata.value
        }
        model.getAllAppuntamenti(dataSelezionata.value)
    }

    // Success fills the list, Loading shows the loader, and Failed or null clear it; the list
    // keeps its last contents in the non-success branches.
    when (result) {
        is State.Success -> {
            // A new list instance on each Success lets the AndroidView update block and the
            // LazyColumn see a changed argument.
            listaAppuntamenti = mutableStateListOf()
            showLoading.value = false
            // Each element of the result data is cast to AppuntamentoModel; a different payload
            // type fails the cast.
            for (i in result.data as ArrayList<*>) {
                listaAppuntamenti.add(i as AppuntamentoModel)
            }
            // Ordering is by string, with null times as "", so it follows clock order only for
            // two-digit hours: "09:30" sorts before "10:00", but "9:30" would sort after it.
            listaAppuntamenti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.ora_appuntamento ?: "" })
            // Resetting the LiveData stops the same Success from being processed again on the next
            // recomposition; later passes land in the else branch.
            model?.getListaAppuntamentiLiveData?.value = null
        }
        is State.Loading -> {
            showLoading.value = true
        }

        is State.Failed -> {
            showLoading.value = false
        }

        else -> {
            // Also reached before the first result and after the reset above.
            showLoading.value = false
        }
    }

    // The system back press clears the selected appointment but leaves dataCambiata and the stored
    // date in place, unlike the toolbar back, which clears both.
    BackHandler(true) {
        model?.appuntamentoSelezionato = AppuntamentoModel()
        onClickBack()
    }

    // Three toolbar actions: switch between timeline and list, open the date picker, and show the
    // help dialog.
    val actionsMenu = listOf(
        ActionsTopAppBar(
            icon = if (!showAppointmentList.value) Icons.Filled.ViewAgenda else Icons.Filled.ViewDay,
            onClickAction = {
                showAppointmentList.value = !showAppointmentList.value
            }
        ),
        ActionsTopAppBar(
            icon = Icons.Filled.CalendarMonth,
            onClickAction = {
                showCalendar.value = true
                if (showCalendar.value) {
                    // The flag is set and then tested at once, so the picker always opens here;
                    // every callback sets the flag back to false.
                    showDatePicker(
                        fragmentActivity,
                        convertCurrentDateInMillis(model),
                        { timestamp ->
                            showCalendar.value = false
                            model?.dataCambiata = true
                            timestampSelezionato.longValue = timestamp
                            // The picker's selection is UTC midnight, so formatting in UTC keeps
                            // the chosen day from shifting in zones west of UTC.
                            dataSelezionata.value = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                                .format(Date(timestamp))
                            // Storing the string makes ContentPageCalendario and createCalendar
                            // derive the picked day on their next run.
                            model?.dataSelezionataFromAppuntamento =
                                dataSelezionata.value
                            model?.getAllAppuntamenti(dataSelezionata.value)
                        },
                        {
                            showCalendar.value = false
                        },
                        {
                            showCalendar.value = false
                        }
                    )
                }
            }
        ),
        ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            onClickAction = {
                showInfo.value = true
            }
        )
    )

    // Toolbar back clears the stored date so the next visit starts from today; the floating button
    // prepares a blank appointment in "NEW" mode before navigating to the operations route.
    ScaffoldComponent(
        state = scaffoldState,
        text = calendario,
        backVisible = true,
        floatingButtonVisible = true,
        onClickBack = {
            model?.dataCambiata = false
            model?.dataSelezionataFromAppuntamento = null
            onClickBack()
        },
        onClickFloatingButton = {
            model?.appuntamentoSelezionato = AppuntamentoModel()
            model?.modeOnlyCompose = "NEW"
            navController.navigate("appuntamentoOperazioni")
        },
        actions = actionsMenu,
        content = {
            if (showLoading.value) {
                // While loading, ContentPageCalendario leaves composition, so its AndroidView is
                // discarded and its factory, including createCalendar, runs again after each load.
                LoadingComponent( true)
            } else {
                // Receives the current listaAppuntamenti instance, which changes identity on every
                // Success.
                ContentPageCalendario(
                    list = listaAppuntamenti,
                    dataSelezionata = dataSelezionata,
                    timestampSelezionato = timestampSelezionato,
                    showLoading = showLoading,
                    showAppointmentList = showAppointmentList,
                    model = model,
                    context = context,
                    fragmentActivity = fragmentActivity,
                    navController = navController,
                    sharedPref = sharedPref,
                    firebaseAuth = firebaseAuth,
                    firebaseFirestore = firebaseFirestore,
                    scaffoldState = scaffoldState,
                    coroutineScope = coroutineScope
                )
            }
        }
    )

    //info dialog
    if (showInfo.value) {
        // Help dialog with only the positive button shown; tapping outside also closes it.
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_calendario_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = { showInfo.value = false },
            onClickButtonPositive = {
                showInfo.value = false
            },
            onClickButtonNegative = { }
        )
    }
}

/**
 * On each composition it first re-derives the shown date string and its timestamp from the view
 * model, then draws the blue header background, the day navigation row and either the timeline or
 * the list.
 */
@Composable
private fun ContentPageCalendario(
    list: List<AppuntamentoModel>,
    dataSelezionata: MutableState<String>,
    timestampSelezionato: MutableState<Long>,
    showLoading: MutableState<Boolean>,
    showAppointmentList: MutableState<Boolean>,
    model: MainViewModel?,
    context: Context,
    fragmentActivity: FragmentActivity,
    navController: NavController,
    sharedPref: PreferencesManager,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Same choice as the LaunchedEffect in CalendarioScreen; running it here on every composition
    // keeps the header aligned with the view model after the picker or the arrows change it.
    dataSelezionata.value = if (!model?.dataCambiata!!) {
        formatDate(Timestamp(System.currentTimeMillis()).time)
    } else {
        if (!model.dataSelezionataFromAppuntamento.isNullOrEmpty()) model.dataSelezionataFromAppuntamento.toString() else dataSelezionata.value
    }

    // Now when no date was chosen, otherwise the stored string parsed by CommonMethod.toTimestamp;
    // the arrows add or subtract one day from this value.
    timestampSelezionato.value = if (!model.dataCambiata) {
        Timestamp(System.currentTimeMillis()).time
    } else {
        if (!model.dataSelezionataFromAppuntamento.isNullOrEmpty()) {
            CommonMethod.toTimestamp(model.dataSelezionataFromAppuntamento.toString())
        } else {
            CommonMethod.toTimestamp(dataSelezionata.value)
        }
    }

    //background
    Box(
        Modifier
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

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = margin_normal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Day navigation: back arrow, bold date text, forward arrow, spread across the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the loader, stores the previous day's string with dataCambiata set so the next
            // composition derives the timestamp from it, and requests that day's appointments.
            IconButton(onClick = {
                showLoading.value = true
                dataSelezionata.value = previousDate(timestampSelezionato.value)
                model.dataCambiata = true
                model.dataSelezionataFromAppuntamento =
                    dataSelezionata.value
                model.getAllAppuntamenti(dataSelezionata.value)
            }) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    "backIcon"
                )
            }
            TextViewMediumComponent(
                text = dataSelezionata.value,
                weight = FontWeight.Bold
            )

            // Mirror of the back arrow using nextDate.
            IconButton(onClick = {
                showLoading.value = true
                dataSelezionata.value = nextDate(timestampSelezionato.value)
                model.dataCambiata = true
                model.dataSelezionataFromAppuntamento =
                    dataSelezionata.value
                model.getAllAppuntamenti(dataSelezionata.value)
            }) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForward,
                    "nextIcon"
                )
            }
        }

        // Timeline by default; the toolbar toggle switches to the list.
        if (!showAppointmentList.value) {
            Box(
                modifier =
                Modifier.verticalScroll(rememberScrollState()), contentAlignment = Alignment
                    .TopStart
            ) {
                // The factory runs once per creation, inflating the layout, keeping the DayView in
                // the file-level var and building its hour labels; update runs after it and again
                // when the list argument changes, clearing the loader and redrawing events.
                AndroidView(
                    factory = { ctx ->
                        val view = LayoutInflater.from(ctx).inflate(R.layout.day_view, null, false)
                        dayView = view.findViewById(R.id.dayView)
                        createCalendar(
                            dayView,
                            model!!,
                            fragmentActivity
                        )
                        view
                    }, update = { _ ->
                        //aggiorno la lista quando smette il refresh (definita global)
                        showLoading.value = false
                        createEvents(
                            list,
                            dayView,
                            context,
                            fragmentActivity,
                            model!!,
                            navController,
                            sharedPref,
                            firebaseAuth,
                            firebaseFirestore,
                            scaffoldState,
                            coroutineScope
                        )
                    }
                )
            }
        } else {
            // Empty message shown only in list mode; the timeline shows just the hour labels for
            // an empty day.
            if (list.isEmpty()) {
                TextViewMediumComponent(
                    text = stringResource(R.string.nodatiappuntamento),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = margin_xxx_large),
                    textAlign = TextAlign.Center
                )
            } else {
                // Keys come from id_appuntamento, which must be non-null and unique within the
                // list for LazyColumn.
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(list, key = { filteredItem ->
                        filteredItem.id_appuntamento!!
                    }) { item ->
                        CalendarioScreenItemContent(
                            list,
                            list,
                            context,
                            fragmentActivity,
                            model!!,
                            navController,
                            sharedPref,
                            firebaseAuth,
                            firebaseFirestore,
                            scaffoldState,
                            coroutineScope
                        ).invoke(this, list.indexOf(item))
                    }
                }
            }
        }
    }
}

/**
 * Preview renders only the theme with no content.
 */
@Preview
@Composable
fun CalendarioScreenPreview() {
    EBeautyTheme {
    }
}

//vista calendario
private fun createCalendar(
    dayView: com.fenrito.beautycentermanagement.presentation.customView.DayView?,
    viewModel: MainViewModel,
    fragmentActivity: FragmentActivity
) {
    // Builds the hour label column for the DayView; it must run before createEvents, because it
    // sets the day key that events are stored under.
    val inflater = fragmentActivity.layoutInflater
    // Today's date with only the day of month replaced: the first two characters of the stored
    // dd/MM/yyyy string, or CommonMethod.getDD(); month and year stay the current ones.
    day = Calendar.getInstance()
    day?.set(
        Calendar.DAY_OF_MONTH,
        (if (!viewModel.dataSelezionataFromAppuntamento.isNullOrEmpty()) viewModel.dataSelezionataFromAppuntamento?.substring(
            0,
            2
        ) else CommonMethod.getDD())!!.toInt()
    )
    // Zeroing the time makes timeInMillis the same midnight value for every call on the same day,
    // which the allEvents lookup relies on.
    day?.set(Calendar.HOUR_OF_DAY, 0)
    day?.set(Calendar.MINUTE, 0)
    day?.set(Calendar.SECOND, 0)
    day?.set(Calendar.MILLISECOND, 0)
    // Cloned so the hour loop below does not move day.
    val calendar = day?.clone() as Calendar
    val hourLabelViews: MutableList<TextView> = ArrayList()

    // One label per hour from startHour to endHour inclusive, so a range of 8 to 20 yields 13
    // labels; checkNotNull requires the DayView to be set.
    val startHour: Int = checkNotNull(dayView?.startHour)
    val endHour: Int = checkNotNull(dayView?.endHour)
    for (i in startHour..endHour) {
        calendar[Calendar.HOUR_OF_DAY] = i
        val hourLabelView =
            inflater.inflate(R.layout.hour_label, dayView, false) as TextView
        hourLabelView.text = formatHour(calendar[Calendar.HOUR_OF_DAY])
        hourLabelViews.add(hourLabelView)
    }
    dayView?.setHourLabelViews(hourLabelViews)
}

/**
 * Copies the given appointments into events, stores them as the only entry of a new allEvents map
 * under the current day's key, and hands off to onEventsChange; the delete success listener in
 * eventSelected also calls it.
 */
private fun createEvents(
    lista: List<AppuntamentoModel>,
    dayView: com.fenrito.beautycentermanagement.presentation.customView.DayView?,
    context: android.content.Context,
    fragmentActivity: FragmentActivity,
    viewModel: MainViewModel,
    navController: NavController,
    preferencesManager: PreferencesManager,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    events = ArrayList()
    if (lista.isNotEmpty()) {
        for (item in lista) {
            events.add(item)
        }
    }
    allEvents = LongSparseArray()
    // Requires day to be non-null; the key matches the one onEventsChange reads.
    allEvents!!.put(day?.timeInMillis!!, events)
    onEventsChange(
        dayView,
        context,
        fragmentActivity,
        viewModel,
        navController,
        preferencesManager,
        firebaseAuth,
        firebaseFirestore,
        scaffoldState,
        coroutineScope
    )
}

//eventi
private fun onEventsChange(
    dayView: com.fenrito.beautycentermanagement.presentation.customView.DayView?,
    context: android.content.Context,
    fragmentActivity: FragmentActivity,
    viewModel: MainViewModel,
    navController: NavController,
    preferencesManager: PreferencesManager,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Turns the stored appointments into event views plus matching minute ranges and passes both
    // to the DayView.
    val inflater = fragmentActivity.layoutInflater
    // The lookup uses the same day key createEvents just wrote; a null result takes the else
    // branch at the end.
    val events: List<AppuntamentoModel>? = allEvents?.get(day?.timeInMillis!!)
    if (events != null) {
        // ordinamento per ora e poi per minuti
        Collections.sort(events) { pEvent1: AppuntamentoModel, pEvent2: AppuntamentoModel ->
            val hour1: Int = checkNotNull(pEvent1.ora_appuntamento?.split(":")?.get(0)?.toInt())
            val hour2: Int = checkNotNull(pEvent2.ora_appuntamento?.split(":")?.get(0)?.toInt())
            when {
                hour1 < hour2 -> -1
                hour1 > hour2 -> 1
                checkNotNull(pEvent1.ora_appuntamento?.split(":")?.get(1)?.toInt()) < checkNotNull(
                    pEvent2.ora_appuntamento?.split(":")?.get(1)?.toInt()
                ) -> -1

                checkNotNull(pEvent1.ora_appuntamento?.split(":")?.get(1)?.toInt()) > checkNotNull(
                    pEvent2.ora_appuntamento?.split(":")?.get(1)?.toInt()
                ) -> 1

                else -> 0
            }
        }

        var view: View
        val eventViews: MutableList<View> = ArrayList()
        val eventTimeRanges: MutableList<com.fenrito.beautycentermanagement.presentation.customView.DayView.EventTimeRange> =
            ArrayList()
        // Views already in the DayView are detached and reused from the end of that list; new ones
        // are inflated only when none are left.
        val recycledViews = checkNotNull(dayView?.removeEventViews())
        var idx = recycledViews.size
        for (event in events) {
            view = if (idx > 0) {
                recycledViews[--idx]
            } else {
                inflater.inflate(R.layout.event, dayView, false)
            }

            val title = view.findViewById<TextView>(R.id.event_title)
            title.text =
                event.nome_appuntamento + " " + event.cognome_appuntamento + " - " + event.trattamento_appuntamento
            val card = view.findViewById<MaterialCardView>(R.id.cardEvent)
            // Blue is applied first so null or unknown colours stay blue, and a reused card never
            // keeps the tint of its previous appointment.
            card.background.setTint(context.getColor(R.color.color_blue))
            when (event.colore_appuntamento) {
                Enums.Colors.BLUE.toString() -> card.background.setTint(context.getColor(R.color.color_blue))
                Enums.Colors.RED.toString() -> card.background.setTint(context.getColor(R.color.color_red))
                Enums.Colors.ORANGE.toString() -> card.background.setTint(context.getColor(R.color.color_orange))
                Enums.Colors.PURPLE.toString() -> card.background.setTint(context.getColor(R.color.color_purple))
                Enums.Colors.GREEN.toString() -> card.background.setTint(context.getColor(R.color.color_green))
            }


            // Each view captures its own appointment, so a tap opens the detail dialog for exactly
            // that one.
            view.setOnClickListener {
                eventSelected(
                    event,
                    fragmentActivity,
                    context,
                    viewModel,
                    navController,
                    preferencesManager,
                    firebaseAuth,
                    firebaseFirestore,
                    scaffoldState,
                    coroutineScope
                )
            }

            eventViews.add(view)
            // Minutes since midnight: "09:30" gives 9 * 60 + 30 = 570.
            val startTime = checkNotNull(event.ora_appuntamento?.split(":")?.get(0)?.toInt()) * 60 + checkNotNull(
                event.ora_appuntamento?.split(":")?.get(1)?.toInt()
            )
            // The duration is read as minutes, so "45" gives 570 + 45 = 615; an empty or
            // non-numeric duration falls back to 15, giving 585.
            val endTime: Int = startTime + try {
                if (!event.durata_appuntamento.isNullOrEmpty()) event.durata_appuntamento!!.toInt() else 15
            } catch (nfe: NumberFormatException) {
                15 //solo per sicurezza in caso di problemi
            }
            eventTimeRanges.add(
                com.fenrito.beautycentermanagement.presentation.customView.DayView.EventTimeRange(
                    startTime,
                    endTime
                )
            )
        }
        // The two lists are parallel: position i in eventViews is laid out using position i in
        // eventTimeRanges.
        updateDayView(eventViews, eventTimeRanges, dayView)
    } else {
        updateDayView(null, null, dayView)
    }
}

private fun updateDayView(
    eventViews: List<View>?,
    eventTimeRanges: List<com.fenrito.beautycentermanagement.presentation.customView.DayView.EventTimeRange>?,
    dayView: com.fenrito.beautycentermanagement.presentation.customView.DayView?
) {
    // Forwards the views and their time ranges to the DayView, which lays them out.
    dayView?.setEventViews(
        checkNotNull(eventViews),
        checkNotNull(eventTimeRanges)
    )
}

//switch evento e apertura dialog con relativo tasto
@SuppressLint("StringFormatInvalid")
internal fun eventSelected(
    event: AppuntamentoModel,
    fragmentActivity: FragmentActivity,
    context: android.content.Context,
    viewModel: MainViewModel,
    navController: NavController,
    preferencesManager: PreferencesManager,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Fills the appuntamento_dialog layout from the appointment, hides empty rows, shows it as an
    // AlertDialog and wires its five buttons; each button dismisses the dialog it was opened from.
    val inflater = fragmentActivity.layoutInflater
    val dialogInfoAppt = AlertDialog.Builder(context)
    val userLayout: View = inflater.inflate(R.layout.appuntamento_dialog, null, false)

    val titleServizio = userLayout.findViewById<TextView>(R.id.title_servizio)
    val oraapp = userLayout.findViewById<TextView>(R.id.oraapp)
    val clienteapp = userLayout.findViewById<TextView>(R.id.clienteapp)
    val cellulareapp = userLayout.findViewById<TextView>(R.id.cellulareapp)
    val trattamentoapp = userLayout.findViewById<TextView>(R.id.trattamentoapp)
    val prezzo = userLayout.findViewById<TextView>(R.id.prezzoapp)
    val durataapp = userLayout.findViewById<TextView>(R.id.durataapp)
    val dipendenteapp = userLayout.findViewById<TextView>(R.id.dipendenteapp)
    val cabinaapp = userLayout.findViewById<TextView>(R.id.cabinaapp)
    val noteapp = userLayout.findViewById<TextView>(R.id.noteapp)
    val barraCell = userLayout.findViewById<LinearLayout>(R.id.barra_appuntamentoCell)
    val barraDip = userLayout.findViewById<LinearLayout>(R.id.barra_appuntamentoDip)
    val barraCab = userLayout.findViewById<LinearLayout>(R.id.barra_appuntamentoCab)
    val barraNote = userLayout.findViewById<LinearLayout>(R.id.barra_appuntamentoNote)
    val btnCancel = userLayout.findViewById<Button>(R.id.annulla_btn)
    val btnModifica = userLayout.findViewById<Button>(R.id.modifica_btn)
    val btnElimina = userLayout.findViewById<Button>(R.id.elimina_btn)
    val btnPromemoriaSMS = userLayout.findViewById<Button>(R.id.promemoria_sms)
    val btnPromemoriaWA = userLayout.findViewById<Button>(R.id.promemoria_whatsapp)
    // The stored preference string, empty when unset, is appended after the price.
    val checkVoce = preferencesManager.getDataString("check_monete", "")

    // The !! requires a non-null category on the appointment.
    titleServizio.text = CommonMethod.getLabelFromCategory(context, event.categoria_appuntamento!!)
    oraapp.text = event.ora_appuntamento.toString()
    clienteapp.text = "${event.nome_appuntamento} ${event.cognome_appuntamento}"
    cellulareapp.text = event.cellulare_appuntamento
    trattamentoapp.text = event.trattamento_appuntamento
    prezzo.text = "${event.prezzo_appuntamento} $checkVoce"
    val durata = event.durata_appuntamento
    // For category "P", compared ignoring case, the duration is shown unchanged; for others a
    // non-empty value gets a suffix, so "45" shows as "45 min".
    if (event.categoria_appuntamento.equals("P", ignoreCase = true)) {
        durataapp.text = durata
    } else {
        if (!durata.isNullOrEmpty()) {
            durataapp.text = "$durata min"
        } else {
            durataapp.text = durata
        }
    }
    dipendenteapp.text = event.dipendente_appuntamento
    cabinaapp.text = event.cabina_appuntamento
    noteapp.text = event.note_appuntamento
    // Each optional row is shown only when its field is non-null and non-empty.
    barraDip.isVisible = event.dipendente_appuntamento?.isNotEmpty() == true
    barraCab.isVisible = event.cabina_appuntamento?.isNotEmpty() == true
    barraNote.isVisible = event.note_appuntamento?.isNotEmpty() == true
    barraCell.isVisible = event.cellulare_appuntamento?.isNotEmpty() == true

    dialogInfoAppt.setOnCancelListener {}
    dialogInfoAppt.setView(userLayout)
    // show() returns the dialog that every button handler below dismisses.
    val alertDialog = dialogInfoAppt.show()

    // Edit stores this appointment and "EDIT" mode, then opens the same route the floating button
    // uses for "NEW".
    btnModifica.setOnClickListener {
        alertDialog?.dismiss()
        viewModel.appuntamentoSelezionato = event
        viewModel.modeOnlyCompose = "EDIT"
        navController.navigate("appuntamentoOperazioni")
    }

    // SMS reminder: no SIM gives one snackbar, an empty number another; otherwise an sms: link is
    // opened with a prefilled body.
    btnPromemoriaSMS.setOnClickListener {
        if (simPresent) {
            val phoneSms = event.cellulare_appuntamento
            if (phoneSms == null || phoneSms == "") {
                coroutineScope.launch {
                    showNoPhoneNumberSnackbar(
                        scaffoldState,
                        context
                    )
                }
            } else {
                try {
                    val uri = "sms:$phoneSms".toUri()
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given context
                    // is not an Activity.
                    ContextCompat.startActivity(
                        context,
                        Intent(Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .apply {
                                data = uri
                                // The body is the three reminder string resources interleaved with
                                // the appointment date, time and treatment, joined by single
                                // spaces.
                                val smsBody =
                                    context.getString(R.string.promemoria_parte1) + " " + event.data_appuntamento + " " + context.getString(
                                        R.string.promemoria_parte2
                                    ) + " " + event.ora_appuntamento + " " +
                                            context.getString(R.string.promemoria_parte3) + " " + event.trattamento_appuntamento
                                putExtra("sms_body", smsBody)
                            },
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                    // Reached when no installed app handles the sms: link.
                    coroutineScope.launch {
                        showAppointmentNotFoundSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                }
            }
        } else {
            coroutineScope.launch {
                showNoTelephoneSnackbar(
                    scaffoldState,
                    context
                )
            }
        }
        // Runs on every branch; the snackbars run in their own coroutines, so closing the dialog
        // does not cancel them.
        alertDialog?.dismiss()
    }
    // WhatsApp reminder: same SIM and number checks as SMS, then a send link with the phone and
    // URL-encoded message text.
    btnPromemoriaWA.setOnClickListener {
        if (simPresent) {
            try {
                val phoneWha = event.cellulare_appuntamento
                if (phoneWha == null || phoneWha == "") {
                    coroutineScope.launch {
                        showNoPhoneNumberSnackbar(
                            scaffoldState,
                            context
                        )
                    }
                } else {
                    // Uri.encode escapes the spaces and other reserved characters of the message
                    // so the text survives as one query value.
                    val uri = "https://api.whatsapp.com/send?phone=$phoneWha&text=" + Uri.encode(
                        context.getString(R.string.promemoria_parte1) + " " + event.data_appuntamento + " " + context.getString(
                            R.string.promemoria_parte2
                        ) + " " + event.ora_appuntamento + " " +
                                context.getString(R.string.promemoria_parte3) + " " + event.trattamento_appuntamento
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
                    // The "com.whatsapp.w4b" package is tried first, then "com.whatsapp";
                    // setPackage keeps the link from opening in a browser, and with neither
                    // installed a snackbar is shown.
                    if (CommonMethod.appInstalledOrNot(context, "com.whatsapp.w4b")) {
                        intent.setPackage("com.whatsapp.w4b")
                        ContextCompat.startActivity(context, intent, null)
                    } else {
                        if (CommonMethod.appInstalledOrNot(context, "com.whatsapp")) {
                            intent.setPackage("com.whatsapp")
                            ContextCompat.startActivity(context, intent, null)
                        } else {
                            coroutineScope.launch {
                                showNoWhatsappSnackbar7(
                                    scaffoldState,
                                    context
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while building or starting the intent ends in the same snackbar as a
                // missing app.
                e.printStackTrace()
                coroutineScope.launch { showNoWhatsappSnackbar7(scaffoldState, context) }
            }
        } else {
            coroutineScope.launch {
                showNoTelephoneSnackbar(
                    scaffoldState,
                    context
                )
            }
        }
        alertDialog?.dismiss()
    }
    btnCancel.setOnClickListener {
        alertDialog?.dismiss()
    }
    // Delete closes the detail dialog and opens a confirmation that ignores outside touches; the
    // positive slot carries the R.string.no label and only dismisses, while the negative slot with
    // R.string.si performs the delete.
    btnElimina.setOnClickListener {
        alertDialog?.dismiss()
        val ad = AlertDialog.Builder(context).create()
        ad.setCanceledOnTouchOutside(false)
        ad.setTitle(context.getString(R.string.elimina))
        ad.setMessage(context.getString(R.string.elimina_testo))
        ad.setButton(
            AlertDialog.BUTTON_POSITIVE,
            context.getString(R.string.no)
        ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        ad.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            context.getString(R.string.si)
        ) { _: DialogInterface?, _: Int ->
            val reference = firebaseFirestore.collection("utenti")
                .document(
                    checkNotNull(firebaseAuth.currentUser?.uid)
                ).collection("appuntamenti")
            reference.document(checkNotNull(event.id_appuntamento)).delete()
                .addOnSuccessListener {
                    // The file-level listaAppuntamenti is updated and the day view redrawn at once,
                    // and then the day is reloaded from Firestore.
                    listaAppuntamenti.remove(event)
                    createEvents(
                        listaAppuntamenti,
                        dayView,
                        context,
                        fragmentActivity,
                        viewModel,
                        navController,
                        preferencesManager,
                        firebaseAuth,
                        firebaseFirestore,
                        scaffoldState,
                        coroutineScope
                    )
                    coroutineScope.launch { showDeleteSuccessSnackbar(scaffoldState, context) }
                    // Reloads the stored date, or today via CommonMethod.getDDMMYYYY(); the result
                    // reaches CalendarioScreen through the LiveData and replaces the locally
                    // edited list.
                    data = if (!viewModel.dataSelezionataFromAppuntamento.isNullOrEmpty()) viewModel.dataSelezionataFromAppuntamento else CommonMethod.getDDMMYYYY()
                    viewModel.getAllAppuntamenti(checkNotNull(data))
                }.addOnFailureListener {
                    // On failure only a snackbar is shown; the list and the timeline are left as
                    // they were.
                    coroutineScope.launch { showDeleteErrorSnackbar(scaffoldState, context) }
                }
        }
        ad.show()
    }
}

private fun formatHour(hour: Int): CharSequence {
    // Pads to two digits: 9 gives "09:00", 14 gives "14:00".
    return if (hour < 10) "0$hour:00" else "$hour:00"
}

//rimando data da popup calendario
private fun convertCurrentDateInMillis(viewModel: MainViewModel?): Long {
    // Gives the date picker its starting selection: the stored dd/MM/yyyy string, or today's when
    // none is stored.
    data = if (!viewModel?.dataSelezionataFromAppuntamento.isNullOrEmpty()) viewModel?.dataSelezionataFromAppuntamento else CommonMethod.getDDMMYYYY()
    val date = data!!.split("/")
    val calendar = Calendar.getInstance()
    // Parts are day, month and year in that order; Calendar months start at 0, so "03" becomes 2.
    // The time of day stays that of the moment of the call.
    calendar.set(Calendar.YEAR, checkNotNull(date[2]).toInt())
    calendar.set(Calendar.MONTH, checkNotNull(date[1]).toInt() - 1)
    calendar.set(Calendar.DAY_OF_MONTH, checkNotNull(date[0]).toInt())
    return calendar.timeInMillis
}

//apertura popup calendario
private fun showDatePicker(
    fragmentActivity: FragmentActivity,
    previousDateSelected: Long,
    callbackPositive: ((Long) -> Unit),
    callbackNegative: (() -> Unit),
    callbackDismiss: (() -> Unit)
) {
    // Builds a single-date picker preselected with the given millis and shows it under the
    // activity's support fragment manager.
    val mBuilder = MaterialDatePicker.Builder.datePicker()
    mBuilder.setSelection(previousDateSelected)
    val mDatePicker = mBuilder.build()
    mDatePicker.show(fragmentActivity.supportFragmentManager, mDatePicker.toString())
    // The positive callback receives the selected day as epoch millis; the caller formats it in
    // UTC.
    mDatePicker.addOnPositiveButtonClickListener {
        callbackPositive.invoke(checkNotNull(it))
    }
    mDatePicker.addOnNegativeButtonClickListener {
        callbackNegative.invoke()
    }
    // The dismiss callback also runs when the dialog closes without a button; the caller resets
    // its flag in all three callbacks, so their order does not matter.
    mDatePicker.addOnDismissListener {
        callbackDismiss.invoke()
    }
}

//helper
@SuppressLint("SimpleDateFormat")
private fun formatDate(timestamp: Long): String {
    // Formats in the device's time zone as dd/MM/yyyy, the same form getAllAppuntamenti and the
    // header receive.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return sdf.format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
private fun previousDate(timestamp: Long): String {
    // The returned string is stored in the view model and parsed back into timestampSelezionato on
    // the next composition, so repeated taps keep stepping back from the new day.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    // Steps one calendar day back, so days of 23 or 25 hours are handled.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    return sdf.format(calendar.time)
}

@SuppressLint("SimpleDateFormat")
private fun nextDate(timestamp: Long): String {
    // Same as previousDate but one calendar day forward.
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    return sdf.format(calendar.time)
}
