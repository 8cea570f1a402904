/*
 * Generates a blank, printable client form as a PDF and opens it in a PDF viewer when one is
 * installed. The tipoDocumento argument picks the form: "sa" gives a personal-data grid, "sc" a
 * colour questionnaire and "sm" a body-measures sheet. onViewCreated sets the answer fields of the
 * chosen form to empty strings, then reads the signed-in user's shops from Firestore. The success
 * callback settles the name printed on the cover and calls creaPdf, and completion of the query
 * moves to DocumentiFragment. creaPdf writes the file under the app's external files directory,
 * replacing any earlier copy, and reports progress through the Snackbar built in onCreateView, so
 * onCreateView must run before any PDF work.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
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
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Hilt's entry-point annotation is given BaseFragment as the base class, and the class extends
 * Hilt_DocumentoVuotoFragment as that form of the annotation requires. This is how the fragment
 * takes part in Hilt injection while keeping BaseFragment behaviour.
 */
@AndroidEntryPoint(BaseFragment::class)
class DocumentoVuotoFragment : Hilt_DocumentoVuotoFragment() {
    // Definisco le variabili e le costanti utilizzate
    // Variabile contenente il tipo di documento
    private var tipo: String? = ""

    // Snackbar per i messaggi all'utente
    private var snackbar: Snackbar? = null

    // Contiene il nome del negozio
    private var nomeNegozio: String? = null

    // Firebase
    private var dbFirestore: FirebaseFirestore? = null
    /**
     * The same FirebaseAuth instance is read in two places for each query: its current user's uid
     * selects the Firestore path, and its display name, when not null and not empty, takes
     * precedence over any shop name on the cover.
     */
    private var mAuth: FirebaseAuth? = null

    // AuthListener che imposta il booleano LOGGED del Singleton Constants
    // a true o false
    private var mAuthListener: AuthStateListener? = null

    // Arraylist contenente tutti i negozi
    private var negozi = ArrayList<NegozioModel>()

    // Path dei documenti vuoti
    private var documentivuotipath: String? = null

    // Variabili stringa contenenti i dati dei clienti
    private var nomecliente: String? = null
    /**
     * The personal-data fields become empty strings only when tipo is "sa". For the other form
     * kinds they stay null, and creaPdf never reads them, because it builds only the table that
     * matches tipo.
     */
    private var cognomecliente: String? = null
    private var sessocliente: String? = null
    private var professionecliente: String? = null
    private var datacliente: String? = null
    private var nazionecliente: String? = null
    private var luogocliente: String? = null
    private var indirizzocliente: String? = null
    private var numerocliente: String? = null
    private var capcliente: String? = null
    private var cittacliente: String? = null
    private var provinciacliente: String? = null
    private var telefonocliente: String? = null
    private var cellularecliente: String? = null
    private var cellulare2cliente: String? = null
    private var emailcliente: String? = null

    // Variabili stringa contenenti le risposte per la scheda colore
    private var rispostaCromiaPelle: String? = null
    /**
     * The colour-questionnaire answers become empty strings only when tipo is "sc". Their printed
     * order is set by the sequence of addCell calls in creaPdf, not by the order of these
     * declarations.
     */
    private var rispostaProblemiSalute: String? = null
    private var rispostaRecentiOperazioni: String? = null
    private var rispostaFuma: String? = null
    private var rispostaAllergieIntolleranze: String? = null
    private var rispostaFarmaciAssunzione: String? = null
    private var rispostaStileVita: String? = null
    private var rispostaLavoro: String? = null
    private var rispostaSport: String? = null
    private var rispostaIpertiroidismo: String? = null
    private var rispostaGravidanze: String? = null
    private var rispostaMenopausa: String? = null
    private var rispostaCicloRegolare: String? = null
    private var rispostaAnticoncezionale: String? = null
    private var rispostaPastiRegolari: String? = null
    private var rispostaAlimentazioneBilanciata: String? = null
    private var rispostaDolci: String? = null
    private var rispostaSalse: String? = null
    private var rispostaPastiFuoriOrario: String? = null
    private var rispostaCaffe: String? = null
    private var rispostaLitriAcqua: String? = null
    private var rispostaAlcolici: String? = null
    private var rispostaLampadeSolari: String? = null
    private var rispostaCosmetici: String? = null
    private var rispostaProblemiColonna: String? = null
    private var rispostaDoloriArticolari: String? = null
    private var rispostaOsservazioniSchiena: String? = null
    private var rispostaOsservazioniSpalle: String? = null
    private var rispostaTestaAvanti: String? = null
    private var rispostaPiediPiatti: String? = null
    private var rispostaStipsi: String? = null
    private var rispostaInsonnia: String? = null
    private var rispostaMalDiTesta: String? = null
    private var rispostaContratturaMuscolare: String? = null
    private var rispostaStruttura: String? = null
    private var rispostaAltezza: String? = null
    private var rispostaPeso: String? = null
    private var rispostaLenta: String? = null
    private var rispostaManiPiedi: String? = null
    private var rispostaGambeGonfie: String? = null
    private var rispostaVarici: String? = null
    private var rispostaCapillari: String? = null
    /**
     * The colour notes are kept separate from noteParticolariSm, so each questionnaire has its own
     * notes value. Both fill the last row of their table, next to the shared noteparticolari
     * label.
     */
    private var noteParticolariSc: String? = null

