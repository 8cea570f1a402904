/*
 * Builds and opens a PDF summary for one beauty-center client. DocumentoClienteComponent starts a
 * chain of four Firestore reads under the signed-in user's document: shops, client cards,
 * morphological cards, then the client's jobs. Each read is started from the previous read's
 * success listener. The last listener hands the collected values to creaPdfCliente, which writes
 * the PDF with iText into the app's external files folder, checks for a PDF viewer and sends an
 * ACTION_VIEW intent through a FileProvider URI. Results and failures reach the user only as
 * snackbars, through the passed ScaffoldState and CoroutineScope.
 */
package com.fenrito.beautycentermanagement.presentation.components

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Has no UI of its own: it only launches the Firestore chain that ends in creaPdfCliente. The
 * holders below are plain local vars, not remembered state, so each recomposition makes fresh
 * ones, while the listeners of a running effect keep writing to the ones captured when that effect
 * started. It needs a signed-in user, because every read dereferences currentUser?.uid with !!.
 * All four reads use the path utenti/{uid}, so only the current user's collections are queried.
 */
@Composable
fun DocumentoClienteComponent(cliente: ClienteModel, context: Context, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, firebaseAuth: FirebaseAuth, firebaseFirestore: FirebaseFirestore) {
    ///// INIZIALIZZA TUTTE LE VARIABILI DI APPOGGIO
    Constants.TAG = "DocumentoCliente"
    // Shop name used as the first line of the PDF title; it is set to an empty string and then
    // resolved in the first success listener.
    var nomeNegozio : String? = null
    // Shops of the current user; only the first entry is ever read, as a fallback for the title.
    var negozi = arrayListOf<NegozioModel>()
    // Client card for this client; it stays null until the schedeClienti listener sets it to an
    // empty SchedaClienteModel or to a matching card.
    var sc : SchedaClienteModel? = null
    // Morphological card for this client; it follows the same rule as sc, set in the
    // schedeMorfologiche listener.
    var sm : SchedaMorfologicaModel? = null
    // Jobs of this client, filled by the last query just before the PDF is made.
    var lavori = arrayListOf<LavoroModel>()

    ///// RECUPERA LE VARIABILI NECESSARIE PER IL DOCUMENTO CLIENTE
    LaunchedEffect(cliente) {
    // Keyed on cliente: the effect runs on first composition and again only when a different
    // cliente is passed. The block does not suspend; it registers the first listener and ends, and
    // the rest of the chain runs in Firestore callbacks. Cancelling the effect therefore does not
    // stop callbacks already registered. Only success listeners are attached, so if any of the
    // four reads fails no PDF is made and this code shows no message.
    firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!).collection("negozi")
        .get()
        .addOnSuccessListener {
            // Start from empty values so that the list below holds only this result's shops.
            nomeNegozio = ""
            negozi = arrayListOf()
            // Shops are added in snapshot order, so negozi[0] below is whichever shop Firestore
            // returns first.
            for (negozio in it) {
                negozi.add(negozio.toObject(NegozioModel::class.java))
            }
            // Title choice, in order: the Firebase user's displayName when it is neither null nor
            // empty; else the first shop's nome_negozio when there is at least one shop and that
            // name is not null; else the app_name string. Example: displayName "" with no shops
            // gives app_name; displayName null with one shop named "Salone" gives "Salone".
            nomeNegozio = if (firebaseAuth.currentUser?.displayName != null && firebaseAuth.currentUser?.displayName != "") {
                firebaseAuth.currentUser?.displayName
            } else {
                // The size is checked first so that negozi[0] is never read on an empty list.
                if(negozi.size == 0){
                    context.getString(R.string.app_name)
                } else if (negozi[0].nome_negozio != null) {
                    // Only the first shop is considered; the names of any other shops are not
                    // used.
                    negozi[0].nome_negozio
                } else {
                    context.getString(R.string.app_name)
                }
            }
            // Get Scheda Cliente
            firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!).collection("schedeClienti")
                .get()
                .addOnSuccessListener { itSc ->
                    sc = SchedaClienteModel()
                    // sc is set to an empty SchedaClienteModel on every result, so it is never
                    // null when creaPdfCliente runs. creaPdfCliente decides that there is no card
                    // from a null id_scheda_cliente on whatever object is left here.
                    var scheda: SchedaClienteModel
                    // The whole schedeClienti collection is fetched and matched here in code by
                    // id_cliente_esterno_sc. When several cards match, the last one in iteration
                    // order wins.
                    for (schedaC in itSc) {
                        // Each card is mapped before its client id is compared; cards of other
                        // clients are mapped and then dropped.
                        scheda = schedaC.toObject(SchedaClienteModel::class.java)
                        // Verify if client id found the correct card
                        if (scheda.id_cliente_esterno_sc == cliente.id_cliente) {
                            sc = scheda
                        }
                    }
                    // Get Scheda Morfologica
                    firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!).collection("schedeMorfologiche")
                        .get()
                        .addOnSuccessListener { itsm ->
                            sm = SchedaMorfologicaModel()
                            // Same pattern as the client card: sm starts empty, and the last card
                            // whose id_cliente_esterno_sm equals the client id replaces it.
                            var schedamorf : SchedaMorfologicaModel
                            for (schedaM in itsm) {
                                schedamorf = schedaM.toObject(SchedaMorfologicaModel::class.java)
                                // Verify if client id found the correct card
                                if (schedamorf.id_cliente_esterno_sm == cliente.id_cliente) {
                                        sm = schedamorf
                                    }
                            }
                            // Get Lavori list
                            firebaseFirestore.collection("utenti").document(firebaseAuth.currentUser?.uid!!).collection("lavori")
                                .whereEqualTo("id_cliente_esterno", cliente.id_cliente)
                                .get()
                                .addOnSuccessListener { li ->
                                    lavori = arrayListOf()
                                    // The list is rebuilt for this result. An empty result still
                                    // leads to a PDF, with no job rows.
                                    for (lavoro in li) {
                                        // The PDF reads data_lavoro, categoria_lavoro,
                                        // nome_lavoro, dipendente_lavoro and prezzo_lavoro from
                                        // each mapped LavoroModel.
                                        lavori.add(lavoro.toObject(LavoroModel::class.java))
                                    }
                                    // Reached only after all four reads succeed; it receives the
                                    // values gathered by this chain.
                                    creaPdfCliente(cliente, context, scaffoldState, coroutineScope, nomeNegozio, sc, sm, lavori)
                                }
                        }
                }
            }
    }


}

