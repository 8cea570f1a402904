/*
 * Builds a blank client form as a PDF and opens it in an external viewer. DocumentoVuotoComponent
 * reads the signed-in user's shops from Firestore and picks a header name: the user's display
 * name, else the first shop's name, else the app name. Only after that does it hand off to
 * creaPdfVuoto. creaPdfVuoto maps tipoDoc ("SA", "SC" or "SM") to one of three fixed layouts and
 * to a file named after the matching string resource, then rewrites that file under the app's
 * external files directory. It fills the file with labelled rows whose answer cells are left empty
 * for writing by hand, then checks that some app can view PDFs and shares the file through a
 * FileProvider content URI. Every outcome is reported through the scaffold's snackbar host, with
 * each snackbar launched in the given coroutine scope.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.FontFactory
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.utils.Constants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the shop lookup and returns without emitting any UI, so all the work happens later in the
 * Firestore success callback. Each time this body runs, it issues a new query, and each successful
 * query writes and opens a new PDF. A signed-in user is required, because the uid is read with !!
 * and a null currentUser throws before the query is built.
 */
@Composable
fun DocumentoVuotoComponent(
    tipoDoc: String,
    context: Context,
    scaffoldState: ScaffoldState,
    coroutineScope: CoroutineScope,
    firebaseAuth: FirebaseAuth,
    firebaseFirestore: FirebaseFirestore
) {

    // Writes the shared tag held in Constants, so any code that reads Constants.TAG afterwards
    // sees this value until something else assigns it. The log calls in this file use their own
    // literal tag instead.
    Constants.TAG = "DocumentoVuoto"

    //Bisogna recuperare il nome del negozio
    var negozi: ArrayList<NegozioModel>? = null
    // Both locals are plain variables, not Compose state. The callback writes them after this
    // function has returned, so changing them triggers no recomposition, and the chosen name
    // reaches creaPdfVuoto only as an argument.
    var nomeNegozio: String? = null
    // Reads the subcollection utenti/{uid}/negozi once. Only the success path is handled: if the
    // query fails, creaPdfVuoto is not called and no snackbar appears. A listener added without an
    // executor runs on the main thread, so the whole PDF is built on that thread.
    firebaseFirestore.collection("utenti")
        .document(firebaseAuth.currentUser?.uid!!)
        .collection("negozi")
        .get()
        .addOnSuccessListener { documents ->
            nomeNegozio = if (firebaseAuth.currentUser?.displayName != null
                && firebaseAuth.currentUser?.displayName != ""
            ) {
                // This is the starting value, and it stays as is when the query returns no shop
                // documents, because the loop body never runs.
                firebaseAuth.currentUser?.displayName
            } else {
                // The app name is the fallback whenever the display name is null or empty.
                context.getString(R.string.app_name)
            }
            // Reset on every successful fetch. If the user has no shops the loop never runs and
            // nomeNegozio keeps the display name or, failing that, the app name.
            negozi = ArrayList()

            // Each document becomes one NegozioModel in negozi, and the header name is recomputed
            // after every addition.
            for (documento in documents) {
                // Firestore's toObject fills the model's properties from the document's fields by
                // matching names.
                val negozioModel = documento.toObject(NegozioModel::class.java)
                negozi?.add(negozioModel)

                // The display name still wins whenever it is set. For example, with an empty
                // display name and shops whose nome_negozio values are "Studio A" and then "Studio
                // B", every pass yields "Studio A". With a display name of "Studio X", every pass
                // yields "Studio X".
                nomeNegozio = if (firebaseAuth.currentUser?.displayName != null
                    && firebaseAuth.currentUser?.displayName != ""
                ) {
                    firebaseAuth.currentUser?.displayName
                } else if (negozi?.size == 0) {
                    context.getString(R.string.app_name)
                } else {
                    // Only the first shop in the query result is consulted, so adding later shops
                    // never changes the name. A first shop without nome_negozio falls back to the
                    // app name, even if a later shop has a name.
                    if (negozi?.get(0)?.nome_negozio != null) {
                        negozi?.get(0)?.nome_negozio
                    } else {
                        context.getString(R.string.app_name)
                    }
                }
            }

            // Runs once per successful query, after the loop, so the name passed on reflects every
            // rule above. For a user with no shops, it is the display name or the app name.
            creaPdfVuoto(tipoDoc, context, scaffoldState, coroutineScope, nomeNegozio)
        }

}

/**
 * Writes the blank form for tipoDoc into a file, then tries to open it. Nothing is returned:
 * results reach the user as snackbars and the log. tipoDoc must be "SA", "SC" or "SM" for a file
 * to be chosen, and nomeNegozio becomes the first line of the page title.
 */
