/*
 * Builds a PDF report for the selected client and opens it in a PDF viewer. When the view is
 * created, the fragment copies the client's fields and starts four Firestore reads under the
 * signed-in user's document: client sheets, morphological sheets, shops and the client's jobs.
 * Each success listener stores its results in fields and sets its own flag, and whichever listener
 * completes last calls creaPdfCliente. creaPdfCliente writes a title, a client table, the two
 * sheet tables and a numbered job table to a file in the app's external files folder, then hands a
 * FileProvider URI for that file to a viewer. Once all four reads have completed, successfully or
 * not, the fragment navigates to either DocumentiFragment or ClienteDashboardFragment.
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
import com.google.android.gms.tasks.Tasks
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
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Hilt entry point extending BaseFragment. It keeps one field per printed value, filled by the
 * Firestore listeners in onViewCreated and read by creaPdfCliente, plus four flags that decide
 * when every source has arrived.
 */
@AndroidEntryPoint(BaseFragment::class)
class DocumentoClienteFragment : Hilt_DocumentoClienteFragment() {

    /**
     * Assigned in onViewCreated before any query is built; each query dereferences it with a
     * non-null assertion, so it must be set first.
     */
    private var dbFirestore: FirebaseFirestore? = null
    /**
     * Supplies the uid that roots all four collection paths and the display name that can become
     * the first line of the PDF title.
     */
    private var mAuth: FirebaseAuth? = null

    /**
     * Replaced in onViewCreated by the selected client. Its id_cliente is matched locally by both
     * sheet listeners and filtered on by the jobs query.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * Keeps the default-constructed instance unless the schedeClienti listener finds a sheet for
     * this client. creaPdfCliente reads its id to choose between the answers table and the
     * empty-sheet paragraph.
     */
    private var schedaCliente: SchedaClienteModel? = SchedaClienteModel()
    /**
     * Same role as schedaCliente for the morphological sheet: it is replaced only when a sheet
     * with this client's id arrives, and its id later selects the table or the empty-sheet text.
     */
    private var schedaMorfologica: SchedaMorfologicaModel? = SchedaMorfologicaModel()
    /**
     * Rebuilt by the jobs listener. Each element becomes one numbered row of the last table, in
     * the order the query returned them.
     */
    private var lavori: ArrayList<LavoroModel> = ArrayList()
    /**
     * Collects every shop document of the user. Only the first element's name is read, and only
     * when the user has no display name.
     */
    private var negozi: ArrayList<NegozioModel> = ArrayList()

    /**
     * Each flag is set by one query's success listener. Whichever listener finishes last sees the
     * other three flags set and is the one that calls creaPdfCliente. Task listeners without an
     * executor run on the main thread, so the check and the call are not interleaved.
     */
    private var successSc = false
    private var successSm = false
    private var successLav = false
    private var successNeg = false

    /**
     * Stored so that onDestroyView can unregister the same listener instance that onViewCreated
     * added.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    // strings cliente
    private var nomeNegozio: String? = null
    /**
     * Copied once from cliente in onViewCreated and printed as the value cells of the four-column
     * client table, each placed next to its bold label.
     */
    private var nomecliente: String? = null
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

    // strings lavoro
    private var datalavoro: String? = null
    /**
     * Scratch values that are overwritten for every job inside the table loop. After the PDF is
     * built they hold the last job's data.
     */
    private var categoriaLavoro: String? = null
    private var nomelavoro: String? = null
    private var dipendenteLavoro: String? = null
    private var prezzolavoro: String? = null

    // Strings scheda cliente
    private var rispostaCromiaPelle: String? = null
    /**
     * Each answer is copied from the first sheet whose client id matches and stays null when none
     * matched. creaPdfCliente prints it in bold next to its question string.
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
    private var rispostaOsservazioniSpalle: String? = null
    private var rispostaOsservazioniSchiena: String? = null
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
     * Free-text notes of the client sheet, printed as the last row of the client-sheet table.
     */
    private var noteParticolariSc: String? = null

    // Strings scheda morfologica
    private var rispostaCapelli: String? = null
    /**
     * Filled the same way from the first matching morphological sheet and printed in the order in
     * which they are declared here.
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
     * The five measurement answers. They are printed after the body rows and before the notes row
     * of the morphological table.
     */
    private var rispostaMisurazione1: String? = null
    private var rispostaMisurazione2: String? = null
    private var rispostaMisurazione3: String? = null
    private var rispostaMisurazione4: String? = null
    private var rispostaMisurazione5: String? = null

    /**
     * Free-text notes of the morphological sheet, printed as the last row of its table.
     */
    private var noteParticolariSm: String? = null

    /**
     * Folder path ending in a slash, built in creaPdfCliente. The viewer step appends the client's
     * name and surname to it to find the written file again.
     */
    private var documentiPath: String? = null
    /**
     * Created in onCreateView with empty text. creaPdfCliente only replaces its text and shows it,
     * so it must exist before any listener can fire.
     */
    private var snackbar: Snackbar? = null