/**
 * Writes the client's PDF and then tries to open it in a viewer. Preconditions: sc and sm must not
 * be null, because both are dereferenced with !! and NullPointerException is not among the caught
 * types; the caller passes objects made in its listeners. The layout is fixed: title, personal
 * data table, client card section, morphological card section, jobs table. DocumentException and
 * IOException each become a docfallito snackbar plus a log line under the PDFCreator tag.
 */
private fun creaPdfCliente(dom: ClienteModel, context: Context, scaffoldState: ScaffoldState, coroutineScope: CoroutineScope, nomeNegozio: String?, sc: SchedaClienteModel?, sm: SchedaMorfologicaModel?, lavori: java.util.ArrayList<LavoroModel>) {
    ///// CREA ED ESPORTA IL FILE PDF RELATIVO AL CLIENTE
    val document = Document()               // Create a pdf document(which contains file name etc )
    // The try covers both writing and opening. Its finally closes the document, so an exception
    // thrown midway through the adds does not leave it open.
    try {
        // Create the directory where the PDF file will be saved
        val directPath = context.getExternalFilesDir(null).toString() + "/EBeauty/Documenti/"
        // directPath ends with a slash and is reused further down to rebuild the same file path
        // for the existence check.
        val dir = File(directPath)
        // mkdirs creates EBeauty and Documenti together. If the folder still cannot be made,
        // opening the FileOutputStream below throws FileNotFoundException, which the IOException
        // branch catches.
        if (!dir.exists())
            dir.mkdirs()
        // The file name is nome, a space, cognome and .pdf, so a client "Anna" "Rossi" gives "Anna
        // Rossi.pdf". Any earlier file with that name is deleted and rewritten, including one made
        // for another client with the same nome and cognome.
        val fileCanc = File(dir, dom.nome + " " + dom.cognome + ".pdf")
        if (fileCanc.exists()) fileCanc.delete()
        // A fresh File for the same path; this is the file the writer fills and that is later
        // shared through FileProvider.
        val fileOK = File(dir, dom.nome + " " + dom.cognome + ".pdf")
        // The writer must be bound to the document before document.open(), so that the content
        // added afterwards goes into this stream.
        PdfWriter.getInstance(
            document,
            FileOutputStream(fileOK)
        )       // Create pdf Writer to write the content
        // After open, each add below appears in the file in call order.
        document.open() // Open pdf document

        // Create styles used in the document
        val styleTitoli = FontFactory.getFont("Arial", 14f, Font.BOLD)
        // Together with the title font above, four fonts are used: 14pt bold for the title, 12pt
        // bold for section headings, and 10pt bold and 10pt normal for table cells.
        val styleSottotitoli = FontFactory.getFont("Arial", 12f, Font.BOLD)
        val styleTabTitoli = FontFactory.getFont("Arial", 10f, Font.BOLD)
        val styleTabContent = FontFactory.getFont("Arial", 10f, Font.NORMAL)

        // Create the <Table 1> title using a "Paragraph"
        var content = nomeNegozio + "\n" + context.getString(R.string.docp1) + " " + dom.nome + " " + dom.cognome
        // Title: the shop name on the first line, then docp1 followed by the client's nome and
        // cognome, centred in the 14pt bold font.
        var paragraph = Paragraph(content, styleTitoli)
        paragraph.alignment = Element.ALIGN_CENTER
        // Add the title created to the document
        document.add(paragraph)
        // A paragraph of two line breaks only adds vertical space; the same spacer follows every
        // section below.
        content = "\n\n"
        paragraph = Paragraph(content)
        document.add(paragraph) // Add line empty

        // Create the <Table 2> title using a "Paragraph"
        content = ("\n    " + context.getString(R.string.docp2) + "\n    \n    \n    ").trimIndent()
        // trimIndent drops the blank first and last lines and cuts the common four-space indent.
        // With a heading text T, the content becomes T followed by two empty lines, which leaves
        // space under the heading.
        paragraph = Paragraph(content, styleSottotitoli)
        // Two statements on one line: set the centring, then add. The alignment is set before the
        // add so that the added paragraph carries it.
        paragraph.alignment = Element.ALIGN_CENTER ;document.add(paragraph)
        // Create a table table0: it will contain Personal Datas
        var table0 = PdfPTable(4)
        // Four columns hold two label/value pairs per row, with labels in the bold font and values
        // in the normal one. The 16 pairs below fill 32 cells, that is 8 full rows; a cell count
        // that is not a multiple of 4 would leave the last row incomplete. cell1 is reused for
        // every cell here and later in the jobs table.
        var cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docnome), styleTabTitoli)))
        table0.addCell(cell1)
        // Client values are passed as they are, without the ?: "" default used in the card tables.
        cell1 = PdfPCell(Phrase(Paragraph(dom.nome, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doccognome), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.cognome, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docsesso), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.sesso, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docprofessione), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.professione, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docdatanascita), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.data_nasc, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docnazionenascita), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.nazione_nasc, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docluogonascita), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.luogo_nasc, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docindirizzo), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.indirizzo, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docnumero), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.numero, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doccap), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.cap, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doccitta), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.citta, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docprovincia), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.provincia, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doctelefono), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.telefono, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doccellulare), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.cellulare, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.doccellulare2), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.cellulare2, styleTabContent)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(context.getString(R.string.docemail), styleTabTitoli)))
        table0.addCell(cell1)
        cell1 = PdfPCell(Phrase(Paragraph(dom.email, styleTabContent)))
        table0.addCell(cell1)
        // The personal data table is added whole once all 32 cells are in.
        document.add(table0)    // Add the table with Personal data
        content = "\n\n"
        // Spacer after the personal data table.
        paragraph = Paragraph(content)
        document.add(paragraph)

        // Create the <Table 3> title using a "Paragraph"
        content = ("\n    " + context.getString(R.string.docp3) + "\n    \n    \n    ").trimIndent()
        // Client card heading, built with the same trimIndent pattern as the section above.
        paragraph = Paragraph(content, styleSottotitoli)
        paragraph.alignment = Element.ALIGN_CENTER ;document.add(paragraph)
        // Create a table table2 to insert the question of scheda cliente
        if (sc!!.id_scheda_cliente == null) {
            // A null id_scheda_cliente is read as no card: the docp7 notice is printed in heading
            // style instead of a table. After sc!! in the condition, sc is smart-cast to non-null
            // in both branches, which is why the answers below read sc. without a safe call.
            content = ("\n    " + context.getString(R.string.docp7) + "\n    \n    \n    ").trimIndent()
            paragraph = Paragraph(content, styleSottotitoli)
            paragraph.alignment = Element.ALIGN_CENTER ;document.add(paragraph)
        } else {
            // Two columns with widths 2:1, so the questions take two thirds of the table width and
            // the answers one third.
            val table2 = PdfPTable(2)
            val columnWidths = intArrayOf(2, 1)
            table2.setWidths(columnWidths)

            // Add values to the "empty" table
            var cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCromiaPelle), styleTabContent)))
            // In this table the fonts are the other way round from the personal table: questions
            // in the normal font, answers in bold. Every null answer becomes an empty cell through
            // ?: "", so each row always gets both cells. There are 43 question/answer rows, and
            // the last one holds the free notes.
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaCromiaPelle ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaProblemiSalute), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaProblemiSalute ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaRecentiOperazioni), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaRecentiOperazioni ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaFuma), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaFuma ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAllergieIntolleranze), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaAllergieIntolleranze ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaFarmaciAssunzione), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaFarmaciAssunzione ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaStileVita), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaStileVita ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaLavoro), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaLavoro ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSport), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaSport ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaIpertiroidismo), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaIpertiroidismo ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGravidanze), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaGravidanze ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMenopausa), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaMenopausa ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCicloRegolare), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaCicloRegolare ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAnticoncezionale), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaAnticoncezionale ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPastiRegolari), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaPastiRegolari ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAlimentazioneBilanciata), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaAlimentazioneBilanciata ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaDolci), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaDolci ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSalse), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaSalse ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPastiFuoriOrario), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaPastiFuoriOrario ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCaffe), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaCaffe ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaLitriAcqua), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaLitriAcqua ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAlcolici), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaAlcolici ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaLampadeSolari), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaLampadeSolari ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCosmetici), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaCosmetici ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaProblemiColonna), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaProblemiColonna ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaDoloriArticolari), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaDoloriArticolari ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaOsservazioniSpalle), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaOsservazioniSpalle ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaOsservazioniSchiena), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaOsservazioniSchiena ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaTestaAvanti), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaTestaAvanti ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPiediPiatti), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaPiediPiatti ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaStipsi), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaStipsi ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaInsonnia), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaInsonnia ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMalDiTesta), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaMalDiTesta ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaContratturaMuscolare), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaContratturaMuscolare ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaStruttura), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaStruttura ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAltezza), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaAltezza ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPeso), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaPeso ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaLenta), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaLenta ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaManiPiedi), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaManiPiedi ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGambeGonfie), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaGambeGonfie ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaVarici), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaVarici ?: "", styleTabTitoli)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCapillari), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.rispostaCapillari ?: "", styleTabTitoli)))
            table2.addCell(cell)
            // The noteparticolari label is shared; it also labels the last row of the
            // morphological table.
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.noteparticolari), styleTabContent)))
            table2.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sc.noteParticolari ?: "", styleTabTitoli)))
            table2.addCell(cell)
            // Add Table to the document
            document.add(table2) // Add the started table(2) with the scheda cliente
        }
        // Spacer after the client card section, added whether the table or the notice was written.
        content = "\n\n"
        paragraph = Paragraph(content)
        document.add(paragraph)

        // Create the <Table 4> title using a "Paragraph"
        content = ("\n    " + context.getString(R.string.docp4) + "\n    \n    \n    ").trimIndent()
        // Morphological card heading, same pattern and font as the other section headings.
        paragraph = Paragraph(content, styleSottotitoli)
        paragraph.alignment = Element.ALIGN_CENTER
        // Add the sub-title created to the document
        document.add(paragraph)
        // Create a table table4 to insert the question of scheda morfologica
        if (sm!!.id_scheda_morfologica == null) {
            // Same rule as the client card: a null id_scheda_morfologica prints the docp8 notice.
            // After sm!! in the condition, sm is smart-cast to non-null for the else branch.
            content = ("\n    " + context.getString(R.string.docp8) + "\n    \n    \n    ").trimIndent()
            paragraph = Paragraph(content, styleSottotitoli)
            paragraph.alignment = Element.ALIGN_CENTER ;document.add(paragraph)
        } else {
            // Same 2:1 layout and fonts as the client card table. Its 35 rows list the body-area
            // answers, five measurements and the notes, and null answers print as empty cells.
            val table4 = PdfPTable(2)
            val columnWidths4 = intArrayOf(2, 1)
            table4.setWidths(columnWidths4)
            // Add values to the "empty" table
            var cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCapelli), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaCapelli ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaFronte), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaFronte ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSopracciglia), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaSopracciglia ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaOcchi), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaOcchi ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaNaso), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaNaso ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGuance), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaGuance ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaLabbra), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaLabbra ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaOrecchia), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaOrecchia ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCollo), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaCollo ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPetto), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaPetto ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSeno), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaSeno ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSpalla), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaSpalla ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaBraccio), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaBraccio ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAvambraccio), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaAvambraccio ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMano), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMano ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaDitaMano), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaDitaMano ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAddomeSuperiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaAddomeSuperiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaOmbelico), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaOmbelico ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaAddomeInferiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaAddomeInferiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaInguine), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaInguine ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSchienaSuperiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaSchienaSuperiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaSchienaInferiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaSchienaInferiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGluteo), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaGluteo ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGambaSuperiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaGambaSuperiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGambaInferiore), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaGambaInferiore ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaGinocchio), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaGinocchio ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaCaviglia), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaCaviglia ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaPiede), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaPiede ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaDitaPiede), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaDitaPiede ?: "", styleTabTitoli)))
            table4.addCell(cell)
            // The five measurements are plain strings from the card; they are printed as stored,
            // and no unit or formatting is added here.
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMisurazione1), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMisurazione1 ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMisurazione2), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMisurazione2 ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMisurazione3), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMisurazione3 ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMisurazione4), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMisurazione4 ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.domandaMisurazione5), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.rispostaMisurazione5 ?: "", styleTabTitoli)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(context.getString(R.string.noteparticolari), styleTabContent)))
            table4.addCell(cell)
            cell = PdfPCell(Phrase(Paragraph(sm.noteParticolari ?: "", styleTabTitoli)))
            table4.addCell(cell)
            // Add Table to the document
            document.add(table4) // Add the started table(4)
        }
        // Spacer after the morphological section, written in both branches.
        content = "\n\n"
        paragraph = Paragraph(content)
        document.add(paragraph)

        // Create a <List 5> title using a "Paragraph"
        content = ("\n    " + context.getString(R.string.docp5) + "\n    \n    \n    ").trimIndent()
        // Jobs heading. Unlike the two card sections, there is no notice when the list is empty.
        paragraph = Paragraph(content, styleSottotitoli)
        paragraph.alignment = Element.ALIGN_CENTER
        document.add(paragraph)
        // Create a table table5
        val table5 = PdfPTable(6)
        // Six relative widths summing to 8.75: row number, date, category, job name, staff member,
        // price. The job name column gets 3/8.75, about 34% of the width, and the number column
        // 0.5/8.75, about 6%.
        val columnWidths = floatArrayOf(.5f, 1.5f, 1.5f, 3f, 1.5f, .75f)
        table5.setWidths(columnWidths)
        // Add values to the "empty" table
        var variabileSupporto = 0
        // One row of six cells per job, in the order lavori arrived from the query; an empty list
        // adds no cells.
        for (l in lavori) {
            // Incremented before use so rows are numbered from 1; for example, the third job
            // prints 3.
            variabileSupporto ++
            cell1 = PdfPCell(Phrase(Paragraph(variabileSupporto.toString(), styleTabTitoli)))
            table5.addCell(cell1)
            cell1 = PdfPCell(Phrase(Paragraph(l.data_lavoro ?: "", styleTabContent)))
            table5.addCell(cell1)
            // The stored category is turned into a display label by
            // CommonMethod.getLabelFromCategory; a null category is passed as an empty string.
            cell1 = PdfPCell(Phrase(Paragraph(CommonMethod.getLabelFromCategory(context, l.categoria_lavoro ?: ""), styleTabContent)))
            table5.addCell(cell1)
            cell1 = PdfPCell(Phrase(Paragraph(l.nome_lavoro ?: "", styleTabContent)))
            table5.addCell(cell1)
            cell1 = PdfPCell(Phrase(Paragraph(l.dipendente_lavoro ?: "", styleTabContent)))
            table5.addCell(cell1)
            // The price is printed as stored text, and null prints as an empty cell.
            cell1 = PdfPCell(Phrase(Paragraph(l.prezzo_lavoro ?: "", styleTabContent)))
            table5.addCell(cell1)
        }
        // Added even when no job rows were created.
        document.add(table5)    // Ad the created table5
        // Trailing spacer after the jobs table.
        content = "\n\n"
        paragraph = Paragraph(content)
        document.add(paragraph)

        // Closing finishes the PDF, so the file is complete before a viewer is asked to read it.
        document.close()        // Close the document
        // Open the file created here
        // 1) Prepare for the Intent method
        val pathName = "$directPath${dom.nome} ${dom.cognome}.pdf"
        // Separate File object for the check; it has the same path as fileOK.
        val file = File(pathName)
        // The viewer check asks PackageManager for activities that accept ACTION_VIEW with type
        // application/pdf; MATCH_DEFAULT_ONLY keeps only those that support the default category.
        val pm: PackageManager = context.packageManager
        // Probe intent with a type and no data, used only for the query below.
        val pdfViewIntent = Intent(Intent.ACTION_VIEW)
        pdfViewIntent.type = "application/pdf"
        val list = pm.queryIntentActivities(pdfViewIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // 2) Check the case where the app doesn't exist and return message
        if (list.isEmpty()) {
            // the app does not exist
            coroutineScope.launch {
                // No matching activity: only the noapppdf message is shown and no intent is sent.
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.noapppdf))
            }
        } else {
            // 3) Check the case where there is no propper file
            if (!file.isFile) {
                // the file does not exist
                coroutineScope.launch {
                    // The file is missing or is not a regular file: the noclientepdf message is
                    // shown and nothing is opened.
                    scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.noclientepdf))
                }
            } else {
                // Viewer intent for the file just written.
                val intentIdentify: Intent = Intent()
                intentIdentify.action = Intent.ACTION_VIEW
                // FileProvider turns the file into a content URI. The authority is the package
                // name plus .provider; it has to match a FileProvider declared with that authority
                // whose paths include this folder, or getUriForFile throws.
                intentIdentify.setDataAndType(
                    FileProvider.getUriForFile(context,
                        context.applicationContext.packageName + ".provider",
                        fileOK
                    ), "application/pdf"
                )
                // Grants the receiving viewer read access to that content URI for this intent.
                intentIdentify.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // The success message is launched before startActivity. If startActivity
                    // throws, the catch launches docfallito as well, so both messages are queued
                    // on the same snackbar host.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.doccreato))
                    }
                    // Starts the viewer from the context given by the caller.
                    context.startActivity(intentIdentify)
                } catch (e: Exception) {
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
                    }
                    // Logs under the PDFCreator tag with the caught exception appended.
                    Log.e("PDFCreator", "FileUriExposedException:$e")
                }
            }
        }
    } catch (i: DocumentException) {
        // DocumentException comes from iText, for example from open, add or setWidths. The user
        // gets docfallito, and the detail goes to the log.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
        }
        Log.e("PDFCreator", "DocumentException:$i")
    } catch (e: IOException) {
        // IOException covers a FileOutputStream that could not be opened, which throws
        // FileNotFoundException; the user gets the same message as for an iText failure.
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.docfallito))
        }
        Log.e("PDFCreator", "ioException:$e")
    } finally {
        // Runs after success and after either caught failure; on the success path the document was
        // already closed above.
        document.close()
    }
}
