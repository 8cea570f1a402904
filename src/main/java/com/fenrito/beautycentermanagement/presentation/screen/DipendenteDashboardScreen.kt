/*
 * Shows the dashboard for one selected employee: a header card with photo, name, age, hire date
 * and four contact buttons, then a grid of six sections, plus a bottom sheet that saves a note to
 * Firestore and a dialog that deletes the profile photo. Each composition of
 * DipendentiDashboardScreen refreshes the file-level dipendente, sectionList and simPresent from
 * the view model, the context and the telephony service. The click handlers read that shared state
 * instead of taking it as parameters, so the screen must have composed before any handler runs.
 * Every exit path clears the selection in the view model.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.SezioneModel
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.BottomSheetCustomContentComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CardViewComponent
import com.fenrito.beautycentermanagement.presentation.components.DividerComponent
import com.fenrito.beautycentermanagement.presentation.components.InputTextComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewSmallComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_medium
import com.fenrito.beautycentermanagement.presentation.theme.icon_size_x_large
import com.fenrito.beautycentermanagement.presentation.theme.img_profile_size_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_medium
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.presentation.theme.margin_small
import com.fenrito.beautycentermanagement.presentation.theme.margin_xxx_large
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.appInstalledOrNot
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.calcoloEta
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.getImageFromSex
import com.fenrito.beautycentermanagement.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Variabili globali
private var simPresent = false
/**
 * Shared by every function in the file and reassigned from model.dipendenteSelezionato on each
 * composition, so it always reflects the latest selection rather than a snapshot.
 */
private var dipendente: DipendenteModel? = DipendenteModel()

// The shown employee, for the dashboard's helper classes in other files.
internal val dipendenteDashboard: DipendenteModel? get() = dipendente
/**
 * Replaced with a fresh list by createSections on every composition and read by the grid for both
 * its item count and its items.
 */
private var sectionList: MutableList<SezioneModel> = mutableListOf()