    /**
     * Inflates the documenti layout. It has no other UI logic, because the fragment's work is the
     * PDF built from onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (requireActivity() as MainActivity).restoreMarginActivity()
        // container must be non-null here. The one Snackbar attached to it is reused for every
        // status message the PDF step shows.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        return inflater.inflate(R.layout.documenti, container, false)
    }

    /**
     * Starts all data loading. The order matters: cliente and its copied fields must be set before
     * the listeners run, because the sheet listeners compare against cliente's id and
     * creaPdfCliente prints the copied fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //CLIENTE SELEZIONATO
        cliente = viewModel.clienteSelezionato

        // Constants.TAG is shared state. It is overwritten here so the analytics call and any
        // other reader see this screen's tag.
        Constants.TAG = "DocumentoCliente"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // DATI CLIENTE
        nomecliente = cliente!!.nome
        cognomecliente = cliente!!.cognome
        sessocliente = cliente!!.sesso
        professionecliente = cliente!!.professione
        datacliente = cliente!!.data_nasc
        nazionecliente = cliente!!.nazione_nasc
        luogocliente = cliente!!.luogo_nasc
        indirizzocliente = cliente!!.indirizzo
        numerocliente = cliente!!.numero
        capcliente = cliente!!.cap
        cittacliente = cliente!!.citta
        provinciacliente = cliente!!.provincia
        telefonocliente = cliente!!.telefono
        cellularecliente = cliente!!.cellulare
        cellulare2cliente = cliente!!.cellulare2
        emailcliente = cliente!!.email

        //AUTENTICAZIONE
        mAuth = FirebaseAuth.getInstance()
        // Mirrors the sign-in state into Constants.isLOGGED on every auth change that Firebase
        // reports, for as long as the view exists.
        mAuthListener = FirebaseAuth.AuthStateListener {
            val user = FirebaseAuth.getInstance().currentUser
            Constants.isLOGGED = user != null
        }
        mAuth!!.addAuthStateListener(mAuthListener!!)

        //FIREBASE DATABASE
        dbFirestore = FirebaseFirestore.getInstance()

        // Reads every client sheet of the user and finds the client's sheet locally rather than by
        // query. The uid assertion throws when nobody is signed in, so none of the four reads can
        // start without a user.
        val clientSheetsRead = dbFirestore!!.
        collection("utenti").
        document(mAuth?.currentUser?.uid!!).
        collection("schedeClienti").get().addOnSuccessListener {
            for (documentSnapshot in it) {

                val scheda = documentSnapshot.toObject(SchedaClienteModel::class.java)
                // The break keeps the first matching sheet in snapshot order. Any later sheet for
                // the same client is ignored.
                if(scheda.id_cliente_esterno_sc == cliente!!.id_cliente) {
                    schedaCliente = scheda
                    rispostaCromiaPelle = scheda.rispostaCromiaPelle
                    rispostaProblemiSalute = scheda.rispostaProblemiSalute
                    rispostaRecentiOperazioni = scheda.rispostaRecentiOperazioni
                    rispostaFuma = scheda.rispostaFuma
                    rispostaAllergieIntolleranze = scheda.rispostaAllergieIntolleranze
                    rispostaFarmaciAssunzione = scheda.rispostaFarmaciAssunzione
                    rispostaStileVita = scheda.rispostaStileVita
                    rispostaLavoro = scheda.rispostaLavoro
                    rispostaSport = scheda.rispostaSport
                    rispostaIpertiroidismo = scheda.rispostaIpertiroidismo
                    rispostaGravidanze = scheda.rispostaGravidanze
                    rispostaMenopausa = scheda.rispostaMenopausa
                    rispostaCicloRegolare = scheda.rispostaCicloRegolare
                    rispostaAnticoncezionale = scheda.rispostaAnticoncezionale
                    rispostaPastiRegolari = scheda.rispostaPastiRegolari
                    rispostaAlimentazioneBilanciata = scheda.rispostaAlimentazioneBilanciata
                    rispostaDolci = scheda.rispostaDolci
                    rispostaSalse = scheda.rispostaSalse
                    rispostaPastiFuoriOrario = scheda.rispostaPastiFuoriOrario
                    rispostaCaffe = scheda.rispostaCaffe
                    rispostaLitriAcqua = scheda.rispostaLitriAcqua
                    rispostaAlcolici = scheda.rispostaAlcolici
                    rispostaLampadeSolari = scheda.rispostaLampadeSolari
                    rispostaCosmetici = scheda.rispostaCosmetici
                    rispostaProblemiColonna = scheda.rispostaProblemiColonna
                    rispostaDoloriArticolari = scheda.rispostaDoloriArticolari
                    rispostaOsservazioniSchiena = scheda.rispostaOsservazioniSchiena
                    rispostaOsservazioniSpalle = scheda.rispostaOsservazioniSpalle
                    rispostaTestaAvanti = scheda.rispostaTestaAvanti
                    rispostaPiediPiatti = scheda.rispostaPiediPiatti
                    rispostaStipsi = scheda.rispostaStipsi
                    rispostaInsonnia = scheda.rispostaInsonnia
                    rispostaMalDiTesta = scheda.rispostaMalDiTesta
                    rispostaContratturaMuscolare = scheda.rispostaContratturaMuscolare
                    rispostaStruttura = scheda.rispostaStruttura
                    rispostaAltezza = scheda.rispostaAltezza
                    rispostaPeso = scheda.rispostaPeso
                    rispostaLenta = scheda.rispostaLenta
                    rispostaManiPiedi = scheda.rispostaManiPiedi
                    rispostaGambeGonfie = scheda.rispostaGambeGonfie
                    rispostaVarici = scheda.rispostaVarici
                    rispostaCapillari = scheda.rispostaCapillari
                    noteParticolariSc = scheda.noteParticolari
                    break
                }
            }
            // The flag is set even when no sheet matched, so a client without a sheet still gets a
            // PDF, with the empty-sheet text in that section.
            successSc = true
            // The PDF is built only if the morphological sheets, the shops and the jobs have already arrived.
            if(successSm && successLav && successNeg) creaPdfCliente()
        }

        // Same pattern as the client-sheet read, applied to the schedeMorfologiche collection and
        // its own foreign key field.
        val bodySheetsRead = dbFirestore!!.
        collection("utenti").
        document(mAuth?.currentUser?.uid!!).
        collection("schedeMorfologiche").get().addOnSuccessListener {
            for (documentSnapshot in it) {

                val scheda = documentSnapshot.toObject(SchedaMorfologicaModel::class.java)
                // The match uses id_cliente_esterno_sm, and only the first matching document is
                // copied.
                if(scheda.id_cliente_esterno_sm == cliente!!.id_cliente) {
                    schedaMorfologica = scheda
                    rispostaCapelli = scheda.rispostaCapelli
                    rispostaFronte = scheda.rispostaFronte
                    rispostaSopracciglia = scheda.rispostaSopracciglia
                    rispostaOcchi = scheda.rispostaOcchi
                    rispostaNaso = scheda.rispostaNaso
                    rispostaGuance = scheda.rispostaGuance
                    rispostaLabbra = scheda.rispostaLabbra
                    rispostaOrecchia = scheda.rispostaOrecchia
                    rispostaCollo = scheda.rispostaCollo
                    rispostaPetto = scheda.rispostaPetto
                    rispostaSeno = scheda.rispostaSeno
                    rispostaSpalla = scheda.rispostaSpalla
                    rispostaBraccio = scheda.rispostaBraccio
                    rispostaAvambraccio = scheda.rispostaAvambraccio
                    rispostaMano = scheda.rispostaMano
                    rispostaDitaMano = scheda.rispostaDitaMano
                    rispostaAddomeSuperiore = scheda.rispostaAddomeSuperiore
                    rispostaOmbelico = scheda.rispostaOmbelico
                    rispostaAddomeInferiore = scheda.rispostaAddomeInferiore
                    rispostaInguine = scheda.rispostaInguine
                    rispostaSchienaSuperiore = scheda.rispostaSchienaSuperiore
                    rispostaSchienaInferiore = scheda.rispostaSchienaInferiore
                    rispostaGluteo = scheda.rispostaGluteo
                    rispostaGambaSuperiore = scheda.rispostaGambaSuperiore
                    rispostaGambaInferiore = scheda.rispostaGambaInferiore
                    rispostaGinocchio = scheda.rispostaGinocchio
                    rispostaCaviglia = scheda.rispostaCaviglia
                    rispostaPiede = scheda.rispostaPiede
                    rispostaDitaPiede = scheda.rispostaDitaPiede

                    rispostaMisurazione1 = scheda.rispostaMisurazione1
                    rispostaMisurazione2 = scheda.rispostaMisurazione2
                    rispostaMisurazione3 = scheda.rispostaMisurazione3
                    rispostaMisurazione4 = scheda.rispostaMisurazione4
                    rispostaMisurazione5 = scheda.rispostaMisurazione5

                    noteParticolariSm = scheda.noteParticolari
                    break
                }
            }
            // The flag is set whether or not a sheet matched, so the PDF does not wait for a sheet
            // that does not exist.
            successSm = true
            // The PDF is built only if the client sheets, the shops and the jobs have already arrived.
            if(successSc && successLav && successNeg) creaPdfCliente()
        }

        // This query sets its own success flag, so creaPdfCliente waits for it before reading
        // nomeNegozio.
        val shopsRead = dbFirestore!!.
        collection("utenti").
        document(mAuth?.currentUser?.uid!!).
        collection("negozi").get().addOnSuccessListener {
            // Every shop is added to negozi, and nomeNegozio is recomputed for each document. With
            // no shop documents the loop body never runs, so nomeNegozio keeps its previous value.
            for (documentSnapshot in it) {
                val negozio = documentSnapshot.toObject(NegozioModel::class.java)
                negozi.add(negozio)

                // A non-empty display name of the signed-in user always wins. Otherwise the first
                // shop's nome_negozio is used, or app_name when that name is null. Example: with
                // an empty display name and shops whose names are A and B, the title line is A on
                // both iterations.
                nomeNegozio = if(mAuth?.currentUser?.displayName == null || mAuth?.currentUser?.displayName == "") {
                    if(negozi.size == 0) context?.getString(R.string.app_name)
                    else {
                        if(negozi[0].nome_negozio != null) negozi[0].nome_negozio
                        else context?.getString(R.string.app_name)
                    }
                } else mAuth?.currentUser?.displayName
            }
            successNeg = true
            if (successSc && successSm && successLav) creaPdfCliente()
        }

        // Unlike the sheet reads, this read filters on the server with id_cliente_esterno, so only
        // the selected client's jobs arrive.
        val worksRead = dbFirestore!!.
        collection("utenti").
        document(mAuth?.currentUser?.uid!!).
        collection("lavori").
        whereEqualTo("id_cliente_esterno", cliente!!.id_cliente).get().addOnSuccessListener {
            // A fresh list makes the job table contain exactly this snapshot's documents, with
            // nothing carried over from an earlier fill.
            lavori = ArrayList()
            for (documentSnapshot in it) {
                val lavoro = documentSnapshot.toObject(LavoroModel::class.java)
                lavori.add(lavoro)
            }
            // The PDF is built only if both sheet queries and the shops query have already completed.
            successLav = true
            if (successSc && successSm && successNeg) creaPdfCliente()
        }

        // Constants.fromDocumenti is consumed here: it is cleared as soon as it is read, so later
        // openings go to the client dashboard unless it is set again. The destination is used only
        // when whenAllComplete fires. That happens once every read has succeeded or failed, so a
        // failed read still navigates, while the PDF, which needs all four success flags, is not
        // built.
        val fragment: Fragment = if(Constants.fromDocumenti) {
            Constants.fromDocumenti = false
            DocumentiFragment()
        } else ClienteDashboardFragment()
        // Navigation waits for the four queries, so the listeners above produce the PDF while
        // this fragment is still attached.
        Tasks.whenAllComplete(clientSheetsRead, bodySheetsRead, shopsRead, worksRead).addOnCompleteListener { goToFragment(fragment) }
    }

    /**
     * Removes the auth listener before the view goes away, so Constants.isLOGGED is no longer
     * updated by this fragment.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Called once, by whichever success listener finds the other three flags set. It writes the
     * whole document to a file and then tries to open it. DocumentException and IOException are
     * turned into a docfallito message. Other exceptions, such as a failed non-null assertion, are
     * not caught here.
     */
    private fun creaPdfCliente() {
        val document = Document()
        try {

            val pdfPath = context?.getExternalFilesDir(null)
            // Example: if the external files directory is /X, the folder is /X/EBeauty/Documenti/
            // and the file for client A B is /X/EBeauty/Documenti/A B.pdf. Clients with the same
            // name and surname therefore share one file.
            documentiPath = pdfPath.toString() + "/EBeauty/Documenti/"
            val documentiFolder = File(documentiPath)
            // mkdirs also creates the missing EBeauty parent, so the first run works on an empty
            // directory.
            if (!documentiFolder.exists()) documentiFolder.mkdirs()

            val pdfFile = File(documentiFolder, nomecliente +
                    " " + cognomecliente + ".pdf")

            // An existing report for the same name is removed, so the file always reflects this
            // run's data.
            if (pdfFile.exists()) pdfFile.delete()
            // The writer must be attached to the document before open, so that every element added
            // afterwards is streamed into pdfFile.
            PdfWriter.getInstance(document, FileOutputStream(pdfFile))

            document.open()
            // Fonts are requested by name from iText's FontFactory: 14 pt bold for the title, 12
            // pt bold for section headings, and 10 pt bold or normal for table text.
            val small_bold = FontFactory.getFont("Arial", 14f, Font.BOLD)
            val medium_bold = FontFactory.getFont("Arial", 12f, Font.BOLD)
            val bold = FontFactory.getFont("Arial", 10f, Font.BOLD)
            val normal = FontFactory.getFont("Arial", 10f, Font.NORMAL)
            // Title: the shop or user name on one line, then docp1 followed by the client's name
            // and surname, centred.
            val p1 = Paragraph(nomeNegozio + "\n" + getString(R.string.docp1) + " " + nomecliente + " " + cognomecliente, small_bold)
            p1.alignment = Element.ALIGN_CENTER
            document.add(p1)

            // One spacer paragraph of two line breaks, reused after each section to separate it
            // from the next heading.
            val p = Paragraph("\n\n")
            document.add(p)

            // trimIndent drops the blank first and last lines and the common four-space indent, so
            // the text becomes docp2 followed by two newlines, a heading with blank space below
            // it.
            val p2 = Paragraph(("\n" +
                    "    " + getString(R.string.docp2) + "\n" +
                    "    " + "\n" +
                    "    " + "\n" +
                    "    ").trimIndent(), medium_bold)
            p2.alignment = Element.ALIGN_CENTER
            document.add(p2)

            // Four columns hold two label/value pairs per row. The 16 client fields give 32 cells,
            // or 8 full rows, so PdfPTable drops no partial row.
            val table = PdfPTable(4)

            val c11 = PdfPCell(Phrase(Paragraph(getString(R.string.docnome), bold)))
            table.addCell(c11)
            val c12 = PdfPCell(Phrase(Paragraph(nomecliente, normal)))
            table.addCell(c12)
            val c13 = PdfPCell(Phrase(Paragraph(getString(R.string.doccognome), bold)))
            table.addCell(c13)
            val c14 = PdfPCell(Phrase(Paragraph(cognomecliente, normal)))
            table.addCell(c14)

            val c16 = PdfPCell(Phrase(Paragraph(getString(R.string.docsesso), bold)))
            table.addCell(c16)
            val c17 = PdfPCell(Phrase(Paragraph(sessocliente, normal)))
            table.addCell(c17)
            val c18 = PdfPCell(Phrase(Paragraph(getString(R.string.docprofessione), bold)))
            table.addCell(c18)
            val c19 = PdfPCell(Phrase(Paragraph(professionecliente, normal)))
            table.addCell(c19)

            val c21 = PdfPCell(Phrase(Paragraph(getString(R.string.docdatanascita), bold)))
            table.addCell(c21)
            val c22 = PdfPCell(Phrase(Paragraph(datacliente, normal)))
            table.addCell(c22)
            val c23 = PdfPCell(Phrase(Paragraph(getString(R.string.docnazionenascita), bold)))
            table.addCell(c23)
            val c24 = PdfPCell(Phrase(Paragraph(nazionecliente, normal)))
            table.addCell(c24)

            val c26 = PdfPCell(Phrase(Paragraph(getString(R.string.docluogonascita), bold)))
            table.addCell(c26)
            val c27 = PdfPCell(Phrase(Paragraph(luogocliente, normal)))
            table.addCell(c27)
            val c28 = PdfPCell(Phrase(Paragraph(getString(R.string.docindirizzo), bold)))
            table.addCell(c28)
            val c29 = PdfPCell(Phrase(Paragraph(indirizzocliente, normal)))
            table.addCell(c29)

            val c31 = PdfPCell(Phrase(Paragraph(getString(R.string.docnumero), bold)))
            table.addCell(c31)
            val c32 = PdfPCell(Phrase(Paragraph(numerocliente, normal)))
            table.addCell(c32)
            val c33 = PdfPCell(Phrase(Paragraph(getString(R.string.doccap), bold)))
            table.addCell(c33)
            val c34 = PdfPCell(Phrase(Paragraph(capcliente, normal)))
            table.addCell(c34)

            val c36 = PdfPCell(Phrase(Paragraph(getString(R.string.doccitta), bold)))
            table.addCell(c36)
            val c37 = PdfPCell(Phrase(Paragraph(cittacliente, normal)))
            table.addCell(c37)
            val c38 = PdfPCell(Phrase(Paragraph(getString(R.string.docprovincia), bold)))
            table.addCell(c38)
            val c39 = PdfPCell(Phrase(Paragraph(provinciacliente, normal)))
            table.addCell(c39)

            val c41 = PdfPCell(Phrase(Paragraph(getString(R.string.doctelefono), bold)))
            table.addCell(c41)
            val c42 = PdfPCell(Phrase(Paragraph(telefonocliente, normal)))
            table.addCell(c42)
            val c43 = PdfPCell(Phrase(Paragraph(getString(R.string.doccellulare), bold)))
            table.addCell(c43)
            val c44 = PdfPCell(Phrase(Paragraph(cellularecliente, normal)))
            table.addCell(c44)

            val c46 = PdfPCell(Phrase(Paragraph(getString(R.string.doccellulare2), bold)))
            table.addCell(c46)
            val c47 = PdfPCell(Phrase(Paragraph(cellulare2cliente, normal)))
            table.addCell(c47)
            val c48 = PdfPCell(Phrase(Paragraph(getString(R.string.docemail), bold)))
            table.addCell(c48)
            val c49 = PdfPCell(Phrase(Paragraph(emailcliente, normal)))
            table.addCell(c49)


            document.add(table)
            document.add(p)

            val p3 = Paragraph(("\n" +
                    "    " + getString(R.string.docp3) + "\n" +
                    "    " + "\n" +
                    "    " + "\n" +
                    "    ").trimIndent(), medium_bold)
            p3.alignment = Element.ALIGN_CENTER
            document.add(p3)

            // A null sheet id selects the single docp7 paragraph in place of the 43-row question
            // table (42 answers plus notes).
            if(schedaCliente!!.id_scheda_cliente == null) {
                val pSchedaClienteVuota = Paragraph(("\n" +
                        "    " + getString(R.string.docp7) + "\n" +
                        "    " + "\n" +
                        "    " + "\n" +
                        "    ").trimIndent(), medium_bold)
                pSchedaClienteVuota.alignment = Element.ALIGN_CENTER
                document.add(pSchedaClienteVuota)
            } else {
                // Relative widths 2:1 give the question two thirds of the table width and the
                // answer one third. Unlike the client table, questions are normal and answers
                // bold.
                val table2 = PdfPTable(2)
                table2.setWidths(intArrayOf(2, 1))

                // Each pair adds a question string and the matching answer field. A cell's
                // position depends only on the order of these addCell calls, so a new question
                // must add both cells together to keep the two columns aligned.
                val c121 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCromiaPelle), normal)))
                table2.addCell(c121)
                val c122 = PdfPCell(Phrase(Paragraph(rispostaCromiaPelle, bold)))
                table2.addCell(c122)

                val c123 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaProblemiSalute), normal)))
                table2.addCell(c123)
                val c124 = PdfPCell(Phrase(Paragraph(rispostaProblemiSalute, bold)))
                table2.addCell(c124)

                val c125 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaRecentiOperazioni), normal)))
                table2.addCell(c125)
                val c126 = PdfPCell(Phrase(Paragraph(rispostaRecentiOperazioni, bold)))
                table2.addCell(c126)

                val c127 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaFuma), normal)))
                table2.addCell(c127)
                val c128 = PdfPCell(Phrase(Paragraph(rispostaFuma, bold)))
                table2.addCell(c128)

                val c129 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAllergieIntolleranze), normal)))
                table2.addCell(c129)
                val c129p = PdfPCell(Phrase(Paragraph(rispostaAllergieIntolleranze, bold)))
                table2.addCell(c129p)

                val c130 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaFarmaciAssunzione), normal)))
                table2.addCell(c130)
                val c131 = PdfPCell(Phrase(Paragraph(rispostaFarmaciAssunzione, bold)))
                table2.addCell(c131)

                val c132 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaStileVita), normal)))
                table2.addCell(c132)
                val c133 = PdfPCell(Phrase(Paragraph(rispostaStileVita, bold)))
                table2.addCell(c133)

                val c134 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaLavoro), normal)))
                table2.addCell(c134)
                val c135 = PdfPCell(Phrase(Paragraph(rispostaLavoro, bold)))
                table2.addCell(c135)

                val c136 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSport), normal)))
                table2.addCell(c136)
                val c137 = PdfPCell(Phrase(Paragraph(rispostaSport, bold)))
                table2.addCell(c137)

                val c138 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaIpertiroidismo), normal)))
                table2.addCell(c138)
                val c139 = PdfPCell(Phrase(Paragraph(rispostaIpertiroidismo, bold)))
                table2.addCell(c139)

                val c140 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGravidanze), normal)))
                table2.addCell(c140)
                val c141 = PdfPCell(Phrase(Paragraph(rispostaGravidanze, bold)))
                table2.addCell(c141)

                val c142 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMenopausa), normal)))
                table2.addCell(c142)
                val c143 = PdfPCell(Phrase(Paragraph(rispostaMenopausa, bold)))
                table2.addCell(c143)

                val c144 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCicloRegolare), normal)))
                table2.addCell(c144)
                val c145 = PdfPCell(Phrase(Paragraph(rispostaCicloRegolare, bold)))
                table2.addCell(c145)

                val c146 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAnticoncezionale), normal)))
                table2.addCell(c146)
                val c147 = PdfPCell(Phrase(Paragraph(rispostaAnticoncezionale, bold)))
                table2.addCell(c147)

                val c148 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPastiRegolari), normal)))
                table2.addCell(c148)
                val c149 = PdfPCell(Phrase(Paragraph(rispostaPastiRegolari, bold)))
                table2.addCell(c149)

                val c150 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAlimentazioneBilanciata), normal)))
                table2.addCell(c150)
                val c151 = PdfPCell(Phrase(Paragraph(rispostaAlimentazioneBilanciata, bold)))
                table2.addCell(c151)

                val c152 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaDolci), normal)))
                table2.addCell(c152)
                val c153 = PdfPCell(Phrase(Paragraph(rispostaDolci, bold)))
                table2.addCell(c153)

                val c154 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSalse), normal)))
                table2.addCell(c154)
                val c155 = PdfPCell(Phrase(Paragraph(rispostaSalse, bold)))
                table2.addCell(c155)

                val c156 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPastiFuoriOrario), normal)))
                table2.addCell(c156)
                val c157 = PdfPCell(Phrase(Paragraph(rispostaPastiFuoriOrario, bold)))
                table2.addCell(c157)

                val c158 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCaffe), normal)))
                table2.addCell(c158)
                val c159 = PdfPCell(Phrase(Paragraph(rispostaCaffe, bold)))
                table2.addCell(c159)

                val c160 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaLitriAcqua), normal)))
                table2.addCell(c160)
                val c161 = PdfPCell(Phrase(Paragraph(rispostaLitriAcqua, bold)))
                table2.addCell(c161)

                val c162 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAlcolici), normal)))
                table2.addCell(c162)
                val c163 = PdfPCell(Phrase(Paragraph(rispostaAlcolici, bold)))
                table2.addCell(c163)

                val c164 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaLampadeSolari), normal)))
                table2.addCell(c164)
                val c165 = PdfPCell(Phrase(Paragraph(rispostaLampadeSolari, bold)))
                table2.addCell(c165)

                val c166 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCosmetici), normal)))
                table2.addCell(c166)
                val c167 = PdfPCell(Phrase(Paragraph(rispostaCosmetici, bold)))
                table2.addCell(c167)

                val c168 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaProblemiColonna), normal)))
                table2.addCell(c168)
                val c169 = PdfPCell(Phrase(Paragraph(rispostaProblemiColonna, bold)))
                table2.addCell(c169)

                val c170 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaDoloriArticolari), normal)))
                table2.addCell(c170)
                val c171 = PdfPCell(Phrase(Paragraph(rispostaDoloriArticolari, bold)))
                table2.addCell(c171)

                val c172 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaOsservazioniSpalle), normal)))
                table2.addCell(c172)
                val c173 = PdfPCell(Phrase(Paragraph(rispostaOsservazioniSpalle, bold)))
                table2.addCell(c173)

                val c174 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaOsservazioniSchiena), normal)))
                table2.addCell(c174)
                val c175 = PdfPCell(Phrase(Paragraph(rispostaOsservazioniSchiena, bold)))
                table2.addCell(c175)

                val c176 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaTestaAvanti), normal)))
                table2.addCell(c176)
                val c177 = PdfPCell(Phrase(Paragraph(rispostaTestaAvanti, bold)))
                table2.addCell(c177)

                val c178 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPiediPiatti), normal)))
                table2.addCell(c178)
                val c179 = PdfPCell(Phrase(Paragraph(rispostaPiediPiatti, bold)))
                table2.addCell(c179)

                val c180 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaStipsi), normal)))
                table2.addCell(c180)
                val c181 = PdfPCell(Phrase(Paragraph(rispostaStipsi, bold)))
                table2.addCell(c181)

                val c182 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaInsonnia), normal)))
                table2.addCell(c182)
                val c183 = PdfPCell(Phrase(Paragraph(rispostaInsonnia, bold)))
                table2.addCell(c183)

                val c184 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMalDiTesta), normal)))
                table2.addCell(c184)
                val c185 = PdfPCell(Phrase(Paragraph(rispostaMalDiTesta, bold)))
                table2.addCell(c185)

                val c186 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaContratturaMuscolare), normal)))
                table2.addCell(c186)
                val c187 = PdfPCell(Phrase(Paragraph(rispostaContratturaMuscolare, bold)))
                table2.addCell(c187)

                val c188 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaStruttura), normal)))
                table2.addCell(c188)
                val c189 = PdfPCell(Phrase(Paragraph(rispostaStruttura, bold)))
                table2.addCell(c189)

                val c190 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAltezza), normal)))
                table2.addCell(c190)
                val c191 = PdfPCell(Phrase(Paragraph(rispostaAltezza, bold)))
                table2.addCell(c191)

                val c192 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPeso), normal)))
                table2.addCell(c192)
                val c193 = PdfPCell(Phrase(Paragraph(rispostaPeso, bold)))
                table2.addCell(c193)

                val c194 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaLenta), normal)))
                table2.addCell(c194)
                val c195 = PdfPCell(Phrase(Paragraph(rispostaLenta, bold)))
                table2.addCell(c195)

                val c196 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaManiPiedi), normal)))
                table2.addCell(c196)
                val c197 = PdfPCell(Phrase(Paragraph(rispostaManiPiedi, bold)))
                table2.addCell(c197)

                val c198 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGambeGonfie), normal)))
                table2.addCell(c198)
                val c199 = PdfPCell(Phrase(Paragraph(rispostaGambeGonfie, bold)))
                table2.addCell(c199)

                val c200 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaVarici), normal)))
                table2.addCell(c200)
                val c201 = PdfPCell(Phrase(Paragraph(rispostaVarici, bold)))
                table2.addCell(c201)

                val c202 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCapillari), normal)))
                table2.addCell(c202)
                val c203 = PdfPCell(Phrase(Paragraph(rispostaCapillari, bold)))
                table2.addCell(c203)

                // The notes label is shared with the morphological table. Here it carries the
                // client sheet's notes.
                val c204 = PdfPCell(Phrase(Paragraph(getString(R.string.noteparticolari), normal)))
                table2.addCell(c204)
                val c205 = PdfPCell(Phrase(Paragraph(noteParticolariSc, bold)))
                table2.addCell(c205)

                document.add(table2)
            }

            // The spacer separates the client-sheet section, whether it is a table or the
            // empty-sheet text, from the morphological heading.
            document.add(p)

            val p4 = Paragraph(("\n" +
                    "    " + getString(R.string.docp4) + "\n" +
                    "    " + "\n" +
                    "    " + "\n" +
                    "    ").trimIndent(), medium_bold)
            p4.alignment = Element.ALIGN_CENTER
            document.add(p4)

            // Same rule as the client sheet: a null id prints docp8 in place of the table.
            if(schedaMorfologica!!.id_scheda_morfologica == null) {
                val pSchedaMorfologicaVuota = Paragraph(("\n" +
                        "    " + getString(R.string.docp8) + "\n" +
                        "    " + "\n" +
                        "    " + "\n" +
                        "    ").trimIndent(), medium_bold)
                pSchedaMorfologicaVuota.alignment = Element.ALIGN_CENTER
                document.add(pSchedaMorfologicaVuota)

            } else {
                // Same 2:1 layout as the client-sheet table. It has 35 rows: 29 body rows, 5
                // measurements and the notes.
                val table3 = PdfPTable(2)
                table3.setWidths(intArrayOf(2, 1))

                val c80 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCapelli), normal)))
                table3.addCell(c80)
                val c81 = PdfPCell(Phrase(Paragraph(rispostaCapelli, bold)))
                table3.addCell(c81)

                val c82 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaFronte), normal)))
                table3.addCell(c82)
                val c83 = PdfPCell(Phrase(Paragraph(rispostaFronte, bold)))
                table3.addCell(c83)

                val c84 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSopracciglia), normal)))
                table3.addCell(c84)
                val c85 = PdfPCell(Phrase(Paragraph(rispostaSopracciglia, bold)))
                table3.addCell(c85)

                val c86 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaOcchi), normal)))
                table3.addCell(c86)
                val c87 = PdfPCell(Phrase(Paragraph(rispostaOcchi, bold)))
                table3.addCell(c87)

                val c88 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaNaso), normal)))
                table3.addCell(c88)
                val c89 = PdfPCell(Phrase(Paragraph(rispostaNaso, bold)))
                table3.addCell(c89)

                val c90 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGuance), normal)))
                table3.addCell(c90)
                val c91 = PdfPCell(Phrase(Paragraph(rispostaGuance, bold)))
                table3.addCell(c91)

                val c92 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaLabbra), normal)))
                table3.addCell(c92)
                val c93 = PdfPCell(Phrase(Paragraph(rispostaLabbra, bold)))
                table3.addCell(c93)

                val c94 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaOrecchia), normal)))
                table3.addCell(c94)
                val c95 = PdfPCell(Phrase(Paragraph(rispostaOrecchia, bold)))
                table3.addCell(c95)

                val c96 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCollo), normal)))
                table3.addCell(c96)
                val c97 = PdfPCell(Phrase(Paragraph(rispostaCollo, bold)))
                table3.addCell(c97)

                val c98 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPetto), normal)))
                table3.addCell(c98)
                val c99 = PdfPCell(Phrase(Paragraph(rispostaPetto, bold)))
                table3.addCell(c99)

                val c100 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSeno), normal)))
                table3.addCell(c100)
                val c101 = PdfPCell(Phrase(Paragraph(rispostaSeno, bold)))
                table3.addCell(c101)

                val c102 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSpalla), normal)))
                table3.addCell(c102)
                val c103 = PdfPCell(Phrase(Paragraph(rispostaSpalla, bold)))
                table3.addCell(c103)

                val c104 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaBraccio), normal)))
                table3.addCell(c104)
                val c105 = PdfPCell(Phrase(Paragraph(rispostaBraccio, bold)))
                table3.addCell(c105)

                val c106 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAvambraccio), normal)))
                table3.addCell(c106)
                val c107 = PdfPCell(Phrase(Paragraph(rispostaAvambraccio, bold)))
                table3.addCell(c107)

                val c108 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMano), normal)))
                table3.addCell(c108)
                val c109 = PdfPCell(Phrase(Paragraph(rispostaMano, bold)))
                table3.addCell(c109)

                val c110 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaDitaMano), normal)))
                table3.addCell(c110)
                val c111 = PdfPCell(Phrase(Paragraph(rispostaDitaMano, bold)))
                table3.addCell(c111)

                val c112 = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAddomeSuperiore), normal)))
                table3.addCell(c112)
                val c113 = PdfPCell(Phrase(Paragraph(rispostaAddomeSuperiore, bold)))
                table3.addCell(c113)

                val c112a = PdfPCell(Phrase(Paragraph(getString(R.string.domandaOmbelico), normal)))
                table3.addCell(c112a)
                val c113a = PdfPCell(Phrase(Paragraph(rispostaOmbelico, bold)))
                table3.addCell(c113a)

                val c112b = PdfPCell(Phrase(Paragraph(getString(R.string.domandaAddomeInferiore), normal)))
                table3.addCell(c112b)
                val c113b = PdfPCell(Phrase(Paragraph(rispostaAddomeInferiore, bold)))
                table3.addCell(c113b)

                val c112c = PdfPCell(Phrase(Paragraph(getString(R.string.domandaInguine), normal)))
                table3.addCell(c112c)
                val c113c = PdfPCell(Phrase(Paragraph(rispostaInguine, bold)))
                table3.addCell(c113c)

                val c112d = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSchienaSuperiore), normal)))
                table3.addCell(c112d)
                val c113d = PdfPCell(Phrase(Paragraph(rispostaSchienaSuperiore, bold)))
                table3.addCell(c113d)

                val c112e = PdfPCell(Phrase(Paragraph(getString(R.string.domandaSchienaInferiore), normal)))
                table3.addCell(c112e)
                val c113e = PdfPCell(Phrase(Paragraph(rispostaSchienaInferiore, bold)))
                table3.addCell(c113e)

                val c112f = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGluteo), normal)))
                table3.addCell(c112f)
                val c113f = PdfPCell(Phrase(Paragraph(rispostaGluteo, bold)))
                table3.addCell(c113f)

                val c112g = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGambaSuperiore), normal)))
                table3.addCell(c112g)
                val c113g = PdfPCell(Phrase(Paragraph(rispostaGambaSuperiore, bold)))
                table3.addCell(c113g)

                val c112h = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGambaInferiore), normal)))
                table3.addCell(c112h)
                val c113h = PdfPCell(Phrase(Paragraph(rispostaGambaInferiore, bold)))
                table3.addCell(c113h)

                val c112i = PdfPCell(Phrase(Paragraph(getString(R.string.domandaGinocchio), normal)))
                table3.addCell(c112i)
                val c113i = PdfPCell(Phrase(Paragraph(rispostaGinocchio, bold)))
                table3.addCell(c113i)

                val c112j = PdfPCell(Phrase(Paragraph(getString(R.string.domandaCaviglia), normal)))
                table3.addCell(c112j)
                val c113j = PdfPCell(Phrase(Paragraph(rispostaCaviglia, bold)))
                table3.addCell(c113j)

                val c112k = PdfPCell(Phrase(Paragraph(getString(R.string.domandaPiede), normal)))
                table3.addCell(c112k)
                val c113k = PdfPCell(Phrase(Paragraph(rispostaPiede, bold)))
                table3.addCell(c113k)

                val c112l = PdfPCell(Phrase(Paragraph(getString(R.string.domandaDitaPiede), normal)))
                table3.addCell(c112l)
                val c113l = PdfPCell(Phrase(Paragraph(rispostaDitaPiede, bold)))
                table3.addCell(c113l)

                // The five measurement rows follow the body rows, each pairing a fixed question
                // string with its stored answer.
                val c112m = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMisurazione1), normal)))
                table3.addCell(c112m)
                val c113m = PdfPCell(Phrase(Paragraph(rispostaMisurazione1, bold)))
                table3.addCell(c113m)

                val c112n = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMisurazione2), normal)))
                table3.addCell(c112n)
                val c113n = PdfPCell(Phrase(Paragraph(rispostaMisurazione2, bold)))
                table3.addCell(c113n)

                val c112o = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMisurazione3), normal)))
                table3.addCell(c112o)
                val c113o = PdfPCell(Phrase(Paragraph(rispostaMisurazione3, bold)))
                table3.addCell(c113o)

                val c112p = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMisurazione4), normal)))
                table3.addCell(c112p)
                val c113p = PdfPCell(Phrase(Paragraph(rispostaMisurazione4, bold)))
                table3.addCell(c113p)

                val c112q = PdfPCell(Phrase(Paragraph(getString(R.string.domandaMisurazione5), normal)))
                table3.addCell(c112q)
                val c113q = PdfPCell(Phrase(Paragraph(rispostaMisurazione5, bold)))
                table3.addCell(c113q)

                val c114 = PdfPCell(Phrase(Paragraph(getString(R.string.noteparticolari), normal)))
                table3.addCell(c114)
                val c115 = PdfPCell(Phrase(Paragraph(noteParticolariSm, bold)))
                table3.addCell(c115)

                document.add(table3)
            }
            document.add(p)

            val p5 = Paragraph(("\n" +
                    "    " + getString(R.string.docp5) + "\n" +
                    "    " + "\n" +
                    "    " + "\n" +
                    "    ").trimIndent(), medium_bold)
            p5.alignment = Element.ALIGN_CENTER
            document.add(p5)

            // Six columns: row number, date, category, job name, employee and price. With widths
            // 0.5, 1.5, 1.5, 3, 1.5 and 0.75, the total is 8.75, so the name column takes about
            // 34% of the width and the number column about 6%.
            val table4 = PdfPTable(6)
            table4.setWidths(floatArrayOf(0.50f, 1.50f, 1.50f, 3f, 1.5f, 0.75f))

            // The counter gives 1-based row numbers, so the first job is numbered 1. An empty job
            // list leaves the table with no rows, and only the docp5 heading appears.
            var i = 0

            for (model in lavori) {
                i++
                datalavoro = model.data_lavoro
                // Every job must have a category. A null category makes the non-null assertion
                // throw, and neither catch clause handles that exception.
                categoriaLavoro = getLabelFromCategory(model.categoria_lavoro!!)
                nomelavoro = model.nome_lavoro
                // A missing employee becomes an empty string so the cell is blank. The other
                // fields are concatenated below without that check.
                dipendenteLavoro = if (model.dipendente_lavoro == null) "" else model.dipendente_lavoro
                prezzolavoro = model.prezzo_lavoro

                // Concatenating with an empty string turns each value into text. A null date, name
                // or price is printed as the word null.
                val c31 = PdfPCell(Phrase(Paragraph("" + i, bold)))
                table4.addCell(c31)

                val c32 = PdfPCell(Phrase(Paragraph("" + datalavoro, normal)))
                table4.addCell(c32)

                val c33 = PdfPCell(Phrase(Paragraph("" + categoriaLavoro, normal)))
                table4.addCell(c33)

                val c34 = PdfPCell(Phrase(Paragraph("" + nomelavoro, normal)))
                table4.addCell(c34)

                val c36 = PdfPCell(Phrase(Paragraph("" + dipendenteLavoro, normal)))
                table4.addCell(c36)

                val c37 = PdfPCell(Phrase(Paragraph("" + prezzolavoro, normal)))
                table4.addCell(c37)
            }
            // The job table is added, followed by a final spacer. Closing the document flushes the
            // file so the viewer can read a complete PDF.
            document.add(table4)
            document.add(p)
            document.close()

            // The path is rebuilt from cliente's name and surname, the same values copied into
            // nomecliente and cognomecliente, so it names the file just written.
            val pathPdf = File(documentiPath + "" + cliente!!.nome +
                    " " + cliente!!.cognome + ".pdf")
            // Asks the package manager for any activity that handles ACTION_VIEW with the PDF
            // type, before trying to start one.
            val pm = requireContext().packageManager
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.type = "application/pdf"
            val activities = pm.queryIntentActivities(pdfIntent,
                    PackageManager.MATCH_DEFAULT_ONLY)
            // With no viewer installed, only the noapppdf message is shown. The file stays in the
            // folder.
            if (activities.isEmpty()) {
                snackbar!!.setText(R.string.noapppdf).show()
            } else {
                    // Inside this branch the activity list is non-empty, so the condition depends
                    // only on the rebuilt path naming an existing regular file.
                    if (!(activities.isEmpty() || !pathPdf.isFile)) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        // The authority must match the provider declared in the manifest
                        val uri = FileProvider.getUriForFile(requireContext(),
                                requireContext().applicationContext.packageName +
                                        ".provider", pdfFile
                        )
                        // The content URI from FileProvider is what the viewer receives, in place
                        // of the raw file path.
                        intent.setDataAndType(uri, "application/pdf")
                        // Grants the receiving app temporary read access to this URI, without
                        // which it could not open the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            // The success message is shown before the viewer starts. If
                            // startActivity throws, docfallito replaces that text and the
                            // exception is logged.
                            snackbar!!.setText(R.string.doccreato).show()
                            startActivity(intent)
                        } catch (ex: Exception) {
                            snackbar!!.setText(R.string.docfallito).show()
                            Log.e("PDFCreator", "FileUriExposedException:$ex")
                        }
                    }
                else {
                    // Reached when the rebuilt path does not name an existing file, so no viewer
                    // is launched.
                    snackbar!!.setText(R.string.noclientepdf).show()
                }
            }

        } catch (de: DocumentException) {
            // Writing errors from iText and file I/O both end in the same docfallito message, each
            // logged with its own tag text.
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "DocumentException:$de")
        } catch (e: IOException) {
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "ioException:$e")
        } finally {
            // Runs on every path, so the document is also closed when an exception skipped the
            // close call in the try block.
            document.close()
        }

    }

    /**
     * Maps a job category code to its localized label. Example: P gives prodotto, BR gives
     * buonoregalo and PR gives pacchetto. Any other code, such as an unknown one, falls into the
     * else branch and gives trattamento.
     */
    private fun getLabelFromCategory(categoria: String): String {
        return when(categoria) {
            "P" -> requireContext().getString(R.string.prodotto)
            "BR" -> requireContext().getString(R.string.buonoregalo)
            "PR" -> requireContext().getString(R.string.pacchetto)
            else -> requireContext().getString(R.string.trattamento)
        }
    }

}