private fun creaPdfVuoto(tipoDoc: String, context: Context, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, nomeNegozio: String?) {
    //Viene creato il file PDF in formato A4
    val documento = Document()
    // A DocumentException or IOException raised anywhere inside, including from building the
    // table, shows the docfallito snackbar. The finally block closes the document on every exit.
    try {
        //Creo la cartella
        var path = context.getExternalFilesDir(null).toString() +
                "/EBeauty/Documenti Vuoti/"
        // path ends with a slash because the viewer step appends label plus ".pdf" to this string
        // directly. For example, ".../EBeauty/Documenti Vuoti/" plus the sa_label text plus ".pdf"
        // gives the same file that File(dir, ...) names below.
        val dir = File(path)
        // mkdirs creates both nested folders in one call, and its result is not checked. If the
        // folder is still missing, opening the FileOutputStream throws FileNotFoundException,
        // which is an IOException and is handled by the catch below.
        if(!dir.exists())
            dir.mkdirs()

        // Stays null for any tipoDoc other than the three codes. In that case
        // FileOutputStream(file) throws before the document is opened, so no page is ever written.
        var file: File? = null
        //eventuali file precedenti vengono eliminati
        file = when(tipoDoc) {
            "SA" -> {
                // There is one file per form type, named by a string resource. The previous file
                // of the same type is removed first, so each call leaves only the newest blank
                // form of that type on disk.
                val vecchioFile = File(dir, context.getString(R.string.sa_label) + ".pdf")
                if (vecchioFile.exists())
                    vecchioFile.delete()
                // Returns a fresh File object for the same path that was just cleared, and this
                // object is the target of the output stream.
                File(dir, context.getString(R.string.sa_label) + ".pdf")
            }
            "SC" -> {
                // Same steps as the SA branch, using the sc_label name.
                val vecchioFile = File(dir, context.getString(R.string.sc_label) + ".pdf")
                if (vecchioFile.exists())
                    vecchioFile.delete()
                File(dir, context.getString(R.string.sc_label) + ".pdf")
            }
            "SM" -> {
                // Same steps as the SA branch, using the sm_label name.
                val vecchioFile = File(dir, context.getString(R.string.sm_label) + ".pdf")
                if (vecchioFile.exists())
                    vecchioFile.delete()
                File(dir, context.getString(R.string.sm_label) + ".pdf")
            }
            else -> null
        }

        // getInstance binds the document to the new stream. Inside run, the writer receiver is not
        // used, and everything is added through documento. The document must be opened before the
        // first add.
        PdfWriter.getInstance(documento, FileOutputStream(file)).run {
            //apertura del documento
            documento.open()
            //definizione dei vari stili di scrittura
            val titleFont = FontFactory.getFont("Arial",14.0f, Font.BOLD)
            // All four fonts are Arial: 14 bold for the title, 12 bold for the section heading,
            // and 10 bold and 10 normal for table cells. Which 10-point font is used for the
            // labels differs between the SA layout and the other two.
            val subtitleFont = FontFactory.getFont("Arial",12.0f, Font.BOLD)
            val boldTableFont = FontFactory.getFont("Arial", 10.0f, Font.BOLD)
            val endTableFont = FontFactory.getFont("Arial", 10.0f, Font.NORMAL)

            //aggiunta di un paragrafo
            val paragraphCliente = Paragraph("${nomeNegozio}\n${context.getString(R.string.doc_cliente)} ___________________________ ", titleFont).apply {
                // The title and each section heading are centred, while the tables use the default
                // layout.
                alignment = Element.ALIGN_CENTER
            }
            // The title has two lines: the shop name, then the client label followed by an
            // underscore line to be filled in by hand. A null nomeNegozio would be printed as the
            // text null by the string template.
            documento.add(paragraphCliente)

            //ora va una riga vuota
            val emptyLine = Paragraph("\n\n")
            // This single Paragraph instance is added here and again after whichever table is
            // built, to put vertical space between blocks.
            documento.add(emptyLine)

            // The three type checks are separate ifs, but tipoDoc is compared with three different
            // literals, so at most one section is added to a document.
            if (tipoDoc == "SA") {
                //aggiunta di un paragrafo
                val paragraphHeading = Paragraph("""
    ${context.getString(R.string.docp2)}
    
    
    """.trimIndent(), subtitleFont).apply {
                    // The raw string is trimmed by trimIndent: it drops the first and last blank
                    // lines and the common four-space indent. The heading text therefore ends with
                    // two line breaks, "heading\n\n", which leaves a gap before the table.
                    alignment = Element.ALIGN_CENTER
                }
                // The heading comes before the table, because iText lays out elements in the order
                // they are added.
                documento.add(paragraphHeading)

                //aggiunta di una tabella
                val paragraphNome = Paragraph(context.getString(R.string.docnome),boldTableFont)
                // Every label paragraph has a partner empty paragraph, and the bordered empty cell
                // it becomes is the space left for the handwritten answer.
                val paragraphEndNome = Paragraph("", endTableFont)
                val paragraphCognome = Paragraph(context.getString(R.string.doccognome),boldTableFont)
                val paragraphEndCognome = Paragraph("", endTableFont)
                val paragraphSesso = Paragraph(context.getString(R.string.docsesso),boldTableFont)
                val paragraphEndSesso = Paragraph("", endTableFont)
                val paragraphProfessione = Paragraph(context.getString(R.string.docprofessione),boldTableFont)
                val paragraphEndProfessione = Paragraph("", endTableFont)
                val paragraphDataNascita = Paragraph(context.getString(R.string.docdatanascita),boldTableFont)
                val paragraphEndDataNascita = Paragraph("",endTableFont)
                val paragraphNazioneNascita = Paragraph(context.getString(R.string.docnazionenascita),boldTableFont)
                val paragraphEndNazioneNascita = Paragraph("", endTableFont)
                val paragraphLuogoNascita = Paragraph(context.getString(R.string.docluogonascita),boldTableFont)
                val paragraphEndLuogoNascita = Paragraph("", endTableFont)
                val paragraphStrada = Paragraph(context.getString(R.string.docindirizzo),boldTableFont)
                val paragraphEndStrada = Paragraph("", endTableFont)
                val paragraphNumero = Paragraph(context.getString(R.string.docnumero),boldTableFont)
                val paragraphEndNumero = Paragraph("", endTableFont)
                val paragraphCAP = Paragraph(context.getString(R.string.doccap),boldTableFont)
                val paragraphEndCAP = Paragraph("", endTableFont)
                val paragraphCittà = Paragraph(context.getString(R.string.doccitta),boldTableFont)
                val paragraphEndCittà = Paragraph("", endTableFont)
                val paragraphProvincia = Paragraph(context.getString(R.string.docprovincia),boldTableFont)
                val paragraphEndProvincia = Paragraph("", endTableFont)
                val paragraphTelefono = Paragraph(context.getString(R.string.doctelefono),boldTableFont)
                val paragraphEndTelefono = Paragraph("", endTableFont)
                val paragraphCell = Paragraph(context.getString(R.string.doccellulare),boldTableFont)
                val paragraphEndCell = Paragraph("", endTableFont)
                val paragraphCell2 = Paragraph(context.getString(R.string.doccellulare2),boldTableFont)
                val paragraphEndCell2 = Paragraph("", endTableFont)
                val paragraphEmail = Paragraph(context.getString(R.string.docemail),boldTableFont)
                val paragraphEndEmail = Paragraph("", endTableFont)

                // Four columns hold two label/blank pairs per row. The 16 pairs make 32 cells,
                // which gives 8 rows. Keep the cell count a multiple of 4: iText does not render a
                // partly filled last row, so adding a single pair would drop it from the page.
                val table = PdfPTable(4)
                table.apply {
                    // Cells fill the table row by row, left to right, so the first row is name
                    // label, blank, surname label, blank, and the second row starts with the sex
                    // label.
                    addCell(PdfPCell(Phrase(paragraphNome)))
                    addCell(PdfPCell(Phrase(paragraphEndNome)))
                    addCell(PdfPCell(Phrase(paragraphCognome)))
                    addCell(PdfPCell(Phrase(paragraphEndCognome)))
                    addCell(PdfPCell(Phrase(paragraphSesso)))
                    addCell(PdfPCell(Phrase(paragraphEndSesso)))
                    addCell(PdfPCell(Phrase(paragraphProfessione)))
                    addCell(PdfPCell(Phrase(paragraphEndProfessione)))
                    addCell(PdfPCell(Phrase(paragraphDataNascita)))
                    addCell(PdfPCell(Phrase(paragraphEndDataNascita)))
                    addCell(PdfPCell(Phrase(paragraphNazioneNascita)))
                    addCell(PdfPCell(Phrase(paragraphEndNazioneNascita)))
                    addCell(PdfPCell(Phrase(paragraphLuogoNascita)))
                    addCell(PdfPCell(Phrase(paragraphEndLuogoNascita)))
                    addCell(PdfPCell(Phrase(paragraphStrada)))
                    addCell(PdfPCell(Phrase(paragraphEndStrada)))
                    addCell(PdfPCell(Phrase(paragraphNumero)))
                    addCell(PdfPCell(Phrase(paragraphEndNumero)))
                    addCell(PdfPCell(Phrase(paragraphCAP)))
                    addCell(PdfPCell(Phrase(paragraphEndCAP)))
                    addCell(PdfPCell(Phrase(paragraphCittà)))
                    addCell(PdfPCell(Phrase(paragraphEndCittà)))
                    addCell(PdfPCell(Phrase(paragraphProvincia)))
                    addCell(PdfPCell(Phrase(paragraphEndProvincia)))
                    addCell(PdfPCell(Phrase(paragraphTelefono)))
                    addCell(PdfPCell(Phrase(paragraphEndTelefono)))
                    addCell(PdfPCell(Phrase(paragraphCell)))
                    addCell(PdfPCell(Phrase(paragraphEndCell)))
                    addCell(PdfPCell(Phrase(paragraphCell2)))
                    addCell(PdfPCell(Phrase(paragraphEndCell2)))
                    addCell(PdfPCell(Phrase(paragraphEmail)))
                    addCell(PdfPCell(Phrase(paragraphEndEmail)))
                }
                // With no widths set, the four columns share the table width equally, so label and
                // blank cells have the same width.
                documento.add(table)

                //ora va una riga vuota
                documento.add(emptyLine)
            }

            // This is the questionnaire layout, with one question per row and its answer cell to
            // the right.
            if (tipoDoc == "SC") {
                //aggiunta di un paragrafo
                val paragraphHeading = Paragraph("""
    ${context.getString(R.string.docp3)}
    
    
    """.trimIndent(), subtitleFont).apply {
                    // Uses the same centred heading pattern as the SA section, but with the docp3
                    // text.
                    alignment = Element.ALIGN_CENTER
                }
                documento.add(paragraphHeading)

                // Here the question text is in the normal 10-point font, and the bold font goes to
                // the empty answer cell, where it has no visible effect while the cell holds no
                // text.
                val paragraphCromiaPelle = Paragraph(context.getString(R.string.domandaCromiaPelle), endTableFont)
                val paragraphEndCromiaPelle = Paragraph("", boldTableFont)

                val paragraphProblemiSalute = Paragraph(context.getString(R.string.domandaProblemiSalute), endTableFont)
                val paragraphEndProblemiSalute = Paragraph("", boldTableFont)

                val paragraphRecentiOperazioni = Paragraph(context.getString(R.string.domandaRecentiOperazioni), endTableFont)
                val paragraphEndRecentiOperazioni = Paragraph("", boldTableFont)

                val paragraphFuma = Paragraph(context.getString(R.string.domandaFuma), endTableFont)
                val paragraphEndFuma = Paragraph("", boldTableFont)

                val paragraphAllergieIntolleranze = Paragraph(context.getString(R.string.domandaAllergieIntolleranze), endTableFont)
                val paragraphEndAllergieIntolleranze = Paragraph("", boldTableFont)

                val paragraphFarmaciAssunzione = Paragraph(context.getString(R.string.domandaFarmaciAssunzione), endTableFont)
                val paragraphEndFarmaciAssunzione = Paragraph("", boldTableFont)

                val paragraphStileVita = Paragraph(context.getString(R.string.domandaStileVita), endTableFont)
                val paragraphEndStileVita = Paragraph("", boldTableFont)

                val paragraphLavoro = Paragraph(context.getString(R.string.domandaLavoro), endTableFont)
                val paragraphEndLavoro = Paragraph("", boldTableFont)

                val paragraphSport = Paragraph(context.getString(R.string.domandaSport), endTableFont)
                val paragraphEndSport = Paragraph("", boldTableFont)

                val paragraphIpertiroidismo = Paragraph(context.getString(R.string.domandaIpertiroidismo), endTableFont)
                val paragraphEndIpertiroidismo = Paragraph("", boldTableFont)

                val paragraphGravidanze = Paragraph(context.getString(R.string.domandaGravidanze), endTableFont)
                val paragraphEndGravidanze = Paragraph("", boldTableFont)

                val paragraphMenopausa = Paragraph(context.getString(R.string.domandaMenopausa), endTableFont)
                val paragraphEndMenopausa = Paragraph("", boldTableFont)

                val paragraphCicloRegolare = Paragraph(context.getString(R.string.domandaCicloRegolare), endTableFont)
                val paragraphEndCicloRegolare = Paragraph("", boldTableFont)

                val paragraphAnticoncezionale = Paragraph(context.getString(R.string.domandaAnticoncezionale), endTableFont)
                val paragraphEndAnticoncezionale = Paragraph("", boldTableFont)

                val paragraphPastiRegolari = Paragraph(context.getString(R.string.domandaPastiRegolari), endTableFont)
                val paragraphEndPastiRegolari = Paragraph("", boldTableFont)

                val paragraphAlimentazioneBilanciata = Paragraph(context.getString(R.string.domandaAlimentazioneBilanciata), endTableFont)
                val paragraphEndAlimentazioneBilanciata = Paragraph("", boldTableFont)

                val paragraphDolci = Paragraph(context.getString(R.string.domandaDolci), endTableFont)
                val paragraphEndDolci = Paragraph("", boldTableFont)

                val paragraphSalse = Paragraph(context.getString(R.string.domandaSalse), endTableFont)
                val paragraphEndSalse = Paragraph("", boldTableFont)

                val paragraphPastiFuoriOrario = Paragraph(context.getString(R.string.domandaPastiFuoriOrario), endTableFont)
                val paragraphEndPastiFuoriOrario = Paragraph("", boldTableFont)

                val paragraphCaffe = Paragraph(context.getString(R.string.domandaCaffe), endTableFont)
                val paragraphEndCaffe = Paragraph("", boldTableFont)

                val paragraphLitriAcqua = Paragraph(context.getString(R.string.domandaLitriAcqua), endTableFont)
                val paragraphEndLitriAcqua = Paragraph("", boldTableFont)

                val paragraphAlcolici = Paragraph(context.getString(R.string.domandaAlcolici), endTableFont)
                val paragraphEndAlcolici = Paragraph("", boldTableFont)

                val paragraphLampadeSolari = Paragraph(context.getString(R.string.domandaLampadeSolari), endTableFont)
                val paragraphEndLampadeSolari = Paragraph("", boldTableFont)

                val paragraphCosmetici = Paragraph(context.getString(R.string.domandaCosmetici), endTableFont)
                val paragraphEndCosmetici = Paragraph("", boldTableFont)

                val paragraphProblemiColonna = Paragraph(context.getString(R.string.domandaProblemiColonna), endTableFont)
                val paragraphEndProblemiColonna = Paragraph("", boldTableFont)

                val paragraphDoloriArticolari = Paragraph(context.getString(R.string.domandaDoloriArticolari), endTableFont)
                val paragraphEndDoloriArticolari = Paragraph("", boldTableFont)

                val paragraphOsservazioniSpalle = Paragraph(context.getString(R.string.domandaOsservazioniSpalle), endTableFont)
                val paragraphEndOsservazioniSpalle = Paragraph("", boldTableFont)

                val paragraphOsservazioniSchiena = Paragraph(context.getString(R.string.domandaOsservazioniSchiena), endTableFont)
                val paragraphEndOsservazioniSchiena = Paragraph("", boldTableFont)

                val paragraphTestaAvanti = Paragraph(context.getString(R.string.domandaTestaAvanti), endTableFont)
                val paragraphEndTestaAvanti = Paragraph("", boldTableFont)

                val paragraphPiediPiatti = Paragraph(context.getString(R.string.domandaPiediPiatti), endTableFont)
                val paragraphEndPiediPiatti = Paragraph("", boldTableFont)

                val paragraphStipsi = Paragraph(context.getString(R.string.domandaStipsi), endTableFont)
                val paragraphEndStipsi = Paragraph("", boldTableFont)

                val paragraphInsonnia = Paragraph(context.getString(R.string.domandaInsonnia), endTableFont)
                val paragraphEndInsonnia = Paragraph("", boldTableFont)

                val paragraphMalDiTesta = Paragraph(context.getString(R.string.domandaMalDiTesta), endTableFont)
                val paragraphEndMalDiTesta = Paragraph("", boldTableFont)

                val paragraphContratturaMuscolare = Paragraph(context.getString(R.string.domandaContratturaMuscolare), endTableFont)
                val paragraphEndContratturaMuscolare = Paragraph("", boldTableFont)

                val paragraphStruttura = Paragraph(context.getString(R.string.domandaStruttura), endTableFont)
                val paragraphEndStruttura = Paragraph("", boldTableFont)

                val paragraphAltezza = Paragraph(context.getString(R.string.domandaAltezza), endTableFont)
                val paragraphEndAltezza = Paragraph("", boldTableFont)

                val paragraphPeso = Paragraph(context.getString(R.string.domandaPeso), endTableFont)
                val paragraphEndPeso = Paragraph("", boldTableFont)

                val paragraphLenta = Paragraph(context.getString(R.string.domandaLenta), endTableFont)
                val paragraphEndLenta = Paragraph("", boldTableFont)

                val paragraphManiPiedi = Paragraph(context.getString(R.string.domandaManiPiedi), endTableFont)
                val paragraphEndManiPiedi = Paragraph("", boldTableFont)

                val paragraphGambeGonfie = Paragraph(context.getString(R.string.domandaGambeGonfie), endTableFont)
                val paragraphEndGambeGonfie = Paragraph("", boldTableFont)

                val paragraphVarici = Paragraph(context.getString(R.string.domandaVarici), endTableFont)
                val paragraphEndVarici = Paragraph("", boldTableFont)

                val paragraphCapillari = Paragraph(context.getString(R.string.domandaCapillari), endTableFont)
                val paragraphEndCapillari = Paragraph("", boldTableFont)

                // The notes row is always the last row, so new questions belong above it to keep
                // it at the end.
                val paragraphNote = Paragraph(context.getString(R.string.noteparticolari), endTableFont)
                val paragraphEndNote = Paragraph("", boldTableFont)

                // Two columns hold one question and its blank answer per row. The 43 pairs make 86
                // cells, which gives 43 rows, and that length can run past one page.
                val table = PdfPTable(2)
                table.apply {
                    // The relative widths 2 and 1 give the question column two thirds of the table
                    // width and the answer column one third. The array length must match the
                    // column count, or setWidths throws a DocumentException, which the outer catch
                    // reports as a failure.
                    setWidths(intArrayOf(2, 1))
                    // The cell order must stay question first, then its blank. Swapping the two
                    // calls would shift every later answer box under the wrong column.
                    addCell(PdfPCell(Phrase(paragraphCromiaPelle)))
                    addCell(PdfPCell(Phrase(paragraphEndCromiaPelle)))
                    addCell(PdfPCell(Phrase(paragraphProblemiSalute)))
                    addCell(PdfPCell(Phrase(paragraphEndProblemiSalute)))
                    addCell(PdfPCell(Phrase(paragraphRecentiOperazioni)))
                    addCell(PdfPCell(Phrase(paragraphEndRecentiOperazioni)))
                    addCell(PdfPCell(Phrase(paragraphFuma)))
                    addCell(PdfPCell(Phrase(paragraphEndFuma)))
                    addCell(PdfPCell(Phrase(paragraphAllergieIntolleranze)))
                    addCell(PdfPCell(Phrase(paragraphEndAllergieIntolleranze)))
                    addCell(PdfPCell(Phrase(paragraphFarmaciAssunzione)))
                    addCell(PdfPCell(Phrase(paragraphEndFarmaciAssunzione)))
                    addCell(PdfPCell(Phrase(paragraphStileVita)))
                    addCell(PdfPCell(Phrase(paragraphEndStileVita)))
                    addCell(PdfPCell(Phrase(paragraphLavoro)))
                    addCell(PdfPCell(Phrase(paragraphEndLavoro)))
                    addCell(PdfPCell(Phrase(paragraphSport)))
                    addCell(PdfPCell(Phrase(paragraphEndSport)))
                    addCell(PdfPCell(Phrase(paragraphIpertiroidismo)))
                    addCell(PdfPCell(Phrase(paragraphEndIpertiroidismo)))
                    addCell(PdfPCell(Phrase(paragraphGravidanze)))
                    addCell(PdfPCell(Phrase(paragraphEndGravidanze)))
                    addCell(PdfPCell(Phrase(paragraphMenopausa)))
                    addCell(PdfPCell(Phrase(paragraphEndMenopausa)))
                    addCell(PdfPCell(Phrase(paragraphCicloRegolare)))
                    addCell(PdfPCell(Phrase(paragraphEndCicloRegolare)))
                    addCell(PdfPCell(Phrase(paragraphAnticoncezionale)))
                    addCell(PdfPCell(Phrase(paragraphEndAnticoncezionale)))
                    addCell(PdfPCell(Phrase(paragraphPastiRegolari)))
                    addCell(PdfPCell(Phrase(paragraphEndPastiRegolari)))
                    addCell(PdfPCell(Phrase(paragraphAlimentazioneBilanciata)))
                    addCell(PdfPCell(Phrase(paragraphEndAlimentazioneBilanciata)))
                    addCell(PdfPCell(Phrase(paragraphDolci)))
                    addCell(PdfPCell(Phrase(paragraphEndDolci)))
                    addCell(PdfPCell(Phrase(paragraphSalse)))
                    addCell(PdfPCell(Phrase(paragraphEndSalse)))
                    addCell(PdfPCell(Phrase(paragraphPastiFuoriOrario)))
                    addCell(PdfPCell(Phrase(paragraphEndPastiFuoriOrario)))
                    addCell(PdfPCell(Phrase(paragraphCaffe)))
                    addCell(PdfPCell(Phrase(paragraphEndCaffe)))
                    addCell(PdfPCell(Phrase(paragraphLitriAcqua)))
                    addCell(PdfPCell(Phrase(paragraphEndLitriAcqua)))
                    addCell(PdfPCell(Phrase(paragraphAlcolici)))
                    addCell(PdfPCell(Phrase(paragraphEndAlcolici)))
                    addCell(PdfPCell(Phrase(paragraphLampadeSolari)))
                    addCell(PdfPCell(Phrase(paragraphEndLampadeSolari)))
                    addCell(PdfPCell(Phrase(paragraphCosmetici)))
                    addCell(PdfPCell(Phrase(paragraphEndCosmetici)))
                    addCell(PdfPCell(Phrase(paragraphProblemiColonna)))
                    addCell(PdfPCell(Phrase(paragraphEndProblemiColonna)))
                    addCell(PdfPCell(Phrase(paragraphDoloriArticolari)))
                    addCell(PdfPCell(Phrase(paragraphEndDoloriArticolari)))
                    addCell(PdfPCell(Phrase(paragraphOsservazioniSpalle)))
                    addCell(PdfPCell(Phrase(paragraphEndOsservazioniSpalle)))
                    addCell(PdfPCell(Phrase(paragraphOsservazioniSchiena)))
                    addCell(PdfPCell(Phrase(paragraphEndOsservazioniSchiena)))
                    addCell(PdfPCell(Phrase(paragraphTestaAvanti)))
                    addCell(PdfPCell(Phrase(paragraphEndTestaAvanti)))
                    addCell(PdfPCell(Phrase(paragraphPiediPiatti)))
                    addCell(PdfPCell(Phrase(paragraphEndPiediPiatti)))
                    addCell(PdfPCell(Phrase(paragraphStipsi)))
                    addCell(PdfPCell(Phrase(paragraphEndStipsi)))
                    addCell(PdfPCell(Phrase(paragraphInsonnia)))
                    addCell(PdfPCell(Phrase(paragraphEndInsonnia)))
                    addCell(PdfPCell(Phrase(paragraphMalDiTesta)))
                    addCell(PdfPCell(Phrase(paragraphEndMalDiTesta)))
                    addCell(PdfPCell(Phrase(paragraphContratturaMuscolare)))
                    addCell(PdfPCell(Phrase(paragraphEndContratturaMuscolare)))
                    addCell(PdfPCell(Phrase(paragraphStruttura)))
                    addCell(PdfPCell(Phrase(paragraphEndStruttura)))
                    addCell(PdfPCell(Phrase(paragraphAltezza)))
                    addCell(PdfPCell(Phrase(paragraphEndAltezza)))
                    addCell(PdfPCell(Phrase(paragraphPeso)))
                    addCell(PdfPCell(Phrase(paragraphEndPeso)))
                    addCell(PdfPCell(Phrase(paragraphLenta)))
                    addCell(PdfPCell(Phrase(paragraphEndLenta)))
                    addCell(PdfPCell(Phrase(paragraphManiPiedi)))
                    addCell(PdfPCell(Phrase(paragraphEndManiPiedi)))
                    addCell(PdfPCell(Phrase(paragraphGambeGonfie)))
                    addCell(PdfPCell(Phrase(paragraphEndGambeGonfie)))
                    addCell(PdfPCell(Phrase(paragraphVarici)))
                    addCell(PdfPCell(Phrase(paragraphEndVarici)))
                    addCell(PdfPCell(Phrase(paragraphCapillari)))
                    addCell(PdfPCell(Phrase(paragraphEndCapillari)))
                    addCell(PdfPCell(Phrase(paragraphNote)))
                    addCell(PdfPCell(Phrase(paragraphEndNote)))
                }
                // iText breaks a long table across pages by rows, so the later questions continue
                // on following pages.
                documento.add(table)

                //ora va una riga vuota
                documento.add(emptyLine)
            }

            // This is the body-area layout, using the same two-column question and answer
            // structure as the SC section.
            if (tipoDoc == "SM") {
                //aggiunta di un paragrafo
                val paragraphHeading = Paragraph("""
    ${context.getString(R.string.docp4)}
    
    
    """.trimIndent(), subtitleFont).apply {
                    // Uses the same centred heading pattern, with the docp4 text.
                    alignment = Element.ALIGN_CENTER
                }
                documento.add(paragraphHeading)

                // Each body-area row is again a normal-font prompt with an empty bold-font partner
                // cell.
                val paragraphCapelli = Paragraph(context.getString(R.string.domandaCapelli), endTableFont)
                val paragraphEndCapelli = Paragraph("", boldTableFont)
                val paragraphFronte = Paragraph(context.getString(R.string.domandaFronte), endTableFont)
                val paragraphEndFronte = Paragraph("", boldTableFont)
                val paragraphSopracciglia = Paragraph(context.getString(R.string.domandaSopracciglia), endTableFont)
                val paragraphEndSopracciglia = Paragraph("", boldTableFont)
                val paragraphOcchi = Paragraph(context.getString(R.string.domandaOcchi), endTableFont)
                val paragraphEndOcchi = Paragraph("", boldTableFont)
                val paragraphNaso = Paragraph(context.getString(R.string.domandaNaso), endTableFont)
                val paragraphEndNaso = Paragraph("", boldTableFont)
                val paragraphGuance = Paragraph(context.getString(R.string.domandaGuance), endTableFont)
                val paragraphEndGuance = Paragraph("", boldTableFont)
                val paragraphLabbra = Paragraph(context.getString(R.string.domandaLabbra), endTableFont)
                val paragraphEndLabbra = Paragraph("", boldTableFont)
                val paragraphOrecchia = Paragraph(context.getString(R.string.domandaOrecchia), endTableFont)
                val paragraphEndOrecchia = Paragraph("", boldTableFont)
                val paragraphCollo = Paragraph(context.getString(R.string.domandaCollo), endTableFont)
                val paragraphEndCollo = Paragraph("", boldTableFont)
                val paragraphPetto = Paragraph(context.getString(R.string.domandaPetto), endTableFont)
                val paragraphEndPetto = Paragraph("", boldTableFont)
                val paragraphSeno = Paragraph(context.getString(R.string.domandaSeno), endTableFont)
                val paragraphEndSeno = Paragraph("", boldTableFont)
                val paragraphSpalla = Paragraph(context.getString(R.string.domandaSpalla), endTableFont)
                val paragraphEndSpalla = Paragraph("", boldTableFont)
                val paragraphBraccio = Paragraph(context.getString(R.string.domandaBraccio), endTableFont)
                val paragraphEndBraccio = Paragraph("", boldTableFont)
                val paragraphAvambraccio = Paragraph(context.getString(R.string.domandaAvambraccio), endTableFont)
                val paragraphEndAvambraccio = Paragraph("", boldTableFont)
                val paragraphMano = Paragraph(context.getString(R.string.domandaMano), endTableFont)
                val paragraphEndMano = Paragraph("", boldTableFont)
                val paragraphDitaMano = Paragraph(context.getString(R.string.domandaDitaMano), endTableFont)
                val paragraphEndDitaMano = Paragraph("", boldTableFont)
                val paragraphAddomeSuperiore = Paragraph(context.getString(R.string.domandaAddomeSuperiore), endTableFont)
                val paragraphEndAddomeSuperiore = Paragraph("", boldTableFont)
                val paragraphOmbelico = Paragraph(context.getString(R.string.domandaOmbelico), endTableFont)
                val paragraphEndOmbelico = Paragraph("", boldTableFont)
                val paragraphAddomeInferiore = Paragraph(context.getString(R.string.domandaAddomeInferiore), endTableFont)
                val paragraphEndAddomeInferiore = Paragraph("", boldTableFont)
                val paragraphInguine = Paragraph(context.getString(R.string.domandaInguine), endTableFont)
                val paragraphEndInguine = Paragraph("", boldTableFont)
                val paragraphSchienaSuperiore = Paragraph(context.getString(R.string.domandaSchienaSuperiore), endTableFont)
                val paragraphEndSchienaSuperiore = Paragraph("", boldTableFont)
                val paragraphSchienaInferiore = Paragraph(context.getString(R.string.domandaSchienaInferiore), endTableFont)
                val paragraphEndSchienaInferiore = Paragraph("", boldTableFont)
                val paragraphGluteo = Paragraph(context.getString(R.string.domandaGluteo), endTableFont)
                val paragraphEndGluteo = Paragraph("", boldTableFont)
                val paragraphGambaSuperiore = Paragraph(context.getString(R.string.domandaGambaSuperiore), endTableFont)
                val paragraphEndGambaSuperiore = Paragraph("", boldTableFont)
                val paragraphGambaInferiore = Paragraph(context.getString(R.string.domandaGambaInferiore), endTableFont)
                val paragraphEndGambaInferiore = Paragraph("", boldTableFont)
                val paragraphGinocchio = Paragraph(context.getString(R.string.domandaGinocchio), endTableFont)
                val paragraphEndGinocchio = Paragraph("", boldTableFont)
                val paragraphCaviglia = Paragraph(context.getString(R.string.domandaCaviglia), endTableFont)
                val paragraphEndCaviglia = Paragraph("", boldTableFont)
                val paragraphPiede = Paragraph(context.getString(R.string.domandaPiede), endTableFont)
                val paragraphEndPiede = Paragraph("", boldTableFont)
                val paragraphDitaPiede = Paragraph(context.getString(R.string.domandaDitaPiede), endTableFont)
                val paragraphEndDitaPiede = Paragraph("", boldTableFont)
                // The five measurement rows follow the body areas and come before the final notes
                // row.
                val paragraphMisurazione1 = Paragraph(context.getString(R.string.domandaMisurazione1), endTableFont)
                val paragraphEndMisurazione1 = Paragraph("", boldTableFont)
                val paragraphMisurazione2 = Paragraph(context.getString(R.string.domandaMisurazione2), endTableFont)
                val paragraphEndMisurazione2 = Paragraph("", boldTableFont)
                val paragraphMisurazione3 = Paragraph(context.getString(R.string.domandaMisurazione3), endTableFont)
                val paragraphEndMisurazione3 = Paragraph("", boldTableFont)
                val paragraphMisurazione4 = Paragraph(context.getString(R.string.domandaMisurazione4), endTableFont)
                val paragraphEndMisurazione4 = Paragraph("", boldTableFont)
                val paragraphMisurazione5 = Paragraph(context.getString(R.string.domandaMisurazione5), endTableFont)
                val paragraphEndMisurazione5 = Paragraph("", boldTableFont)
                val paragraphNote = Paragraph(context.getString(R.string.noteparticolari), endTableFont)
                val paragraphEndNote = Paragraph("", boldTableFont)

                // The 35 pairs make 70 cells, which gives 35 rows, with the same 2:1 column split
                // as the SC table.
                val table = PdfPTable(2)
                table.apply {
                    // The widths must be set here as well, because a new PdfPTable starts with
                    // equal column widths.
                    setWidths(intArrayOf(2, 1))
                    addCell(PdfPCell(Phrase(paragraphCapelli)))
                    addCell(PdfPCell(Phrase(paragraphEndCapelli)))
                    addCell(PdfPCell(Phrase(paragraphFronte)))
                    addCell(PdfPCell(Phrase(paragraphEndFronte)))
                    addCell(PdfPCell(Phrase(paragraphSopracciglia)))
                    addCell(PdfPCell(Phrase(paragraphEndSopracciglia)))
                    addCell(PdfPCell(Phrase(paragraphOcchi)))
                    addCell(PdfPCell(Phrase(paragraphEndOcchi)))
                    addCell(PdfPCell(Phrase(paragraphNaso)))
                    addCell(PdfPCell(Phrase(paragraphEndNaso)))
                    addCell(PdfPCell(Phrase(paragraphGuance)))
                    addCell(PdfPCell(Phrase(paragraphEndGuance)))
                    addCell(PdfPCell(Phrase(paragraphLabbra)))
                    addCell(PdfPCell(Phrase(paragraphEndLabbra)))
                    addCell(PdfPCell(Phrase(paragraphOrecchia)))
                    addCell(PdfPCell(Phrase(paragraphEndOrecchia)))
                    addCell(PdfPCell(Phrase(paragraphCollo)))
                    addCell(PdfPCell(Phrase(paragraphEndCollo)))
                    addCell(PdfPCell(Phrase(paragraphPetto)))
                    addCell(PdfPCell(Phrase(paragraphEndPetto)))
                    addCell(PdfPCell(Phrase(paragraphSeno)))
                    addCell(PdfPCell(Phrase(paragraphEndSeno)))
                    addCell(PdfPCell(Phrase(paragraphSpalla)))
                    addCell(PdfPCell(Phrase(paragraphEndSpalla)))
                    addCell(PdfPCell(Phrase(paragraphBraccio)))
                    addCell(PdfPCell(Phrase(paragraphEndBraccio)))
                    addCell(PdfPCell(Phrase(paragraphAvambraccio)))
                    addCell(PdfPCell(Phrase(paragraphEndAvambraccio)))
                    addCell(PdfPCell(Phrase(paragraphMano)))
                    addCell(PdfPCell(Phrase(paragraphEndMano)))
                    addCell(PdfPCell(Phrase(paragraphDitaMano)))
                    addCell(PdfPCell(Phrase(paragraphEndDitaMano)))
                    addCell(PdfPCell(Phrase(paragraphAddomeSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphEndAddomeSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphOmbelico)))
                    addCell(PdfPCell(Phrase(paragraphEndOmbelico)))
                    addCell(PdfPCell(Phrase(paragraphAddomeInferiore)))
                    addCell(PdfPCell(Phrase(paragraphEndAddomeInferiore)))
                    addCell(PdfPCell(Phrase(paragraphInguine)))
                    addCell(PdfPCell(Phrase(paragraphEndInguine)))
                    addCell(PdfPCell(Phrase(paragraphSchienaSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphEndSchienaSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphSchienaInferiore)))
                    addCell(PdfPCell(Phrase(paragraphEndSchienaInferiore)))
                    addCell(PdfPCell(Phrase(paragraphGluteo)))
                    addCell(PdfPCell(Phrase(paragraphEndGluteo)))
                    addCell(PdfPCell(Phrase(paragraphGambaSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphEndGambaSuperiore)))
                    addCell(PdfPCell(Phrase(paragraphGambaInferiore)))
                    addCell(PdfPCell(Phrase(paragraphEndGambaInferiore)))
                    addCell(PdfPCell(Phrase(paragraphGinocchio)))
                    addCell(PdfPCell(Phrase(paragraphEndGinocchio)))
                    addCell(PdfPCell(Phrase(paragraphCaviglia)))
                    addCell(PdfPCell(Phrase(paragraphEndCaviglia)))
                    addCell(PdfPCell(Phrase(paragraphPiede)))
                    addCell(PdfPCell(Phrase(paragraphEndPiede)))
                    addCell(PdfPCell(Phrase(paragraphDitaPiede)))
                    addCell(PdfPCell(Phrase(paragraphEndDitaPiede)))
                    addCell(PdfPCell(Phrase(paragraphMisurazione1)))
                    addCell(PdfPCell(Phrase(paragraphEndMisurazione1)))
                    addCell(PdfPCell(Phrase(paragraphMisurazione2)))
                    addCell(PdfPCell(Phrase(paragraphEndMisurazione2)))
                    addCell(PdfPCell(Phrase(paragraphMisurazione3)))
                    addCell(PdfPCell(Phrase(paragraphEndMisurazione3)))
                    addCell(PdfPCell(Phrase(paragraphMisurazione4)))
                    addCell(PdfPCell(Phrase(paragraphEndMisurazione4)))
                    addCell(PdfPCell(Phrase(paragraphMisurazione5)))
                    addCell(PdfPCell(Phrase(paragraphEndMisurazione5)))
                    addCell(PdfPCell(Phrase(paragraphNote)))
                    addCell(PdfPCell(Phrase(paragraphEndNote)))
                }
                // As in the other sections, the table is followed by the shared empty-line
                // paragraph.
                documento.add(table)

                //ora va una riga vuota
                documento.add(emptyLine)
            }


            //ora aprilo...
            var pdfFile: File? = null

            // Rebuilds the path from the path string and the same label resource. Because path
            // ends with a slash, this points at the file being written, and it is null again only
            // for an unknown tipoDoc.
            pdfFile = when(tipoDoc) {
                "SA" -> File(path + context.getString(R.string.sa_label) + ".pdf")
                "SC" -> File(path + context.getString(R.string.sc_label) + ".pdf")
                "SM" -> File(path + context.getString(R.string.sm_label) + ".pdf")
                else -> null
            }

            // Before any file check, asks the package manager for activities that can handle
            // ACTION_VIEW on the PDF MIME type.
            val packageManager: PackageManager = context.packageManager
            val testIntent = Intent(Intent.ACTION_VIEW)
            testIntent.type = "application/pdf"
            // MATCH_DEFAULT_ONLY limits the result to activities that can answer an implicit
            // intent like the one built below.
            val list: List<ResolveInfo> = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // When no viewer is found, only the noapppdf snackbar is shown, and the written file
            // stays on disk.
            if(list.isEmpty()) {
                coroutineScope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.noapppdf))
                }
            } else {
                // The output stream above already created the file, so isFile is true here for the
                // three known types. The else branch covers a null or missing file.
                if(pdfFile != null && pdfFile.isFile) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    var uri: Uri? = null
                    // The share URI is built from file, the stream target, rather than pdfFile,
                    // although both name the same path.
                    if(file != null)
                        // The authority must equal a FileProvider registered for this package
                        // whose configured paths include the EBeauty folder. Otherwise
                        // getUriForFile throws IllegalArgumentException instead of returning a
                        // URI.
                        uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
                    intent.setDataAndType(uri, "application/pdf")
                    // Grants the receiving viewer temporary read access to the content URI,
                    // without which it could not open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        // The success snackbar is queued before startActivity. If startActivity
                        // then throws, the failure snackbar is queued after it, and the host shows
                        // the two one after the other.
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.doccreato))
                        }
                        // Sends the view intent through the passed context, with no task flags
                        // added.
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // Reports a failure to launch the viewer, for example when the intent
                        // cannot be started from this context.
                        coroutineScope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
                        }
                        // Logs the exception's text, whatever its type, under the fixed literal
                        // tag.
                        Log.e("PDFCreator", "FileUriExposedException:$e")
                    }
                } else {
                    // Reached only when no PDF file exists at the rebuilt path, and then the
                    // noclientepdf message is shown instead of opening anything.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.noclientepdf))
                    }
                }
            }

        }
    } catch (de: DocumentException) {
        // Covers iText errors, such as adding content or setting widths that do not match the
        // column count.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
        }
        Log.e("PDFCreator", "DocumentException:" + de)
    } catch (ie: IOException){
        // Covers file errors, such as a folder that could not be created or a stream that could
        // not be opened or written.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
        }
        Log.e("PDFCreator", "ioException:" + ie)
    } finally {
        // Runs on every exit from the try, including after the view intent has been sent. Closing
        // the document finishes the PDF and closes the writer attached to the output stream.
        documento.close()
    }
}