// Composable - Schermata principale della DashBoard del dipendente
@Composable
fun DipendentiDashboardScreen(
    navController: NavController,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    model: MainViewModel?,
    onClickBack: () -> Unit
) {

    // Runs on every recomposition, not once, so the tag stays set while this screen is shown.
    Constants.TAG = "DipendenteDashboard"

    // Recupero del dipendente su cui si sta lavorando
    dipendente = model?.dipendenteSelezionato

    // Handed to the content and the grid item builder so that a section can open the note sheet;
    // setting it back to false removes the sheet from composition.
    val bottomSheetNoteState = remember { mutableStateOf(false) }
    // One flag shared by the note save, the photo download and the photo delete, so whichever
    // finishes last decides whether the loader is hidden.
    val showLoading = remember{ mutableStateOf(false) }

    // Recupero l'immagine da utilizzare come immagine di profilo
    val image = remember { mutableStateOf("") }

    // Recupero del telephoneManager per la gestione della presenza o meno di un sim
    simPresent = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState != TelephonyManager.SIM_STATE_ABSENT

    // Rebuilt on each recomposition so the section titles follow the current context's string
    // resources.
    createSections(context)

    // Gestione click back
    BackHandler { backToDipendenti(model, navController) }

    // SCAFFOLD-----------------------------------------------------------------------------------------
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(R.string.dipendente),
        backVisible = true,
        onClickBack = { openDipendenti(model, navController) },
        onClickFloatingButton = { },
        actions = listOf(
            ActionsTopAppBar(Icons.Default.Apps, onClickAction = { backFromDashboard(model, onClickBack) })
        ),
        content = DipendentiDashboardScreenContent(
            showLoading, context, firebaseAuth, firebaseFirestore, firebaseStorage, scaffoldState,
            coroutineScope, image, navController, model, bottomSheetNoteState
        )
    )

    // BOTTOM SHEET ---------------------------------------------------------------------------------------------------
    if (bottomSheetNoteState.value) {
        // Remembered while the sheet is open, seeded from the note saved on the employee when the
        // sheet opens.
        val noteDipendente = remember { mutableStateOf(dipendente?.noteDipendente ?: "") }
        // Joins the note label with the first and last name, each separated by a single space.
        val title = stringResource(R.string.note) + " " + dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente
        // Shown only while bottomSheetNoteState is true; tapping outside just closes it without
        // saving.
        BottomSheetCustomContentComponent(
            title = title,
            content = {
                // Note
                Column(
                    modifier = Modifier.fillMaxWidth().padding(start = margin_normal, end = margin_normal, bottom = margin_normal),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Edits the remembered copy only; the employee model is not touched until the
                    // confirm button is pressed.
                    InputTextComponent(
                        noteDipendente,
                        stringResource(R.string.note_hint),
                        KeyboardType.Text,
                        ImeAction.Default,
                        modifier = Modifier
                            .heightIn(min = margin_xxx_large)
                            .padding(margin_small),
                        isError = false
                    )
                    // Bottone per la conferma di inserimento della nota
                    ButtonComponent(
                        text = stringResource(R.string.conferma),
                        modifier = Modifier.padding(top = margin_normal)
                    ) {
                        // The in-memory employee takes the new note before the write starts, so
                        // the whole model, note included, is what gets written.
                        showLoading.value = true
                        dipendente?.noteDipendente = noteDipendente.value
                        // Writes to utenti/{uid}/dipendenti/{id_dipendente} with set, which
                        // replaces the entire document with the current model. This needs a
                        // signed-in user and a non-null id, since both are forced with !!.
                        firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
                            .collection("dipendenti")
                            .document(dipendente?.id_dipendente!!)
                            .set(dipendente!!)
                            .addOnSuccessListener {
                                // showSnackbar is a suspend function, so it is started in the
                                // screen's coroutine scope from inside the Firebase callback.
                                coroutineScope.launch {
                                    showAggiornamentoSnackbar(scaffoldState, context)
                                }
                                // Both the success and the failure listener hide the loader and
                                // close the sheet, so the sheet closes whatever the outcome and
                                // only the snackbar tells the two cases apart.
                                showLoading.value = false
                                bottomSheetNoteState.value = false
                            }
                            .addOnFailureListener {
                                coroutineScope.launch {
                                    showErroreModificaSnackbar(scaffoldState, context)
                                }
                                showLoading.value = false
                                bottomSheetNoteState.value = false
                            }
                    }
                }
            },
            onClickOutside = { bottomSheetNoteState.value = false }
        )
    }
}

/**
 * Funzione che permette di tornare alla schermata di dettaglio Dipendenti
 */
private fun backToDipendenti(model: MainViewModel?, navController: NavController) {
    // Clears the dashboard flag and replaces the selection with an empty model, so the employee
    // list does not find a stale selection on return.
    Constants.fromDashboardDipendente = false
    model?.dipendenteSelezionato = DipendenteModel()
    // popBackStack with inclusive false returns to an existing "dipendenti" entry and keeps it; it
    // returns false when that route is not on the stack, and only then is a new entry pushed.
    if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
}

/**
 * Funzione che permette di tornare alla schermata principale "Dipendenti"
 */
private fun openDipendenti(model: MainViewModel?, navController: NavController) {
    // Does the same reset and navigation as backToDipendenti; it is wired to the top bar back
    // arrow, while backToDipendenti handles the system back gesture.
    Constants.fromDashboardDipendente = false
    model?.dipendenteSelezionato = DipendenteModel()
    if (!navController.popBackStack("dipendenti", false)) navController.navigate("dipendenti")
}

/**
 * Funzione che chiude la DashBoard
 */
private fun backFromDashboard(model: MainViewModel?, onClickBack: () -> Unit) {
    // Same reset as the other exits, but it hands control to the caller's onClickBack instead of
    // navigating itself.
    Constants.fromDashboardDipendente = false
    model?.dipendenteSelezionato = DipendenteModel()
    onClickBack()
}


