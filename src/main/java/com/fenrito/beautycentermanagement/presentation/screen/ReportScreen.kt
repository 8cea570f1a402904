/*
 * Builds a summary report of the signed-in user's Firestore data and writes it as a two-column PDF
 * table. ReportScreen hosts the scaffold and the help and history dialogs, and ContentPageReport
 * collects an optional date range. When the device is online and a user is logged in,
 * ContentPageReport calls generaReport. generaReport stores the dates and starts callServices,
 * whose success listeners fill the file-level counters and value strings; it opens the name dialog
 * only after every read has completed. On confirm it writes the PDF from those strings and
 * prepends an entry to the history kept in preferences. The file-level reportpath, nomeFile and
 * time carry the written file's name to the result card's open button.
 */
package com.fenrito.beautycentermanagement.presentation.screen

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.FontFactory
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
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
import com.fenrito.beautycentermanagement.presentation.activity.LoginComponent
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ButtonComponent
import com.fenrito.beautycentermanagement.presentation.components.CalendarFieldWithDatePickerDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.components.TextViewMediumComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.border_size_xx_small
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.presentation.theme.elevation_no_size
import com.fenrito.beautycentermanagement.presentation.theme.inputfield_width
import com.fenrito.beautycentermanagement.presentation.theme.margin_large
import com.fenrito.beautycentermanagement.presentation.theme.margin_normal
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.PreferencesManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Set back to false after each successful PDF write in generaReport.
 */
private var checkOK = false

// Variabili
private var countUomini = 0
/**
 * Sex counters, recomputed from zero on every clients read. A client that CommonMethod matches
 * neither as a man nor as a woman is counted in countAltro.
 */
private var countDonne = 0
private var countAltro = 0

/**
 * Age buckets filled by the clients listener. An age outside 0..99 falls into no bucket, so these
 * six can sum to less than the client total.
 */
private var countAgeUnknown = 0
private var countAge0to24 = 0
private var countAge25to39 = 0
private var countAge40to54 = 0
private var countAge55to69 = 0
private var countAge70to99 = 0

/**
 * Display strings written by the Firestore success listeners in callServices and read as table
 * cells when the PDF is written. Each stays null until its first read succeeds. A value is
 * reassigned only when its listener runs, so after a failed read it keeps the previous run's
 * content.
 */
private var valoreutentitotali: String? = null
private var valorefidelitytotali: String? = null
private var valorefidelitytotaliconpunti: String? = null
private var valoresctotali: String? = null
private var valoresmtotali: String? = null
private var valoreprimomigliorcliente: String? = null
private var valoresecondomigliorcliente: String? = null
private var valoreterzomigliorcliente: String? = null
private var valorelavoritotali: String? = null
private var valoretrattamentitotali: String? = null
private var valoretrattamentitotalieffettuati: String? = null
private var valoretrattamentopiuvenduto: String? = null
private var valorepromozionitotali: String? = null
private var valorepromozionitotalieffettuati: String? = null
private var valorepromozionepiuvenduto: String? = null
private var valoreprodottitotali: String? = null
private var valoreprodottitotalivenduti: String? = null
private var valoreprodottopiuvenduto: String? = null
private var valorebuonitotali: String? = null
private var valorebuonitotalivenduti: String? = null
private var valorebuonopiuvenduto: String? = null
private var valoreappuntamentitotali: String? = null
private var valorefornitoritotali: String? = null
private var valoredipendentitotali: String? = null
private var preventivitotali: String? = null
private var valorepreventivitotali: String? = null
private var fatturetotali: String? = null
/**
 * Money totals are a formatted number, a space and the currency string stored under check_monete;
 * an empty list gives "0" followed by that string.
 */
private var valorefatturetotali: String? = null
private var spesetotali: String? = null
private var valorespesetotali: String? = null
private var valoreincassitotali: String? = null

/**
 * Copied from the date fields in generaReport before callServices starts, because the
 * date-filtering listeners read these file-level values and not the Compose state.
 */
private var dataInizio: String? = null
private var dataFine: String? = null

/**
 * History text loaded from the cronologia_report preference, both for the history dialog and just
 * before a new entry is prepended to it.
 */
private var cronologia: String? = null

@Composable
fun ReportScreen(
    navController: NavController,
    context: Context,
    firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    fragmentActivity: FragmentActivity,
    onClickBack: () -> Unit
) {
    // Reassigned on every recomposition of this screen.
    Constants.TAG = "Report"

    // Opens the dialog shown by the Restore toolbar action, which only displays the saved report
    // history.
    val showDialogReset: MutableState<Boolean> = remember { mutableStateOf(false) }

    // remember keeps a single PreferencesManager across recompositions instead of building one per
    // frame.
    val reportPref = remember { PreferencesManager(context) }

    // Gestione path report
    reportpath = if (Build.VERSION.SDK_INT >= 30) {
        // From API 30 the report folder sits under the app-specific Documents directory, and below
        // that under the app's external files root. Both end in /EBeauty/Report/, and the writer
        // in generaReport and the open button both build their file paths from this value.
        context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + "/EBeauty/Report/"
    } else {
        context.getExternalFilesDir(null).toString() + "/EBeauty/Report/"
    }

    // Controls the help dialog opened by the second toolbar action.
    val showHelperClick = remember { mutableStateOf(false) }

    // With enabled set to false this handler never intercepts system back, so its body runs only
    // if the flag is changed.
    BackHandler(enabled = false) {
        onClickBack.invoke()
    }

    // Two toolbar actions in this order: the Restore icon shows the saved history and the help
    // icon shows the guide text.
    val listaActionsTopAppBar = listOf(
        ActionsTopAppBar(
            icon = Icons.Default.Restore,
            onClickAction = {
                showDialogReset.value = true
            }
        ),
        ActionsTopAppBar(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            onClickAction = {
                showHelperClick.value = true
            }
        )
    )

    // Back arrow visible, no floating button. The empty FAB callback is never reached because
    // floatingButtonVisible is false.
    ScaffoldComponent(
        state = scaffoldState,
        text = stringResource(id = R.string.report),
        backVisible = true,
        floatingButtonVisible = false,
        onClickBack = {
            onClickBack.invoke()
        },
        onClickFloatingButton = {

        },
        actions = listaActionsTopAppBar
    ) {
        // All report inputs and the result card live in ContentPageReport; the dialogs below are
        // drawn over it.
        ContentPageReport(context, firebaseFirestore, firebaseAuth, fragmentActivity, scaffoldState, coroutineScope)
    }

    // Help dialog with a single positive button; both the button and a tap outside close it by
    // resetting the flag.
    if (showHelperClick.value) {
        AlertDialogComponent(
            title = stringResource(id = R.string.help),
            text = stringResource(id = R.string.guida_report_descr),
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                showHelperClick.value = false
            },
            onClickButtonPositive = {
                showHelperClick.value = false
            },
            onClickButtonNegative = {

            }
        )
    }

    if (showDialogReset.value) {
        // Reread on each recomposition while the dialog is open, so it shows entries that
        // generaReport saved after the screen was first drawn. An absent preference gives the
        // empty default.
        cronologia = reportPref.getDataString("cronologia_report", "")

        // Uses the help dialog's OK label and one button. Closing it only hides the dialog; the
        // stored history is left untouched.
        AlertDialogComponent(
            title = stringResource(id = R.string.cronologia),
            text = cronologia,
            buttonPositiveText = stringResource(id = R.string.okricordo),
            buttonNegativeText = "",
            buttonPositiveVisibility = true,
            buttonNegativeVisibility = false,
            onClickOutside = {
                showDialogReset.value = false
            },
            onClickButtonPositive = {
                showDialogReset.value = false
            },
            onClickButtonNegative = {

            }
        )
    }
}

