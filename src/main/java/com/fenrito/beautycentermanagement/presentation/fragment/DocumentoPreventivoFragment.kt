/*
 * Builds a PDF quote for the selected client with iText, saves it in the app's external files
 * folder, opens it in a PDF viewer and then navigates away. onCreateView prepares an indefinite
 * snackbar that every later status message reuses. onViewCreated takes the client and quote from
 * the view model, reads the signed-in user's shops from Firestore and derives the header title
 * from that read. creaPdfCliente runs only when the read succeeds, while navigation runs once the
 * read completes, whether or not it succeeded. creaPdfCliente therefore relies on nomeNegozio,
 * cliente, preventivo and snackbar having been set by those earlier steps.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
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
import com.fenrito.beautycentermanagement.domain.model.NegozioModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The annotation argument names BaseFragment as the base that the generated
 * Hilt_DocumentoPreventivoFragment extends, the Hilt form used when the Gradle plugin does not
 * rewrite the superclass.
 */
@AndroidEntryPoint(BaseFragment::class)
class DocumentoPreventivoFragment : Hilt_DocumentoPreventivoFragment() {
    private var dbFirestore: FirebaseFirestore? = null
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: AuthStateListener? = null
    /**
     * Both start as empty models, but onViewCreated replaces them with the view model's selections
     * before any PDF is built.
     */
    private var cliente: ClienteModel? = ClienteModel()
    private var preventivo: PreventivoModel? = PreventivoModel()
    /**
     * Header title for the PDF; it is assigned only inside the shop-query loop, so it keeps its
     * previous value when that query returns no documents.
     */
    private var nomeNegozio: String? = null
    /**
     * Collects every shop document read for the current user; it is never cleared, so running
     * onViewCreated again on the same instance appends to the earlier entries.
     */
    private val negozi = ArrayList<NegozioModel>()
    /**
     * Assigned at the start of creaPdfCliente and read later in the same call, so it is always set
     * before use there.
     */
    private lateinit var documentiPath: String
    /**
     * Created in onCreateView and reused for every status message in creaPdfCliente, which
     * dereferences it with !!.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MainActivity).restoreMarginActivity()

        // Requires a non-null container; the snackbar starts with empty text, and each later use
        // sets the text before showing it.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_INDEFINITE)

        return inflater.inflate(R.layout.documenti, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        cliente = viewModel.clienteSelezionato
        preventivo = viewModel.preventivoSelezionato

        // Constants.TAG is global state shared with other screens, and the analytics call records
        // this screen under it.
        Constants.TAG = "DocumentoPreventivo"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        mAuth = FirebaseAuth.getInstance()
        mAuthListener =
            AuthStateListener { firebaseAuth ->
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            }

        dbFirestore = FirebaseFirestore.getInstance()
        // Reads utenti/{uid}/negozi; the !! on currentUser means a signed-in user is required,
        // otherwise this throws before any query starts.
        val shopsRead = dbFirestore!!.collection("utenti").document(
            mAuth!!.currentUser!!.uid
        ).collection("negozi").get()
            .addOnSuccessListener { value: QuerySnapshot ->
                for (dc in value) {
                    val tmpNegozio = dc.toObject(NegozioModel::class.java)
                    negozi.add(tmpNegozio)
                    // Header title: user display name, otherwise first shop name, otherwise app name
                    nomeNegozio =
                        if (mAuth?.currentUser?.displayName != null && mAuth?.currentUser?.displayName != "") {
                            mAuth?.currentUser?.displayName.orEmpty()
                        } else {
                            if (negozi.size == 0) {
                                context?.getString(R.string.app_name).orEmpty()
                            } else {
                                // The title is recomputed on every loop pass but looks only at the
                                // display name and the first shop, so with an empty display name
                                // and shops A then B, both passes yield A's nome_negozio.
                                if (negozi[0].nome_negozio != null) negozi[0].nome_negozio.orEmpty() else
                                    context?.getString(R.string.app_name).orEmpty()
                            }
                        }
                }
                // Runs only once the shop query succeeds, asynchronously; navigation waits for the
                // read, so the PDF is built while this fragment is still attached.
                creaPdfCliente()
            }

        // Constants.fromPreventivi is a one-shot flag: this visit returns to PreventiviFragment,
        // and clearing the flag here sends the next visit to ClienteDashboardFragment.
        val fragment = if (Constants.fromPreventivi) {
            Constants.fromPreventivi = false
            PreventiviFragment()
        } else
            ClienteDashboardFragment()
        // The complete listener fires on both success and failure, so a failed shop read still
        // navigates away, just without building a PDF.
        shopsRead.addOnCompleteListener { goToFragment(fragment) }
    }

    private fun creaPdfCliente() {
        val document = Document()
        try {
            // The File and documentiPath point to the same app-specific folder,
            // EBeauty/Documenti/. mkdirs creates any missing parents and simply returns false when
            // the folder already exists.
            val file = File("${context?.getExternalFilesDir(null)}/EBeauty/Documenti/")
            documentiPath = "${context?.getExternalFilesDir(null)}/EBeauty/Documenti/"
            file.mkdirs()

            // Replace any previous quote PDF for the same client
            val tmpFileDeletePDF = File(
                file, requireContext().getString(R.string.preventivo) + " " +
                        "${
                            if (cliente?.nome != null) "${cliente?.nome} ${cliente?.cognome}" else
                                "${preventivo?.nome_cliente_preventivo} ${preventivo?.cognome_cliente_preventivo}"
                        }" + ".pdf"
            )
            // The file name is "<quote label> <first name> <last name>.pdf", taken from cliente
            // when its nome is set and otherwise from the client fields stored on the quote.
            // Deleting the file first leaves each client with one quote file, the newest.
            if (tmpFileDeletePDF.exists()) tmpFileDeletePDF.delete()

            val fileName = requireContext().getString(R.string.preventivo) + " " +
                    "${
                        if (cliente?.nome != null) "${cliente?.nome} ${cliente?.cognome}" else
                            "${preventivo?.nome_cliente_preventivo} ${preventivo?.cognome_cliente_preventivo}"
                    }" + ".pdf"

            val fileImage = File(file, fileName)
            // A failure to open the stream is an IOException, which the catch at the end handles.
            val fOut = FileOutputStream(fileImage)
            // The writer must be attached before document.open(), and everything added afterwards
            // is streamed into fOut.
            PdfWriter.getInstance(document, fOut)
            document.open()

            val headerFont = FontFactory.getFont("Arial", 14f, Font.BOLD)
            val bodyFont = FontFactory.getFont("Arial", 12f, Font.BOLD)
            val bodyBoldFont: Font = FontFactory.getFont("Arial", 10f, Font.BOLD)
            val bodyFontNormal: Font = FontFactory.getFont("Arial", 10f, Font.NORMAL)
            val bodyFontStrikeThrough: Font = FontFactory.getFont("Arial", 10f, Font.STRIKETHRU)

            // Uses the nomeNegozio computed by the Firestore success callback that calls this
            // method.
            val headerParagraph = Paragraph(nomeNegozio, headerFont)
            headerParagraph.alignment = Element.ALIGN_CENTER
            document.add(headerParagraph)
            document.add(Paragraph("\n\n"))

            val preventivoParagraph = Paragraph(
                requireContext().getString(R.string.preventivo)
                        + ": "
                        + preventivo?.nome_preventivo, bodyFontNormal
            )
            val dataParagraph =
                Paragraph(
                    requireContext().getString(R.string.data)
                            + ": "
                            + preventivo?.data_preventivo,
                    bodyFontNormal
                )
            // The client line always uses the name and phone stored on the quote, even when the
            // file name came from cliente.
            val clienteParagraph = Paragraph(
                requireContext().getString(R.string.cliente)
                        + ": "
                        + preventivo?.nome_cliente_preventivo
                        + " "
                        + preventivo?.cognome_cliente_preventivo
                        + " - "
                        + preventivo?.cellulare_cliente_preventivo, bodyFontNormal
            )
            val noteParagraph = Paragraph(
                preventivo?.note_preventivo,
                bodyFontNormal
            )

            // Two borderless cells in a single row put the quote name at the left margin and the
            // date at the right.
            val docParagraphTable = PdfPTable(2)
            val cellPreventivoParagraph = PdfPCell(Phrase(preventivoParagraph))
            cellPreventivoParagraph.border = PdfPCell.NO_BORDER
            cellPreventivoParagraph.horizontalAlignment = Element.ALIGN_LEFT
            docParagraphTable.addCell(cellPreventivoParagraph)
            val cellDataParagraph = PdfPCell(Phrase(dataParagraph))
            cellDataParagraph.border = PdfPCell.NO_BORDER
            cellDataParagraph.horizontalAlignment = Element.ALIGN_RIGHT
            docParagraphTable.addCell(cellDataParagraph)
            document.add(docParagraphTable)
            val clienteParagraphTable = PdfPTable(1)
            val cellClienteParagraph = PdfPCell(Phrase(clienteParagraph))
            cellClienteParagraph.border = PdfPCell.NO_BORDER
            cellClienteParagraph.horizontalAlignment = Element.ALIGN_LEFT
            clienteParagraphTable.addCell(cellClienteParagraph)
            document.add(clienteParagraphTable)
            document.add(Paragraph("\n"))
            val noteParagraphTable = PdfPTable(1)
            val cellNoteParagraph = PdfPCell(Phrase(noteParagraph))
            cellNoteParagraph.border = PdfPCell.NO_BORDER
            cellNoteParagraph.horizontalAlignment = Element.ALIGN_LEFT
            noteParagraphTable.addCell(cellNoteParagraph)
            document.add(noteParagraphTable)
            document.add(Paragraph("\n"))

            // Requires lista_voci_preventivo to be non-null. With an empty list, the items table
            // and every total are skipped, leaving only the header, client line and notes.
            if (preventivo?.lista_voci_preventivo!!.size > 0) {
                val table = PdfPTable(4)
                // The widths are relative and sum to 5.25, so the item name column takes about 57%
                // and each of the other three takes about 14%.
                table.setWidths(floatArrayOf(0.75f, 3f, 0.75f, 0.75f))

                val headerQuantita = PdfPCell(
                    Phrase(
                        requireContext().getString(R.string.quantita)
                    )
                )
                headerQuantita.horizontalAlignment = Element.ALIGN_CENTER
                val headerItem = PdfPCell(
                    Phrase(
                        requireContext().getString(R.string.trattamenti)
                                + "/"
                                + requireContext().getString(R.string.prodotti)
                    )
                )
                headerItem.horizontalAlignment = Element.ALIGN_CENTER
                val headerPrezzo = PdfPCell(
                    Phrase(
                        requireContext().getString(R.string.prezzo)
                    )
                )
                headerPrezzo.horizontalAlignment = Element.ALIGN_CENTER
                val headerTotale = PdfPCell(
                    Phrase(
                        requireContext().getString(R.string.totale)
                    )
                )
                headerTotale.horizontalAlignment = Element.ALIGN_CENTER

                table.addCell(headerQuantita)
                table.addCell(headerItem)
                table.addCell(headerPrezzo)
                table.addCell(headerTotale)

                for (voce: PreventivoItemModel in preventivo?.lista_voci_preventivo!!) {
                    val quantitaCella = Paragraph("${voce.quantita_item_preventivo}", bodyFontNormal)
                    val nomeItemCella = Paragraph("${voce.nome_item_preventivo}", bodyFontNormal)
                    val prezzoItemCella = Paragraph("${voce.prezzo_item_preventivo}", bodyFontNormal)
                    // The row total converts a comma decimal separator to a dot: price "12,50"
                    // becomes 12.5, and times quantity 2 gives 25.0, whose text "25.0" goes to
                    // CommonMethod.calcolaDecimali. A value that does not parse throws
                    // NumberFormatException, which neither catch below handles, though the finally
                    // still closes the document.
                    val totaleItemCella = Paragraph(
                        CommonMethod.calcolaDecimali(
                            "${
                                voce.prezzo_item_preventivo!!.replace(',', '.').toDouble()
                                    .times(voce.quantita_item_preventivo!!.toDouble())
                            }"
                        ), bodyFontNormal
                    )

                    val cellCellaQuantitaItem = PdfPCell(Phrase(quantitaCella))
                    cellCellaQuantitaItem.horizontalAlignment = Element.ALIGN_LEFT
                    val cellCellaNomeItem = PdfPCell(Phrase(nomeItemCella))
                    cellCellaNomeItem.horizontalAlignment = Element.ALIGN_LEFT
                    val cellCellaPrezzoItem = PdfPCell(Phrase(prezzoItemCella))
                    cellCellaPrezzoItem.horizontalAlignment = Element.ALIGN_RIGHT
                    val cellCellaTotaleItem = PdfPCell(Phrase(totaleItemCella))
                    cellCellaTotaleItem.horizontalAlignment = Element.ALIGN_RIGHT
                    table.addCell(cellCellaQuantitaItem)
                    table.addCell(cellCellaNomeItem)
                    table.addCell(cellCellaPrezzoItem)
                    table.addCell(cellCellaTotaleItem)
                }

                document.add(table)

                // A discounted quote shows the full total struck through, with the discounted
                // total in bold beneath it. Each sits in its own right-aligned single-cell table
                // so they stack. Both totals are the stored strings, not recomputed from the rows.
                if (preventivo?.isScontato == true) {
                    val prezzoEffettivoParagraph =
                        Paragraph(preventivo?.prezzo_totale_preventivo, bodyFontStrikeThrough)
                    val prezzoScontatoParagraph =
                        Paragraph(preventivo?.prezzo_totale_scontato_preventivo, bodyBoldFont)

                    val scontatoParagraphTable = PdfPTable(1)
                    val cellPrezzoEffettivoParagraph = PdfPCell(Phrase(prezzoEffettivoParagraph))
                    cellPrezzoEffettivoParagraph.border = PdfPCell.NO_BORDER
                    cellPrezzoEffettivoParagraph.horizontalAlignment = Element.ALIGN_RIGHT
                    scontatoParagraphTable.addCell(cellPrezzoEffettivoParagraph)
                    document.add(scontatoParagraphTable)

                    val scontatoParagraphTable2 = PdfPTable(1)
                    val cellPrezzoScontatoParagraph = PdfPCell(Phrase(prezzoScontatoParagraph))
                    cellPrezzoScontatoParagraph.border = PdfPCell.NO_BORDER
                    cellPrezzoScontatoParagraph.horizontalAlignment = Element.ALIGN_RIGHT
                    scontatoParagraphTable2.addCell(cellPrezzoScontatoParagraph)
                    document.add(scontatoParagraphTable2)
                } else {
                    // Without a discount, only the stored total appears, bold and right-aligned.
                    val prezzoEffettivoParagraph =
                        Paragraph(preventivo?.prezzo_totale_preventivo, bodyBoldFont)

                    val scontatoParagraphTable = PdfPTable(1)
                    val cellPrezzoEffettivoParagraph = PdfPCell(Phrase(prezzoEffettivoParagraph))
                    cellPrezzoEffettivoParagraph.border = PdfPCell.NO_BORDER
                    cellPrezzoEffettivoParagraph.horizontalAlignment = Element.ALIGN_RIGHT
                    scontatoParagraphTable.addCell(cellPrezzoEffettivoParagraph)
                    document.add(scontatoParagraphTable)
                }
            }
            // Closing writes out the finished PDF, which must happen before the file is handed to
            // a viewer.
            document.close()

            val tmpNameFilePdf = if (cliente?.nome != null) "${cliente?.nome} ${cliente?.cognome}" else
                "${preventivo?.nome_cliente_preventivo} ${preventivo?.cognome_cliente_preventivo}"

            // Rebuilds the same path as fileImage from documentiPath; the isFile check below
            // confirms that the write produced a file.
            val pdfFile =
                File(
                    documentiPath + requireContext().getString(R.string.preventivo) + " " +
                            tmpNameFilePdf + ".pdf"
                )
            val packageManager: PackageManager = requireContext().packageManager
            val testIntent = Intent(Intent.ACTION_VIEW)
            testIntent.type = "application/pdf"
            // Asks which installed activities can view application/pdf; an empty result shows
            // noapppdf and opens nothing.
            val list: MutableList<ResolveInfo> =
                packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY)

            if (list.isEmpty()) {
                snackbar!!.setText(R.string.noapppdf).show()
            } else {
                if (list.isNotEmpty() && pdfFile.isFile) {
                    val target = Intent()
                    target.action = Intent.ACTION_VIEW
                    // FileProvider hands the viewer a content URI instead of a raw file path. The
                    // authority packageName + ".provider" must match a provider declared for this
                    // app, with a path that covers this folder.
                    target.setDataAndType(
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireContext().applicationContext.packageName + ".provider",
                            fileImage
                        ),
                        "application/pdf"
                    )
                    // Without this flag, the receiving viewer would not be allowed to read the
                    // content URI.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        // The success message is shown before startActivity; if launching fails,
                        // the catch replaces it with docfallito.
                        snackbar!!.setText(R.string.doccreato).show()
                        startActivity(target)
                    } catch (e: Exception) {
                        snackbar!!.setText(R.string.docfallito).show()
                        Log.e("PDFCreator", "FileUriExposedException:$e")
                    }
                } else {
                    // Reached when a PDF viewer exists but the expected file is not there.
                    snackbar!!.setText(R.string.noclientepdf).show()
                }
            }
        } catch (de: DocumentException) {
            // Errors from building or writing the PDF end with the same docfallito message and a
            // log entry that records the exception type.
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "DocumentException:$de")
        } catch (io: IOException) {
            snackbar!!.setText(R.string.docfallito).show()
            Log.e("PDFCreator", "ioException:$io")
        } finally {
            // Runs on every path, including exceptions, so the document is closed even when
            // building fails; on success it follows the earlier close.
            document.close()
        }

    }
}