/**
 * Composable di tipo Stateless
 * Contiene il contenuto della schermata del dipendente
 */
@Composable
internal fun ContentPageDipendenteDashboard(
    context: Context,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore,
    firebaseStorage: FirebaseStorage,
    showLoading: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    image: MutableState<String>,
    controller: NavController,
    model: MainViewModel?,
    bottomSheetNoteState: MutableState<Boolean>
) {

    // height is applied before fillMaxSize, so the fixed height bounds the box and fillMaxSize
    // only stretches it to full width. The result is a blue band with rounded bottom corners.
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(color_blue, RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius))
    )

    // Holds the employee card; the photo, the info column and the contact row all read the
    // file-level dipendente.
    Box {

        // INFORMAZIONI DIPENDENTE ___________________________________________________________________________________
        CardViewComponent(modifier = Modifier.padding(margin_normal)) {

            // The top row holds the photo and the main details, and the contact icons sit below
            // the divider.
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Puts the photo on the left and the text column beside it, vertically centred.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = margin_medium),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // IMMAGINE PROFILO
                    Box {
                        // Controllo se ho un'uri registrata e quindi scarico l'immagine, nel caso in cui non l'ho ancora scaricate
                        if (dipendente?.imageUri != null && image.value.isEmpty()) {
                            // The constant key means the download starts once each time this
                            // branch enters composition and is not restarted by recompositions.
                            // Once image becomes non-empty the branch leaves composition, so no
                            // second download starts.
                            LaunchedEffect(true) {
                                // Receives the shared loader and the image state; the rendering
                                // below switches as soon as image holds a value.
                                profileImageDownload(firebaseStorage, firebaseAuth, showLoading, image)
                            }
                        }
                        // Controllo se l'immagine è una stringa vuota
                        if (image.value.isEmpty()) {
                            // Used while no downloaded image is held, whether the download is
                            // still running, failed, or there is no imageUri; the drawable is
                            // chosen from the employee's sex.
                            Image(
                                painter = painterResource(id = getImageFromSex(dipendente?.sessoDipendente)),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(img_profile_size_large)
                                    .width(img_profile_size_large)
                            )
                        }
                        // Altrimenti carico l'immagine scaricata da firebase
                        else {
                            // Loads the URL string held in image, showing the same sex-based
                            // drawable while loading and on error, so a bad URL still shows a
                            // picture.
                            AsyncImage(
                                model = image.value,
                                contentDescription = null,
                                modifier = Modifier
                                    .height(img_profile_size_large)
                                    .width(img_profile_size_large)
                                    .clip(RoundedCornerShape(card_radius)),
                                placeholder = // Immagine di background
                                painterResource(id = getImageFromSex(dipendente?.sessoDipendente)),
                                error = // Immagine di background
                                painterResource(id = getImageFromSex(dipendente?.sessoDipendente))
                            )
                        }
                        // Controllo se il dipendente ha un'immagine di profilo
                        if (dipendente?.imageUri != null) {
                            // Drawn inside the same Box as the photo, so with the Box's default
                            // alignment it overlaps the photo's top-start corner. It appears only
                            // while imageUri is set.
                            Image(
                                painter = painterResource(id = R.drawable.elimina_foto),
                                contentDescription = stringResource(R.string.empty),
                                modifier = Modifier
                                    .height(icon_size_medium)
                                    .width(icon_size_medium)
                                    .clickable {
                                        // Opens a confirmation dialog; the actual deletion happens
                                        // only in its confirm callback.
                                        onDeleteImageIconClick(context, showLoading, firebaseAuth, firebaseStorage, firebaseFirestore, image)
                                    }
                            )
                        }
                    }
                    // Informazione principali del dipendente
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(start = margin_medium),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Nothing is shown in the text column without a signed-in user and a
                        // loaded employee.
                        if (firebaseAuth.currentUser != null && dipendente != null) {
                            // An empty DipendenteModel, as set by the exit functions, is expected
                            // to lack an id, so the details stay hidden until a real employee is
                            // loaded.
                            if (dipendente?.id_dipendente != null) {
                                // Joins first and last name with one space.
                                TextViewMediumComponent(
                                    text = dipendente?.nomeDipendente + " " + dipendente?.cognomeDipendente,
                                    modifier = Modifier.padding(bottom = margin_small),
                                    weight = FontWeight.Bold
                                )
                                // Returns either the sentinel "N.D." or a number as text; the
                                // birth date line is shown only for a number of zero or more. For
                                // example, "34" renders as "<birth date> - 34 <anni string>".
                                val eta = calcoloEta(dipendente?.dataNascDipendente)
                                if (eta != "N.D." && eta.toInt() >= 0) {
                                    TextViewSmallComponent(
                                        text = dipendente?.dataNascDipendente + " - " + eta + " " + context.getString(R.string.anni),
                                        modifier = Modifier.padding(bottom = margin_small)
                                    )
                                }
                                // The hire date is shown as stored, after the localized label and
                                // a colon.
                                val dataAss = context.getString(R.string.dataassunzione) + ": " + dipendente?.dataAssunzioneDipendente
                                TextViewSmallComponent(text = dataAss)
                            }
                        }
                    }
                }

                // CONTATTI __________________________________________________________________________________
                DividerComponent()
                // SpaceBetween plus four equally weighted boxes gives each icon a quarter of the
                // row width, centred in its box.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = margin_normal),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // LINK TELEFONO -----------------------------------------------
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        // Each icon delegates to a handler that reads the file-level dipendente
                        // and reports any problem through a snackbar.
                        Image(
                            painter = painterResource(id = R.drawable.telefono),
                            contentDescription = stringResource(R.string.cellulare),
                            modifier = Modifier
                                .height(icon_size_x_large)
                                .width(icon_size_x_large)
                                .clickable { chiama(context, scaffoldState, coroutineScope) }
                        )
                    }
                    // LINK EMAIL -----------------------------------------------
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        // The email handler also needs firebaseAuth, because it uses the signed-in
                        // user's display name as the subject.
                        Image(
                            painter = painterResource(id = R.drawable.email),
                            contentDescription = stringResource(R.string.email),
                            modifier = Modifier
                                .height(icon_size_x_large)
                                .width(icon_size_x_large)
                                .clickable { email(context, scaffoldState, coroutineScope, firebaseAuth) }
                        )
                    }
                    // LINK WHATSAPP -----------------------------------------------
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        // Tapping tries the two installed app packages in a fixed order before
                        // reporting that none is available.
                        Image(
                            painter = painterResource(id = R.drawable.whatsapp),
                            contentDescription = stringResource(R.string.whatsapp),
                            modifier = Modifier
                                .height(icon_size_x_large)
                                .width(icon_size_x_large)
                                .clickable { whatsapp(context, scaffoldState, coroutineScope) }
                        )
                    }
                    // LINK SMS -----------------------------------------------
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        // Opens an SMS app through an sms: URI and needs a SIM, like the phone
                        // link.
                        Image(
                            painter = painterResource(id = R.drawable.messaggio),
                            contentDescription = stringResource(R.string.messaggio),
                            modifier = Modifier
                                .height(icon_size_x_large)
                                .width(icon_size_x_large)
                                .clickable { messaggio(context, scaffoldState, coroutineScope) }
                        )
                    }
                }
            }
        }
    }

    // Separates the header card from the sections grid.
    DividerComponent()

    // SECTIONS ____________________________________________________________________________________
    val screenSize = with (LocalConfiguration.current) { screenWidthDp }

    // Calcola il numero di colonne in base alla dimensione dello schermo
    val columnCount = when {
        // Buckets the screen width in dp, with each boundary belonging to the wider bucket: 280
        // gives 1 column, 360 gives 2, 800 gives 3, and 1024 gives 4. A width of exactly 600 gives
        // 3.
        screenSize < 300 -> 1
        screenSize < 600 -> 2
        // Anything 900 dp or wider falls through to 4 columns.
        screenSize < 900 -> 3
        else -> 4
    }
    // Lista sezioni
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        contentPadding = PaddingValues(margin_small),
    ) {
        // Uses the count-based items overload, so each index is resolved by the lambda returned
        // from ContentPageDipendenteDashboardItemContent. That lambda also receives the note sheet
        // state, so a section can open the sheet.
        items(sectionList.size, itemContent = ContentPageDipendenteDashboardItemContent(
            sectionList, model, controller, bottomSheetNoteState, context,
            firebaseAuth, firebaseStorage, firebaseFirestore, coroutineScope, scaffoldState
        ))
    }
}