/**
 * Draws the blue header background and a scrolling column with the description, the two date
 * pickers and the generate button. A result card appears once generaReport reports a written file.
 * The card's button reopens the last PDF through a FileProvider URI.
 */
@Composable
private fun ContentPageReport(
    context: Context,
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    fragmentActivity: FragmentActivity,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // A separate remembered PreferencesManager, passed to generaReport for the currency and the
    // history.
    val reportPref = remember { PreferencesManager(context) }

    // Local date state that shadows the file-level dataInizio and dataFine. generaReport copies
    // these values into the file-level ones before the reads start.
    val dataInizio = remember { mutableStateOf("") }
    val dataFine = remember { mutableStateOf("") }
    // result toggles the result card and reportResult holds its message; both are written only by
    // generaReport.
    val result = remember { mutableStateOf(false) }
    val reportResult = remember { mutableStateOf("") }

    // Gestione background
    Box(
        modifier = Modifier
            .height(background_height_radius)
            .fillMaxSize()
            .background(
                color = color_blue,
                shape = RoundedCornerShape(bottomStart = card_radius, bottomEnd = card_radius)
            )
    )

    // Scrolls the whole column so the card stays reachable on short screens.
    Box(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Column {
            // Descrizione tabella pdf
            TextViewMediumComponent(
                text = stringResource(id = R.string.frasereport),
                modifier = Modifier.padding(
                    margin_large
                )
            )

            // Date
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = margin_large,
                        end = margin_large,
                        bottom = margin_large
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // DATA INIZIO
                CalendarFieldWithDatePickerDialogComponent(
                    value = dataInizio,
                    label = stringResource(id = R.string.dataappinizio),
                    modifier = Modifier
                        .padding(bottom = margin_normal)
                        .width(inputfield_width),
                    onDateSelected = {
                        dataInizio.value = it
                    }
                )

                // DATA FINE
                CalendarFieldWithDatePickerDialogComponent(
                    value = dataFine,
                    label = stringResource(id = R.string.dataappfine),
                    modifier = Modifier
                        .padding(bottom = margin_large)
                        .width(inputfield_width),
                    onDateSelected = {
                        dataFine.value = it
                    }
                )

                // Pulsante report
                ButtonComponent(
                    text = stringResource(id = R.string.generareport),
                    modifier = Modifier.padding(
                        top = margin_normal,
                        bottom = margin_large
                    )
                ) {
                    // Controllo connessione internet
                    if (CommonMethod.getInternetConnection(context)) {
                        // Controllo utente loggato
                        Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null

                        // Login state is refreshed from FirebaseAuth on each press. With no user,
                        // LoginComponent is opened instead of generating, so callServices never
                        // reaches its uid!! without a user.
                        if (!Constants.isLOGGED) {
                            val loginIntent = Intent(context, LoginComponent::class.java)
                            context.startActivity(loginIntent)
                        } else {
                            // Passes the Compose states so generaReport can validate the dates,
                            // then later flip the card and set its message from its dialog
                            // callback.
                            generaReport(dataInizio, dataFine, result, reportResult, context, firebaseFirestore, firebaseAuth, reportPref, fragmentActivity, scaffoldState,  coroutineScope)
                        }
                    } else {
                        // The context must be an AppCompatActivity here, because it is cast before
                        // the no-connection dialog is shown.
                        CommonMethod.showDialogInternetAbsent(context as AppCompatActivity, context)
                    }
                }

                // Mostra path dove è stato generato il file
                if (result.value) {
                    // Visible only after a PDF was written in this composition; an IOException
                    // during writing sets result back to false.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.inversePrimary),
                        elevation = CardDefaults.cardElevation(
                            disabledElevation = elevation_no_size
                        ),
                        border = BorderStroke(
                            border_size_xx_small,
                            MaterialTheme.colorScheme.tertiary
                        )
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Shows report_frase1 followed by the generated file name, for example
                            // "name-<time>.pdf".
                            TextViewMediumComponent(
                                text = reportResult.value,
                                modifier = Modifier.padding(
                                    margin_large
                                )
                            )

                            // Reopens the file named by the last successful write, not a file
                            // picked by the user.
                            ButtonComponent(
                                text = stringResource(id = R.string.btnReportGenerato),
                                modifier = Modifier.padding(
                                    top = margin_normal,
                                    bottom = margin_large
                                )
                            ) {
                                // Rebuilt from the file-level reportpath, nomeFile and time, so it
                                // must produce the same name that generaReport used for
                                // nomeReportFile.
                                val pdfFile = File(reportpath + nomeFile + "-" + time + ".pdf")

                                // A bare VIEW intent with the PDF MIME type and no data, used only
                                // to ask whether any installed app can display PDFs.
                                val intentCheckPDFReader =
                                    Intent(Intent.ACTION_VIEW).setType("application/pdf")

                                val packageManager = context.packageManager
                                // MATCH_DEFAULT_ONLY limits the result to activities that accept
                                // CATEGORY_DEFAULT, which are the ones an implicit startActivity
                                // can launch.
                                val list = packageManager.queryIntentActivities(
                                    intentCheckPDFReader,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                )

                                // Verifica se è presente un PDFReader nel dispositivo
                                if (list.isEmpty()) {
                                    // No PDF viewer found, so only a snackbar is shown and nothing
                                    // is launched.
                                    coroutineScope.launch {
                                        scaffoldState.snackbarHostState.showSnackbar(
                                            message = context.getString(R.string.nopdf_frase)
                                        )
                                    }
                                } else {
                                    // Apri PDF
                                    if (pdfFile.isFile) {
                                        // Built only when the file exists, so a missing file gets
                                        // its own message below instead of a failed launch.
                                        val targetPdf = Intent()
                                        targetPdf.action = Intent.ACTION_VIEW

                                        // The content URI comes from the FileProvider registered
                                        // under the package name plus ".provider". Another app
                                        // receives this URI instead of a file path.
                                        targetPdf.setDataAndType(
                                            FileProvider.getUriForFile(
                                                context, context.applicationContext.packageName + ".provider",
                                                pdfFile
                                            ),
                                            "application/pdf"
                                        )

                                        // Lets the receiving viewer read the content URI for the
                                        // duration of that activity without any storage permission
                                        // of its own.
                                        targetPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        // The success snackbar is launched before startActivity.
                                        // If the launch then throws, the catch queues a second,
                                        // error snackbar.
                                        try {
                                            // Snackbar con file PDF aperto
                                            coroutineScope.launch {
                                                scaffoldState.snackbarHostState.showSnackbar(
                                                    message = context.getString(R.string.snackbarpdfopenedmessage)
                                                )
                                            }

                                            // Hands the PDF to whichever viewer the system
                                            // resolves or asks the user to pick.
                                            context.startActivity(targetPdf)
                                        } catch (e: Exception) {
                                            // Snackbar se si verifica una eccezione
                                            coroutineScope.launch {
                                                scaffoldState.snackbarHostState.showSnackbar(
                                                    message = context.getString(R.string.nopdf_frase)
                                                )
                                            }

                                            // Any launch failure, such as no matching activity, is
                                            // reported to the user as a missing PDF reader and
                                            // logged under the PDFCreator tag.
                                            Log.e("PDFCreator", "FileUriExposedException:$e")
                                        }
                                    } else {
                                        // Snackbar se non esiste il file PDF
                                        coroutineScope.launch {
                                            // A viewer exists but the file is gone, for example
                                            // deleted outside the app since it was written.
                                            scaffoldState.snackbarHostState.showSnackbar(
                                                message = context.getString(R.string.snackbarpdfnotfoundmessage)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Report folder path, set on every ReportScreen composition and read by both the writer and the
 * open button.
 */
private var reportpath: String? = null
/**
 * Timestamp of the last write attempt, part of the PDF file name and reused by the open button to
 * find the file.
 */
private var time: String? = null
/**
 * Date-only timestamp, used only in the history line.
 */
private var timeSoloData: String? = null

/**
 * Name typed in the dialog, assigned before validation, so it holds the latest attempt even when
 * that attempt is rejected.
 */
private var nomeFile: String? = ""

// Classi
private var listaClienti: ArrayList<ClienteModel> = ArrayList()
/**
 * Parsed Firestore rows. Each callServices listener replaces its list with a new ArrayList before
 * filling it, so repeated reports do not accumulate rows.
 */
private var listaTrattamenti: ArrayList<TrattamentoModel> = ArrayList()
private var listaPromozioni: ArrayList<PromozioneModel> = ArrayList()
private var listaProdotti: ArrayList<ProdottoModel> = ArrayList()
private var listaBuoni: ArrayList<BuonoModel> = ArrayList()
private var listaSc: ArrayList<SchedaClienteModel> = ArrayList()
private var listaSm: ArrayList<SchedaMorfologicaModel> = ArrayList()
private var listaAppuntamenti: ArrayList<AppuntamentoModel> = ArrayList()
private var listaFornitori: ArrayList<FornitoreModel> = ArrayList()
private var listaDipendenti: ArrayList<DipendenteModel> = ArrayList()
private var listaFidelity: ArrayList<FidelityModel> = ArrayList()
private var listaFatture: ArrayList<FatturaModel> = ArrayList()
private var listaSpese: ArrayList<SpesaModel> = ArrayList()
private var listaPreventivi: ArrayList<PreventivoModel> = ArrayList()
private var listaLavori: ArrayList<LavoroModel> = ArrayList()
/**
 * Subsets of listaLavori by categoria_lavoro code: TR, PR, P and BR respectively. Works with any
 * other code appear only in listaLavori.
 */
private var listaLavoroTR: ArrayList<LavoroModel> = ArrayList()
private var listaLavoroPR: ArrayList<LavoroModel> = ArrayList()
private var listaLavoroP: ArrayList<LavoroModel> = ArrayList()
private var listaLavoroBR: ArrayList<LavoroModel> = ArrayList()

/**
 * Validates the date pair, starts the Firestore reads and prepares the name dialog. The dialog is
 * shown once the returned task completes. Its positive button writes the PDF from the file-level
 * values and saves history. The dialog is built with the activity's inflater and the context,
 * which must be able to host an AlertDialog.
 */
private fun generaReport(
    startDate: MutableState<String>,
    endDate: MutableState<String>,
    showResult: MutableState<Boolean>,
    textResult: MutableState<String>,
    context: Context,
    db: FirebaseFirestore,
    mAuth: FirebaseAuth,
    sharedPref: PreferencesManager,
    inflater: FragmentActivity,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Must be stored before callServices, whose date-filter listeners read these file-level copies
    // when they later run.
    dataInizio = startDate.value
    dataFine = endDate.value

    // Empty or null counts as unset. Both set or both unset passes; exactly one set shows
    // erroreDateReport, for example a start date with an empty end date.
    val isStart = !dataInizio.isNullOrEmpty()
    val isFinish = !dataFine.isNullOrEmpty()

    // Le date devono essere entrambe valorizzate o entrambe vuote
    if (isStart == isFinish) {
        // Richiama database
        val filterDate = isStart && isFinish
        // callServices only starts the Firestore reads. Each result arrives later in its own
        // success listener, which writes the file-level values. The name dialog opens once every
        // read has completed, so the PDF built on confirm shows this run's values.
        val reads = callServices(filterDate, db, mAuth, sharedPref)

        // Crea un AlertDialog
        val builder = AlertDialog.Builder(context)

        // Inflated with the activity's inflater and a null parent, because the AlertDialog
        // provides the container through setView.
        val inf = inflater.layoutInflater

        val dialogLayout: View = inf.inflate(R.layout.alert_dialog_custom, null)
        // The custom layout supplies the name field read in the positive callback.
        builder.setView(dialogLayout)

        // Riferimenti in UI
        val editText: EditText = dialogLayout.findViewById(R.id.valorenome)

        // The negative button only dismisses the dialog; no file or history entry is written.
        builder.setTitle(R.string.nomereport)
        builder.setNegativeButton(context.getText(R.string.annulla)) { dialog, _ ->
            dialog.dismiss()
        }

        // Everything below runs on the dialog's button callback, after the reads have completed,
        // so the file-level values reflect this run's successful reads.
        builder.setPositiveButton(context.getText(R.string.ok)) { _, _ ->
            nomeFile = editText.text.toString()

            // Only an empty name is rejected; a name of spaces passes and becomes part of the file
            // name.
            if (nomeFile != "" && nomeFile != null) {
                // Genera PDF
                var fos: FileOutputStream? = null
                // The stream is declared outside the try so finally can close it whichever step
                // fails.
                try {
                    // Attiva PDF con dimensione A4
                    val doc = Document()

                    // Salva il PDF
                    time = DateFormat.format("dd-MM-yyyyy-HH:mm:ss", System.currentTimeMillis()).toString()
                    // time, set just above, goes into the file name; timeSoloData holds only the
                    // date for the history entry. Both come from separate currentTimeMillis calls.
                    timeSoloData = DateFormat.format("dd-MM-yyyyy", System.currentTimeMillis()).toString()
                    // With a null reportpath, file stays null and File(null, name) below resolves
                    // the name on its own.
                    val file = reportpath?.let { File(it) }
                    if (file != null) {
                        if (!file.exists()) {
                            // mkdirs creates every missing level of the EBeauty/Report path in one
                            // call.
                            file.mkdirs()
                        }
                    }

                    // A name "marzo" produces "marzo-<time>.pdf" in the report folder. The same
                    // pattern is rebuilt by the open button.
                    val nomeReportFile = File(file, nomeFile + "-" + time + ".pdf")

                    // Nome del file PDF dove scrivere i dati
                    fos = FileOutputStream(nomeReportFile)
                    // Binds the document to the output stream; content added after open() is
                    // written through fos.
                    PdfWriter.getInstance(doc, fos)

                    // Apri il file creato per la scrittura
                    doc.open()

                    // Titolo report
                    val titleFont = FontFactory.getFont("Arial", 14f, Font.BOLD)
                    // The title uses 14pt bold; table labels use 10pt bold (titleFont1) and values
                    // 10pt normal (titleFont2).
                    val titleFont1 = FontFactory.getFont("Arial", 10f, Font.BOLD)
                    val titleFont2 = FontFactory.getFont("Arial", 10f, Font.NORMAL)

                    // Sesso
                    val sessoUtentiTitle = context.getString(R.string.sesso)
                    // Every age label reads the same eta string; each row then appends its own
                    // range suffix.
                    val eta0_24Title = context.getString(R.string.eta)
                    val eta25_39Title = context.getString(R.string.eta)
                    val eta40_54Title = context.getString(R.string.eta)
                    val eta55_69Title = context.getString(R.string.eta)
                    val eta70_99Title = context.getString(R.string.eta)

                    // The title shows the range only when both dates are set; otherwise it uses
                    // the generic statistiche string.
                    var dalActivity = ""
                    if (!dataInizio.isNullOrEmpty() && !dataFine.isNullOrEmpty()) {
                        dalActivity =
                            context.getString(R.string.stat_dal) + " " + dataInizio + " " + context.getString(R.string.stat_al) + " " + dataFine
                    } else {
                        dalActivity = context.getString(R.string.statistiche)
                    }

                    // Centred title, followed by blank lines before the table.
                    val titlePDF = Paragraph(dalActivity, titleFont)
                    titlePDF.alignment = Element.ALIGN_CENTER
                    doc.add(titlePDF)
                    doc.add(Paragraph("\n\n"))

                    // Two columns with relative widths 2:1, so labels take two thirds of the
                    // width. Cells fill row by row, label then value, so each row must add exactly
                    // two cells or every later value shifts into the wrong column.
                    val table = PdfPTable(2)
                    table.setWidths(intArrayOf(2, 1))
                    table.addCell(PdfPCell(Phrase(Paragraph(context.getString(R.string.utentitotali), titleFont1))))
                    // Value cells hold the strings written by the listeners; a read that has never
                    // succeeded leaves its value null.
                    table.addCell(Phrase(Paragraph(valoreutentitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.uomini), titleFont1)))
                    table.addCell(Phrase(Paragraph(countUomini.toString(), titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.donne), titleFont1)))
                    table.addCell(Phrase(Paragraph(countDonne.toString(), titleFont2)))

                    // N.D. row: clients counted in countAltro, those matched neither as men nor as
                    // women.
                    table.addCell(Phrase(Paragraph(sessoUtentiTitle + " N.D.", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAltro.toString(), titleFont2)))

                    // Fasce d'età clienti
                    table.addCell(Phrase(Paragraph(eta0_24Title + " < 25", titleFont1)))
                    // Ages 0 to 24 inclusive, the "< 25" row.
                    table.addCell(Phrase(Paragraph(countAge0to24.toString(), titleFont2)))

                    table.addCell(Phrase(Paragraph(eta25_39Title + " 25-39", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAge25to39.toString(), titleFont2)))

                    table.addCell(Phrase(Paragraph(eta40_54Title + " 40-54", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAge40to54.toString(), titleFont2)))

                    table.addCell(Phrase(Paragraph(eta55_69Title + " 55-69", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAge55to69.toString(), titleFont2)))

                    // The "> 70" row shows countAge70to99, which counts only ages 70 to 99.
                    table.addCell(Phrase(Paragraph(eta70_99Title + " > 70", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAge70to99.toString(), titleFont2)))

                    // Unknown-age row: clients for whom calcoloEta returned "N.D.".
                    table.addCell(Phrase(Paragraph(eta0_24Title + " N.D.", titleFont1)))
                    table.addCell(Phrase(Paragraph(countAgeUnknown.toString(), titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.sctotali), titleFont1)))
                    // schedeClienti and schedeMorfologiche counts follow; neither is limited by
                    // the date range.
                    table.addCell(Phrase(Paragraph(valoresctotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.smtotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoresmtotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.fidelitytotali), titleFont1)))
                    // Fidelity cards matched to an existing client, then the subset with points
                    // above zero.
                    table.addCell(Phrase(Paragraph(valorefidelitytotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.fidelitytotaliconpunti), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorefidelitytotaliconpunti, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.incassimigliorcliente1), titleFont1)))
                    // Top three clients by works total as "name (amount currency)"; a slot stays
                    // empty when there are fewer clients.
                    table.addCell(Phrase(Paragraph(valoreprimomigliorcliente, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.incassimigliorcliente2), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoresecondomigliorcliente, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.incassimigliorcliente3), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoreterzomigliorcliente, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.lavoritotali), titleFont1)))
                    // Works count within the range; "0" when none.
                    table.addCell(Phrase(Paragraph(valorelavoritotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.trattamentitotali), titleFont1)))
                    // Treatment, promotion, product and voucher rows each pair the full collection
                    // count with the count of works in that category and the most common one.
                    table.addCell(Phrase(Paragraph(valoretrattamentitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.trattamentitotalieffettuati), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoretrattamentitotalieffettuati, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.trattamentopiuvenduto), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoretrattamentopiuvenduto, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.promozionitotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorepromozionitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.promozionitotalieffettuati), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorepromozionitotalieffettuati, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.promozionepiuvenduto), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorepromozionepiuvenduto, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.prodottitotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoreprodottitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.prodottitotalivenduti), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoreprodottitotalivenduti, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.prodottopiuvenduto), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoreprodottopiuvenduto, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.buonitotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorebuonitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.buonitotalivenduti), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorebuonitotalivenduti, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.buonopiuvenduto), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorebuonopiuvenduto, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.appuntamentitotali), titleFont1)))
                    // Appointments filtered by data_appuntamento when a range is given.
                    table.addCell(Phrase(Paragraph(valoreappuntamentitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.fornitoritotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorefornitoritotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.dipendentitotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valoredipendentitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.preventivitotali), titleFont1)))
                    // Quote count, then their total using the discounted price where applicable.
                    table.addCell(Phrase(Paragraph(preventivitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.valorepreventivitotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorepreventivitotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.fatturetotali), titleFont1)))
                    // Invoices and expenses are filtered by payment date, and each shows a count
                    // followed by an amount.
                    table.addCell(Phrase(Paragraph(fatturetotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.valorefatture), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorefatturetotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.spesetotali), titleFont1)))
                    table.addCell(Phrase(Paragraph(spesetotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.valorespese), titleFont1)))
                    table.addCell(Phrase(Paragraph(valorespesetotali, titleFont2)))

                    table.addCell(Phrase(Paragraph(context.getString(R.string.incassitotali), titleFont1)))
                    // Takings are the sum of works prices in the range.
                    table.addCell(Phrase(Paragraph(valoreincassitotali, titleFont2)))

                    // Aggiungi tabella sul PDF
                    doc.add(table)

                    // Fine tbella PDF
                    doc.close()

                    // Mostra messaggio utente
                    textResult.value = context.getString(R.string.report_frase1) + " " + nomeFile + "-" + time + ".pdf"
                    // Makes the result card appear; textResult, set just above, names the written
                    // file.
                    showResult.value = true
                    // Cleared after every successful write.
                    checkOK = false

                    // Salva cronologia
                    cronologia = sharedPref.getDataString("cronologia_report", "")

                    // New entries are prepended so the newest comes first. With no dates an entry
                    // is "- <date> name" and a blank line. With dates it adds a start line and an
                    // end line, for example "- <date> marzo", then the start date line and the end
                    // date line, then the older history.
                    val cronologia_new = if (startDate.value.isEmpty() && endDate.value.isEmpty()) {
                        "- " + timeSoloData + " " + nomeFile + "\n\n" + cronologia
                    } else {
                        "- " + timeSoloData + " " + nomeFile + "\n" + context.getString(R.string.dataappinizio) + ": " + startDate.value + "\n" + context.getString(
                            R.string.dataappfine
                        ) + ": " + endDate.value + "\n\n" + cronologia
                    }

                    // Overwrites the preference with the combined string; the history dialog reads
                    // it back.
                    sharedPref.saveDataString("cronologia_report", cronologia_new)
                } catch (e: IOException) {
                    // Only IOException is caught here. Other exceptions from iText leave this
                    // block after finally has closed the stream.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = context.getString(R.string.stat_atterror)
                        )
                    }

                    e.printStackTrace()
                    // Mostra messaggio utente
                    textResult.value = e.message!!
                    // Hides the card so the open button is not offered after a failed write.
                    showResult.value = false
                } finally {
                    // Runs on every path; closing a FileOutputStream that the document close has
                    // already closed has no effect.
                    fos?.close()
                }
            } else {
                // Empty name: only a snackbar is shown and the dialog closes without writing.
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        message = context.getString(R.string.inserirenomereport)
                    )
                }
            }
        }

        // Built now but shown only when the reads finish.
        val alertDialog: AlertDialog = builder.create()
        // whenAllComplete completes even when inputs fail. A failed read still opens the dialog,
        // and its values keep whatever they held before.
        reads.addOnCompleteListener { alertDialog.show() }
    } else {
        // Exactly one date set: no reads are started and no dialog is built.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = context.getString(R.string.erroreDateReport)
            )
        }
    }
}