    // Variabili stringa contenenti le risposte per la scheda misure
    private var rispostaCapelli: String? = null
    /**
     * The measures answers become empty strings only when tipo is "sm". Otherwise they stay null
     * and are never used, because the measures section is built only for that kind.
     */
    private var rispostaFronte: String? = null
    private var rispostaSopracciglia: String? = null
    private var rispostaOcchi: String? = null
    private var rispostaNaso: String? = null
    private var rispostaGuance: String? = null
    private var rispostaLabbra: String? = null
    private var rispostaOrecchia: String? = null
    private var rispostaCollo: String? = null
    private var rispostaPetto: String? = null
    private var rispostaSeno: String? = null
    private var rispostaSpalla: String? = null
    private var rispostaBraccio: String? = null
    private var rispostaAvambraccio: String? = null
    private var rispostaMano: String? = null
    private var rispostaDitaMano: String? = null
    private var rispostaAddomeSuperiore: String? = null
    private var rispostaOmbelico: String? = null
    private var rispostaAddomeInferiore: String? = null
    private var rispostaInguine: String? = null
    private var rispostaSchienaSuperiore: String? = null
    private var rispostaSchienaInferiore: String? = null
    private var rispostaGluteo: String? = null
    private var rispostaGambaSuperiore: String? = null
    private var rispostaGambaInferiore: String? = null
    private var rispostaGinocchio: String? = null
    private var rispostaCaviglia: String? = null
    private var rispostaPiede: String? = null
    private var rispostaDitaPiede: String? = null
    /**
     * The five numbered measurement fields follow the body-part rows in the measures table. Each
     * is paired with its own domandaMisurazione label string, and the notes row comes after them.
     */
    private var rispostaMisurazione1: String? = null
    private var rispostaMisurazione2: String? = null
    private var rispostaMisurazione3: String? = null
    private var rispostaMisurazione4: String? = null
    private var rispostaMisurazione5: String? = null
    private var noteParticolariSm: String? = null
    /**
     * Prepares the host activity and the shared Snackbar, then inflates the documenti layout
     * without attaching it, since the fragment manager does that. The cast requires the host to be
     * MainActivity, and container!! requires the fragment to be placed into a parent view; either
     * failing throws here. The Snackbar is created once with empty text and a long duration.
     * creaPdf reuses it and only changes its text before each show, so it depends on this method
     * having run.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()

        // Istanzio la snackbar
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)

        // Restituisce la view per la grafica
        return inflater.inflate(R.layout.documenti, container, false)
    }

    /**
     * Reads the form type from the arguments and blanks the matching fields. It then starts the
     * shop query, which leads to creaPdf, and navigates back once the query completes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Richiama le impostazioni iniziali
        Constants.TAG = "DocumentoVuoto"
        // Constants.TAG is shared state read by the next call, so it is set first. The tag, the
        // Fragment label and the current context are then handed to
        // CommonMethod.setFirebaseAnalytics.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // Imposta i campi ottenuti tramite l'arguments
        if (arguments != null) {
            // Only the values "sa", "sc" and "sm" lead to a branch below and to a matching table
            // and file name in creaPdf. With no arguments, tipo keeps its initial empty string.
            // With any other value no field group is set.
            tipo = requireArguments().getString("tipoDocumento")
        }

        // Imposta i dati del cliente a seconda del tipo
        if (tipo == "sa") {
            // Setting these to empty strings means each value cell of the personal-data grid is
            // built from "", so the printed form shows an empty box next to each bold label, ready
            // to be filled in by hand.
            nomecliente = ""
            cognomecliente = ""
            sessocliente = ""
            professionecliente = ""
            datacliente = ""
            nazionecliente = ""
            luogocliente = ""
            indirizzocliente = ""
            numerocliente = ""
            capcliente = ""
            cittacliente = ""
            provinciacliente = ""
            telefonocliente = ""
            cellularecliente = ""
            cellulare2cliente = ""
            emailcliente = ""
        } else if (tipo == "sc") {
            // Dati di partenza per scheda colore
            rispostaCromiaPelle = ""
            // Every colour answer starts empty, which gives one blank answer cell per question.
            // These 43 assignments match the 43 question and answer pairs that creaPdf adds to the
            // colour table.
            rispostaProblemiSalute = ""
            rispostaRecentiOperazioni = ""
            rispostaFuma = ""
            rispostaAllergieIntolleranze = ""
            rispostaFarmaciAssunzione = ""
            rispostaStileVita = ""
            rispostaLavoro = ""
            rispostaSport = ""
            rispostaIpertiroidismo = ""
            rispostaGravidanze = ""
            rispostaMenopausa = ""
            rispostaCicloRegolare = ""
            rispostaAnticoncezionale = ""
            rispostaPastiRegolari = ""
            rispostaAlimentazioneBilanciata = ""
            rispostaDolci = ""
            rispostaSalse = ""
            rispostaPastiFuoriOrario = ""
            rispostaCaffe = ""
            rispostaLitriAcqua = ""
            rispostaAlcolici = ""
            rispostaLampadeSolari = ""
            rispostaCosmetici = ""
            rispostaProblemiColonna = ""
            rispostaDoloriArticolari = ""
            rispostaOsservazioniSchiena = ""
            rispostaOsservazioniSpalle = ""
            rispostaTestaAvanti = ""
            rispostaPiediPiatti = ""
            rispostaStipsi = ""
            rispostaInsonnia = ""
            rispostaMalDiTesta = ""
            rispostaContratturaMuscolare = ""
            rispostaStruttura = ""
            rispostaAltezza = ""
            rispostaPeso = ""
            rispostaLenta = ""
            rispostaManiPiedi = ""
            rispostaGambeGonfie = ""
            rispostaVarici = ""
            rispostaCapillari = ""
            noteParticolariSc = ""
        } else if (tipo == "sm") {
            // Dati di partenza per scheda misure
            rispostaCapelli = ""
            // Every measures answer starts empty. These 35 assignments match the 35 question and
            // answer pairs that creaPdf adds to the measures table.
            rispostaFronte = ""
            rispostaSopracciglia = ""
            rispostaOcchi = ""
            rispostaNaso = ""
            rispostaGuance = ""
            rispostaLabbra = ""
            rispostaOrecchia = ""
            rispostaCollo = ""
            rispostaPetto = ""
            rispostaSeno = ""
            rispostaSpalla = ""
            rispostaBraccio = ""
            rispostaAvambraccio = ""
            rispostaMano = ""
            rispostaDitaMano = ""
            rispostaAddomeSuperiore = ""
            rispostaOmbelico = ""
            rispostaAddomeInferiore = ""
            rispostaInguine = ""
            rispostaSchienaSuperiore = ""
            rispostaSchienaInferiore = ""
            rispostaGluteo = ""
            rispostaGambaSuperiore = ""
            rispostaGambaInferiore = ""
            rispostaGinocchio = ""
            rispostaCaviglia = ""
            rispostaPiede = ""
            rispostaDitaPiede = ""
            rispostaMisurazione1 = ""
            rispostaMisurazione2 = ""
            rispostaMisurazione3 = ""
            rispostaMisurazione4 = ""
            rispostaMisurazione5 = ""
            noteParticolariSm = ""
        }

        // Inizializa il FirebaseAuth e il Firestore
        mAuth = FirebaseAuth.getInstance()
        mAuthListener = AuthStateListener {
            val currentUser = FirebaseAuth.getInstance().currentUser
            Constants.isLOGGED = currentUser != null
        }
        dbFirestore = FirebaseFirestore.getInstance()
        // The query path is utenti, then the document named by the user's uid, then its negozi
        // subcollection, as the calls below chain it.
        val dbFirestoreRef = dbFirestore!!.collection("utenti")
        // The query is asynchronous. The PDF is built from the success listener, and goToFragment
        // waits for the query to complete, so the fragment is still attached then. A
        // signed-in user is required: the uid is forced with !!, so with no current user this
        // throws before any PDF work starts. Shops are read from utenti/{uid}/negozi.
        dbFirestoreRef
            .document(mAuth?.currentUser?.uid!!)
            .collection("negozi")
            .get()
            .addOnSuccessListener {
                // creaPdf runs once, after the loop has read every shop, so the cover uses the
                // final value of nomeNegozio. It only runs from the success listener, so a failed
                // query writes no PDF. With no shops the loop never runs and nomeNegozio keeps the
                // display name or, failing that, the app name.
                nomeNegozio =
                    if (mAuth?.currentUser?.displayName != null && mAuth?.currentUser?.displayName != "") mAuth?.currentUser?.displayName else context?.getString(R.string.app_name)
                // Each document in the result becomes one NegozioModel appended to negozi, in the
                // order the query returns them. The list is a field and is not cleared here, so it
                // keeps earlier entries for as long as this fragment instance lives.
                for (d in it) {
                    // toObject fills a new NegozioModel from the document's fields by property
                    // name, so NegozioModel must be a class that Firestore can build this way.
                    val negozio = d.toObject(NegozioModel::class.java)

                    // Recupero il nome del negozio
                    negozi.add(negozio)
                    // This is recomputed for every shop. Because the shop is appended before the
                    // check, negozi already holds at least one entry, and the choice becomes: a
                    // non-empty display name, otherwise the first shop's nome_negozio, otherwise
                    // app_name. Example: with an empty display name and shops A then B, both
                    // passes pick A's name, so the cover shows A, not B.
                    nomeNegozio =
                        if (mAuth?.currentUser?.displayName != null && mAuth?.currentUser?.displayName != "") mAuth?.currentUser?.displayName else {
                            if (negozi.size == 0) context?.getString(R.string.app_name) else {
                                // If the first shop's nome_negozio is null, the cover falls back
                                // to app_name. It does not move on to a later shop that has a
                                // name.
                                if (negozi[0]?.nome_negozio != null) negozi[0]?.nome_negozio else context?.getString(
                                    R.string.app_name
                                )
                            }
                        }
                }

                // Creo il documento
                creaPdf()
            }
            // Torna al fragment dei documenti
            .addOnCompleteListener { goToFragment(DocumentiFragment()) }
    }

    /**
     * Writes the blank form for tipo to a PDF, tells the user it was created and, when a viewer
     * exists, opens it. It is called only from the shop query's success callback, after
     * nomeNegozio is final. It reads tipo and the field group that onViewCreated set for that
     * kind. DocumentException and IOException are caught, shown as docfallito on the Snackbar and
     * logged under the PDFCreator tag, and the finally block closes the document on every path
     * through the try.
     */
    private fun creaPdf() {
        // Created before the try so that the finally block can close it no matter which step
        // fails.
        val doc = Document()
        try {
            // The path ends with a slash so that later code can add a file name by plain string
            // concatenation. Example: if the external files directory is /x/files, the folder
            // becomes /x/files/EBeauty/Documenti Vuoti/, and the "sa" file is that folder plus the
            // sa_label string plus .pdf.
            documentivuotipath =
                context?.getExternalFilesDir(null)
                    .toString() + "/EBeauty/Documenti Vuoti/"
            val dirvuoti = File(documentivuotipath)
            // mkdirs also creates any missing parent folders. If creation fails, opening the
            // output stream below throws an IOException, which the catch reports as docfallito.
            if (!dirvuoti.exists()) {
                dirvuoti.mkdirs()
            }

            // Creo un file pdf
            var file: File? = null
            // The file name comes from the localised label string for the form kind. Each kind
            // therefore has one fixed file, and every run for that kind replaces it.
            when (tipo) {
                "sa" -> {
                    file = File(
                        dirvuoti,
                        getString(R.string.sa_label) + ".pdf"
                    )
                    // The earlier copy is deleted before writing, so a run never leaves an older
                    // blank form under the same name. The File object is then rebuilt for the same
                    // path before the stream is opened.
                    if (file.exists()) {
                        file.delete()
                    }
                    file = File(dirvuoti, getString(R.string.sa_label) + ".pdf")
                }
                "sc" -> {
                    // The colour form follows the same delete-then-write pattern, using the
                    // sc_label string as the file name.
                    file = File(dirvuoti, getString(R.string.sc_label) + ".pdf")
                    if (file.exists()) {
                        file.delete()
                    }
                    file = File(dirvuoti, getString(R.string.sc_label) + ".pdf")
                }
                "sm" -> {
                    // The measures form follows the same delete-then-write pattern, using the
                    // sm_label string as the file name.
                    file = File(dirvuoti, getString(R.string.sm_label) + ".pdf")
                    if (file.exists()) {
                        file.delete()
                    }
                    file = File(dirvuoti, getString(R.string.sm_label) + ".pdf")
                }
            }
            // iText requires the writer to be attached before the document is opened. From here
            // on, everything added to doc is streamed into the file chosen above.
            PdfWriter.getInstance(doc, FileOutputStream(file))

            // Apro il documento
            doc.open()

            // Definisco degli stili
            val fcopp = FontFactory.getFont("Arial", 14f, Font.BOLD)
            // There are four styles: 14-point bold for the cover, 12-point bold for the section
            // heading, and 10-point bold and 10-point normal for table text. Which of the last two
            // is used for labels and which for answers depends on the form kind.
            val fhead = FontFactory.getFont("Arial", 12f, Font.BOLD)
            val fparb = FontFactory.getFont("Arial", 10f, Font.BOLD)
            val fpar = FontFactory.getFont("Arial", 10f, Font.NORMAL)

            // Creo la copperina
            val copp = Paragraph(
                """$nomeNegozio
${getString(R.string.doc_cliente)} ___________________________ """,
                fcopp
            )
            // The cover has the shop name on its first line and, on the second line, the client
            // label followed by a run of underscores as a space to write the client's name by
            // hand. Both lines are centred.
            copp.alignment = Element.ALIGN_CENTER
            doc.add(copp)
            // The same spacer paragraph of two line breaks is added after the cover and again
            // after whichever table is built.
            val brefine = Paragraph("\n\n")
            doc.add(brefine)

            // Creo il contenuto del documento a seconda del tipo
            if (tipo == "sa") {
                // Creo l'intestazione della prima pagina
                val h1 = Paragraph(
                    """
    ${getString(R.string.docp2)}
    
    
    """.trimIndent(), fhead
                )
                // trimIndent removes the leading blank line, the trailing whitespace-only line and
                // the common four-space indent, leaving the heading text followed by two line
                // breaks. Example: the literal's lines are empty, H indented, and three indented
                // blank lines, and they reduce to H plus two newlines, which keeps a gap between
                // the heading and the table.
                h1.alignment = Element.ALIGN_CENTER
                doc.add(h1)

                // Creo i paragrafi contenenti le informazioni
                val nome = Paragraph(getString(R.string.docnome), fparb)
                // In the personal-data grid, labels use the bold 10-point style and client values
                // use the normal one. Each value here is the empty string set in onViewCreated.
                val nomec = Paragraph(nomecliente, fpar)
                val cognome = Paragraph(getString(R.string.doccognome), fparb)
                val cognomec = Paragraph(cognomecliente, fpar)
                val sesso = Paragraph(getString(R.string.docsesso), fparb)
                val sessoc = Paragraph(sessocliente, fpar)
                val professione = Paragraph(getString(R.string.docprofessione), fparb)
                val professionec = Paragraph(professionecliente, fpar)
                val data = Paragraph(getString(R.string.docdatanascita), fparb)
                val datac = Paragraph(datacliente, fpar)
                val nazione = Paragraph(getString(R.string.docnazionenascita), fparb)
                val nazionec = Paragraph(nazionecliente, fpar)
                val luogo = Paragraph(getString(R.string.docluogonascita), fparb)
                val luogoc = Paragraph(luogocliente, fpar)
                val indirizzo = Paragraph(getString(R.string.docindirizzo), fparb)
                val indirizzoc = Paragraph(indirizzocliente, fpar)
                val numero = Paragraph(getString(R.string.docnumero), fparb)
                val numeroc = Paragraph(numerocliente, fpar)
                val cap = Paragraph(getString(R.string.doccap), fparb)
                val capc = Paragraph(capcliente, fpar)
                val citta = Paragraph(getString(R.string.doccitta), fparb)
                val cittac = Paragraph(cittacliente, fpar)
                val provincia = Paragraph(getString(R.string.docprovincia), fparb)
                val provinciac = Paragraph(provinciacliente, fpar)
                val telefono = Paragraph(getString(R.string.doctelefono), fparb)
                val telefonoc = Paragraph(telefonocliente, fpar)
                val cellulare = Paragraph(getString(R.string.doccellulare), fparb)
                val cellularec = Paragraph(cellularecliente, fpar)
                val cellulare2 = Paragraph(getString(R.string.doccellulare2), fparb)
                val cellulare2c = Paragraph(cellulare2cliente, fpar)
                val email = Paragraph(getString(R.string.docemail), fparb)
                val emailc = Paragraph(emailcliente, fpar)

                // Viene impostata la tabella
                val table = PdfPTable(4)
                // With four columns, each row holds two label and value pairs. The 32 cells give 8
                // rows; for example, the first row is nome, nomec, cognome, cognomec. Cells must
                // be added in label and value pairs and in a multiple of four, or a label would
                // shift onto the next row, or the last row would be left incomplete.
                table.addCell(PdfPCell(Phrase(nome)))
                table.addCell(PdfPCell(Phrase(nomec)))
                table.addCell(PdfPCell(Phrase(cognome)))
                table.addCell(PdfPCell(Phrase(cognomec)))
                table.addCell(PdfPCell(Phrase(sesso)))
                table.addCell(PdfPCell(Phrase(sessoc)))
                table.addCell(PdfPCell(Phrase(professione)))
                table.addCell(PdfPCell(Phrase(professionec)))
                table.addCell(PdfPCell(Phrase(data)))
                table.addCell(PdfPCell(Phrase(datac)))
                table.addCell(PdfPCell(Phrase(nazione)))
                table.addCell(PdfPCell(Phrase(nazionec)))
                table.addCell(PdfPCell(Phrase(luogo)))
                table.addCell(PdfPCell(Phrase(luogoc)))
                table.addCell(PdfPCell(Phrase(indirizzo)))
                table.addCell(PdfPCell(Phrase(indirizzoc)))
                table.addCell(PdfPCell(Phrase(numero)))
                table.addCell(PdfPCell(Phrase(numeroc)))
                table.addCell(PdfPCell(Phrase(cap)))
                table.addCell(PdfPCell(Phrase(capc)))
                table.addCell(PdfPCell(Phrase(citta)))
                table.addCell(PdfPCell(Phrase(cittac)))
                table.addCell(PdfPCell(Phrase(provincia)))
                table.addCell(PdfPCell(Phrase(provinciac)))
                table.addCell(PdfPCell(Phrase(telefono)))
                table.addCell(PdfPCell(Phrase(telefonoc)))
                table.addCell(PdfPCell(Phrase(cellulare)))
                table.addCell(PdfPCell(Phrase(cellularec)))
                table.addCell(PdfPCell(Phrase(cellulare2)))
                table.addCell(PdfPCell(Phrase(cellulare2c)))
                table.addCell(PdfPCell(Phrase(email)))
                table.addCell(PdfPCell(Phrase(emailc)))

                // viene stampata la tabella
                doc.add(table)
                // The spacer after the table keeps the same bottom gap that the other two form
                // kinds get.
                doc.add(brefine)
            }
            // These are separate if statements rather than else-if, but tipo can equal only one of
            // the three values, so at most one section is written.
            if (tipo == "sc") {
                val h1 = Paragraph(
                    """
    ${getString(R.string.docp3)}
    
    
    """.trimIndent(), fhead
                )
                // The colour heading is centred like the cover, and the text comes from the docp3
                // string.
                h1.alignment = Element.ALIGN_CENTER
                doc.add(h1)

                // Creo i paragrafi contenenti le informazioni
                val domandaCromiaPelle = Paragraph(getString(R.string.domandaCromiaPelle), fpar)
                // In the colour questionnaire the question uses the normal style and the answer
                // the bold style, the reverse of the personal-data grid. Since every answer is
                // empty, only the question text is visible on the printed form.
                val rispostaCromiaPellePar = Paragraph(rispostaCromiaPelle, fparb)
                val domandaProblemiSalute = Paragraph(getString(R.string.domandaProblemiSalute), fpar)
                val rispostaProblemiSaluteCliente = Paragraph(rispostaProblemiSalute, fparb)
                val domandaRecentiOperazioni =
                    Paragraph(getString(R.string.domandaRecentiOperazioni), fpar)
                val rispostaRecentiOperazioniCliente =
                    Paragraph(rispostaRecentiOperazioni, fparb)
                val domandaFuma = Paragraph(getString(R.string.domandaFuma), fpar)
                val rispostaFumaCliente = Paragraph(rispostaFuma, fparb)
                val domandaAllergieIntolleranze =
                    Paragraph(getString(R.string.domandaAllergieIntolleranze), fpar)
                val rispostaAllergieIntolleranzeCliente =
                    Paragraph(rispostaAllergieIntolleranze, fparb)
                val domandaFarmaciAssunzione =
                    Paragraph(getString(R.string.domandaFarmaciAssunzione), fpar)
                val rispostaFarmaciAssunzioneCliente =
                    Paragraph(rispostaFarmaciAssunzione, fparb)
                val domandaStileVita = Paragraph(getString(R.string.domandaStileVita), fpar)
                val rispostaStileVitaCliente = Paragraph(rispostaStileVita, fparb)
                val domandaLavoro = Paragraph(getString(R.string.domandaLavoro), fpar)
                val rispostaLavoroCliente = Paragraph(rispostaLavoro, fparb)
                val domandaSport = Paragraph(getString(R.string.domandaSport), fpar)
                val rispostaSportCliente = Paragraph(rispostaSport, fparb)
                val domandaIpertiroidismo = Paragraph(getString(R.string.domandaIpertiroidismo), fpar)
                val rispostaIpertiroidismoCliente = Paragraph(rispostaIpertiroidismo, fparb)
                val domandaGravidanze = Paragraph(getString(R.string.domandaGravidanze), fpar)
                val rispostaGravidanzeCliente = Paragraph(rispostaGravidanze, fparb)
                val domandaMenopausa = Paragraph(getString(R.string.domandaMenopausa), fpar)
                val rispostaMenopausaCliente = Paragraph(rispostaMenopausa, fparb)
                val domandaCicloRegolare = Paragraph(getString(R.string.domandaCicloRegolare), fpar)
                val rispostaCicloRegolareCliente = Paragraph(rispostaCicloRegolare, fparb)
                val domandaAnticoncezionale = Paragraph(getString(R.string.domandaAnticoncezionale), fpar)
                val rispostaAnticoncezionaleCliente = Paragraph(rispostaAnticoncezionale, fparb)
                val domandaPastiRegolari = Paragraph(getString(R.string.domandaPastiRegolari), fpar)
                val rispostaPastiRegolariCliente = Paragraph(rispostaPastiRegolari, fparb)
                val domandaAlimentazioneBilanciata = Paragraph(getString(R.string.domandaAlimentazioneBilanciata), fpar)
                val rispostaAlimentazioneBilanciataCliente = Paragraph(rispostaAlimentazioneBilanciata, fparb)
                val domandaDolci = Paragraph(getString(R.string.domandaDolci), fpar)
                val rispostaDolciCliente = Paragraph(rispostaDolci, fparb)
                val domandaSalse = Paragraph(getString(R.string.domandaSalse), fpar)
                val rispostaSalseCliente = Paragraph(rispostaSalse, fparb)
                val domandaPastiFuoriOrario = Paragraph(getString(R.string.domandaPastiFuoriOrario), fpar)
                val rispostaPastiFuoriOrarioCliente = Paragraph(rispostaPastiFuoriOrario, fparb)
                val domandaCaffe = Paragraph(getString(R.string.domandaCaffe), fpar)
                val rispostaCaffeCliente = Paragraph(rispostaCaffe, fparb)
                val domandaLitriAcqua = Paragraph(getString(R.string.domandaLitriAcqua), fpar)
                val rispostaLitriAcquaCliente = Paragraph(rispostaLitriAcqua, fparb)
                val domandaAlcolici = Paragraph(getString(R.string.domandaAlcolici), fpar)
                val rispostaAlcoliciCliente = Paragraph(rispostaAlcolici, fparb)
                val domandaLampadeSolari = Paragraph(getString(R.string.domandaLampadeSolari), fpar)
                val rispostaLampadeSolariCliente = Paragraph(rispostaLampadeSolari, fparb)
                val domandaCosmetici = Paragraph(getString(R.string.domandaCosmetici), fpar)
                val rispostaCosmeticiCliente = Paragraph(rispostaCosmetici, fparb)
                val domandaProblemiColonna = Paragraph(getString(R.string.domandaProblemiColonna), fpar)
                val rispostaProblemiColonnaCliente = Paragraph(rispostaProblemiColonna, fparb)
                val domandaDoloriArticolari = Paragraph(getString(R.string.domandaDoloriArticolari), fpar)
                val rispostaDoloriArticolariCliente = Paragraph(rispostaDoloriArticolari, fparb)
                val domandaOsservazioniSpalle = Paragraph(getString(R.string.domandaOsservazioniSpalle), fpar)
                val rispostaOsservazioniSpalleCliente = Paragraph(rispostaOsservazioniSpalle, fparb)
                val domandaOsservazioniSchiena = Paragraph(getString(R.string.domandaOsservazioniSchiena), fpar)
                val rispostaOsservazioniSchienaCliente = Paragraph(rispostaOsservazioniSchiena, fparb)
                val domandaTestaAvanti = Paragraph(getString(R.string.domandaTestaAvanti), fpar)
                val rispostaTestaAvantiCliente = Paragraph(rispostaTestaAvanti, fparb)
                val domandaPiediPiatti = Paragraph(getString(R.string.domandaPiediPiatti), fpar)
                val rispostaPiediPiattiCliente = Paragraph(rispostaPiediPiatti, fparb)
                val domandaStipsi = Paragraph(getString(R.string.domandaStipsi), fpar)
                val rispostaStipsiCliente = Paragraph(rispostaStipsi, fparb)
                val domandaInsonnia = Paragraph(getString(R.string.domandaInsonnia), fpar)
                val rispostaInsonniaCliente = Paragraph(rispostaInsonnia, fparb)
                val domandaMalDiTesta = Paragraph(getString(R.string.domandaMalDiTesta), fpar)
                val rispostaMalDiTestaCliente = Paragraph(rispostaMalDiTesta, fparb)
                val domandaContratturaMuscolare = Paragraph(getString(R.string.domandaContratturaMuscolare), fpar)
                val rispostaContratturaMuscolareCliente = Paragraph(rispostaContratturaMuscolare, fparb)
                val domandaStruttura = Paragraph(getString(R.string.domandaStruttura), fpar)
                val rispostaStrutturaCliente = Paragraph(rispostaStruttura, fparb)
                val domandaAltezza = Paragraph(getString(R.string.domandaAltezza), fpar)
                val rispostaAltezzaCliente = Paragraph(rispostaAltezza, fparb)
                val domandaPeso = Paragraph(getString(R.string.domandaPeso), fpar)
                val rispostaPesoCliente = Paragraph(rispostaPeso, fparb)
                val domandaLenta = Paragraph(getString(R.string.domandaLenta), fpar)
                val rispostaLentaCliente = Paragraph(rispostaLenta, fparb)
                val domandaManiPiedi = Paragraph(getString(R.string.domandaManiPiedi), fpar)
                val rispostaManiPiediCliente = Paragraph(rispostaManiPiedi, fparb)
                val domandaGambeGonfie = Paragraph(getString(R.string.domandaGambeGonfie), fpar)
                val rispostaGambeGonfieCliente = Paragraph(rispostaGambeGonfie, fparb)
                val domandaVarici = Paragraph(getString(R.string.domandaVarici), fpar)
                val rispostaVariciCliente = Paragraph(rispostaVarici, fparb)
                val domandaCapillari = Paragraph(getString(R.string.domandaCapillari), fpar)
                val rispostaCapillariCliente = Paragraph(rispostaCapillari, fparb)
                val domandaNoteParticolari = Paragraph(getString(R.string.noteparticolari), fpar)
                val rispostaNoteParticolari = Paragraph(noteParticolariSc, fparb)

                // Viene impostata la tabella
                val table = PdfPTable(2)
                // The two columns get relative widths 2 and 1, so the question column takes two
                // thirds of the table width and the answer column one third. setWidths needs
                // exactly one entry per column; a mismatched array raises a DocumentException,
                // which the catch below reports as docfallito.
                table.setWidths(intArrayOf(2, 1))
                table.addCell(PdfPCell(Phrase(domandaCromiaPelle)))
                table.addCell(PdfPCell(Phrase(rispostaCromiaPellePar)))
                table.addCell(PdfPCell(Phrase(domandaProblemiSalute)))
                table.addCell(PdfPCell(Phrase(rispostaProblemiSaluteCliente)))
                table.addCell(PdfPCell(Phrase(domandaRecentiOperazioni)))
                table.addCell(PdfPCell(Phrase(rispostaRecentiOperazioniCliente)))
                table.addCell(PdfPCell(Phrase(domandaFuma)))
                table.addCell(PdfPCell(Phrase(rispostaFumaCliente)))
                table.addCell(PdfPCell(Phrase(domandaAllergieIntolleranze)))
                table.addCell(PdfPCell(Phrase(rispostaAllergieIntolleranzeCliente)))
                table.addCell(PdfPCell(Phrase(domandaFarmaciAssunzione)))
                table.addCell(PdfPCell(Phrase(rispostaFarmaciAssunzioneCliente)))
                table.addCell(PdfPCell(Phrase(domandaStileVita)))
                table.addCell(PdfPCell(Phrase(rispostaStileVitaCliente)))
                table.addCell(PdfPCell(Phrase(domandaLavoro)))
                table.addCell(PdfPCell(Phrase(rispostaLavoroCliente)))
                table.addCell(PdfPCell(Phrase(domandaSport)))
                table.addCell(PdfPCell(Phrase(rispostaSportCliente)))
                table.addCell(PdfPCell(Phrase(domandaIpertiroidismo)))
                table.addCell(PdfPCell(Phrase(rispostaIpertiroidismoCliente)))
                table.addCell(PdfPCell(Phrase(domandaGravidanze)))
                table.addCell(PdfPCell(Phrase(rispostaGravidanzeCliente)))
                table.addCell(PdfPCell(Phrase(domandaMenopausa)))
                table.addCell(PdfPCell(Phrase(rispostaMenopausaCliente)))
                table.addCell(PdfPCell(Phrase(domandaCicloRegolare)))
                table.addCell(PdfPCell(Phrase(rispostaCicloRegolareCliente)))
                table.addCell(PdfPCell(Phrase(domandaAnticoncezionale)))
                table.addCell(PdfPCell(Phrase(rispostaAnticoncezionaleCliente)))
                table.addCell(PdfPCell(Phrase(domandaPastiRegolari)))
                table.addCell(PdfPCell(Phrase(rispostaPastiRegolariCliente)))
                table.addCell(PdfPCell(Phrase(domandaAlimentazioneBilanciata)))
                table.addCell(PdfPCell(Phrase(rispostaAlimentazioneBilanciataCliente)))
                table.addCell(PdfPCell(Phrase(domandaDolci)))
                table.addCell(PdfPCell(Phrase(rispostaDolciCliente)))
                table.addCell(PdfPCell(Phrase(domandaSalse)))
                table.addCell(PdfPCell(Phrase(rispostaSalseCliente)))
                table.addCell(PdfPCell(Phrase(domandaPastiFuoriOrario)))
                table.addCell(PdfPCell(Phrase(rispostaPastiFuoriOrarioCliente)))
                table.addCell(PdfPCell(Phrase(domandaCaffe)))
                table.addCell(PdfPCell(Phrase(rispostaCaffeCliente)))
                table.addCell(PdfPCell(Phrase(domandaLitriAcqua)))
                table.addCell(PdfPCell(Phrase(rispostaLitriAcquaCliente)))
                table.addCell(PdfPCell(Phrase(domandaAlcolici)))
                table.addCell(PdfPCell(Phrase(rispostaAlcoliciCliente)))
                table.addCell(PdfPCell(Phrase(domandaLampadeSolari)))
                table.addCell(PdfPCell(Phrase(rispostaLampadeSolariCliente)))
                table.addCell(PdfPCell(Phrase(domandaCosmetici)))
                table.addCell(PdfPCell(Phrase(rispostaCosmeticiCliente)))
                table.addCell(PdfPCell(Phrase(domandaProblemiColonna)))
                table.addCell(PdfPCell(Phrase(rispostaProblemiColonnaCliente)))
                table.addCell(PdfPCell(Phrase(domandaDoloriArticolari)))
                table.addCell(PdfPCell(Phrase(rispostaDoloriArticolariCliente)))
                // The shoulders row is added before the back row here, while the fields are
                // declared the other way round. This addCell sequence is what sets the printed
                // order, so rows are reordered here and not in the declarations.
                table.addCell(PdfPCell(Phrase(domandaOsservazioniSpalle)))
                table.addCell(PdfPCell(Phrase(rispostaOsservazioniSpalleCliente)))
                table.addCell(PdfPCell(Phrase(domandaOsservazioniSchiena)))
                table.addCell(PdfPCell(Phrase(rispostaOsservazioniSchienaCliente)))
                table.addCell(PdfPCell(Phrase(domandaTestaAvanti)))
                table.addCell(PdfPCell(Phrase(rispostaTestaAvantiCliente)))
                table.addCell(PdfPCell(Phrase(domandaPiediPiatti)))
                table.addCell(PdfPCell(Phrase(rispostaPiediPiattiCliente)))
                table.addCell(PdfPCell(Phrase(domandaStipsi)))
                table.addCell(PdfPCell(Phrase(rispostaStipsiCliente)))
                table.addCell(PdfPCell(Phrase(domandaInsonnia)))
                table.addCell(PdfPCell(Phrase(rispostaInsonniaCliente)))
                table.addCell(PdfPCell(Phrase(domandaMalDiTesta)))
                table.addCell(PdfPCell(Phrase(rispostaMalDiTestaCliente)))
                table.addCell(PdfPCell(Phrase(domandaContratturaMuscolare)))
                table.addCell(PdfPCell(Phrase(rispostaContratturaMuscolareCliente)))
                table.addCell(PdfPCell(Phrase(domandaStruttura)))
                table.addCell(PdfPCell(Phrase(rispostaStrutturaCliente)))
                table.addCell(PdfPCell(Phrase(domandaAltezza)))
                table.addCell(PdfPCell(Phrase(rispostaAltezzaCliente)))
                table.addCell(PdfPCell(Phrase(domandaPeso)))
                table.addCell(PdfPCell(Phrase(rispostaPesoCliente)))
                table.addCell(PdfPCell(Phrase(domandaLenta)))
                table.addCell(PdfPCell(Phrase(rispostaLentaCliente)))
                table.addCell(PdfPCell(Phrase(domandaManiPiedi)))
                table.addCell(PdfPCell(Phrase(rispostaManiPiediCliente)))
                table.addCell(PdfPCell(Phrase(domandaGambeGonfie)))
                table.addCell(PdfPCell(Phrase(rispostaGambeGonfieCliente)))
                table.addCell(PdfPCell(Phrase(domandaVarici)))
                table.addCell(PdfPCell(Phrase(rispostaVariciCliente)))
                table.addCell(PdfPCell(Phrase(domandaCapillari)))
                table.addCell(PdfPCell(Phrase(rispostaCapillariCliente)))
                // The notes row is always the last row of the colour table, and its answer cell is
                // left empty for handwriting like the others.
                table.addCell(PdfPCell(Phrase(domandaNoteParticolari)))
                table.addCell(PdfPCell(Phrase(rispostaNoteParticolari)))

                // viene stampata la tabella
                doc.add(table)
                // The spacer after the table is the same Paragraph instance used after the cover.
                doc.add(brefine)
            }
            // The measures section mirrors the colour section: a centred heading, then a
            // two-column table of question and answer pairs, then the spacer.
            if (tipo == "sm") {
                val h1 = Paragraph(
                    """
    ${getString(R.string.docp4)}
    
    
    """.trimIndent(), fhead
                )
                h1.alignment = Element.ALIGN_CENTER
                doc.add(h1)

                // Creo i paragrafi contenenti le informazioni
                val domandaCapelli = Paragraph(getString(R.string.domandaCapelli), fpar)
                // As in the colour form, the body-part question is in the normal style and the
                // empty answer is in the bold style.
                val rispostaCapelliCliente = Paragraph(rispostaCapelli, fparb)
                val domandaFronte = Paragraph(getString(R.string.domandaFronte), fpar)
                val rispostaFronteCliente = Paragraph(rispostaFronte, fparb)
                val domandaSopracciglia = Paragraph(getString(R.string.domandaSopracciglia), fpar)
                val rispostaSopraciglieCliente = Paragraph(rispostaSopracciglia, fparb)
                val domandaOcchi = Paragraph(getString(R.string.domandaOcchi), fpar)
                val rispostaOcchiCliente = Paragraph(rispostaOcchi, fparb)
                val domandaNaso = Paragraph(getString(R.string.domandaNaso), fpar)
                val rispostaNasoCliente = Paragraph(rispostaNaso, fparb)
                val domandaGuance = Paragraph(getString(R.string.domandaGuance), fpar)
                val rispostaGuanceCliente = Paragraph(rispostaGuance, fparb)
                val domandaLabbra = Paragraph(getString(R.string.domandaLabbra), fpar)
                val rispostaLabbraCliente = Paragraph(rispostaLabbra, fparb)
                val domandaOrecchia = Paragraph(getString(R.string.domandaOrecchia), fpar)
                val rispostaOrecchiaCliente = Paragraph(rispostaOrecchia, fparb)
                val domandaCollo = Paragraph(getString(R.string.domandaCollo), fpar)
                val rispostaColloCliente = Paragraph(rispostaCollo, fparb)
                val domandaPetto = Paragraph(getString(R.string.domandaPetto), fpar)
                val rispostaPettoCliente = Paragraph(rispostaPetto, fparb)
                val domandaSeno = Paragraph(getString(R.string.domandaSeno), fpar)
                val rispostaSenoCliente = Paragraph(rispostaSeno, fparb)
                val domandaSpalla = Paragraph(getString(R.string.domandaSpalla), fpar)
                val rispostaSpallaCliente = Paragraph(rispostaSpalla, fparb)
                val domandaBraccio = Paragraph(getString(R.string.domandaBraccio), fpar)
                val rispostaBraccioCliente = Paragraph(rispostaBraccio, fparb)
                val domandaAvambraccio = Paragraph(getString(R.string.domandaAvambraccio), fpar)
                val rispostaAvambraccioCliente = Paragraph(rispostaAvambraccio, fparb)
                val domandaMano = Paragraph(getString(R.string.domandaMano), fpar)
                val rispostaManoCliente = Paragraph(rispostaMano, fparb)
                val domandaDitaMano = Paragraph(getString(R.string.domandaDitaMano), fpar)
                val rispostaDitaManoCliente = Paragraph(rispostaDitaMano, fparb)
                val domandaAddomeSuperiore = Paragraph(getString(R.string.domandaAddomeSuperiore), fpar)
                val rispostaAddomeSuperioreCliente = Paragraph(rispostaAddomeSuperiore, fparb)
                val domandaOmbelico = Paragraph(getString(R.string.domandaOmbelico), fpar)
                val rispostaOmbelicoCliente = Paragraph(rispostaOmbelico, fparb)
                val domandaAddomeInferiore = Paragraph(getString(R.string.domandaAddomeInferiore), fpar)
                val rispostaAddomeInferioreCliente = Paragraph(rispostaAddomeInferiore, fparb)
                val domandaInguine = Paragraph(getString(R.string.domandaInguine), fpar)
                val rispostaInguineCliente = Paragraph(rispostaInguine, fparb)
                val domandaSchienaSuperiore = Paragraph(getString(R.string.domandaSchienaSuperiore), fpar)
                val rispostaSchienaSuperioreCliente = Paragraph(rispostaSchienaSuperiore, fparb)
                val domandaSchienaInferiore = Paragraph(getString(R.string.domandaSchienaInferiore), fpar)
                val rispostaSchienaInferioreCliente = Paragraph(rispostaSchienaInferiore, fparb)
                val domandaGluteo = Paragraph(getString(R.string.domandaGluteo), fpar)
                val rispostaGluteoCliente = Paragraph(rispostaGluteo, fparb)
                val domandaGambaSuperiore = Paragraph(getString(R.string.domandaGambaSuperiore), fpar)
                val rispostaGambaSuperioreCliente = Paragraph(rispostaGambaSuperiore, fparb)
                val domandaGambaInferiore = Paragraph(getString(R.string.domandaGambaInferiore), fpar)
                val rispostaGambaInferioreCliente = Paragraph(rispostaGambaInferiore, fparb)
                val domandaGinocchio = Paragraph(getString(R.string.domandaGinocchio), fpar)
                val rispostaGinocchioCliente = Paragraph(rispostaGinocchio, fparb)
                val domandaCaviglia = Paragraph(getString(R.string.domandaCaviglia), fpar)
                val rispostaCavigliaCliente = Paragraph(rispostaCaviglia, fparb)
                val domandaPiede = Paragraph(getString(R.string.domandaPiede), fpar)
                val rispostaPiedeCliente = Paragraph(rispostaPiede, fparb)
                val domandaDitaPiede = Paragraph(getString(R.string.domandaDitaPiede), fpar)
                val rispostaDitaPiedeCliente = Paragraph(rispostaDitaPiede, fparb)
                val domandaMisurazione1 = Paragraph(getString(R.string.domandaMisurazione1), fpar)
                val rispostaMisurazione1Cliente = Paragraph(rispostaMisurazione1, fparb)
                val domandaMisurazione2 = Paragraph(getString(R.string.domandaMisurazione2), fpar)
                val rispostaMisurazione2Cliente = Paragraph(rispostaMisurazione2, fparb)
                val domandaMisurazione3 = Paragraph(getString(R.string.domandaMisurazione3), fpar)
                val rispostaMisurazione3Cliente = Paragraph(rispostaMisurazione3, fparb)
                val domandaMisurazione4 = Paragraph(getString(R.string.domandaMisurazione4), fpar)
                val rispostaMisurazione4Cliente = Paragraph(rispostaMisurazione4, fparb)
                val domandaMisurazione5 = Paragraph(getString(R.string.domandaMisurazione5), fpar)
                val rispostaMisurazione5Cliente = Paragraph(rispostaMisurazione5, fparb)
                val domandaNoteParticolari = Paragraph(getString(R.string.noteparticolari), fpar)
                // The measures notes use noteParticolariSm, not the colour form's notes field,
                // under the shared noteparticolari label.
                val rispostaNoteParticolariCliente = Paragraph(noteParticolariSm, fparb)

                // Viene impostata la tabella
                val table = PdfPTable(2)
                // The same 2 to 1 width split as the colour table gives questions two thirds of
                // the width and answers one third.
                table.setWidths(intArrayOf(2, 1))
                table.addCell(PdfPCell(Phrase(domandaCapelli)))
                table.addCell(PdfPCell(Phrase(rispostaCapelliCliente)))
                table.addCell(PdfPCell(Phrase(domandaFronte)))
                table.addCell(PdfPCell(Phrase(rispostaFronteCliente)))
                table.addCell(PdfPCell(Phrase(domandaSopracciglia)))
                table.addCell(PdfPCell(Phrase(rispostaSopraciglieCliente)))
                table.addCell(PdfPCell(Phrase(domandaOcchi)))
                table.addCell(PdfPCell(Phrase(rispostaOcchiCliente)))
                table.addCell(PdfPCell(Phrase(domandaNaso)))
                table.addCell(PdfPCell(Phrase(rispostaNasoCliente)))
                table.addCell(PdfPCell(Phrase(domandaGuance)))
                table.addCell(PdfPCell(Phrase(rispostaGuanceCliente)))
                table.addCell(PdfPCell(Phrase(domandaLabbra)))
                table.addCell(PdfPCell(Phrase(rispostaLabbraCliente)))
                table.addCell(PdfPCell(Phrase(domandaOrecchia)))
                table.addCell(PdfPCell(Phrase(rispostaOrecchiaCliente)))
                table.addCell(PdfPCell(Phrase(domandaCollo)))
                table.addCell(PdfPCell(Phrase(rispostaColloCliente)))
                table.addCell(PdfPCell(Phrase(domandaPetto)))
                table.addCell(PdfPCell(Phrase(rispostaPettoCliente)))
                table.addCell(PdfPCell(Phrase(domandaSeno)))
                table.addCell(PdfPCell(Phrase(rispostaSenoCliente)))
                table.addCell(PdfPCell(Phrase(domandaSpalla)))
                table.addCell(PdfPCell(Phrase(rispostaSpallaCliente)))
                table.addCell(PdfPCell(Phrase(domandaBraccio)))
                table.addCell(PdfPCell(Phrase(rispostaBraccioCliente)))
                table.addCell(PdfPCell(Phrase(domandaAvambraccio)))
                table.addCell(PdfPCell(Phrase(rispostaAvambraccioCliente)))
                table.addCell(PdfPCell(Phrase(domandaMano)))
                table.addCell(PdfPCell(Phrase(rispostaManoCliente)))
                table.addCell(PdfPCell(Phrase(domandaDitaMano)))
                table.addCell(PdfPCell(Phrase(rispostaDitaManoCliente)))
                table.addCell(PdfPCell(Phrase(domandaAddomeSuperiore)))
                table.addCell(PdfPCell(Phrase(rispostaAddomeSuperioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaOmbelico)))
                table.addCell(PdfPCell(Phrase(rispostaOmbelicoCliente)))
                table.addCell(PdfPCell(Phrase(domandaAddomeInferiore)))
                table.addCell(PdfPCell(Phrase(rispostaAddomeInferioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaInguine)))
                table.addCell(PdfPCell(Phrase(rispostaInguineCliente)))
                table.addCell(PdfPCell(Phrase(domandaSchienaSuperiore)))
                table.addCell(PdfPCell(Phrase(rispostaSchienaSuperioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaSchienaInferiore)))
                table.addCell(PdfPCell(Phrase(rispostaSchienaInferioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaGluteo)))
                table.addCell(PdfPCell(Phrase(rispostaGluteoCliente)))
                table.addCell(PdfPCell(Phrase(domandaGambaSuperiore)))
                table.addCell(PdfPCell(Phrase(rispostaGambaSuperioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaGambaInferiore)))
                table.addCell(PdfPCell(Phrase(rispostaGambaInferioreCliente)))
                table.addCell(PdfPCell(Phrase(domandaGinocchio)))
                table.addCell(PdfPCell(Phrase(rispostaGinocchioCliente)))
                table.addCell(PdfPCell(Phrase(domandaCaviglia)))
                table.addCell(PdfPCell(Phrase(rispostaCavigliaCliente)))
                table.addCell(PdfPCell(Phrase(domandaPiede)))
                table.addCell(PdfPCell(Phrase(rispostaPiedeCliente)))
                table.addCell(PdfPCell(Phrase(domandaDitaPiede)))
                table.addCell(PdfPCell(Phrase(rispostaDitaPiedeCliente)))
                // The five numbered measurement rows come after the body-part rows and before the
                // notes row, in the order of their numbers.
                table.addCell(PdfPCell(Phrase(domandaMisurazione1)))
                table.addCell(PdfPCell(Phrase(rispostaMisurazione1Cliente)))
                table.addCell(PdfPCell(Phrase(domandaMisurazione2)))
                table.addCell(PdfPCell(Phrase(rispostaMisurazione2Cliente)))
                table.addCell(PdfPCell(Phrase(domandaMisurazione3)))
                table.addCell(PdfPCell(Phrase(rispostaMisurazione3Cliente)))
                table.addCell(PdfPCell(Phrase(domandaMisurazione4)))
                table.addCell(PdfPCell(Phrase(rispostaMisurazione4Cliente)))
                table.addCell(PdfPCell(Phrase(domandaMisurazione5)))
                table.addCell(PdfPCell(Phrase(rispostaMisurazione5Cliente)))
                table.addCell(PdfPCell(Phrase(domandaNoteParticolari)))
                table.addCell(PdfPCell(Phrase(rispostaNoteParticolariCliente)))

                // viene stampata la tabella
                doc.add(table)
                // The trailing spacer is the last content added; the document is closed later, in
                // the finally block.
                doc.add(brefine)
            }

            // Avvertimento sul successo
            snackbar!!.setText(R.string.doccreato).show()
            // docfile rebuilds the same path as file by joining strings. It depends on
            // documentivuotipath ending in a slash, so that both objects name the same PDF.
            var docfile: File? = null

            // Ottengo il path di dove si trova il documento da aprire
            when (tipo) {
                "sa" -> docfile = File(
                    documentivuotipath + getString(R.string.sa_label) + ".pdf"
                )
                "sc" -> docfile = File(
                    documentivuotipath + getString(R.string.sc_label) + ".pdf"
                )
                "sm" -> docfile = File(
                    documentivuotipath + getString(R.string.sm_label) + ".pdf"
                )
            }

            // type of file (our case is pdf)
            val pm = requireContext().packageManager
            // The probe uses an ACTION_VIEW intent with only the PDF MIME type, so it asks whether
            // any installed activity can view PDFs in general, not this file in particular. On
            // recent Android versions the result also depends on the package visibility the app
            // declares.
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.type = "application/pdf"
            val list =
                pm.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY)
            // With no viewer available, the PDF stays on disk. Only the open step is skipped, and
            // the Snackbar shows noapppdf.
            if (list.size == 0) {
                snackbar!!.setText(R.string.noapppdf).show()
            } else {
                // Open the generated PDF if there is a PDF Viewer apk
                // To check if the file path exists or not.
                if (docfile!!.isFile) {
                    // This branch runs only when the written path is an existing regular file, so
                    // another app is only handed a file that the writer has produced.
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // FileProvider turns the app-private path into a content URI. The authority
                    // must be the package name plus .provider and must match a provider declared
                    // for the app whose configured paths cover this folder, otherwise
                    // getUriForFile throws.
                    val uri = FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().applicationContext.packageName
                                + ".provider",
                        file!!
                    )
                    // The intent's data is the content URI and its type is the PDF MIME type, so
                    // the system offers only apps that can view PDFs.
                    intent.setDataAndType(uri, "application/pdf")
                    // This grants the viewer temporary read access to that URI, which it could not
                    // otherwise open.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The inner catch covers only the launch. If the viewer cannot be started, the
                    // user sees docfallito and a PDFCreator log line is written, while the file
                    // stays on disk.
                    try {
                        snackbar!!.setText(R.string.doccreato).show()
                        startActivity(intent)
                    } catch (e: Exception) {
                        snackbar!!.setText(R.string.docfallito).show()
                        Log.e(
                            "PDFCreator",
                            "FileUriExposedException:$e"
                        )
                    }
                } else {
                    // Shown when the expected file is not a regular file at the path built above,
                    // so nothing is passed to a viewer.
                    snackbar!!.setText(R.string.noclientepdf).show()
                }
            }
        } catch (e: DocumentException) {
            // Raised by iText while building content, for example when a table's width array does
            // not match its column count. No viewer is launched on this path.
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "DocumentException:$e")
        } catch (e: IOException) {
            // This covers failures to open or write the output file, such as a folder that could
            // not be created.
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "ioException:$e")
        } finally {
            // Closing finishes the PDF and releases the writer. It runs after success and after
            // either caught exception, so the document is not left open.
            doc.close()
        }
    }
}