/**
 * Permette di creare le varie sezioni
 */
private fun createSections(context: Context) {
    // Builds six sections in the order the grid shows them. Each has id 0 and false as its last
    // value, so only the title and icon tell them apart.
    sectionList = mutableListOf(
        SezioneModel(0, context.getString(R.string.turni), R.drawable.orologio, false),
        SezioneModel(0, context.getString(R.string.note), R.drawable.note, false),
        SezioneModel(0, context.getString(R.string.stat_dipendente), R.drawable.statistiche, false),
        SezioneModel(0, context.getString(R.string.modifica), R.drawable.modifica, false),
        SezioneModel(0, context.getString(R.string.visualizza), R.drawable.visualizza, false),
        SezioneModel(0, context.getString(R.string.elimina), R.drawable.elimina, false)
    )
}


/**
 * Permette di effettuare le chiamate al telefono
 */
private fun chiama(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Controllo se il telefono è dotato di SIM e quindi effettuare chiamate
    if (simPresent) {
        // A null number and an empty number are both treated as missing, and the handler stops
        // after the snackbar.
        if (dipendente?.cellulareDipendente == null || dipendente?.cellulareDipendente == "") {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
            }
            return
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        val montoSubito = "tel:${dipendente?.cellulareDipendente}"
        // Controllo se esiste l'app per effettuare la chiamata
        try {
            // If no app can handle ACTION_DIAL, startActivity throws ActivityNotFoundException,
            // which is turned into a snackbar instead of a crash.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(montoSubito))
            // Started without FLAG_ACTIVITY_NEW_TASK, unlike messaggio, so it relies on context
            // being able to start an activity directly.
            context.startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            // Reached when no dialer is installed.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.chiamatafallita))
            }
        }
        catch (e: SecurityException) {
            // A SecurityException from starting the dialer gets its own message, different from
            // the no-app case.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroredisservizio))
            }
        }
    }
    else {
        // Without a SIM the number is never checked, and only the no-phone message appears.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
        }
    }
}