/**
 * Starts one Firestore get per collection under utenti/<uid>, plus a fidelity read started from
 * the clients listener. Each success listener rebuilds its list and writes its file-level strings.
 * The date range, when filterDate is true, applies only to appointments, invoices, expenses,
 * quotes and works. The returned task completes after the fourteen outer reads and the nested
 * fidelity read.
 */
private fun callServices(
    filterDate: Boolean,
    db: FirebaseFirestore,
    mAuth: FirebaseAuth,
    sharedPref: PreferencesManager
): Task<*> {
    // Currency suffix for money values; an unset preference gives the empty default.
    val valoreMoneta = sharedPref.getDataString("check_monete", "")

    // Started from the clients' listener, so the returned task waits for it after the others
    var fidelityRead: Task<QuerySnapshot>? = null

    // Richiama DB per estrarre tutti i dati cliente disponibili
    val docRef = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("clienti").get()

    // Clients listener: rebuilds the client list, then the sex and age counters, then starts the
    // fidelity read, which needs the client ids.
    docRef.addOnSuccessListener { documents ->
        listaClienti = ArrayList()

        // toObject maps each document's fields onto ClienteModel.
        for (document in documents) {
            val item = document.toObject(ClienteModel::class.java)
            listaClienti.add(item)
        }

        // Total client count, unaffected by the date range.
        valoreutentitotali = listaClienti.size.toString()

        // Conteggio clienti per sesso
        countUomini = 0
        countDonne = 0
        countAltro = 0

        // sesso must be non-null for every client because of the !! operator.
        listaClienti.forEach { item ->
            if (CommonMethod.isMan(item.sesso!!)) {
                countUomini++
            } else if (CommonMethod.isWoman(item.sesso!!)) {
                countDonne++
            } else {
                countAltro++
            }
        }

        // Conteggio clienti per fascia d'età
        countAgeUnknown = 0
        countAge0to24 = 0
        countAge25to39 = 0
        countAge40to54 = 0
        countAge55to69 = 0
        countAge70to99 = 0

        // calcoloEta returns "N.D." or a number string. For example "24" counts in 0..24, "25" in
        // 25..39, and "105" in no bucket.
        listaClienti.forEach { item ->
            if (CommonMethod.calcoloEta(item.data_nasc) == "N.D.") {
                countAgeUnknown++
            } else if (CommonMethod.calcoloEta(item.data_nasc).toInt() in 0..24) {
                countAge0to24++
            } else if (CommonMethod.calcoloEta(item.data_nasc).toInt() in 25..39) {
                countAge25to39++
            } else if (CommonMethod.calcoloEta(item.data_nasc).toInt() in 40..54) {
                countAge40to54++
            } else if (CommonMethod.calcoloEta(item.data_nasc).toInt() in 55..69) {
                countAge55to69++
            } else if (CommonMethod.calcoloEta(item.data_nasc).toInt() in 70..99) {
                countAge70to99++
            }
        }

        // Controllo se la fidelity cliente è completa
        val docRefFV = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("fidelity").get()
        // Stored before the listener below is attached, so the task returned at the end can wait
        // on this read.
        fidelityRead = docRefFV

        // Rebuilds the fidelity list and derives the two fidelity totals from it.
        docRefFV.addOnSuccessListener { documentv ->
            listaFidelity = ArrayList()

            for (document in documentv) {
                val itemv = document.toObject(FidelityModel::class.java)
                listaFidelity.add(itemv)
            }

            // Reset first, so a run with no clients, no cards or no matches reports zero.
            valorefidelitytotali = "0"
            valorefidelitytotaliconpunti = "0"

            if (listaFidelity.isNotEmpty() && listaClienti.isNotEmpty()) {
                // Collects, for each client, the cards whose id_cliente_esterno_fidelity equals
                // id_cliente ignoring case. A card matching no client is left out.
                val migliorificheIdentiche = listaClienti.map { cliente ->
                    listaFidelity.filter { it.id_cliente_esterno_fidelity.equals(cliente.id_cliente, true) }
                }

                // Controlla se esiste la fidelity
                val migliorifiche = migliorificheIdentiche.flatten()

                // Example: three clients with cards for two of them holding 0 and 5 points give
                // totali "2" and conpunti "1".
                if (migliorifiche.isNotEmpty()) {
                    valorefidelitytotali = migliorifiche.size.toString()
                    // punti_fidelity must be non-null and parse as an integer; cards with more
                    // than zero points count.
                    val fidelityconpunti = migliorifiche.filter { it.punti_fidelity?.toInt()!! > 0 }
                    valorefidelitytotaliconpunti = fidelityconpunti.size.toString()
                }
            }
        }
    }

    // Richiama DB per estrarre tutti i trattamenti
    val docRefT = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("trattamenti").get()

    // Plain count over the whole collection, like promozioni, prodotti, buoni, schedeClienti,
    // schedeMorfologiche, fornitori and dipendenti below.
    docRefT.addOnSuccessListener { documents ->
        listaTrattamenti = ArrayList()

        for (document in documents) {
            val item = document.toObject(TrattamentoModel::class.java)
            listaTrattamenti.add(item)
        }

        valoretrattamentitotali = listaTrattamenti.size.toString()
    }

    // Richiama DB per estrarre tutti i promozioni
    val docRefPR = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("promozioni").get()

    // Promotions counted in full; works in category PR are counted separately in the works
    // listener.
    docRefPR.addOnSuccessListener { documents ->
        listaPromozioni = ArrayList()

        for (document in documents) {
            val item = document.toObject(PromozioneModel::class.java)
            listaPromozioni.add(item)
        }

        valorepromozionitotali = listaPromozioni.size.toString()
    }

    // Richiama DB per estrarre tutti i prodotti
    val docRefP = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("prodotti").get()

    // Products counted in full; sold products come from works in category P.
    docRefP.addOnSuccessListener { documents ->
        listaProdotti = ArrayList()

        for (document in documents) {
            val item = document.toObject(ProdottoModel::class.java)
            listaProdotti.add(item)
        }

        valoreprodottitotali = listaProdotti.size.toString()
    }

    // Richiama DB per estrarre tutti i buono
    val docRefB = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("buoni").get()

    // Vouchers counted in full; sold vouchers come from works in category BR.
    docRefB.addOnSuccessListener { documents ->
        listaBuoni = ArrayList()

        for (document in documents) {
            val item = document.toObject(BuonoModel::class.java)
            listaBuoni.add(item)
        }

        valorebuonitotali = listaBuoni.size.toString()
    }

    // Richiama DB per estrarre tutti i schede clienti
    val docRefSC = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("schedeClienti").get()

    // schedeClienti count, no date filter.
    docRefSC.addOnSuccessListener { documents ->
        listaSc = ArrayList()

        for (document in documents) {
            val item = document.toObject(SchedaClienteModel::class.java)
            listaSc.add(item)
        }

        valoresctotali = listaSc.size.toString()
    }

    // Richiama DB per estrarre tutti i data morfologica
    val docRefSM = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("schedeMorfologiche").get()

    // schedeMorfologiche count, no date filter.
    docRefSM.addOnSuccessListener { documents ->
        listaSm = ArrayList()

        for (document in documents) {
            val item = document.toObject(SchedaMorfologicaModel::class.java)
            listaSm.add(item)
        }

        valoresmtotali = listaSm.size.toString()
    }

    // Richiama DB per estrarre tutti i fornitori
    val docRefF = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("fornitori").get()

    // Suppliers count, no date filter.
    docRefF.addOnSuccessListener { documents ->
        listaFornitori = ArrayList()

        for (document in documents) {
            val item = document.toObject(FornitoreModel::class.java)
            listaFornitori.add(item)
        }

        valorefornitoritotali = listaFornitori.size.toString()
    }

    // Richiama DB per estrarre tutti i dipendenti
    val docRefD = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("dipendenti").get()

    // Employees count, no date filter.
    docRefD.addOnSuccessListener { documents ->
        listaDipendenti = ArrayList()

        for (document in documents) {
            val item = document.toObject(DipendenteModel::class.java)
            listaDipendenti.add(item)
        }

        valoredipendentitotali = listaDipendenti.size.toString()
    }

    // Richiama DB per estrarre tutti i appuntamenti
    val docRefA = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("appuntamenti").get()

    // Appointments are parsed into a temporary list first so the range filter can copy matching
    // rows into listaAppuntamenti.
    docRefA.addOnSuccessListener { documents ->
        listaAppuntamenti = ArrayList()

        val tempScadenza = ArrayList<AppuntamentoModel>()
        for (document in documents) {
            tempScadenza.add(document.toObject(AppuntamentoModel::class.java))
        }

        // The range is inclusive on both ends, comparing CommonMethod.toTimestamp of the
        // appointment date with that of the stored start and end dates.
        if (filterDate) {
            tempScadenza.forEach { item ->
                if ((CommonMethod.toTimestamp(item.data_appuntamento) >= CommonMethod.toTimestamp(dataInizio)) &&
                    (CommonMethod.toTimestamp(item.data_appuntamento) <= CommonMethod.toTimestamp(dataFine))
                ) {
                    listaAppuntamenti.add(item)
                }
            }
        } else {
            listaAppuntamenti.addAll(tempScadenza)
        }

        valoreappuntamentitotali = listaAppuntamenti.size.toString()
    }

    // Richiama DB per estrarre tutti le fatture (tema date pagamento)
    val docRefFT = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("fatture").get()

    // Invoices are filtered by payment date, not issue date.
    docRefFT.addOnSuccessListener { documents ->
        listaFatture = ArrayList()

        val tempScadenza = ArrayList<FatturaModel>()
        for (document in documents) {
            tempScadenza.add(document.toObject(FatturaModel::class.java))
        }

        if (filterDate) {
            tempScadenza.forEach { item ->
                if ((CommonMethod.toTimestamp(item.dataPagamentoFattura) >= CommonMethod.toTimestamp(dataInizio)) &&
                    (CommonMethod.toTimestamp(item.dataPagamentoFattura) <= CommonMethod.toTimestamp(dataFine))
                ) {
                    listaFatture.add(item)
                }
            }
        } else {
            listaFatture.addAll(tempScadenza)
        }

        fatturetotali = listaFatture.size.toString()

        // Sums importoFattura, which must be non-null. Example: "10,50" and "4,50" become 10.5 and
        // 4.5, summing to 15.0 before calcolaDecimali formats it.
        var valoreTotaleFatture = 0.0

        if (listaFatture.size > 0) {
            for (a in 0 until listaFatture.size) {
                valoreTotaleFatture += CommonMethod.convertVirgolaToPuntoToDouble(
                    listaFatture.get(
                        a
                    ).importoFattura!!
                )
            }
        }

        // An empty result gives "0" plus the currency instead of a formatted total.
        valorefatturetotali =
            if (listaFatture.size > 0) CommonMethod.calcolaDecimali(valoreTotaleFatture.toString()) + " " + valoreMoneta else "0 " + valoreMoneta
    }

    // Richiama DB per estrarre tutti le spese (tema date pagamento)
    val docRefS = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("spese").get()

    // Expenses follow the invoice pattern, filtered by dataPagamentoSpesa.
    docRefS.addOnSuccessListener { documents ->
        listaSpese = ArrayList()

        val tempScadenza = ArrayList<SpesaModel>()
        for (document in documents) {
            tempScadenza.add(
                document.toObject(
                    SpesaModel::class.java
                )
            )
        }

        if (filterDate) {
            tempScadenza.forEach { item ->
                if ((CommonMethod.toTimestamp(item.dataPagamentoSpesa) >= CommonMethod.toTimestamp(dataInizio)) &&
                    (CommonMethod.toTimestamp(item.dataPagamentoSpesa) <= CommonMethod.toTimestamp(dataFine))
                ) {
                    listaSpese.add(item)
                }
            }
        } else {
            listaSpese.addAll(tempScadenza)
        }

        spesetotali = listaSpese.size.toString()

        // Same summing as invoices, over importoSpesa, which must be non-null.
        var valoreTotaleSpese = 0.0

        if (listaSpese.size > 0) {
            for (a in 0 until listaSpese.size) {
                valoreTotaleSpese += CommonMethod.convertVirgolaToPuntoToDouble(
                    listaSpese.get(
                        a
                    ).importoSpesa!!
                )
            }
        }

        valorespesetotali =
            if (listaSpese.size > 0) CommonMethod.calcolaDecimali(valoreTotaleSpese.toString()) + " " + valoreMoneta else "0 " + valoreMoneta
    }

    // Richiama DB per estrarre tutti i preventivi
    val docRefP2 = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("preventivi").get()

    // Quotes are filtered by data_preventivo.
    docRefP2.addOnSuccessListener { documents ->
        listaPreventivi = ArrayList()

        val tempScadenza = ArrayList<PreventivoModel>()
        for (document in documents) {
            tempScadenza.add(document.toObject(PreventivoModel::class.java))
        }

        if (filterDate) {
            tempScadenza.forEach { item ->
                if ((CommonMethod.toTimestamp(item.data_preventivo) >= CommonMethod.toTimestamp(dataInizio)) &&
                    (CommonMethod.toTimestamp(item.data_preventivo) <= CommonMethod.toTimestamp(dataFine))
                ) {
                    listaPreventivi.add(item)
                }
            }
        } else {
            listaPreventivi.addAll(tempScadenza)
        }

        preventivitotali = listaPreventivi.size.toString()

        var valoreTotalePreventivi = 0.0

        if (listaPreventivi.size > 0) {
            for (a in 0 until listaPreventivi.size) {
                // A discounted quote contributes its discounted total, otherwise its full total.
                // Example: full 100 and discounted 80 with isScontato adds 80.
                if (listaPreventivi.get(a).isScontato) {
                    valoreTotalePreventivi += CommonMethod.convertVirgolaToPuntoToDouble(
                        listaPreventivi.get(
                            a
                        ).prezzo_totale_scontato_preventivo
                    )
                } else {
                    valoreTotalePreventivi += CommonMethod.convertVirgolaToPuntoToDouble(
                        listaPreventivi.get(a).prezzo_totale_preventivo
                    )
                }
            }
        }

        valorepreventivitotali =
            if (listaPreventivi.size > 0) CommonMethod.calcolaDecimali(valoreTotalePreventivi.toString()) + " " + valoreMoneta else "0 " + valoreMoneta
    }

    // Richiama DB per estrarre tutti i lavori
    val docRefL = db.collection("utenti").document(mAuth.currentUser?.uid!!).collection("lavori").get()

    // Works listener: filters by data_lavoro, splits by category, then derives takings, top
    // clients and per-category counts.
    docRefL.addOnSuccessListener { documents ->
        listaLavori = ArrayList()
        listaLavoroTR = ArrayList()
        listaLavoroPR = ArrayList()
        listaLavoroP = ArrayList()
        listaLavoroBR = ArrayList()

        val tempScadenza = ArrayList<LavoroModel>()
        for (document in documents) {
            tempScadenza.add(document.toObject(LavoroModel::class.java))
        }

        // The range filter and the category split happen in one pass; the unfiltered branch below
        // does the same split over every row.
        if (filterDate) {
            tempScadenza.forEach { item ->
                if ((CommonMethod.toTimestamp(item.data_lavoro) >= CommonMethod.toTimestamp(dataInizio)) &&
                    (CommonMethod.toTimestamp(item.data_lavoro) <= CommonMethod.toTimestamp(dataFine))
                ) {
                    listaLavori.add(item)

                    if (item.categoria_lavoro == "TR") {
                        listaLavoroTR.add(item)
                    } else if (item.categoria_lavoro == "PR") {
                        listaLavoroPR.add(item)
                    } else if (item.categoria_lavoro == "P") {
                        listaLavoroP.add(item)
                    } else if (item.categoria_lavoro == "BR") {
                        listaLavoroBR.add(item)
                    }
                }
            }
        } else {
            tempScadenza.forEach { item ->
                listaLavori.add(item)

                if (item.categoria_lavoro == "TR") {
                    listaLavoroTR.add(item)
                } else if (item.categoria_lavoro == "PR") {
                    listaLavoroPR.add(item)
                } else if (item.categoria_lavoro == "P") {
                    listaLavoroP.add(item)
                } else if (item.categoria_lavoro == "BR") {
                    listaLavoroBR.add(item)
                }
            }
        }

        // Sums prezzo_lavoro, which must be non-null for every work in the range, with comma
        // decimals converted.
        var valoreTotaleLavori = 0.0

        if (listaLavori.size > 0) {
            for (a in 0 until listaLavori.size) {
                valoreTotaleLavori += CommonMethod.convertVirgolaToPuntoToDouble(
                    listaLavori.get(
                        a
                    ).prezzo_lavoro!!
                )
            }
        }

        // Takings and top clients are computed only when at least one work is in the range.
        if (listaLavori.size > 0) {
            valorelavoritotali = listaLavori.size.toString()

            // Incassi
            val valoreTotaleIncassi = CommonMethod.calcolaDecimali(valoreTotaleLavori.toString())
            valoreincassitotali = valoreTotaleIncassi + " " + valoreMoneta

            var valoreMigliorCliente1 = ""
            var valoreMigliorCliente2 = ""
            var valoreMigliorCliente3 = ""

            // Keyed by first and last name joined by a space. Two clients with the same name share
            // one entry, and the later one overwrites the earlier total. Clients without works get
            // 0.0.
            val hm = HashMap<String, Double>()
            listaClienti.forEach { item ->
                var totaleLavoro = 0.0

                // Uses the client list stored by the clients listener. Works match on
                // id_cliente_esterno equal to id_cliente, case-sensitive unlike the fidelity
                // match. A null price adds nothing here.
                listaLavori.forEach { item2 ->
                    if (item2.id_cliente_esterno == item.id_cliente) {
                        item2.prezzo_lavoro?.let {
                            totaleLavoro += CommonMethod.convertVirgolaToPuntoToDouble(it)
                        }
                    }
                }

                hm.put(item.nome + " " + item.cognome, totaleLavoro)
            }

            // Copied into a LinkedList so the entries can be sorted ascending by total.
            val sortedMap: MutableList<MutableMap.MutableEntry<String, Double>> =
                LinkedList(hm.entries)
            sortedMap.sortWith { o1, o2 ->
                o1.value.compareTo(o2.value)
            }

            // Incassi
            val myTopCustomers = sortedMap.reversed()
            // Reversed to descending order. Example: totals A 50.0, B 120.0 and C 0.0 give B, A,
            // C. Clients with 0.0 still occupy slots.
            if (myTopCustomers.isNotEmpty()) {
                // A size of 2 fills two slots and 1 fills one; any other non-empty size, meaning
                // three or more, fills all three. Unfilled slots stay empty strings.
                when (myTopCustomers.size) {
                    2 -> {
                        valoreMigliorCliente1 = myTopCustomers[0].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[0].value.toString()
                        ) + " " + valoreMoneta+ ")"
                        valoreMigliorCliente2 = myTopCustomers[1].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[1].value.toString()
                        ) + " " + valoreMoneta+ ")"
                    }
                    1 -> {
                        valoreMigliorCliente1 = myTopCustomers[0].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[0].value.toString()
                        ) + " " + valoreMoneta+ ")"
                    }
                    else -> {
                        valoreMigliorCliente1 = myTopCustomers[0].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[0].value.toString()
                        ) + " " + valoreMoneta+ ")"
                        valoreMigliorCliente2 = myTopCustomers[1].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[1].value.toString()
                        ) + " " + valoreMoneta+ ")"
                        valoreMigliorCliente3 = myTopCustomers[2].key + " (" + CommonMethod.calcolaDecimali(
                            myTopCustomers[2].value.toString()
                        ) + " " + valoreMoneta + ")"
                    }
                }
            }
            // Written only in this branch; the else branch below clears them.
            valoreprimomigliorcliente = valoreMigliorCliente1
            valoresecondomigliorcliente = valoreMigliorCliente2
            valoreterzomigliorcliente = valoreMigliorCliente3
        } else {
            // With no works, takings and works count are "0" without the currency suffix. The
            // three top-client values are cleared in this branch.
            valoreincassitotali = "0"
            valorelavoritotali = "0"
            valoreprimomigliorcliente = ""
            valoresecondomigliorcliente = ""
            valoreterzomigliorcliente = ""
        }

        // Trattamenti
        if (listaLavoroTR.size > 0) {
            valoretrattamentitotalieffettuati = listaLavoroTR.size.toString()

            // The most common treatment is chosen by CommonMethod.mostCommon from the TR works in
            // the range.
            valoretrattamentopiuvenduto = CommonMethod.mostCommon(listaLavoroTR)
        } else {
            // No TR works: count "0" and an empty name, so the PDF cell is blank rather than
            // keeping an older value.
            valoretrattamentitotalieffettuati = "0"
            valoretrattamentopiuvenduto = ""
        }

        // Promozioni
        if (listaLavoroPR.size > 0) {
            valorepromozionitotalieffettuati = listaLavoroPR.size.toString()
            // Same pattern for promotions (PR works), products (P) and vouchers (BR) below.
            valorepromozionepiuvenduto = CommonMethod.mostCommon(listaLavoroPR)
        } else {
            valorepromozionitotalieffettuati = "0"
            valorepromozionepiuvenduto = ""
        }

        // Prodotti
        if (listaLavoroP.size > 0) {
            valoreprodottitotalivenduti = listaLavoroP.size.toString()
            valoreprodottopiuvenduto = CommonMethod.mostCommon(listaLavoroP)
        } else {
            valoreprodottitotalivenduti = "0"
            valoreprodottopiuvenduto = ""
        }

        // Buoni
        if (listaLavoroBR.size > 0) {
            valorebuonitotalivenduti = listaLavoroBR.size.toString()
            valorebuonopiuvenduto = CommonMethod.mostCommon(listaLavoroBR)
        } else {
            valorebuonitotalivenduti = "0"
            valorebuonopiuvenduto = ""
        }
    }
    // Waits for all fourteen outer reads, then chains a wait on the fidelity read if the clients
    // listener started it. If the clients read failed, the list is empty and the chained task
    // completes at once.
    return Tasks.whenAllComplete(docRef, docRefT, docRefPR, docRefP, docRefB, docRefSC, docRefSM, docRefF, docRefD, docRefA, docRefFT, docRefS, docRefP2, docRefL)
        .continueWithTask { Tasks.whenAllComplete(listOfNotNull(fidelityRead)) }
}

/**
 * Preview renders only the light theme with no content.
 */
@Preview
@Composable
fun ReportScreenPreview() {
    EBeautyTheme (darkTheme = false) {
    }
}