/**
 * Permette di mandare messaggi attraverso le app di messaggistica
 */
private fun messaggio(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Controllo se ho la SIM
    if (simPresent) {
        // Controllo se il dipendente registrato ha un numero di cellulare
        if (dipendente?.cellulareDipendente != null && dipendente?.cellulareDipendente != "") {
            // The number check comes before the try, so only the launch itself is guarded.
            try {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                val intent = Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The sms: scheme carries the number, so the messaging app opens with the
                // recipient filled in.
                intent.data = Uri.parse("sms:${dipendente?.cellulareDipendente}")
                context.startActivity(intent)
            }
            catch (e: ActivityNotFoundException) {
                // Reached when no app can handle the sms: URI.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.erroreAppMessaggiNonTrovata))
                }
            }
        }
        else {
            // Reached when the employee has no mobile number stored.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
            }
        }
    }
    else {
        // Without a SIM the messaging apps are never tried.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
        }
    }
}


/**
 * Permette di inviare messaggi direttamente attraverso whatsapp
 */
private fun whatsapp(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Controllo se ho la SIM
    if (simPresent) {
        // The broad catch covers the install checks and the launch, and any failure reports the
        // app as unavailable.
        try {
            // Controllo se il dipendente registrato ha un numero di cellulare
            if (dipendente?.cellulareDipendente != null && dipendente?.cellulareDipendente != "") {
                // Uri per il servizio
                val uri = "https://api.whatsapp.com/send?phone=${dipendente?.cellulareDipendente}&text="
                // The number is inserted into the URL as stored, and the text parameter is left
                // empty, so the chat opens with no message.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // CONTROLLO SE WHATSAPP O WHATSAPP BUSINESS è INSTALLATO
                if (appInstalledOrNot(context, "com.whatsapp.w4b")) {
                    // setPackage pins the intent to that package, so no chooser appears and no
                    // browser handles the URL instead.
                    intent.setPackage("com.whatsapp.w4b")
                    context.startActivity(intent)
                }
                else if (appInstalledOrNot(context, "com.whatsapp")) {
                    intent.setPackage("com.whatsapp")
                    context.startActivity(intent)
                }
                else {
                    // Neither package is installed, so nothing is launched.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nowhatsapp))
                    }
                }
            }
            else {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nonumerocellulare))
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.nowhatsapp))
            }
        }
    }
    else {
        // The no-SIM check runs before the number and install checks.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.notelefono))
        }
    }
}


/**
 * Permette di mandare email
 */
private fun email(
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth
) {
    // Controllo se il dipendente ha un'email registrato
    if (dipendente?.emailDipendente != "" && dipendente?.emailDipendente != null) {
        // A null or empty address skips straight to the no-email snackbar.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // Uses the email MIME type so that email apps are the ones that handle the share intent.
        intent.type = "message/rfc822"
        // EXTRA_EMAIL expects an array of addresses, even for a single recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(dipendente?.emailDipendente))
        // The subject is the signed-in user's display name; currentUser is forced with !!, so this
        // needs a signed-in user.
        intent.putExtra(Intent.EXTRA_SUBJECT, firebaseAuth.currentUser!!.displayName)
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // Started without a chooser, so the system resolves which app handles message/rfc822.
        try {
            context.startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            // Reached when no installed app accepts the send intent.
            coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.informazioni_err_email))
            }
        }
    }
    else {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.noemail))
        }
    }
}

// EVENTI CLIK UI

/**
 * Permette di eliminare l'immagine di profilo
 */
private fun onDeleteImageIconClick(
    context: Context,
    showLoading: MutableState<Boolean>,
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage,
    firebaseFirestore: FirebaseFirestore,
    image: MutableState<String>
) {
    // A framework AlertDialog built on context, so context must be able to show windows.
    val dialog = AlertDialog.Builder(context).create()
    // Tapping outside does not close the dialog, so the user has to choose one of the two buttons.
    dialog.setCanceledOnTouchOutside(false)
    dialog.setTitle(context.getString(R.string.elimina))
    dialog.setMessage(context.getString(R.string.elimina_foto_profilo))
    // The BUTTON_POSITIVE slot carries the R.string.no label and only dismisses the dialog; the
    // delete runs from the BUTTON_NEGATIVE slot labelled R.string.si.
    dialog.setButton(
        AlertDialog.BUTTON_POSITIVE,
        context.getString(R.string.no)
    ) { di, pos ->
        di.dismiss()
    }
    // imageUri is cleared and the document rewritten first. The storage file is deleted only once
    // that write succeeds, and imageUri is restored if it fails.
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)) { _, _ ->
        showLoading.value = true
        // Kept so that imageUri can be put back if the Firestore write fails, and so the storage
        // delete runs only when there was an image.
        val previousImageUri = dipendente?.imageUri
        // Cleared before the write so the saved document no longer references a photo.
        dipendente?.imageUri = null
        // Cancello l'immagine dal database
        firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!)
            .collection("dipendenti")
            .document(dipendente?.id_dipendente!!)
            .set(dipendente!!)
            .addOnSuccessListener {
                // Cancello l'immagine dallo storage
                if (previousImageUri != null) {
                    // Uses the same storage path as download, built from the uid and the
                    // file-level employee's id.
                    deleteProfileImage(firebaseAuth, firebaseStorage)
                }
                // Hidden as soon as the Firestore write succeeds; the storage delete continues on
                // its own and only logs its result.
                showLoading.value = false

                // Resetting image brings back the sex-based drawable. Because imageUri is now
                // null, the download effect and the delete icon are not shown again.
                image.value = ""
            }
            .addOnFailureListener{
                // Restores the in-memory model so the delete icon and the download keep working
                // with the photo that is still stored.
                dipendente?.imageUri = previousImageUri
                showLoading.value = false
            }
    }
    // show returns immediately, and the work happens later in the button callbacks.
    dialog.show()
}

/**
 * Permette di scaricare l'immagine dallo storage di firebase
 */
internal fun download(
    dipendente: DipendenteModel?,
    firebaseStorage: FirebaseStorage?,
    firebaseAuth: FirebaseAuth?,
    showLoading: MutableState<Boolean>,
    callbackSuccess: (Uri) -> Unit,
    callbackError: () -> Unit
) {
    // Shown before the lookup starts; every branch that reaches a listener or the no-image path
    // hides it again.
    showLoading.value = true
    val reference = firebaseStorage?.reference
    // Builds immagini/{uid}/dipendenti/{id}/profilo, the same path used by deleteProfileImage.
    // When storage is available it needs a signed-in user and a non-null employee, since both are
    // forced with !!.
    val child = if (firebaseStorage != null && reference != null) reference.child("immagini/${firebaseAuth?.currentUser?.uid!!}/dipendenti/${dipendente!!.id_dipendente}/profilo") else null
    // imageUri only acts as a flag here; the file fetched is always the fixed profile path, not
    // the stored URI.
    if (dipendente?.imageUri != null) {
        // Asks Storage for a download URL instead of the bytes, and the resulting Uri goes to
        // callbackSuccess for display.
        child?.downloadUrl?.addOnSuccessListener { uri ->
            showLoading.value = false
            // A null Uri in a successful result is handled the same way as a failure.
            if (uri != null) {
                Log.e("PROFILE IMAGE DOWNLOAD", "Profile image downloaded correctly")
                callbackSuccess(uri)
            }
            else {
                Log.e("PROFILE IMAGE DOWNLOAD", "There is a problem, profile image not downloaded")
                callbackError()
            }
        }?.addOnFailureListener {
            // Any failed lookup, including a missing file, goes to callbackError with the loader
            // hidden.
            showLoading.value = false
            callbackError()
        }
    }
    else {
        // With no imageUri, no request is made and the error callback runs at once.
        showLoading.value = false
        callbackError()
    }
}

/**
 * Funzione che permette di cancellare l'immagine di profilo degli utenti
 */
internal fun deleteProfileImage(
    firebaseAuth: FirebaseAuth,
    firebaseStorage: FirebaseStorage
) {
    // Both values are forced with !!, so this needs a signed-in user and a loaded employee. It
    // reads the file-level employee, not a parameter.
    val uid = firebaseAuth.currentUser?.uid!!
    val id_dipendente = dipendente?.id_dipendente!!
    // Deletes only the single profile object at this fixed path.
    val storageRef = firebaseStorage.reference.child("immagini/$uid/dipendenti/$id_dipendente/profilo")
    // The outcome is only logged; callers are not notified, and Firestore is not touched here.
    storageRef.delete()
        .addOnSuccessListener {
            Log.e("PROFILE IMAGE DELETE", "Profile image deleted correctly")
        }
        .addOnFailureListener {
            Log.e("PROFILE IMAGE DELETE", "There is a problem, profile image not deleted")
        }
}

/**
 * Design-time preview only.
 */
@Preview(showBackground = true)
@Composable
fun DipendenteDashboardScreenPreview() {
    // The theme wraps no content, so the preview shows an empty background.
    EBeautyTheme {
    }
}
